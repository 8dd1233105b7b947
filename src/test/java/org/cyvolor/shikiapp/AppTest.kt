/*
 * Helpers that start App in a desktop Compose test on the shared preferences and open a screen by
 * clicking its button's English text. It also defines short finders the tests use.
 */
@file:OptIn(ExperimentalTestApi::class)

package org.cyvolor.shikiapp

import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runDesktopComposeUiTest
import java.util.Locale
import org.cyvolor.shikiapp.shared.di.preferences
import org.cyvolor.shikiapp.shared.models.states.WatchState

/** Starts the app as main does, on the given store, and clicks the button that opens a screen. */
fun app(
    open: String,
    width: Int = 1024,
    stored: Map<String, String> = emptyMap(),
    watchState: WatchState = WatchState(listOf(1, 2, 3)),
    block: DesktopComposeUiTest.() -> Unit
) = runDesktopComposeUiTest(width) {
    // Replaces the whole shared store, clearing whatever an earlier test left. Through the store's
    // collector, this also rewrites the settings file.
    preferences.store.value = stored
    // App sets the locale only when a language is stored, so English is set here to make the texts
    // that tests click match.
    Locale.setDefault(Locale.ENGLISH)
    setContent { App(watchState) }
    click(open)
    block()
}

/**
 * onNodeWithText matches the whole text and needs exactly one such node; lacks passes only when
 * there is none.
 */
fun DesktopComposeUiTest.click(text: String) = onNodeWithText(text).performClick()
fun DesktopComposeUiTest.tap(tag: String) = onNodeWithTag(tag).performClick()
fun DesktopComposeUiTest.shows(text: String) = onNodeWithText(text).assertExists()
fun DesktopComposeUiTest.lacks(text: String) = onNodeWithText(text).assertDoesNotExist()
