package com.quavanex.app.ui

/** Default content type for the list: none. */
object DashAvvisoNoContentType : (Any?) -> Nothing? {
    /**
     * Gives null for every item, so no item gets its own type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
