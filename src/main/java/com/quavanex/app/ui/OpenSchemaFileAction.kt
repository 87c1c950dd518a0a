/*
 * Calls openSchemaFile and passes any non-null returned string to onStatus; a null result reports
 * nothing.
 */
package com.quavanex.app.ui

import android.content.Context

import com.quavanex.app.data.SchemaFile

class OpenSchemaFileAction(private val context: Context, private val file: SchemaFile, private val onStatus: (String) -> Unit) : () -> Unit {

    override fun invoke() {
        val error = openSchemaFile(context, file)
        if (error != null) onStatus(error)
    }
}
