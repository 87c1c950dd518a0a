/*
 * Builds the app's home navigation from three saved state values: the open section, the chosen
 * module and the Altro flag. The body shows the first of these that is set, so an open section
 * covers a module hub, which covers the card lists. The same back lambda clears them from the
 * innermost level outwards and serves the system back button, the top bars and the section
 * content. Only the frame changes between a tablet rail and a phone bottom bar. ModuleCards,
 * ModuleHub and TabletRail report clicks back through callbacks that change the state.
 */
package com.quavanex.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quavanex.app.ui.theme.navy
import com.quavanex.app.ui.theme.orange
import com.quavanex.app.ui.theme.page
import com.quavanex.app.ui.theme.slate

/**
 * The home behind the gates: module cards, a module's hub of sections, and the open section.
 * Phones get the bottom tabs of [PhoneTab]; screens 600dp wide and more get the rail of
 * [tabletRailGroups], unless Impostazioni's [risoluzione] is "Telefono" or "Tablet".
 * A deep link opens its section directly.
 */
@Composable
fun HomeShell(
    deepLink: AppDeepLink?,
    risoluzione: String,
    sectionContent: @Composable (link: AppDeepLink, onBack: () -> Unit, openSection: (Section) -> Unit) -> Unit,
) {
    // rememberSaveable keeps the chosen module across activity recreation, and null means no hub
    // is open.
    var module by rememberSaveable { mutableStateOf<MainModule?>(null) }
    // This flag is true while the Altro tab is showing its reduced list of modules instead of
    // every MainModule.
    var altro by rememberSaveable { mutableStateOf(false) }
    // The Saver stores only the Section and rebuilds the link with AppDeepLink(section), so after
    // recreation the restored link is built from the section alone.
    var open by rememberSaveable(stateSaver = Saver<AppDeepLink?, Section>(save = { it?.section }, restore = { AppDeepLink(it) })) { mutableStateOf<AppDeepLink?>(null) }
    // The effect is keyed on deepLink, so it runs once for each new link value. A null link leaves
    // the current section as it is, and passing the same link again does not reopen a section the
    // user has closed.
    LaunchedEffect(deepLink) { if (deepLink != null) open = deepLink }
    // A stored "Telefono" or "Tablet" overrides the screen width. Any other value, including blank
    // or "Automatica", uses the 600dp threshold: a 599dp-wide screen gets the bottom bar and a
    // 600dp one gets the rail.
    val tablet = when (risoluzione) {
        "Telefono" -> false
        "Tablet" -> true
        else -> LocalConfiguration.current.screenWidthDp >= 600
    }
    // Back clears one level per press. From a section opened in a hub, the first press returns to
    // the hub, the second to the cards, and a third turns off the Altro list if it was on.
    val back: () -> Unit = {
        when {
            open != null -> open = null
            module != null -> module = null
            else -> altro = false
        }
    }
    // The handler is enabled only while there is something to clear, so on the main card list the
    // system back press goes to the platform.
    BackHandler(enabled = open != null || module != null || altro, onBack = back)
    // Opening a section leaves module as it is, so backing out of the section returns to the hub
    // it came from.
    val openSection: (Section) -> Unit = { open = AppDeepLink(it) }
    // This order decides what the body shows: an open section beats a module, and a module beats
    // the Altro list.
    val body: @Composable () -> Unit = {
        val link = open
        val mod = module
        when {
            link != null -> sectionContent(link, back, openSection)
            mod != null -> ModuleHub(mod, openSection, back)
            // Picking a card from the Altro list sets module, so the hub then covers that list
            // until back clears it again.
            altro -> ModuleCards(PhoneTab.Altro.altroModules()) { module = it }
            else -> ModuleCards(MainModule.entries) { module = it }
        }
    }
    if (tablet) {
        Row(Modifier.fillMaxSize().background(page)) {
            // A rail click clears module before opening the section, so back from it lands on the
            // cards and not on an old hub.
            TabletRail(open?.section) { module = null; openSection(it) }
            // weight(1f) gives the content all the width left after the 150dp rail.
            Box(Modifier.weight(1f).fillMaxHeight()) { body() }
        }
    } else {
        Scaffold(
            containerColor = page,
            bottomBar = {
                NavigationBar(containerColor = Color.White) {
                    // Altro is highlighted only while its list is shown and no module is chosen;
                    // the other tabs are highlighted when module equals their module. Every tab
                    // click closes the open section and sets altro only for the Altro tab.
                    PhoneTab.entries.forEach { tab ->
                        NavigationBarItem(
                            selected = if (tab == PhoneTab.Altro) altro && module == null else module == tab.module(),
                            onClick = {
                                open = null
                                module = tab.module()
                                altro = tab == PhoneTab.Altro
                            },
                            icon = { Icon(tab.icon(), contentDescription = null) },
                            label = { Text(tab.label) },
                        )
                    }
                }
            },
        ) { pad -> Box(Modifier.padding(pad).fillMaxSize()) { body() } }
    }
}

