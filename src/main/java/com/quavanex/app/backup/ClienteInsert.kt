package com.quavanex.app.backup

import com.quavanex.app.data.Cliente
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

suspend fun BackupRestore.insertCliente(
    db: QuavaNexDatabase,
    json: JSONObject
) {

    // The JSON key "nome" fills nome. impianti_ids and manutenzioni_ids are stored as the
    // strings read, without being parsed or matched against other records.
    val item = Cliente(
        id = long(json, "id"),
        nome = str(json, "nome"),
        telefono = str(json, "telefono"),
        email = str(json, "email"),
        indirizzo = str(json, "indirizzo"),
        note = str(json, "note"),
        lineeGalvanica =
            str(json, "linee_galvanica"),
        lineePvd =
            str(json, "linee_pvd"),
        lineeSiti =
            str(json, "linee_siti"),
        impiantiIds =
            str(json, "impianti_ids"),
        manutenzioniIds =
            str(json, "manutenzioni_ids"),
        updatedAt =
            long(json, "updated_at")
    )

    db.clienteDao().insert(item)
}
