/*
 * Runs the account lifecycle against a remote JSON endpoint: sign-up, login, unlock by emailed
 * code, session check, checkout link, code resend and password recovery. Each public call resolves
 * the endpoint from stored config, posts an action object through AccountAuthApi, and turns the
 * reply into an AccountStatus, a Result or a (Boolean, String) pair. The repository config is the
 * shared state. Login and unlock write the session token and account fields that check, unlock,
 * resendCode and createCheckoutUrl read later, and clearSession empties them. statusFromJson maps
 * a reply to a UI state in a fixed order, and check falls back to cached values when the network
 * call fails.
 */
package com.quavanex.app.backup

import android.content.Context
import com.quavanex.app.data.QuavaNexRepository
import org.json.JSONObject

/**
 * Stateless singleton: every persistent value lives in the repository config under fixed keys.
 */
object AccountGate {

    /**
     * Trims the stored setting, so the stored override wins only when it has visible characters;
     * an empty or whitespace-only value falls back to LicenseGate's built-in URL.
     */
    suspend fun resolveApiUrl(repository: QuavaNexRepository): String =
        repository.getConfig("netson.apiUrl").trim().ifBlank { LicenseGate.PROLAB_API_URL }

    /**
     * Uses the same trim-then-default rule as resolveApiUrl, applied to the token setting.
     */
    suspend fun resolveApiToken(repository: QuavaNexRepository): String =
        repository.getConfig("netson.apiToken").trim().ifBlank { LicenseGate.PROLAB_API_TOKEN }

    /**
     * Copies the trial and payment fields from a reply into config. An absent field is written as
     * its default: 0 for the trial end and the remaining days, and "0" for each flag. Booleans are
     * stored as "1" or "0". Every key is overwritten, so a reply that lacks a field clears the
     * earlier value instead of keeping it.
     */
    private suspend fun persistPayFields(repository: QuavaNexRepository, obj: JSONObject) {
        repository.setConfig("mg.trialEndsAt", obj.optLong("trial_ends_at", 0L).toString())
        repository.setConfig("mg.giorniProva", obj.optInt("giorni_prova_rimasti", 0).toString())
        repository.setConfig("mg.pagamentoOk", if (obj.optBoolean("pagamento_ok", false)) "1" else "0")
        repository.setConfig("mg.bypassPagamento", if (obj.optBoolean("bypass_pagamento", false)) "1" else "0")
    }

    /**
     * Local payment gate that check reads when offline: "needs_payment", "allowed", or empty after
     * logout or an expired session.
     */
    private const val CFG_PAY_LOCAL = "mg.pay_local"

    /**
     * Picks a UI state by first match: blocked, then awaiting the unlock code, then payment
     * needed, then allowed, otherwise fallbackUi. The order matters; a reply that is both blocked
     * and requires_payment shows Blocked. The price defaults to 30 and is clamped to at least 1,
     * so 0 or -5 becomes 1.
     */
    private fun statusFromJson(obj: JSONObject, fallbackUi: AccountUiState): AccountStatus {
        val username = obj.optString("username")
        val email = obj.optString("email")
        val days = obj.optInt("giorni_prova_rimasti", 0)
        val prezzo = obj.optInt("prezzo_mensile_eur", 30).coerceAtLeast(1)
        val needPay = obj.optBoolean("requires_payment", false)
        val stato = obj.optString("stato", "")
        // Either stato "bloccato" or the blocked flag wins, and requiresPayment is forced true.
        if (stato == "bloccato" || obj.optBoolean("blocked", false)) {
            return AccountStatus(
                ui = AccountUiState.Blocked,
                message = obj.optString("error", obj.optString("message", "Account bloccato.")),
                username = username,
                email = email,
                giorniProvaRimasti = days,
                requiresPayment = true,
                prezzoMensileEur = prezzo,
            )
        }
        // A pending unlock is checked before payment, so an account still waiting for its code
        // sees code entry first even if the reply has requires_payment true.
        if (obj.optBoolean("richiede_codice", false) || stato == "da_sbloccare") {
            return AccountStatus(
                ui = AccountUiState.NeedUnlock,
                message = obj.optString("message", "Inserisci il codice sblocco ricevuto via email."),
                username = username,
                email = email,
                giorniProvaRimasti = days,
                prezzoMensileEur = prezzo,
            )
        }
        // Payment also applies when an active account is explicitly disallowed. For example, stato
        // "attivo" with allowed false gives NeedPayment even without requires_payment. Trial days
        // are reported as 0 here whatever the server sent.
        if (needPay || (!obj.optBoolean("allowed", true) && stato == "attivo")) {
            return AccountStatus(
                ui = AccountUiState.NeedPayment,
                message = obj.optString(
                    "message",
                    "Prova scaduta. Attiva l'abbonamento da $prezzo €/mese.",
                ),
                username = username,
                email = email,
                giorniProvaRimasti = 0,
                requiresPayment = true,
                prezzoMensileEur = prezzo,
            )
        }
        // allowed defaults to true, so a reply that reaches this point without the key counts as
        // Allowed.
        if (obj.optBoolean("allowed", true)) {
            return AccountStatus(
                ui = AccountUiState.Allowed,
                message = obj.optString("message", "OK"),
                username = username,
                email = email,
                giorniProvaRimasti = days,
                prezzoMensileEur = prezzo,
            )
        }
        // Reached only when allowed is explicitly false and stato is not "attivo"; the caller's
        // fallbackUi decides the state.
        return AccountStatus(
            ui = fallbackUi,
            message = obj.optString("error", "Accesso richiesto."),
            username = username,
            email = email,
            giorniProvaRimasti = days,
            requiresPayment = needPay,
            prezzoMensileEur = prezzo,
        )
    }

