package org.cyvolor.shikiapp

import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runDesktopComposeUiTest
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.cyvolor.shikiapp.shared.di.Preferences
import org.cyvolor.shikiapp.shared.di.preferences
import org.cyvolor.shikiapp.shared.utils.enums.Menu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class SettingsScreenTest {
    @Before
    fun reset() {
        preferences.store.value = emptyMap()
        Locale.setDefault(Locale.ENGLISH)
    }

    /** Starts the app as main does and opens its settings screen. */
    private fun settings(width: Int = 1024, block: DesktopComposeUiTest.() -> Unit) = runDesktopComposeUiTest(width) {
        setContent { App() }
        onNodeWithText("Settings").performClick()
        block()
    }

    private fun DesktopComposeUiTest.choose(preference: String, value: String) {
        onNodeWithText(preference).performClick()
        onNodeWithText(value).performClick()
    }

    private fun DesktopComposeUiTest.switch(title: String) = onNode(isToggleable() and hasText(title))

    private fun on(state: Boolean) = SemanticsMatcher.expectValue(SemanticsProperties.ToggleableState, ToggleableState(state))

    @Test
    fun backArrowClosesSettings() = settings {
        onNodeWithText("Start page").assertExists()
        onNodeWithTag("back").performClick()
        onNodeWithText("Start page").assertDoesNotExist()
    }

    @Test
    fun startPageIsShownAndKeptAfterRestart() = settings {
        choose("Start page", "Catalog")
        onNodeWithText("Catalog").assertExists()
        val restarted = Preferences(File(System.getProperty("shikiapp.settings")))
        assertEquals(Menu.CATALOG, runBlocking { restarted.startPageFlow.first() })
    }

    @Test
    fun listViewIsOfferedOnlyWhileCompact() {
        settings(width = 500) {
            choose("List view", "Grid")
            onNodeWithText("Grid").assertExists()
            assertEquals("GRID", preferences.store.value["list_view"])
        }
        settings { onNodeWithText("List view").assertDoesNotExist() }
    }

    @Test
    fun episodeAutoAddNeedsToken() = settings {
        switch("Mark watched episodes automatically").assertIsNotEnabled()
        onNodeWithTag("back").performClick()
        preferences.store.value = mapOf("token" to "stored")
        onNodeWithText("Settings").performClick()
        switch("Mark watched episodes automatically").assertIsEnabled().performClick().assert(on(true))
        assertEquals("true", preferences.store.value["episode_auto_add"])
    }

    @Test
    fun themeChangesColoursAtOnce() = settings {
        fun brightness() = onRoot().captureToImage().toPixelMap()[5, 700].run { red + green + blue }
        choose("Theme", "Light")
        assertTrue(brightness() > 2.5f)
        choose("Theme", "Dark")
        assertTrue(brightness() < 0.5f)
        assertEquals("DARK", preferences.store.value["theme"])
    }

    @Test
    fun languageSwitchesStringsAtOnce() = settings {
        onNodeWithText("Language").performClick()
        onNode(isSelectable() and hasText("English")).assertExists()
        onNodeWithText("Русский").performClick()
        onNodeWithText("Язык").assertExists()
        onNodeWithText("64 МБ").assertExists()
        assertEquals("ru", preferences.store.value["language"])
    }

    @Test
    fun dynamicColorsIsDisabledAndKeepsItsValue() {
        preferences.store.value = mapOf("dynamic_colors" to "true")
        settings {
            switch("Dynamic colors").assertIsNotEnabled().assert(on(true)).performClick()
            assertEquals("true", preferences.store.value["dynamic_colors"])
        }
    }

    @Test
    fun cacheSizeIsChosenAndStored() = settings {
        choose("Cache size", "256 MB")
        onNodeWithText("256 MB").assertExists()
        assertEquals("256", preferences.store.value["cache"])
    }

    @Test
    fun deeplinkRowOpensDialogThatConfirmCloses() = settings {
        onNodeWithText("Open links in the app").performClick()
        onNodeWithText("Links to titles", substring = true).assertExists()
        onNodeWithText("OK").performClick()
        onNodeWithText("Links to titles", substring = true).assertDoesNotExist()
    }
}
