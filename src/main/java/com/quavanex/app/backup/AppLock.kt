/*
 * Keeps an optional app-entry lock whose PIN or pattern is stored only as a salted SHA-256 hash in
 * the repository's config entries, together with a timeout, the last unlock time and hashes of
 * one-time recovery codes. setLock validates the secret and writes every entry, verify compares
 * hashes, and markUnlocked records the time and sets an in-memory session flag; needsUnlock reads
 * those entries to decide whether to prompt. Every removal path ends in disable: a direct call, a
 * matching recovery code, an online account login, or a server response carrying clear_applock,
 * which is then acknowledged. The volatile flag covers only the current process and is separate
 * from the persisted timestamp.
 */
package com.quavanex.app.backup

import android.content.Context
import com.quavanex.app.data.QuavaNexRepository
import java.security.MessageDigest
import java.security.SecureRandom
import org.json.JSONObject

/**
 * Blocco opzionale all’ingresso dell’app (PIN o sequenza tipo Android).
 * Credenziali salvate in locale come hash; codici di recupero offline.
 */
object AppLock {
    /**
     * Value stored under CFG_METHOD; a PIN secret is 4–6 digits.
     */
    const val METHOD_PIN = "pin"
    /**
     * A pattern secret is node indices joined by dashes, as produced by encodePattern.
     */
    const val METHOD_PATTERN = "pattern"

    /** Timeout disponibili (minuti). Il default del lucchetto è 15 min. */
    val timeoutChoices: List<Pair<Int, String>> = listOf(
        0 to "Solo all’avvio",
        10 to "10 minuti",
        15 to "15 minuti",
        30 to "30 minuti",
    )

    /** App sbloccata in questa esecuzione del processo. */
    @Volatile
    private var processSessionUnlocked: Boolean = false

    /**
     * Reflects in-memory state only, so it starts false in each new process; setLock and
     * markUnlocked set it, while clearProcessSession and disable reset it.
     */
    val isProcessSessionUnlocked: Boolean get() = processSessionUnlocked

    fun clearProcessSession() {
        processSessionUnlocked = false
    }

    const val CFG_ENABLED = "applock.enabled"
    const val CFG_METHOD = "applock.method"
    const val CFG_HASH = "applock.hash"
    const val CFG_SALT = "applock.salt"
    const val CFG_TIMEOUT_MIN = "applock.timeoutMin"
    const val CFG_LAST_UNLOCK_MS = "applock.lastUnlockMs"
    const val CFG_RECOVERY_HASHES = "applock.recoveryHashes"
    private const val RECOVERY_CODE_COUNT = 3

    /**
     * Lists all seven persisted keys declared above.
     */
    fun allConfigKeys(): Set<String> = setOf(
        CFG_ENABLED, CFG_METHOD, CFG_HASH, CFG_SALT,
        CFG_TIMEOUT_MIN, CFG_LAST_UNLOCK_MS, CFG_RECOVERY_HASHES,
    )

    /**
     * The "1" flag alone is not enough: hash and salt must also be non-blank, and disable blanks
     * both.
     */
    suspend fun isEnabled(repository: QuavaNexRepository): Boolean =
        repository.getConfig(CFG_ENABLED) == "1" &&
            repository.getConfig(CFG_HASH).isNotBlank() &&
            repository.getConfig(CFG_SALT).isNotBlank()

    suspend fun method(repository: QuavaNexRepository): String =
        repository.getConfig(CFG_METHOD).ifBlank { METHOD_PIN }

    /**
     * A missing or non-numeric value gives 15, and stored values are clamped to 0..120, e.g. "500"
     * becomes 120.
     */
    suspend fun timeoutMinutes(repository: QuavaNexRepository): Int =
        repository.getConfig(CFG_TIMEOUT_MIN).toIntOrNull()?.coerceIn(0, 120) ?: 15

    /** Esito di setLock: messaggio d’errore oppure codici di recupero generati. */
    data class SetLockOutcome(
        val error: String? = null,
        val recoveryCodes: List<String> = emptyList(),
    )

    /** Vero se serve chiedere l’unlock (scaduto o mai sbloccato). */
    suspend fun needsUnlock(repository: QuavaNexRepository): Boolean {
        if (!isEnabled(repository)) return false
        val timeout = timeoutMinutes(repository)
        val last = repository.getConfig(CFG_LAST_UNLOCK_MS).toLongOrNull() ?: 0L
        /**
         * A missing, blank or non-positive timestamp always asks for unlock.
         */
        if (last <= 0L) return true
        /**
         * With timeout 0, once any unlock is recorded the persisted timestamp never expires here.
         */
        if (timeout <= 0) return false
        /**
         * Example: timeout 15 gives 900000 ms, and an unlock exactly 900000 ms ago already returns
         * true because the test is >=.
         */
        return (System.currentTimeMillis() - last) >= timeout * 60_000L
    }

    suspend fun markUnlocked(repository: QuavaNexRepository) {
        repository.setConfig(CFG_LAST_UNLOCK_MS, System.currentTimeMillis().toString())
        processSessionUnlocked = true
    }

