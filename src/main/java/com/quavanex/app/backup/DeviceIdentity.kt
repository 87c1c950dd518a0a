package com.quavanex.app.backup

import android.content.Context
import android.os.Build
import com.quavanex.app.data.QuavaNexRepository
import java.util.UUID

/**
 * Identità del dispositivo (id + etichetta), salvata in SharedPreferences "quavanex_device".
 */
object DeviceIdentity {

    private const val PREFS = "quavanex_device"
    private const val KEY_ID = "device_id"
    private const val KEY_LABEL = "device_label"

    /** UUID stabile di questo dispositivo (generato al primo uso). */
    fun id(context: Context): String {
        val sp = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A null or blank stored id counts as absent. A new UUID is then saved and returned on
        // later calls.
        var id = sp.getString(KEY_ID, null).orEmpty()
        if (id.isBlank()) {
            id = UUID.randomUUID().toString()
            sp.edit().putString(KEY_ID, id).apply()
        }
        return id
    }

    /** Etichetta scelta dall'utente, oppure il modello del telefono. */
    fun label(context: Context): String {
        val sp = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val saved = sp.getString(KEY_LABEL, null).orEmpty()
        // setLabel trims its input, so an all-whitespace label also falls back to the model name.
        return if (saved.isBlank()) defaultLabel() else saved
    }

    fun setLabel(context: Context, label: String) {
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString(KEY_LABEL, label.trim()).apply()
    }

    /**
     * Spinge id+etichetta nel DB config. Se lo store non ha ancora una label le scrive quella
     * locale, altrimenti la adotta localmente.
     */
    suspend fun syncToRepository(context: Context, repository: QuavaNexRepository) {
        // The local id always overwrites the id in the store.
        repository.setConfig("device.id", id(context))
        val localLabel = label(context)
        // If the store has no label, the local label is written and the method stops.
        if (repository.getConfig("device.label").isBlank()) {
            repository.setConfig("device.label", localLabel)
            return
        }
        // Se lo store ha già una label, adottala.
        val storeLabel = repository.getConfig("device.label")
        // Otherwise the store label wins and replaces the local one. The local label is written
        // only when they differ.
        if (storeLabel.isNotBlank() && storeLabel != localLabel) {
            setLabel(context, storeLabel)
        }
    }

    /** Produttore e modello del telefono. */
    fun modello(): String =
        listOf(Build.MANUFACTURER.orEmpty(), Build.MODEL.orEmpty())
            .filter { it.isNotBlank() }
            .joinToString(" ")
            .ifBlank { "Android" }

    /** Label di default: modello del telefono. */
    private fun defaultLabel(): String = modello()
}
