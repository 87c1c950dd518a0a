package com.quavanex.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavanex.app.ui.MainModule
import com.quavanex.app.ui.Section
import com.quavanex.app.ui.summary
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HomeMenuTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun homeShowsModulesAndOpensAHub() {
        rule.onNodeWithText(MainModule.Dashboard.subtitle).assertExists()
        rule.onNodeWithText(MainModule.Consegne.title).assertExists()
        rule.onNodeWithText(MainModule.Dashboard.subtitle).performClick()
        rule.onNodeWithText(Section.Cruscotto.summary()).assertExists()
    }
}
