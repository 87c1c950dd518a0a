package com.quavanex.app.agenda

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quavanex.app.MainActivity
import com.quavanex.app.ui.theme.QuavaNexTheme
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange

/**
 * Schermata grande "è stato fatto?" aperta dall'alert (anche a schermo bloccato): "Sì, fatta" chiude
 * il promemoria tramite [MarkAlertDoneActivity], "Apri QuavaNex" apre la sezione del record, l'ultimo
 * pulsante chiude la schermata lasciando la notifica in elenco.
 */
class AlertRingActivity : ComponentActivity() {
    private val alert = mutableStateOf(Intent())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        alert.value = intent
        setContent {
            val a = alert.value
            QuavaNexTheme {
                Column(
                    modifier = Modifier.fillMaxSize().background(navy).padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        a.getStringExtra(AlertNotify.EXTRA_TITLE).orEmpty().ifBlank { "QuavaNex" },
                        color = Color.White,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    Text(a.getStringExtra(AlertNotify.EXTRA_BODY).orEmpty(), color = Color.White)
                    Text("È stato fatto?", color = orange, style = MaterialTheme.typography.titleLarge)
                    Button(
                        onClick = { markDone(a) },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White),
                        content = AlertRingButtonTexts.confirmButtonText,
                    )
                    OutlinedButton(
                        onClick = { openApp(a) },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
                        content = AlertRingButtonTexts.openAppButtonText,
                    )
                    TextButton(
                        onClick = { finish() },
                        colors = ButtonDefaults.textButtonColors(contentColor = Color.White),
                        content = AlertRingButtonTexts.closeAlertButtonText,
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        alert.value = intent
    }

    private fun markDone(a: Intent) {
        startActivity(
            Intent(this, MarkAlertDoneActivity::class.java)
                .putExtra(AlertNotify.EXTRA_KIND, a.getStringExtra(AlertNotify.EXTRA_KIND))
                .putExtra(AlertNotify.EXTRA_ID, a.getLongExtra(AlertNotify.EXTRA_ID, 0L)),
        )
        finish()
    }

    /** Apre la sezione dell'alert sul record (manutenzione_id o appuntamento_id, come le notifiche). */
    private fun openApp(a: Intent) {
        val idKey = if (a.getStringExtra(AlertNotify.EXTRA_KIND) == AlertNotify.KIND_MANUT) ManutenzioneAlerts.EXTRA_ID else AgendaAlerts.EXTRA_ID
        startActivity(
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("open_section", a.getStringExtra(AlertNotify.EXTRA_OPEN_SECTION))
                putExtra(idKey, a.getLongExtra(AlertNotify.EXTRA_ID, 0L))
            },
        )
        finish()
    }
}
