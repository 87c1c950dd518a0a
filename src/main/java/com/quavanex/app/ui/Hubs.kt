/*
 * Builds the navigation data for the tablet rail and the phone bottom bar. Module sections are
 * flattened in fixed module order with Note after Agenda, the Pvd sections are dropped and
 * duplicates keep their first position. The rail list is then sorted by railLabel with an Italian
 * collator and grouped by each label's uppercased first letter, so an empty railLabel makes
 * first() throw. toSortedMap orders the letter keys by plain String comparison, while groupBy
 * keeps the collator order inside each group.
 */
package com.quavanex.app.ui

import androidx.compose.ui.graphics.vector.ImageVector
import com.quavanex.app.R
import java.text.Collator
import java.util.Locale

/**
 * Sezioni del menu usato su tablet, nell'ordine dei moduli e senza duplicati.
 */
private val tabletMenuSections: List<Section> =
    listOf(
            MainModule.Dashboard.sections,
            MainModule.Consegne.sections,
            MainModule.ClientiEImpianti.sections,
            MainModule.Galvanica.sections,
            MainModule.Pvd.sections,
            MainModule.Colori.sections,
            MainModule.Manutenzioni.sections,
            MainModule.Qualita.sections,
            MainModule.Magazzino.sections,
            MainModule.Agenda.sections,
            listOf(Section.Note),
            MainModule.Foto.sections,
            MainModule.SchemiElettrici.sections,
            MainModule.Report.sections,
            MainModule.Impostazioni.sections,
        )
        .flatten()
        // Pvd e PvdCicli non compaiono nel menu del tablet.
        .filter { it != Section.Pvd && it != Section.PvdCicli }
        .distinct()

/**
 * Fixed labels, kept in this exact order with "Altro" last.
 */
internal val tipiBagnoVasca =
    listOf(
        "Sgrassatura",
        "Attivazione",
        "Rame",
        "Nichel",
        "Oro",
        "Risciacquo",
        "Passivazione",
        "Altro",
    )

/**
 * Top-level properties initialize in declaration order, so this must stay above
 * tabletRailSections, which reads it while initializing.
 */
private val italianCollator: Collator = Collator.getInstance(Locale.ITALIAN)

/** Sezioni del rail del tablet, in ordine alfabetico per etichetta. */
internal val tabletRailSections: List<Section> =
    tabletMenuSections.sortedWith { a, b -> italianCollator.compare(a.railLabel, b.railLabel) }

/** Sezioni del rail tablet raggruppate per lettera iniziale (A, B, C, …). */
internal val tabletRailGroups: List<RailGroup> =
    tabletRailSections
        .groupBy { it.railLabel.first().uppercaseChar().toString() }
        .toSortedMap()
        .map { (letter, items) -> RailGroup(letter, items) }

/** Icona vettoriale dedicata per ciascuna card del menu. */
internal fun MainModule.icon(): ImageVector =
    when (this) {
        // With no else branch, adding a MainModule value stops compilation until it gets an icon
        // here.
        MainModule.Dashboard -> ShopIcons.cruscotto
        MainModule.Consegne -> ShopIcons.oro
        // Some icons are shared: ClientiEImpianti and Manutenzioni, Colori and Qualita, and
        // SchemiElettrici and Report each resolve to the same vector.
        MainModule.ClientiEImpianti -> ShopIcons.manutenzioni
        MainModule.Galvanica -> ShopIcons.vasche
        MainModule.Pvd -> ShopIcons.pvd
        MainModule.Colori -> ShopIcons.qualita
        MainModule.Manutenzioni -> ShopIcons.manutenzioni
        MainModule.Qualita -> ShopIcons.qualita
        MainModule.Magazzino -> ShopIcons.magazzino
        MainModule.Report -> ShopIcons.report
        MainModule.Agenda -> ShopIcons.appuntamenti
        MainModule.Foto -> ShopIcons.foto
        MainModule.SchemiElettrici -> ShopIcons.report
        MainModule.Impostazioni -> ShopIcons.impostazioni
    }

/** Immagine della card del modulo: null se il modulo non ne ha una (Impostazioni). */
internal fun MainModule.cardImage(): Int? =
    when (this) {
        MainModule.Dashboard -> R.drawable.card_cruscotto
        MainModule.Consegne -> R.drawable.card_consegna_oro
        MainModule.ClientiEImpianti -> R.drawable.card_manutenzioni
        MainModule.Galvanica -> R.drawable.card_vasche
        MainModule.Pvd -> R.drawable.card_pvd
        MainModule.Colori -> R.drawable.card_ricette
        MainModule.Manutenzioni -> R.drawable.card_manutenzioni
        MainModule.Qualita -> R.drawable.card_qualita
        MainModule.Magazzino -> R.drawable.card_volumi
        MainModule.Report -> R.drawable.card_report
        // Agenda and SchemiElettrici reuse card_report, and Foto reuses card_qualita, so these
        // cards share artwork.
        MainModule.Agenda -> R.drawable.card_report
        MainModule.Foto -> R.drawable.card_qualita
        MainModule.SchemiElettrici -> R.drawable.card_report
        // This is the only module without a drawable, so callers receive null for it alone.
        MainModule.Impostazioni -> null
    }

/** Icona della voce di menu nella bottom bar del telefono. */
internal fun PhoneTab.icon(): ImageVector =
    when (this) {
        PhoneTab.Dashboard -> ShopIcons.cruscotto
        PhoneTab.Consegne -> ShopIcons.oro
        PhoneTab.Galvanica -> ShopIcons.vasche
        PhoneTab.Pvd -> ShopIcons.pvd
        // Altro returns the same vector as MainModule.Magazzino.icon().
        PhoneTab.Altro -> ShopIcons.magazzino
    }

/** Modulo associato alla voce (null per "Altro"). */
internal fun PhoneTab.module(): MainModule? =
    when (this) {
        PhoneTab.Dashboard -> MainModule.Dashboard
        PhoneTab.Consegne -> MainModule.Consegne
        PhoneTab.Galvanica -> MainModule.Galvanica
        PhoneTab.Pvd -> MainModule.Pvd
        // Altro has no single module, and its entries come from altroModules.
        PhoneTab.Altro -> null
    }

/** Moduli elencati sotto "Altro", in ordine alfabetico per titolo. */
internal fun PhoneTab.altroModules(): List<MainModule> {
    // Each call builds a fresh Italian collator, so titles sort by Italian rules rather than by
    // code point.
    val collator = Collator.getInstance(Locale.ITALIAN)
    // The listed order does not matter because the list is re-sorted. It holds every module except
    // the four that module() maps to their own tabs.
    return listOf(
            MainModule.ClientiEImpianti,
            MainModule.Agenda,
            MainModule.Foto,
            MainModule.SchemiElettrici,
            MainModule.Manutenzioni,
            MainModule.Colori,
            MainModule.Qualita,
            MainModule.Magazzino,
            MainModule.Report,
            MainModule.Impostazioni,
        )
        .sortedWith { a, b -> collator.compare(a.title, b.title) }
}
