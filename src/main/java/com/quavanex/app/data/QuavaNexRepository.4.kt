package com.quavanex.app.data

class QuavaNexRepository(
    private val db: QuavaNexDatabase
) {
    // Renames a PVD line in maintenance, process, cycle, plant, client and note records,
    // saving each record that referenced the old name.
    suspend fun rinominaLineaPvd(oldNome: String, newNome: String) {
        val old = oldNome
        val new = newNome
        // A blank or unchanged name leaves every record untouched.
        if (old.isBlank() || old == new) return

        db.manutenzioneDao().getAll()
            .filter { it.lineaPvd == old }
            .forEach { saveManutenzione(it.copy(impianto = it.impianto.replace(old, new), lineaPvd = new)) }

        db.processoPvdDao().getAll()
            .filter { it.linea == old }
            .forEach { savePvd(it.copy(linea = new)) }

        db.cicloPvdDao().getAll()
            .filter { it.linea == old }
            .forEach { saveCicloPvd(it.copy(linea = new)) }

        db.impiantoDao().getAll()
            .filter { it.lineaPvd == old }
            .forEach { saveImpianto(it.copy(tipo = deriveTipoImpianto(it.lineaGalvanica, new, it.tipo), lineaPvd = new)) }

        // Clients keep their lines as a "|"-separated list
        db.clienteDao().getAll().forEach { c ->
            val linee = c.lineePvd.split("|").map { it.trim() }.filter { it.isNotBlank() }
            if (old in linee) {
                // If the client already lists the new name, distinct() merges the two entries, so
                // "A|B" with A renamed to B becomes "B". Entries are rejoined with " | ".
                val nuove = linee.map { if (it == old) new else it }.distinct().joinToString(" | ")
                saveCliente(c.copy(lineePvd = nuove))
            }
        }

        db.notaDao().getAll()
            .filter { it.lineaPvd == old }
            .forEach { saveNota(it.copy(lineaPvd = new)) }
    }

}
