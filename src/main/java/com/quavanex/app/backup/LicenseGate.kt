/*
 * Decides whether the app may be used by asking a remote license check and falling back to stored
 * results when the check fails or reports "offline". evaluate first syncs device identity into the
 * repository and fills blank server settings with built-in defaults. It then calls the remote
 * check with device and app details. An online answer is saved under "license.status" and
 * "license.lastOkMs", and later offline runs read those keys to choose between a stored block, a
 * GRACE_DAYS grace window, a first-use allowance and an expired-grace block.
 */
package com.quavanex.app.backup

import android.content.Context
import android.util.Base64
import com.quavanex.app.data.QuavaNexRepository
import java.util.concurrent.TimeUnit

object LicenseGate {
    /**
     * Interpolated into the user-facing messages below.
     */
    private const val LicensorSupport = "Northwind"
    /**
     * Offline window, counted from the last successful online check.
     */
    const val GRACE_DAYS = 7L

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, so a bad constant fails on
     * first access.
     */
    private fun decodeSecret(encoded: String): String =
        String(Base64.decode(encoded, Base64.DEFAULT), Charsets.UTF_8)

    /**
     * Decoded lazily once, then reused as the fallback server address.
     */
    val PROLAB_API_URL: String by lazy {
        decodeSecret("aHR7sEA0Nr86g5alvRHsiMHzI6ZabBSqqAakgi8qFTW6L2YpmE6xowMoyO0xaOB=")
    }

    val PROLAB_API_TOKEN: String by lazy {
        decodeSecret("bWyqxuG7u87yPnvbX5O7IwUlOFO6ML==")
    }

    /**
     * Only blank keys are written, so stored values are kept; evaluate runs this before reading
     * them.
     */
    suspend fun ensureDefaultServerConfig(repository: QuavaNexRepository) {
        if (repository.getConfig("netson.apiUrl").isBlank()) repository.setConfig("netson.apiUrl", PROLAB_API_URL)
        if (repository.getConfig("netson.apiToken").isBlank()) repository.setConfig("netson.apiToken", PROLAB_API_TOKEN)
    }

    suspend fun evaluate(context: Context, repository: QuavaNexRepository, appVersion: String, codiceSblocco: String = ""): LicenseStatus {
        DeviceIdentity.syncToRepository(context, repository)
        ensureDefaultServerConfig(repository)
        // The URL is trimmed but the token is not.
        val apiUrl = repository.getConfig("netson.apiUrl").trim().ifBlank { PROLAB_API_URL }
        val token = repository.getConfig("netson.apiToken").ifBlank { PROLAB_API_TOKEN }
        val result = NetsonApi.checkLicense(
            apiUrl,
            token,
            DeviceIdentity.id(context),
            DeviceIdentity.label(context),
            DeviceIdentity.modello(),
            appVersion,
            codiceSblocco
        )
        // Only an ok result whose status is not "offline" counts as online; everything else falls
        // back to stored state.
        return if (result.ok && result.stato != "offline") {
            repository.setConfig("license.status", result.stato)
            // This timestamp is the base of the offline grace calculation.
            repository.setConfig("license.lastOkMs", System.currentTimeMillis().toString())
            // Only "bloccato" blocks; any other status allows use, and a blank status is reported
            // as "attivo".
            when (result.stato) {
                "bloccato" -> LicenseStatus(
                    LicenseUiState.Blocked,
                    "Dispositivo bloccato da $LicensorSupport. Contatta $LicensorSupport.",
                    true,
                    result.stato,
                    null
                )
                else -> LicenseStatus(
                    LicenseUiState.Allowed,
                    "Licenza $LicensorSupport attiva.",
                    false,
                    result.stato.ifBlank { "attivo" },
                    null
                )
            }
        } else {
            // A missing or unparseable value becomes 0, meaning no success is recorded.
            val lastOk = repository.getConfig("license.lastOkMs").toLongOrNull() ?: 0L
            val lastStatus = repository.getConfig("license.status")
            // A stored block persists offline regardless of elapsed time.
            if (lastStatus == "bloccato") {
                LicenseStatus(
                    LicenseUiState.Blocked,
                    "Dispositivo bloccato. Serve connessione a $LicensorSupport oppure un codice sblocco.",
                    true,
                    "bloccato",
                    null
                )
            } else {
                val offlineMs = System.currentTimeMillis() - lastOk
                val graceMs = TimeUnit.DAYS.toMillis(GRACE_DAYS)
                // No successful check recorded yet: allow use until the first online verification
                val firstOfflineAllowance = lastOk == 0L
                // Whole days remaining, rounded down and never negative: 2.5 days offline gives 7
                // − 2.5 = 4.5, reported as 4.
                val remainingGraceDays = if (lastOk > 0L) {
                    ((graceMs - offlineMs).coerceAtLeast(0L) / TimeUnit.DAYS.toMillis(1)).toLong()
                } else null

                // Branches are tried in order, so 8 days since the last success falls through to
                // the final block, which keeps the stored status.
                when {
                    // The bound is inclusive, so exactly seven days offline still counts as grace.
                    lastOk > 0L && offlineMs <= graceMs -> LicenseStatus(
                        LicenseUiState.OfflineGrace,
                        "$LicensorSupport non raggiungibile. Grazia offline: ancora circa ${remainingGraceDays ?: 0} giorni.",
                        false,
                        lastStatus.ifBlank { "attivo" },
                        remainingGraceDays
                    )
                    firstOfflineAllowance -> {
                        // lastOkMs stays unset, so later offline runs return here rather than
                        // expiring.
                        repository.setConfig("license.status", "da_verificare")
                        // The server's message is preferred when the failed check returned one.
                        val backendMessage = result.message.ifBlank {
                            "Licenza $LicensorSupport non ancora verificata online. Uso consentito in attesa del primo collegamento."
                        }
                        LicenseStatus(
                            LicenseUiState.OfflineGrace,
                            backendMessage,
                            false,
                            "da_verificare",
                            null
                        )
                    }
                    else -> LicenseStatus(
                        LicenseUiState.Blocked,
                        "Grazia offline scaduta. Collegati a $LicensorSupport per sbloccare.",
                        true,
                        lastStatus,
                        null
                    )
                }
            }
        }
    }
}
