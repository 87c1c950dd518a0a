/*
 * Copies a picked Uri into the cartella's schemi directory on the IO dispatcher, records it in the
 * repository as a SchemaFile and reports the outcome through onStatus.
 */
package com.quavanex.app.ui

import android.content.Context
import android.net.Uri
import com.quavanex.app.data.QuavaNexRepository
import com.quavanex.app.data.SchemaCartella
import com.quavanex.app.data.SchemaFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importSchemaFile(
    onStatus: (String) -> Unit,
    repository: QuavaNexRepository,
    cartella: SchemaCartella,
    context: Context,
    uri: Uri
) {
    val schema = withContext(Dispatchers.IO) {
        copyUriIntoSchemi(context, uri, schemiDir(context, cartella))
    }

    // A null copy result ends the import with a failure status, and no record is saved.
    if (schema == null) {
        onStatus("Import fallito.")
        return
    }

    repository.saveSchemaFile(
        SchemaFile(
            cartellaId = cartella.id,
            nome = schema.nomeOriginale,
            mimeType = schema.mimeType,
            filePath = schema.file.absolutePath,
            createdAt = 0L,
            updatedAt = 0L
        )
    )

    // Reached only after the file record has been saved.
    onStatus("File caricato: ${schema.nomeOriginale}")
}
