package com.quavanex.app.ui

import androidx.compose.runtime.Composable
import com.quavanex.app.ui.theme.QuavaNexTheme

/** The app's root composable. */
@Composable
fun QuavaNexApp(deepLink: AppDeepLink?) {
    QuavaNexTheme {
        HomeShell(deepLink) { link, onBack -> SectionRouter(link, onBack) }
    }
}

/** Opens each section's screen; sections whose screens are not built yet show their overview. */
@Composable
internal fun SectionRouter(link: AppDeepLink, onBack: () -> Unit) {
    when (link.section) {
        else -> SectionOverview(link.section, onBack)
    }
}
