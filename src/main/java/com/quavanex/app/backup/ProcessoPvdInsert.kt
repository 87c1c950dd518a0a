/*
 * Rebuilds one ProcessoPvd from a backup JSON object and inserts it through the process DAO;
 * because it suspends, it must run in a coroutine. It reads 41 keys: id, derivata_da_id and
 * updated_at go through long, and the rest go through str. Only linea gets a fallback, so a
 * whitespace-only linea becomes "PVD 1".
 */
package com.quavanex.app.backup

import com.quavanex.app.data.QuavaNexDatabase
import com.quavanex.app.data.ProcessoPvd
import org.json.JSONObject

suspend fun BackupRestore.insertProcessoPvd(
    db: QuavaNexDatabase,
    json: JSONObject
) {

    // Measurements such as temperatura, pressione and spessore, and structured text such as
    // strati_json and fasi_parametri, are kept as the strings read. Nothing here parses or checks
    // them, so a malformed value is stored as it is.
    val item = ProcessoPvd(
        id = long(json, "id"),

        data = str(json, "data"),
        ciclo =
            str(json, "ciclo"),

        parametri =
            str(json, "parametri"),

        ricetta =
            str(json, "ricetta"),

        controllo =
            str(json, "controllo"),

        stato =
            str(json, "stato"),

        gas =
            str(json, "gas"),

        temperatura =
            str(json, "temperatura"),

        tempo =
            str(json, "tempo"),

        pressione =
            str(json, "pressione"),

        spessore =
            str(json, "spessore"),

        note =
            str(json, "note"),

        numero =
            str(json, "numero"),

        target =
            str(json, "target"),

        colore =
            str(json, "colore"),

        griglia =
            str(json, "griglia"),

        nome =
            str(json, "nome"),

        famiglia =
            str(json, "famiglia"),

        macchina =
            str(json, "macchina"),

        revisione =
            str(json, "revisione"),

        responsabile =
            str(json, "responsabile"),

        statoRicetta =
            str(json, "stato_ricetta"),

        materiali =
            str(json, "materiali"),

        stratiJson =
            str(json, "strati_json"),

        fasiParametri =
            str(json, "fasi_parametri"),

        valoriMacchina =
            str(json, "valori_macchina"),

        spessoreObiettivo =
            str(json, "spessore_obiettivo"),

        spessoreMisurato =
            str(json, "spessore_misurato"),

        adesione =
            str(json, "adesione"),

        conformita =
            str(json, "conformita"),

        lotto =
            str(json, "lotto"),

        fotoNote =
            str(json, "foto_note"),

        revisioneAutore =
            str(json, "revisione_autore"),

        revisioneData =
            str(json, "revisione_data"),

        revisioneMotivo =
            str(json, "revisione_motivo"),

        approvazione =
            str(json, "approvazione"),

        linea = str(json, "linea")
            .ifBlank { "PVD 1" },

        derivataDa =
            str(json, "derivata_da"),

        derivataDaId =
            long(json, "derivata_da_id"),

        updatedAt =
            long(json, "updated_at")
    )

    // The insert runs only after every key has been read, so if str or long throws, nothing is
    // inserted. derivata_da_id is stored without looking up the record it names.
    db.processoPvdDao().insert(item)
}
