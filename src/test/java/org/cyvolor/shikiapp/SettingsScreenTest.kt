/*
 * Checks the settings screen through the whole App. Each test opens Settings, works one preference
 * through its visible English texts, and checks both what is shown and the raw string the shared
 * store holds for that key. One test also reads the settings file through a fresh Preferences to
 * show that a choice outlasts a restart.
 */
package org.cyvolor.shikiapp

import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.cyvolor.shikiapp.shared.di.Preferences
import org.cyvolor.shikiapp.shared.di.preferences
import org.cyvolor.shikiapp.shared.utils.enums.Menu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class SettingsScreenTest {
    /**
     * For pickers: the preference's title opens its choices and the value's text picks one.
     */
    private fun DesktopComposeUiTest.choose(preference: String, value: String) {
        click(preference)
        click(value)
    }

    /**
     * The node must both toggle and carry the title, which singles out that row's switch.
     */
    private fun DesktopComposeUiTest.switch(title: String) = onNode(isToggleable() and hasText(title))

    private fun on(state: Boolean) = SemanticsMatcher.expectValue(SemanticsProperties.ToggleableState, ToggleableState(state))

    /**
     * Returns the raw stored text, so enums read as their names, for example "GRID".
     */
    private fun stored(key: String) = preferences.store.value[key]

    @Test
    fun backArrowClosesSettings() = app("Settings") {
        // "Start page" serves as the marker that the settings screen is open.
        shows("Start page")
        tap("back")
        lacks("Start page")
    }

    @Test
    fun startPageIsShownAndKeptAfterRestart() = app("Settings") {
        choose("Start page", "Catalog")
        shows("Catalog")
        // Reads the file named by shikiapp.settings, so the test passes only if the shared
        // preferences write to that same file. The write has already happened, because the store's
        // collector runs inside the setter.
        val restarted = Preferences(File(System.getProperty("shikiapp.settings")))
        assertEquals(Menu.CATALOG, runBlocking { restarted.startPageFlow.first() })
    }

    @Test
    fun listViewIsOfferedOnlyWhileCompact() {
        // 500 dp is below the 600 dp compact limit of WindowSize, and the default 1024 is above
        // it.
        app("Settings", 500) {
            choose("List view", "Grid")
            shows("Grid")
            assertEquals("GRID", stored("list_view"))
        }
        app("Settings") { lacks("List view") }
    }

    @Test
    fun episodeAutoAddNeedsToken() = app("Settings") {
        switch("Mark watched episodes automatically").assertIsNotEnabled()
        tap("back")
        // The store is replaced while the settings are closed, so the reopened screen reads the
        // token.
        preferences.store.value = mapOf("token" to "stored")
        click("Settings")
        switch("Mark watched episodes automatically").assertIsEnabled().performClick().assert(on(true))
        assertEquals("true", stored("episode_auto_add"))
    }

    @Test
    fun themeChangesColoursAtOnce() = app("Settings") {
        // Sums the red, green and blue of one pixel near the left edge, each between 0 and 1. Near
        // white gives close to 3 and near black close to 0.
        fun brightness() = onRoot().captureToImage().toPixelMap()[5, 700].run { red + green + blue }
        choose("Theme", "Light")
        assertTrue(brightness() > 2.5f)
        choose("Theme", "Dark")
        assertTrue(brightness() < 0.5f)
        assertEquals("DARK", stored("theme"))
    }

    @Test
    fun languageSwitchesStringsAtOnce() = app("Settings") {
        click("Language")
        onNode(isSelectable() and hasText("English")).assertExists()
        // Russian is listed by its own name. Choosing it stores "ru", and the Russian texts, the
        // default cache size of 64 included, appear without a restart.
        click("Русский")
        shows("Язык")
        shows("64 МБ")
        assertEquals("ru", stored("language"))
    }

    @Test
    fun dynamicColorsIsDisabledAndKeepsItsValue() = app("Settings", stored = mapOf("dynamic_colors" to "true")) {
        // isDynamicColorAvailable is false, so the switch is disabled and the click leaves the
        // stored true in place.
        switch("Dynamic colors").assertIsNotEnabled().assert(on(true)).performClick()
        assertEquals("true", stored("dynamic_colors"))
    }

    @Test
    fun cacheSizeIsChosenAndStored() = app("Settings") {
        choose("Cache size", "256 MB")
        shows("256 MB")
        assertEquals("256", stored("cache"))
    }

    @Test
    fun deeplinkRowOpensDialogThatConfirmCloses() = app("Settings") {
        click("Open links in the app")
        // substring = true, because the dialog's text is longer than this opening.
        val text = onNodeWithText("Links to titles", substring = true)
        text.assertExists()
        click("OK")
        text.assertDoesNotExist()
    }
}