    /**
     * Checks the stored session with the server and refreshes cached account data. It syncs device
     * identity, returns NeedAuth when there is no session, posts auth_check and decides from the
     * cache on failure. When logged_in is false it wipes the session. Otherwise it stores the
     * fields, computes the status and records the local payment gate.
     */
    suspend fun check(context: Context, repository: QuavaNexRepository, appVersion: String): AccountStatus {
        // Runs before the session test, so the device identity is synced even when the user is
        // signed out.
        DeviceIdentity.syncToRepository(context, repository)
        val url = resolveApiUrl(repository)
        val session = repository.getConfig("mg.accountSession")
        if (session.isBlank()) {
            return AccountStatus(AccountUiState.NeedAuth, "Registrati o accedi per usare QuavaNex.")
        }
        val body = JSONObject()
            .put("action", "auth_check")
            .put("session_token", session)
            .put("device_id", DeviceIdentity.id(context))
            .put("etichetta", DeviceIdentity.label(context))
            .put("modello", DeviceIdentity.modello())
            .put("app_version", appVersion)
        // Any exception from the post, whatever its cause, goes to the offline branch below.
        val result = runCatching { AccountAuthApi.post(url, body, sessionToken = session) }
        // onFailure is inline, so each return inside it exits check itself; every path through
        // this block returns.
        result.onFailure { e ->
            val cachedStatus = repository.getConfig("mg.stato")
            val cachedPay = repository.getConfig(CFG_PAY_LOCAL)
            // Offline access needs a cached "attivo" state and no recorded payment demand. For
            // example, stato "attivo" with the pay flag "allowed" or empty passes.
            if (cachedStatus == "attivo" && cachedPay != "needs_payment") {
                return AccountStatus(
                    ui = AccountUiState.Allowed,
                    message = "Offline: uso consentito (ultimo stato attivo).",
                    username = repository.getConfig("mg.username"),
                    email = repository.getConfig("mg.email"),
                )
            }
            // A recorded payment demand still applies offline, even when the cached state is not
            // active.
            if (cachedPay == "needs_payment") {
                return AccountStatus(
                    ui = AccountUiState.NeedPayment,
                    message = "Offline: abbonamento richiesto. Connettiti per pagare o verificare.",
                    username = repository.getConfig("mg.username"),
                    email = repository.getConfig("mg.email"),
                    requiresPayment = true,
                )
            }
            // In any other case NeedAuth is returned with the exception's message, or the default
            // text when the message is null.
            return AccountStatus(AccountUiState.NeedAuth, e.message ?: "Server non raggiungibile.")
        }
        // The failure case has already returned, so this yields the parsed reply.
        val obj = result.getOrThrow()
        // A reply without logged_in true is treated as an expired session. The same three keys
        // clearSession empties are cleared, so the next check asks for auth without a network
        // call.
        if (!obj.optBoolean("logged_in", false)) {
            repository.setConfig("mg.accountSession", "")
            repository.setConfig("mg.stato", "")
            repository.setConfig(CFG_PAY_LOCAL, "")
            return AccountStatus(AccountUiState.NeedAuth, "Sessione scaduta. Accedi di nuovo.")
        }
        // These fields are stored before the status is computed, so the offline fallback and
        // unlock read the latest values.
        repository.setConfig("mg.stato", obj.optString("stato", ""))
        repository.setConfig("mg.username", obj.optString("username"))
        repository.setConfig("mg.email", obj.optString("email"))
        repository.setConfig("mg.accountId", obj.optLong("account_id").toString())
        persistPayFields(repository, obj)
        // The NeedAuth fallback covers a logged-in reply with allowed false and a state other than
        // "attivo".
        val status = statusFromJson(obj, AccountUiState.NeedAuth)
        // Every status except NeedPayment, including Blocked and NeedUnlock, is stored as
        // "allowed". The offline branch still requires stato "attivo" before it grants access.
        repository.setConfig(
            CFG_PAY_LOCAL,
            if (status.ui == AccountUiState.NeedPayment) "needs_payment" else "allowed",
        )
        // The server-requested clear and the device registration run only for Allowed accounts.
        if (status.ui == AccountUiState.Allowed) {
            AppLock.applyServerClearIfRequested(context, repository, obj)
            // Registration is best effort. Its reply and any exception are discarded and do not
            // change the returned status.
            runCatching {
                val reg = JSONObject()
                    .put("action", "register_device")
                    .put("session_token", session)
                    .put("device_id", DeviceIdentity.id(context))
                    .put("etichetta", DeviceIdentity.label(context))
                    .put("modello", DeviceIdentity.modello())
                    .put("app_version", appVersion)
                AccountAuthApi.post(url, reg, sessionToken = session)
            }
        }
        return status
    }