/** The module cards of the home menu. */
@Composable
private fun ModuleCards(modules: List<MainModule>, onOpen: (MainModule) -> Unit) {
    // Adaptive(300.dp) fits as many columns as allow at least 300dp each. On a 640dp screen, (640
    // − 24 padding + 12 spacing) / (300 + 12) gives 2 columns; on a 400dp screen it gives 1.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(300.dp),
        contentPadding = PaddingValues(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.fillMaxSize().background(page),
    ) {
        // maxLineSpan makes the branding header span the full row, whatever the number of columns.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(navy).padding(16.dp)) {
                Text(Branding.AppName, color = Color.White, style = MaterialTheme.typography.titleLarge)
                Text("Oro · galvanica · PVD", color = orange, style = MaterialTheme.typography.bodySmall)
            }
        }
        // Keying by module name keeps each card's identity when the list changes between all
        // modules and the Altro subset.
        items(modules, key = { it.name }) { m -> ModuleCard(m) { onOpen(m) } }
    }
}

@Composable
private fun ModuleCard(module: MainModule, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            val image = module.cardImage()
            // The Box draws the icon over the optional card image. The icon tint is white over an
            // image and navy on the plain card.
            Box(Modifier.size(72.dp, 48.dp), contentAlignment = Alignment.Center) {
                if (image != null) {
                    Image(
                        painterResource(image),
                        contentDescription = null,
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(6.dp)),
                    )
                }
                Icon(module.icon(), contentDescription = null, tint = if (image != null) Color.White else navy)
            }
            Column(Modifier.padding(start = 12.dp).weight(1f)) {
                Text(module.title, color = navy, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text(module.subtitle, color = slate, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** A module's sections, laid out with the HubMenu grid adapters. */
@Composable
private fun ModuleHub(module: MainModule, onOpen: (Section) -> Unit, onBack: () -> Unit) {
    val sections = module.sections
    // These three adapters are remembered per sections list, so they are rebuilt only when the
    // module changes. They supply each item's key from the section name, a one-cell span and a
    // single "section" content type.
    val key = remember(sections) { HubMenuItemKey({ it.name }, sections) }
    val span = remember(sections) { HubMenuItemSpan({ _, _ -> GridItemSpan(1) }, sections) }
    val type = remember(sections) { HubMenuContentType({ "section" }, sections) }
    Column(Modifier.fillMaxSize().background(page)) {
        NavyTopBar(module.title, onBack)
        LazyVerticalGrid(
            columns = GridCells.Adaptive(260.dp),
            contentPadding = PaddingValues(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Items are addressed by index. The HubMenuItemContent lambda is remembered per
            // sections and onOpen, then called with this scope and the index.
            items(sections.size, key = key, span = span, contentType = type) { index ->
                remember(sections, onOpen) { HubMenuItemContent(sections, onOpen) }(this, index)
            }
        }
    }
}

/** One section of a hub: icon, title and, when [showSummary], its summary and points. */
@Composable
internal fun CompactModuleTile(section: Section, onClick: () -> Unit, showSummary: Boolean) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(section.icon(), contentDescription = null, tint = navy, modifier = Modifier.size(28.dp))
                Text(
                    section.title,
                    color = navy,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(start = 10.dp),
                )
            }
            // With showSummary, the points are joined with " · ", so a list ["a","b"] shows as "a
            // · b".
            if (showSummary) {
                Text(section.summary(), color = slate, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 6.dp))
                Text(section.points().joinToString(" · "), color = orange, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(top = 4.dp))
            }
        }
    }
}

/** Tablet rail: sections grouped by the first letter of their rail label. */
@Composable
private fun TabletRail(selected: Section?, onOpen: (Section) -> Unit) {
    LazyColumn(Modifier.width(150.dp).fillMaxHeight().background(navy).padding(vertical = 8.dp)) {
        // The "g" prefix marks header keys apart from the section-name keys of the rows, since
        // keys must be unique within one lazy list.
        tabletRailGroups.forEach { group ->
            item(key = "g" + group.title) {
                Text(group.title, color = orange, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp))
            }
            items(group.sections.size, key = { group.sections[it].name }) { i ->
                val s = group.sections[i]
                Row(
                    Modifier.fillMaxWidth().height(36.dp)
                        .background(if (s == selected) orange else navy)
                        .clickable { onOpen(s) }
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(s.icon(), contentDescription = null, tint = Color.White, modifier = Modifier.size(18.dp))
                    Text(s.railLabel, color = Color.White, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(start = 8.dp))
                }
            }
        }
    }
}