    /**
     * Hashes are stored comma-separated; an empty string splits into one blank item, which is
     * ignored.
     */
    suspend fun hasRecoveryCodes(repository: QuavaNexRepository): Boolean =
        repository.getConfig(CFG_RECOVERY_HASHES).split(",").any { it.trim().isNotBlank() }

    /** Genera nuovi codici se il blocco è attivo ma non ne ha. */
    suspend fun issueRecoveryCodesIfMissing(repository: QuavaNexRepository): List<String> {
        if (!isEnabled(repository)) return emptyList()
        if (hasRecoveryCodes(repository)) return emptyList()
        return regenerateRecoveryCodes(repository)
    }

    /**
     * Replaces all earlier hashes, and the returned plain codes are the only copy that exists.
     */
    suspend fun regenerateRecoveryCodes(repository: QuavaNexRepository): List<String> {
        if (!isEnabled(repository)) return emptyList()
        val codes = generateRecoveryCodes(RECOVERY_CODE_COUNT)
        repository.setConfig(CFG_RECOVERY_HASHES, codes.joinToString(",") { hashRecoveryCode(it) })
        return codes
    }

    suspend fun setLock(
        repository: QuavaNexRepository,
        method: String,
        secret: String,
        timeoutMin: Int = 15,
    ): SetLockOutcome {
        // verify trims in the same way, so surrounding spaces never affect the hash.
        val normalized = secret.trim()
        when (method) {
            METHOD_PIN -> {
                // Example: "12a4" and "1234567" are rejected, while "123456" is accepted.
                if (normalized.length !in 4..6 || !normalized.all { it.isDigit() }) {
                    return SetLockOutcome("Il PIN deve avere 4–6 cifre.")
                }
            }
            METHOD_PATTERN -> {
                // Pieces that are not integers are dropped before the checks, but the hash is
                // taken over the whole trimmed string.
                val nodes = normalized.split("-").mapNotNull { it.toIntOrNull() }
                if (nodes.size < 4) {
                    return SetLockOutcome("La sequenza deve toccare almeno 4 punti.")
                }
                // Each node must lie in 0..8, giving nine possible points.
                if (nodes.any { it !in 0..8 }) {
                    return SetLockOutcome("Sequenza non valida.")
                }
            }
            else -> return SetLockOutcome("Metodo non valido.")
        }

        // A fresh salt on every call means the same secret produces a different stored hash after
        // each reset.
        val salt = newSalt()
        val hash = hashSecret(normalized, salt)
        val recoveryCodes = generateRecoveryCodes(RECOVERY_CODE_COUNT)
        val recoveryHashes = recoveryCodes.joinToString(",") { hashRecoveryCode(it) }

        repository.setConfig(CFG_METHOD, method)
        repository.setConfig(CFG_SALT, salt)
        repository.setConfig(CFG_HASH, hash)
        repository.setConfig(CFG_TIMEOUT_MIN, timeoutMin.coerceIn(0, 120).toString())
        repository.setConfig(CFG_ENABLED, "1")
        // Storing the current time as the last unlock keeps needsUnlock from prompting right after
        // the lock is set.
        repository.setConfig(CFG_LAST_UNLOCK_MS, System.currentTimeMillis().toString())
        repository.setConfig(CFG_RECOVERY_HASHES, recoveryHashes)
        processSessionUnlocked = true
        return SetLockOutcome(recoveryCodes = recoveryCodes)
    }

    /**
     * The timeout entry is left unchanged; isEnabled turns false once hash and salt are blank.
     */
    suspend fun disable(repository: QuavaNexRepository) {
        repository.setConfig(CFG_ENABLED, "0")
        repository.setConfig(CFG_HASH, "")
        repository.setConfig(CFG_SALT, "")
        repository.setConfig(CFG_METHOD, "")
        repository.setConfig(CFG_LAST_UNLOCK_MS, "")
        repository.setConfig(CFG_RECOVERY_HASHES, "")
        processSessionUnlocked = false
    }

    /**
     * Only salt and hash are consulted, not the method, and blank credentials always fail.
     */
    suspend fun verify(repository: QuavaNexRepository, secret: String): Boolean {
        val salt = repository.getConfig(CFG_SALT)
        val expected = repository.getConfig(CFG_HASH)
        if (salt.isBlank() || expected.isBlank()) return false
        return hashSecret(secret.trim(), salt) == expected
    }

