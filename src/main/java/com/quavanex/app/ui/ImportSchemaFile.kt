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
    // The copy runs on the IO dispatcher so file reads and writes stay off the caller's thread.
    val schema = withContext(Dispatchers.IO) {
        copyCartellaSchema(context, uri, cartella)
    }

    // A null result means nothing was copied, so no row is saved and only the failure is reported.
    if (schema == null) {
        onStatus("Import fallito.")
        return
    }

    repository.saveSchemaFile(
        SchemaFile(
            cartellaId = cartella.id,
            originalName = schema.displayName,
            mimeType = schema.mimeType,
            localPath = schema.file.absolutePath,
            sizeBytes = 0L,
            createdAt = 0L
        )
    )

    onStatus("File caricato: ${schema.displayName}")
}
