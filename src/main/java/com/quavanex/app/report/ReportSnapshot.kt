package com.quavanex.app.report

import com.quavanex.app.data.AggiuntaProdotto
import com.quavanex.app.data.CicloPvd
import com.quavanex.app.data.ColoreFinitura
import com.quavanex.app.data.ConsegnaOro
import com.quavanex.app.data.ControlloQualita
import com.quavanex.app.data.Grammatura
import com.quavanex.app.data.Manutenzione
import com.quavanex.app.data.MovimentoMagazzino
import com.quavanex.app.data.ProcessoPvd
import com.quavanex.app.data.Vasca

/** Raccolta delle entita' da cui si costruiscono i report. */
data class ReportSnapshot(
    val consegne: List<ConsegnaOro>,
    val vasche: List<Vasca>,
    val aggiunte: List<AggiuntaProdotto>,
    val controlli: List<ControlloQualita>,
    val grammature: List<Grammatura>,
    val pvd: List<ProcessoPvd>,
    val cicli: List<CicloPvd>,
    val movimenti: List<MovimentoMagazzino>,
    val colori: List<ColoreFinitura>,
    val manutenzioni: List<Manutenzione>
)
