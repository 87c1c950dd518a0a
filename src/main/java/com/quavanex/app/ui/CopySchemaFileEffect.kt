/*
 * Runs copyUriIntoSchemi on the context, the uri and the value schemiDir computes from context and
 * cartella, then returns the nullable CopiedSchema it gives back.
 */
package com.quavanex.app.ui

import android.content.Context
import android.net.Uri

import com.quavanex.app.data.SchemaCartella

import kotlinx.coroutines.CoroutineScope

class CopySchemaFileEffect(private val context: Context, private val uri: Uri, private val cartella: SchemaCartella) : suspend (CoroutineScope) -> CopiedSchema? {

    override suspend fun invoke(scope: CoroutineScope): CopiedSchema? {
        return copyUriIntoSchemi(context, uri, schemiDir(context, cartella))
    }
}
