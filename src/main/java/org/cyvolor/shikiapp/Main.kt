/*
 * Starts a desktop window whose content, App, shows two buttons over a themed surface: one opens
 * the settings and one opens the watch screen. App collects the theme and language from the shared
 * preferences as state, so any stored change recomposes it. The theme picks the colour scheme. The
 * language becomes the JVM default locale before any string is looked up. The open flags live in
 * App, and the watch state is passed in, so the current episode survives closing and reopening the
 * watch screen.
 */
package org.cyvolor.shikiapp

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import java.util.Locale
import org.cyvolor.shikiapp.shared.di.preferences
import org.cyvolor.shikiapp.shared.models.states.WatchState
import org.cyvolor.shikiapp.shared.screens.SettingsScreen
import org.cyvolor.shikiapp.shared.screens.WatchScreen
import org.cyvolor.shikiapp.shared.utils.enums.Theme
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_settings
import shikiapp.composeapp.generated.resources.text_watch

/**
 * Closing the window ends the whole application.
 */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = BuildConfig.FLAVOR) { App() }
}

/** The app: colours follow the stored theme and strings the stored language, both as soon as they change. */
@Composable
fun App(watchState: WatchState = remember { WatchState((1..12).toList()) }) {
    // SYSTEM applies until the flow delivers its first value.
    val theme by preferences.theme.collectAsState(Theme.SYSTEM)
    // Null before the first value arrives and whenever no language is stored.
    val language by preferences.languageFlow.collectAsState(null)
    // These flags sit outside key(language), so a screen that is open stays open while a new
    // language rebuilds everything below it.
    var settingsVisible by remember { mutableStateOf(false) }
    var watchVisible by remember { mutableStateOf(false) }
    // For example, SYSTEM follows the operating system, LIGHT gives false and DARK gives true.
    val dark = if (theme == Theme.SYSTEM) isSystemInDarkTheme() else theme == Theme.DARK

    // This runs during composition and before the key block, so the strings read below already use
    // the new locale. With no stored language, the default locale is left as it is.
    language?.let { Locale.setDefault(Locale.forLanguageTag(it)) }
    MaterialTheme(if (dark) darkColorScheme() else lightColorScheme()) {
        // Strings are looked up in the default locale, so a new language composes everything anew.
        key(language) {
            Surface(Modifier.fillMaxSize()) {
                Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    Button({ settingsVisible = true }) { Text(stringResource(Res.string.text_settings)) }
                    Button({ watchVisible = true }) { Text(stringResource(Res.string.text_watch)) }
                }
                // The settings screen is always composed and is told whether it is visible. The
                // watch screen is composed only while open, so its remembered player and warning
                // start anew on each opening.
                SettingsScreen(settingsVisible) { settingsVisible = false }
                // A selected episode is written straight into watchState, which recomposes the
                // screen on the new episode.
                if (watchVisible) WatchScreen(watchState, { watchState.currentEpisode = it }) { watchVisible = false }
            }
        }
    }
}
