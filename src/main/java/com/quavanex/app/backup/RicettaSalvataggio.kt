/*
 * Saves PVD process records as one JSON file each under the app's external files directory and
 * reads them back. write serialises a record through toJson and adds the save time. list scans the
 * same directory and turns each valid file into a RicettaSalvataggioVoce summary. read rebuilds
 * the full record through fromJson. toJson and fromJson must keep the same key names, because a
 * field written under one key and read under another comes back empty or zero.
 */
package com.quavanex.app.backup

import android.content.Context
import com.quavanex.app.data.ProcessoPvd
import com.quavanex.app.data.pvdPassiConteggio
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONObject

object RicettaSalvataggio {
    /**
     * The format is day/month/year with 24-hour time, and the stamp is only display text: list
     * orders entries by file modification time, not by this string.
     */
    private val humanFmt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")

    /**
     * Both write and list call this, so mkdirs runs before any file is created or scanned; on an
     * existing directory it does nothing.
     */
    private fun dir(context: Context): File =
        File(context.getExternalFilesDir(null), "backups/ricette").also { it.mkdirs() }

    fun write(context: Context, item: ProcessoPvd) {
        // Records whose id is zero or negative are not saved, so every file name carries a
        // positive id, which list also requires.
        if (item.id <= 0L) return
        val quando = LocalDateTime.now().format(humanFmt)
        val json = toJson(item).put("quando", quando)
        // The file name depends only on the id, so saving the same record again overwrites its
        // earlier snapshot instead of adding a second file.
        File(dir(context), fileName(item.id)).writeText(json.toString())
    }

    /**
     * Results come newest first by file modification time; if listFiles returns null, orEmpty
     * turns that into an empty list.
     */
    fun list(context: Context): List<RicettaSalvataggioVoce> =
        dir(context).listFiles { file ->
            file.isFile && file.name.startsWith("ricetta_") && file.name.endsWith(".json")
        }.orEmpty()
            .mapNotNull { file ->
                // Unreadable or invalid files, and entries without a valid id, are skipped
                runCatching {
                    val json = JSONObject(file.readText())
                    val id = json.optLong("id")
                    // runCatching is inline, so return@mapNotNull leaves the mapNotNull lambda
                    // directly and drops this file without raising an error.
                    if (id <= 0L) return@mapNotNull null
                    RicettaSalvataggioVoce(
                        id = id,
                        etichetta = etichetta(json),
                        quando = json.optString("quando").ifBlank { "—" },
                        passi = pvdPassiConteggio(json.optString("griglia")),
                        file = file,
                    )
                }.getOrNull()
            }
            .sortedByDescending { it.file.lastModified() }

    /**
     * Unlike list, this catches nothing: a file that cannot be read or holds invalid JSON makes
     * the exception reach the caller.
     */
    fun read(file: File): ProcessoPvd = fromJson(JSONObject(file.readText()))

    private fun fileName(id: Long): String = "ricetta_$id.json"

    /**
     * The name is the first non-blank value among nome, numero and ricetta, else "Ricetta <id>";
     * then " · variante" is added when derivataDaId is positive, then linea or "PVD". For example,
     * nome blank, numero "R-12", derivataDaId 5 and linea blank give "R-12 · variante · PVD".
     */
    private fun etichetta(json: JSONObject): String {
        val nome = json.optString("nome").ifBlank {
            json.optString("numero").ifBlank { json.optString("ricetta").ifBlank { "Ricetta ${json.optLong("id")}" } }
        }
        val varianteDa = json.optLong("derivataDaId")
        val variante = if (varianteDa > 0) " · variante" else ""
        val linea = json.optString("linea").ifBlank { "PVD" }
        return "$nome$variante · $linea"
    }

