package com.quavanex.app.ui

/** Default content type for the list: none. */
object DashConsegnaNoContentType : (Any?) -> Nothing? {
    /**
     * Returns null for any delivery, so all deliveries share one type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
