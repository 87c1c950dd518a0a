package com.quavanex.app.ui

// Default per-item value: always null.
internal object RecordItemNoContentType : (Any?) -> Any? {
    /**
     * The item is ignored, so every item maps to null.
     */
    override fun invoke(item: Any?): Any? = null
}
