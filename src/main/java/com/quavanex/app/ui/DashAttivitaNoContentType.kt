package com.quavanex.app.ui

/** Default content type for the list: none. */
object DashAttivitaNoContentType : (Any?) -> Nothing? {
    /**
     * Every activity entry gets null; entries share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