    /**
     * The "quando" key is added by write, not here, and fromJson never reads it, so a restored
     * record does not carry its save time.
     */
    private fun toJson(item: ProcessoPvd): JSONObject =
        JSONObject()
            .put("id", item.id)
            .put("data", item.data)
            .put("ciclo", item.ciclo)
            .put("parametri", item.parametri)
            .put("ricetta", item.ricetta)
            .put("controllo", item.controllo)
            .put("stato", item.stato)
            .put("gas", item.gas)
            .put("temperatura", item.temperatura)
            .put("tempo", item.tempo)
            .put("pressione", item.pressione)
            .put("spessore", item.spessore)
            .put("note", item.note)
            .put("numero", item.numero)
            .put("target", item.target)
            .put("colore", item.colore)
            .put("griglia", item.griglia)
            .put("nome", item.nome)
            .put("famiglia", item.famiglia)
            .put("macchina", item.macchina)
            .put("revisione", item.revisione)
            .put("responsabile", item.responsabile)
            .put("statoRicetta", item.statoRicetta)
            .put("materiali", item.materiali)
            .put("stratiJson", item.stratiJson)
            .put("fasiParametri", item.fasiParametri)
            .put("valoriMacchina", item.valoriMacchina)
            .put("spessoreObiettivo", item.spessoreObiettivo)
            .put("spessoreMisurato", item.spessoreMisurato)
            .put("adesione", item.adesione)
            .put("conformita", item.conformita)
            .put("lotto", item.lotto)
            .put("fotoNote", item.fotoNote)
            .put("revisioneAutore", item.revisioneAutore)
            .put("revisioneData", item.revisioneData)
            .put("revisioneMotivo", item.revisioneMotivo)
            .put("approvazione", item.approvazione)
            .put("linea", item.linea)
            .put("derivataDa", item.derivataDa)
            .put("derivataDaId", item.derivataDaId)
            .put("updatedAt", item.updatedAt)

    /**
     * Missing keys become empty strings or 0 through optString and optLong, so older files lacking
     * newer fields still load; only linea gets a non-empty default, "PVD 1", unlike the "PVD" used
     * in etichetta.
     */
    private fun fromJson(json: JSONObject): ProcessoPvd =
        ProcessoPvd(
            id = json.optLong("id"),
            data = json.optString("data"),
            ciclo = json.optString("ciclo"),
            parametri = json.optString("parametri"),
            ricetta = json.optString("ricetta"),
            controllo = json.optString("controllo"),
            stato = json.optString("stato"),
            gas = json.optString("gas"),
            temperatura = json.optString("temperatura"),
            tempo = json.optString("tempo"),
            pressione = json.optString("pressione"),
            spessore = json.optString("spessore"),
            note = json.optString("note"),
            numero = json.optString("numero"),
            target = json.optString("target"),
            colore = json.optString("colore"),
            griglia = json.optString("griglia"),
            nome = json.optString("nome"),
            famiglia = json.optString("famiglia"),
            macchina = json.optString("macchina"),
            revisione = json.optString("revisione"),
            responsabile = json.optString("responsabile"),
            statoRicetta = json.optString("statoRicetta"),
            materiali = json.optString("materiali"),
            stratiJson = json.optString("stratiJson"),
            fasiParametri = json.optString("fasiParametri"),
            valoriMacchina = json.optString("valoriMacchina"),
            spessoreObiettivo = json.optString("spessoreObiettivo"),
            spessoreMisurato = json.optString("spessoreMisurato"),
            adesione = json.optString("adesione"),
            conformita = json.optString("conformita"),
            lotto = json.optString("lotto"),
            fotoNote = json.optString("fotoNote"),
            revisioneAutore = json.optString("revisioneAutore"),
            revisioneData = json.optString("revisioneData"),
            revisioneMotivo = json.optString("revisioneMotivo"),
            approvazione = json.optString("approvazione"),
            linea = json.optString("linea").ifBlank { "PVD 1" },
            derivataDa = json.optString("derivataDa"),
            derivataDaId = json.optLong("derivataDaId"),
            updatedAt = json.optLong("updatedAt"),
        )
}
