/*
 * Calls shareSchemaFile with its captured context and file on every invocation.
 */
package com.quavanex.app.ui

import android.content.Context

import com.quavanex.app.data.SchemaFile

class ShareSchemaFileAction(private val context: Context, private val file: SchemaFile) : () -> Unit {

    override fun invoke() {
        shareSchemaFile(context, file)
    }
}
