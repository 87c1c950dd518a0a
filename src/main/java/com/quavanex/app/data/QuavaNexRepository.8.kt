package com.quavanex.app.data

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class QuavaNexRepository(
    private val db: QuavaNexDatabase
) {
    // Serializes variant creation so that progressive variant numbers are not computed twice.
    private val pvdMutex = Mutex()

    suspend fun savePvd(item: ProcessoPvd): Long {
        val normalized = item.copy(
            griglia = normalizePvdGriglia(item.griglia),
            dataModifica = System.currentTimeMillis()
        )
        // Id 0 marks a new row; insert returns the generated id.
        return if (normalized.id == 0L) {
            db.processoPvdDao().insert(normalized)
        } else {
            db.processoPvdDao().update(normalized)
            normalized.id
        }
    }

    suspend fun duplicatePvdFrom(source: ProcessoPvd): Long = pvdMutex.withLock {
        val tempoCorrente = System.currentTimeMillis()
        // Read inside the lock so the numbering below sees every variant already inserted.
        val snapshot = db.processoPvdDao().getAll()

        // Se l'utente sta guardando una variante, deriviamo sempre dalla base corretta.
        val sorgenteCanonica = if (source.id > 0L) {
            // Prefers the stored row over the caller's copy, which may carry unsaved edits; falls
            // back to it if the id is gone.
            snapshot.firstOrNull { it.id == source.id } ?: source
        } else {
            source
        }

        // A variant of a variant is attached to the original base, so variants stay one level deep
        // and share one numbering.
        val baseId = sorgenteCanonica.derivataDaId.takeIf { it > 0L } ?: sorgenteCanonica.id
        val baseSource = if (sorgenteCanonica.derivataDaId > 0L) {
            snapshot.firstOrNull { it.id == baseId } ?: sorgenteCanonica
        } else {
            sorgenteCanonica
        }

        val baseName = baseSource.nome.ifBlank {
            baseSource.numero.ifBlank {
                baseSource.ricetta.ifBlank {
                    baseSource.target.ifBlank { "Ricetta" }
                }
            }
        }

        val varianteEsistenti = snapshot.filter { it.derivataDaId == baseId }
        val maxNumeroVariante = varianteEsistenti.mapNotNull { item ->
            Regex("\\(variante\\s+(\\d+)\\)", RegexOption.IGNORE_CASE)
                .find(item.nome)
                ?.groupValues
                ?.getOrNull(1)
                ?.toIntOrNull()
        }.maxOrNull() ?: 0
        // Takes the larger of the highest parsed number and the variant count, so renamed variants
        // cannot cause a reuse: names "(variante 1)" and "(variante 4)" give max(4, 2) + 1 = 5.
        val progressivoVariante = (maxOf(maxNumeroVariante, varianteEsistenti.size) + 1)
        val latestName = "$baseName (variante $progressivoVariante)"
        val manteniNumeroBase = baseSource.numero.ifBlank { baseSource.ricetta }
        val revisioneBase = baseSource.revisione.ifBlank { "1" }
        val glicemiaNote = buildString {
            append(baseName)
            if (revisioneBase.isNotBlank()) append(" rev $revisioneBase")
            append(" · variante $progressivoVariante")
        }
        // Id 0 makes insert create a new row; lot, store and pause fields start empty.
        val duplicate = sorgenteCanonica.copy(
            id = 0L,
            codice = manteniNumeroBase.ifBlank { latestName },
            numero = manteniNumeroBase,
            lotto = "",
            fase = "Programmato",
            ricetta = manteniNumeroBase,
            griglia = normalizePvdGriglia(sorgenteCanonica.griglia),
            nome = latestName,
            revisione = revisioneBase,
            stato = "Bozza",
            store1 = "",
            store2 = "",
            store3 = "",
            store4 = "",
            store5 = "",
            pause1 = "",
            pause2 = "",
            pause3 = "",
            pause4 = "",
            note = glicemiaNote,
            derivataDaId = baseId,
            dataModifica = tempoCorrente
        )
        db.processoPvdDao().insert(duplicate)
    }

    suspend fun deletePvdVariante(id: Long) {
        if (id <= 0L) return
        db.processoPvdDao().deleteById(id)
    }

    suspend fun deletePvd(id: Long) {
        // Variants go first so none is left pointing at a deleted base.
        db.processoPvdDao().deleteVariantiOf(id)
        db.processoPvdDao().deleteById(id)
    }

    suspend fun saveVolume(item: VolumeVasca) {
        val normalized = item.copy(dataModifica = System.currentTimeMillis())
        if (normalized.id == 0L) db.volumeDao().insert(normalized) else db.volumeDao().update(normalized)
    }

    suspend fun deleteVolume(id: Long) {
        db.volumeDao().deleteById(id)
    }

    suspend fun saveControllo(item: ControlloQualita) {
        val normalized = item.copy(dataModifica = System.currentTimeMillis())
        if (normalized.id == 0L) db.qualitaDao().insert(normalized) else db.qualitaDao().update(normalized)
    }

    suspend fun deleteControllo(id: Long) {
        db.qualitaDao().deleteById(id)
    }
}
