/*
 * Turns one backup JSON object into a CicloPvd and inserts it through the cycle DAO; because it
 * suspends, it needs a coroutine. Every field is copied as read, and linea is the only one given a
 * fallback.
 */
package com.quavanex.app.backup

import com.quavanex.app.data.CicloPvd
import com.quavanex.app.data.QuavaNexDatabase
import org.json.JSONObject

suspend fun BackupRestore.insertCicloPvd(
    db: QuavaNexDatabase,
    json: JSONObject
) {

    // A blank or whitespace-only linea becomes "PVD 1". ricetta_id is stored as read, with no
    // lookup of the recipe it points to.
    val item = CicloPvd(
        id = long(json, "id"),
        data = str(json, "data"),
        macchina =
            str(json, "macchina"),
        ricettaId =
            long(json, "ricetta_id"),
        ricettaEtichetta =
            str(
                json,
                "ricetta_etichetta"
            ),
        revisioneApplicata =
            str(
                json,
                "revisione_applicata"
            ),
        stato =
            str(json, "stato"),
        esito =
            str(json, "esito"),
        setpoint =
            str(json, "setpoint"),
        valoriMacchina =
            str(
                json,
                "valori_macchina"
            ),
        risultati =
            str(json, "risultati"),
        note =
            str(json, "note"),
        linea = str(json, "linea")
            .ifBlank { "PVD 1" },
        updatedAt =
            long(json, "updated_at")
    )

    db.cicloPvdDao().insert(item)
}
