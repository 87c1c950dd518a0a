/*
 * Saves a new LineaSito built from the name and the trimmed type text, adds the name to the
 * selected sites, passes manSel and the three selections to clienteEditorPruneManSel, then clears
 * the busy, open and error flags.
 */
package com.quavanex.app.ui

import androidx.compose.runtime.MutableState
import com.quavanex.app.data.LineaSito
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.QuavaNexRepository

suspend fun clienteEditorNuovoSito(
    repository: QuavaNexRepository,
    n: String,
    nuovoSitoTipo: MutableState<String>,
    sitiSel: MutableState<Set<String>>,
    galvSel: MutableState<Set<String>>,
    pvdSel: MutableState<Set<String>>,
    manSel: MutableState<Set<Long>>,
    manutenzioni: List<Manutenzione>,
    creaBusy: MutableState<Boolean>,
    creaSitoOpen: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    repository.saveLineaSito(LineaSito(nome = n, tipo = nuovoSitoTipo.value.trim(), updatedAt = 0L))
    // This is a set union, so a name that is already selected is not added twice.
    sitiSel.value = sitiSel.value + n
    // This runs after sitiSel changes, so the new site is included in what gets passed.
    clienteEditorPruneManSel(manSel, manutenzioni, galvSel.value, pvdSel.value, sitiSel.value)
    creaBusy.value = false
    creaSitoOpen.value = false
    error.value = null
}