    /**
     * Creates the account, then logs in at once so that a session exists for the unlock step. When
     * the server accepts the registration the result is always NeedUnlock; a rejection gives
     * NeedAuth. Exceptions from the register post reach the caller.
     */
    suspend fun register(
        context: Context,
        repository: QuavaNexRepository,
        username: String,
        email: String,
        password: String,
    ): AccountStatus {
        val url = resolveApiUrl(repository)
        // Stores the resolved URL in config, so a default becomes a stored value.
        repository.setConfig("netson.apiUrl", url)
        val body = JSONObject()
            .put("action", "register")
            .put("username", username.trim())
            .put("email", email.trim())
            .put("password", password)
        val obj = AccountAuthApi.post(url, body)
        if (!obj.optBoolean("ok", false)) {
            return AccountStatus(AccountUiState.NeedAuth, obj.optString("error", "Registrazione fallita."))
        }
        repository.setConfig("mg.username", username.trim())
        repository.setConfig("mg.email", email.trim())
        // Marks the cached state as awaiting the code; the login below then overwrites it with the
        // server's stato.
        repository.setConfig("mg.stato", "da_sbloccare")
        // Logs in with the trimmed username and an app version of "0".
        val login = login(context, repository, username.trim(), password, appVersion = "0")
        // For these three outcomes the login result and its fields are kept but shown as
        // NeedUnlock with the register reply's message. For Blocked or NeedAuth a plain NeedUnlock
        // status is built from the entered username and email.
        if (login.ui == AccountUiState.Allowed || login.ui == AccountUiState.NeedUnlock || login.ui == AccountUiState.NeedPayment) {
            return login.copy(
                ui = AccountUiState.NeedUnlock,
                message = obj.optString("message", "Controlla l'email per il codice sblocco."),
            )
        }
        return AccountStatus(
            ui = AccountUiState.NeedUnlock,
            message = obj.optString("message", "Registrato. Inserisci il codice dall'email."),
            username = username.trim(),
            email = email.trim(),
        )
    }

