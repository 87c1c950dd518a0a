/*
 * Each function builds and returns a fresh composable lambda that draws one fixed Italian label
 * through a single Text, so screens can pass labels around as slot content. The receiver type sets
 * where a lambda fits: RowScope for row-scoped content such as button bodies, LazyItemScope for
 * lazy list items, and no receiver for plain composable slots. Colors come from Color.White, the
 * active MaterialTheme, or the imported navy and slate values.
 */
package com.quavanex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.slate

/**
 * The label is fixed white whatever the theme, so it is readable only on a dark or colored
 * container.
 */
fun Modifica(): @Composable RowScope.() -> Unit = { Text("Modifica", color = Color.White) }
/**
 * The error color is read from MaterialTheme when the lambda composes, so it follows whichever
 * color scheme is active.
 */
fun EliminaCliente(): @Composable RowScope.() -> Unit = { Text("Elimina cliente", color = MaterialTheme.colorScheme.error) }
fun RimozioneCliente(): @Composable () -> Unit = { Text("L’anagrafica verrà rimossa. Le linee e le manutenzioni restano.") }
fun Elimina(): @Composable RowScope.() -> Unit = { Text("Elimina") }
fun Annulla(): @Composable RowScope.() -> Unit = { Text("Annulla") }
fun Salva(): @Composable RowScope.() -> Unit = { Text("Salva", color = Color.White) }
/**
 * With no receiver, these lambdas fit any parameter typed as a plain composable lambda.
 */
fun NomeCliente(): @Composable () -> Unit = { Text("Nome cliente") }
fun Telefono(): @Composable () -> Unit = { Text("Telefono") }
fun Email(): @Composable () -> Unit = { Text("Email") }
fun Indirizzo(): @Composable () -> Unit = { Text("Indirizzo") }
fun AssociaImpianto(): @Composable () -> Unit = { Text("Associa impianto") }
fun AssociaSito(): @Composable () -> Unit = { Text("Associa sito") }
fun CreaSito(): @Composable RowScope.() -> Unit = { Text("Crea nuovo sito e associalo") }
fun NuovoSito(): @Composable () -> Unit = { Text("Nuovo sito") }
fun NomeSito(): @Composable () -> Unit = { Text("Nome sito") }
fun Tipo(): @Composable () -> Unit = { Text("Tipo") }
/**
 * This produces the same text as Annulla, so either can be passed where a RowScope lambda is
 * expected.
 */
fun AnnullaSito(): @Composable RowScope.() -> Unit = { Text("Annulla") }
fun Note(): @Composable () -> Unit = { Text("Note") }
fun SalvaCliente(): @Composable RowScope.() -> Unit = { Text("Salva cliente") }
fun RinominaLinea(): @Composable RowScope.() -> Unit = { Text("Rinomina linea") }
fun EliminaLinea(): @Composable RowScope.() -> Unit = { Text("Elimina linea") }
/**
 * A LazyItemScope receiver limits this to lazy list item content; the four headers share navy
 * color and titleMedium style.
 */
fun Produzione(): @Composable LazyItemScope.() -> Unit = { Text("Produzione", color = navy, style = MaterialTheme.typography.titleMedium) }
fun Galvanica(): @Composable LazyItemScope.() -> Unit = { Text("Galvanica", color = navy, style = MaterialTheme.typography.titleMedium) }
fun Pvd(): @Composable LazyItemScope.() -> Unit = { Text("PVD", color = navy, style = MaterialTheme.typography.titleMedium) }
fun QualitaMagazzino(): @Composable LazyItemScope.() -> Unit = { Text("Qualità e magazzino", color = navy, style = MaterialTheme.typography.titleMedium) }
fun CondividiRiepilogo(): @Composable RowScope.() -> Unit = { Text("Condividi riepilogo testo") }
fun PdfInfo(): @Composable LazyItemScope.() -> Unit = { Text("Il PDF raccoglie i conteggi attuali del dispositivo. Il backup completo delle tabelle resta su Netson.", color = slate, style = MaterialTheme.typography.bodyMedium) }
fun CodiceSbloccoSupporto(): @Composable () -> Unit = { Text("Codice sblocco (se fornito)") }
/**
 * No color is given, so the text takes the default color from its surroundings.
 */
fun EsciSessione(): @Composable RowScope.() -> Unit = { Text("Esci dalla sessione") }
