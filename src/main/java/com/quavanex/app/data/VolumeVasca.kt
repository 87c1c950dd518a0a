package com.quavanex.app.data

/**
 * Volume di soluzione (litri) registrato per una vasca in una data.
 */
data class VolumeVasca(
    val id: Long = 0,
    val data: String,
    val vascaId: Long,
    val vascaEtichetta: String,
    val litri: String,
    val note: String,
    val updatedAt: Long
)
