package com.quavanex.app.ui

/** Default content type for the list: none. */
object DashRecipeNoContentType : (Any?) -> Nothing? {
    /**
     * Recipe rows all get null, so none has a distinct content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
