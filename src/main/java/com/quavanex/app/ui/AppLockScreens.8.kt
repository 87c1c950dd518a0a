package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each label is one lambda held by this object, so every call site receives the same instance on
 * every recomposition instead of building a new one.
 */
object AppLockScreens {
    /**
     * The RowScope receiver fits the content slot of Material3 buttons, which lay their content
     * out in a Row. Plain () -> Unit values fit slots such as a text field's label instead.
     */
    internal val forgotPinOrSequenceButton: @Composable RowScope.() -> Unit = { Text("Ho dimenticato PIN o sequenza") }
    internal val pinLabel: @Composable () -> Unit = { Text("PIN") }
    internal val recoveryCodeOfflineLabel: @Composable RowScope.() -> Unit = { Text("Codice di recupero (anche offline)") }
    internal val accountPasswordOnlineLabel: @Composable RowScope.() -> Unit = { Text("Password account (online)") }
    internal val forgotAccountPasswordLabel: @Composable RowScope.() -> Unit = { Text("Password account dimenticata (online)") }
    internal val contactServerUnlockLabel: @Composable RowScope.() -> Unit = { Text("Contatta Examplelab / sblocco server") }
    /**
     * The numbered "Indietro" values are separate lambdas with identical text. Editing one leaves
     * the others unchanged, so each back button's text must be edited on its own.
     */
    internal val backButton: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val accountPasswordLabel: @Composable () -> Unit = { Text("Password account") }
    internal val backButton2: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val recoveryCodeLabel: @Composable () -> Unit = { Text("Codice di recupero") }
    internal val backButton3: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val userOrEmailLabel: @Composable () -> Unit = { Text("Utente o email") }
    internal val alreadyHaveCodeButton: @Composable RowScope.() -> Unit = { Text("Ho già il codice") }
    internal val backButton4: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val userOrEmailLabel2: @Composable () -> Unit = { Text("Utente o email") }
    internal val codeReceivedByEmailLabel: @Composable () -> Unit = { Text("Codice ricevuto via email") }
    internal val newPasswordLabel: @Composable () -> Unit = { Text("Nuova password") }
    internal val resendCodeButton: @Composable RowScope.() -> Unit = { Text("Reinvia codice") }
    internal val backButton5: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val openEmailButton: @Composable RowScope.() -> Unit = { Text("Apri email a info@examplelab.example") }
    /**
     * The trailing space is part of the displayed text.
     */
    internal val callButton: @Composable RowScope.() -> Unit = { Text("Chiama ") }
    internal val backButton6: @Composable RowScope.() -> Unit = { Text("Indietro") }
    internal val saveRecoveryCodesLabel: @Composable () -> Unit = { Text("Salva i codici di recupero") }
    internal val savedCodesButton: @Composable RowScope.() -> Unit = { Text("Ho salvato i codici") }
    internal val pinLabel2: @Composable () -> Unit = { Text("PIN") }
    internal val sequenceLabel: @Composable () -> Unit = { Text("Sequenza") }
    internal val newPinLabel: @Composable () -> Unit = { Text("Nuovo PIN") }
    internal val confirmPinLabel: @Composable () -> Unit = { Text("Conferma PIN") }
    internal val savePinButton: @Composable RowScope.() -> Unit = { Text("Salva PIN") }
    internal val regenerateRecoveryCodesButton: @Composable RowScope.() -> Unit = { Text("Rigenera codici di recupero") }
    internal val disableLockButton: @Composable RowScope.() -> Unit = { Text("Disattiva blocco") }
    internal val setPinLabel: @Composable () -> Unit = { Text("Imposta PIN") }
    internal val setSequenceLabel: @Composable () -> Unit = { Text("Imposta sequenza") }
    internal val forgotPinRecoveryButton: @Composable RowScope.() -> Unit = { Text("Ho dimenticato PIN/sequenza (recupero)") }
}