    /** Rimuove il blocco usando un codice di recupero (uno solo per codice). */
    suspend fun recoverWithCode(repository: QuavaNexRepository, code: String): Pair<Boolean, String> {
        // Example: " abcd-efgh " becomes "ABCDEFGH", and anything shorter than 8 characters is
        // rejected before hashing.
        val normalized = normalizeRecoveryCode(code)
        if (normalized.length < 8) return false to "Codice di recupero non valido."
        val hashes = repository.getConfig(CFG_RECOVERY_HASHES)
            .split(",")
            .map { it.trim() }
            .filter { it.isNotBlank() }
        if (hashes.isEmpty()) return false to "Nessun codice di recupero disponibile. Usa password account (online) o contatta ExampleCorp."
        val candidate = hashRecoveryCode(normalized)
        // The hex comparison ignores case.
        val idx = hashes.indexOfFirst { it.equals(candidate, ignoreCase = true) }
        if (idx < 0) return false to "Codice di recupero non corretto."
        // The matched hash is removed before disable runs.
        repository.setConfig(CFG_RECOVERY_HASHES, hashes.filterIndexed { i, _ -> i != idx }.joinToString(","))
        disable(repository)
        return true to "Blocco rimosso con codice di recupero. Imposta di nuovo PIN o sequenza in Impostazioni."
    }

    /** Recupero con password account, verificata online con l’account salvato. */
    suspend fun recoverWithAccountPassword(
        context: Context,
        repository: QuavaNexRepository,
        password: String,
        appVersion: String,
    ): Pair<Boolean, String> {
        if (password.isBlank()) return false to "Inserisci la password dell’account."
        // The username entry is preferred, with the email entry as fallback.
        val email = repository.getConfig("mg.username").ifBlank { repository.getConfig("mg.email") }
        if (email.isBlank()) {
            return false to "Nessun account salvato. Accedi di nuovo a QuavaNex, poi reimposta il blocco."
        }
        // Any exception from login is reported to the user as a connectivity problem.
        val res = runCatching {
            AccountGate.login(context, repository, email, password, appVersion)
        }.getOrElse {
            return false to "Serve internet per recuperare PIN/sequenza con la password account."
        }
        // These three states count as a correct password; any other state returns the server
        // message or a default text.
        if (res.ui != AccountUiState.Allowed && res.ui != AccountUiState.NeedPayment && res.ui != AccountUiState.NeedUnlock) {
            return false to res.message.ifBlank { "Password non corretta." }
        }
        disable(repository)
        return true to "Blocco rimosso. Imposta di nuovo PIN o sequenza in Impostazioni."
    }

    /**
     * Se il server chiede `clear_applock`, rimuove il blocco locale (se attivo)
     * e conferma al server.
     */
    suspend fun applyServerClearIfRequested(
        context: Context,
        repository: QuavaNexRepository,
        json: JSONObject,
    ): Boolean {
        // The flag is accepted either as boolean true or as integer 1.
        val clear = json.optBoolean("clear_applock", false) || json.optInt("clear_applock", 0) == 1
        if (!clear) return false
        // The acknowledgement is sent in both branches, but true is returned only when an active
        // lock was actually removed.
        if (!isEnabled(repository)) {
            ackServerClear(context, repository)
            return false
        }
        disable(repository)
        ackServerClear(context, repository)
        return true
    }

    /**
     * Nothing is sent without a session token, and runCatching swallows any failure.
     */
    private suspend fun ackServerClear(context: Context, repository: QuavaNexRepository) {
        val apiBase = AccountGate.resolveApiUrl(repository)
        val tk = repository.getConfig("mg.accountSession")
        if (tk.isBlank()) return
        runCatching {
            val body = JSONObject()
                .put("action", "ack_clear_applock")
                .put("session_token", tk)
                .put("device_id", DeviceIdentity.id(context))
            AccountAuthApi.post(apiBase, body, tk)
        }
    }

    /**
     * Example: [0, 4, 8, 5] becomes "0-4-8-5", the format that setLock parses.
     */
    fun encodePattern(nodes: List<Int>): String = nodes.joinToString("-")

    /**
     * Also applied inside hashRecoveryCode, so spaces, dashes and letter case in an entered code
     * do not change its hash.
     */
    fun normalizeRecoveryCode(raw: String): String =
        raw.trim().uppercase().replace(" ", "").replace("-", "")

    private fun generateRecoveryCodes(count: Int): List<String> {
        val rnd = SecureRandom()
        // These 32 symbols leave out I, O, 0 and 1; each code has eight of them, shown as two
        // groups like "ABCD-EFGH".
        val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        return List(count) {
            buildString {
                repeat(8) { append(alphabet[rnd.nextInt(alphabet.length)]) }
            }.chunked(4).joinToString("-")
        }
    }

    /**
     * Hashes the prefixed normalized code into 64 lowercase hex characters.
     */
    private fun hashRecoveryCode(code: String): String {
        val payload = "mg-recovery:${normalizeRecoveryCode(code)}".toByteArray(Charsets.UTF_8)
        val bytes = MessageDigest.getInstance("SHA-256").digest(payload)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * 16 random bytes give a 32-character hex salt.
     */
    private fun newSalt(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Hashes "salt:secret" as UTF-8 into 64 lowercase hex characters, the value stored under
     * CFG_HASH.
     */
    private fun hashSecret(secret: String, saltHex: String): String {
        val payload = "$saltHex:$secret".toByteArray(Charsets.UTF_8)
        val bytes = MessageDigest.getInstance("SHA-256").digest(payload)
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
