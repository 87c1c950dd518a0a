/*
 * Summary of one saved recipe file, as built by RicettaSalvataggio.list.
 */
package com.quavanex.app.backup

import java.io.File

data class RicettaSalvataggioVoce(
    val id: Long,
    val etichetta: String,
    val quando: String,
    val passi: Int,
    val file: File,
)