    /**
     * Posts the credentials with device details. On success it stores the session and account
     * fields, then derives the status and the local pay flag. Unlike check, it makes no
     * register_device call, and exceptions from the post reach the caller.
     */
    suspend fun login(
        context: Context,
        repository: QuavaNexRepository,
        usernameOrEmail: String,
        password: String,
        appVersion: String,
    ): AccountStatus {
        val url = resolveApiUrl(repository)
        repository.setConfig("netson.apiUrl", url)
        val body = JSONObject()
            .put("action", "account_login")
            .put("username", usernameOrEmail.trim())
            .put("password", password)
            .put("device_id", DeviceIdentity.id(context))
            .put("etichetta", DeviceIdentity.label(context))
            .put("modello", DeviceIdentity.modello())
            .put("app_version", appVersion)
        val obj = AccountAuthApi.post(url, body)
        if (!obj.optBoolean("ok", false)) {
            // A failed login with stato "bloccato" maps to Blocked and any other failure maps to
            // NeedAuth. Nothing is written to config on failure.
            return if (obj.optString("stato") == "bloccato") {
                AccountStatus(AccountUiState.Blocked, obj.optString("error", "Account bloccato."))
            } else {
                AccountStatus(AccountUiState.NeedAuth, obj.optString("error", "Login fallito."))
            }
        }
        // The session token is stored even when the status turns out to be NeedUnlock or
        // NeedPayment, so unlock and checkout can reuse it.
        repository.setConfig("mg.accountSession", obj.optString("session_token"))
        repository.setConfig("mg.username", obj.optString("username"))
        repository.setConfig("mg.email", obj.optString("email"))
        repository.setConfig("mg.accountId", obj.optLong("account_id").toString())
        repository.setConfig("mg.stato", obj.optString("stato"))
        persistPayFields(repository, obj)
        val status = statusFromJson(obj, AccountUiState.NeedAuth)
        repository.setConfig(
            CFG_PAY_LOCAL,
            if (status.ui == AccountUiState.NeedPayment) "needs_payment" else "allowed",
        )
        if (status.ui == AccountUiState.Allowed) {
            AppLock.applyServerClearIfRequested(context, repository, obj)
        }
        return status
    }

    /**
     * Sends the emailed code with the current session and the cached username and email. The
     * password defaults to empty when the caller does not supply one.
     */
    suspend fun unlock(
        context: Context,
        repository: QuavaNexRepository,
        codice: String,
        password: String = "",
        appVersion: String,
    ): AccountStatus {
        val url = resolveApiUrl(repository)
        val session = repository.getConfig("mg.accountSession")
        val body = JSONObject()
            .put("action", "unlock")
            .put("codice_sblocco", codice.trim())
            .put("session_token", session)
            .put("username", repository.getConfig("mg.username"))
            .put("email", repository.getConfig("mg.email"))
            .put("password", password)
            .put("device_id", DeviceIdentity.id(context))
            .put("etichetta", DeviceIdentity.label(context))
            .put("modello", DeviceIdentity.modello())
            .put("app_version", appVersion)
        val obj = AccountAuthApi.post(url, body, sessionToken = session)
        // On rejection the state stays NeedUnlock and no config is changed.
        if (!obj.optBoolean("ok", false)) {
            return AccountStatus(
                AccountUiState.NeedUnlock,
                obj.optString("error", "Codice non valido."),
                username = repository.getConfig("mg.username"),
                email = repository.getConfig("mg.email"),
            )
        }
        // Keeps the existing session when the reply carries no new token.
        val newSession = obj.optString("session_token", session)
        repository.setConfig("mg.accountSession", newSession)
        repository.setConfig("mg.stato", "attivo")
        persistPayFields(repository, obj)
        repository.setConfig(CFG_PAY_LOCAL, "allowed")
        // put changes obj in place, forcing allowed true and stato "attivo" before mapping. A
        // reply with no blocked or code-request flag therefore yields Allowed unless
        // requires_payment is true.
        val status = statusFromJson(obj.put("allowed", true).put("stato", "attivo"), AccountUiState.Allowed)
        // The server's message, when present, replaces the default trial text.
        return status.copy(message = obj.optString("message", "App sbloccata. Hai 15 giorni di prova."))
    }

