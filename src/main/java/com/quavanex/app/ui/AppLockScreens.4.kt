package com.quavanex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quavanex.app.ui.theme.navy

// Shows the offline recovery codes once, each in a monospace line.
@Composable
fun AppLockRecoveryCodesDialog(
    codes: List<String>,
    onDismiss: () -> Unit,
) {
    // Back press or a tap outside calls the same onDismiss as the confirm button, so the caller
    // can't tell whether the user confirmed saving the codes.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Salva i codici di backup") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    "Annotali o stampali ora: non verranno più mostrati. " +
                        "Servono se dimentichi PIN/sequenza e non hai internet.",
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Codes appear in list order, one line each. An empty list leaves only the warning
                // text, with nothing to save.
                codes.forEach { code ->
                    Text(
                        code,
                        style = MaterialTheme.typography.titleMedium,
                        fontFamily = FontFamily.Monospace,
                        color = navy,
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Ho salvato i codici", fontWeight = FontWeight.Bold) }
        },
    )
}