    /** URL di checkout per l'abbonamento, creato dal backend. */
    suspend fun createCheckoutUrl(repository: QuavaNexRepository): Result<String> {
        val url = resolveApiUrl(repository)
        val session = repository.getConfig("mg.accountSession")
        // No request is sent without a session.
        if (session.isBlank()) {
            return Result.failure(IllegalStateException("Sessione assente."))
        }
        val body = JSONObject()
            .put("action", "create_checkout_session")
            .put("session_token", session)
        val obj = AccountAuthApi.post(url, body, sessionToken = session)
        if (!obj.optBoolean("ok", false)) {
            return Result.failure(
                IllegalStateException(obj.optString("error", "Checkout non disponibile.")),
            )
        }
        // A bypass reply is reported as a failure carrying the server's message, so callers get no
        // URL.
        if (obj.optBoolean("bypass", false)) {
            return Result.failure(
                IllegalStateException(obj.optString("message", "Bypass attivo.")),
            )
        }
        val checkoutUrl = obj.optString("checkout_url")
        // A reply that is ok but has no URL still fails.
        if (checkoutUrl.isBlank()) {
            return Result.failure(IllegalStateException("URL Checkout mancante."))
        }
        return Result.success(checkoutUrl)
    }

    /**
     * Returns a message string for both success and failure. Exceptions from the post reach the
     * caller.
     */
    suspend fun resendCode(repository: QuavaNexRepository, password: String): String {
        val url = resolveApiUrl(repository)
        val body = JSONObject()
            .put("action", "resend_unlock")
            .put("username", repository.getConfig("mg.username"))
            .put("email", repository.getConfig("mg.email"))
            .put("password", password)
        val obj = AccountAuthApi.post(url, body)
        return if (obj.optBoolean("ok", false)) {
            obj.optString("message", "Codice reinviato.")
        } else {
            obj.optString("error", "Reinvio fallito.")
        }
    }

    /**
     * Unlike login, this catches a failure of the post and returns false with a fixed offline
     * message.
     */
    suspend fun requestPasswordReset(
        repository: QuavaNexRepository,
        usernameOrEmail: String,
    ): Pair<Boolean, String> {
        val url = resolveApiUrl(repository)
        val obj = runCatching {
            AccountAuthApi.post(
                url,
                JSONObject()
                    .put("action", "forgot_password")
                    .put("username", usernameOrEmail.trim()),
            )
        }.getOrElse {
            // This return inside the getOrElse lambda exits requestPasswordReset.
            return false to "Serve connessione internet per recuperare la password. Offline non è possibile."
        }
        val ok = obj.optBoolean("ok", false)
        val message = if (ok) {
            obj.optString("message", "Se l’account esiste, riceverai un codice via email.")
        } else {
            obj.optString("error", "Recupero non riuscito.")
        }
        // Caches the username and email only when the reply includes an email, so later resendCode
        // and unlock calls send that identity.
        if (ok && obj.optString("email").isNotBlank()) {
            repository.setConfig("mg.email", obj.optString("email"))
            repository.setConfig("mg.username", obj.optString("username"))
        }
        return ok to message
    }

    /**
     * Sends the code and the new password and changes no config, so the user must log in again
     * afterwards.
     */
    suspend fun resetPassword(
        repository: QuavaNexRepository,
        usernameOrEmail: String,
        codice: String,
        newPassword: String,
    ): Pair<Boolean, String> {
        val url = resolveApiUrl(repository)
        val obj = runCatching {
            AccountAuthApi.post(
                url,
                JSONObject()
                    .put("action", "reset_password")
                    .put("username", usernameOrEmail.trim())
                    .put("codice", codice.trim())
                    .put("password", newPassword),
            )
        }.getOrElse {
            return false to "Serve connessione internet per reimpostare la password."
        }
        return if (obj.optBoolean("ok", false)) {
            true to obj.optString("message", "Password aggiornata. Accedi con la nuova password.")
        } else {
            false to obj.optString("error", "Reset non riuscito.")
        }
    }

    /**
     * Clears the same three keys that check clears on an expired session. The username, email and
     * account id stay cached.
     */
    suspend fun clearSession(repository: QuavaNexRepository) {
        repository.setConfig("mg.accountSession", "")
        repository.setConfig("mg.stato", "")
        repository.setConfig(CFG_PAY_LOCAL, "")
    }
}
