/*
 * Renders the settings screen inside an animated dialog, with each app preference as a row in a
 * lazy list. Most rows read their value from a flow on the shared preferences object, collected as
 * lifecycle-aware state, and write changes back through that object's setters. A row therefore
 * shows a new value only after the flow emits it. The dynamic colors switch instead keeps its
 * value in the preference library's own state, supplied by ProvidePreferenceLocals. A deeplink row
 * toggles saveable state that shows a separate DeeplinkScreen next to the dialog.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.zhanghai.compose.preference.ListPreference
import me.zhanghai.compose.preference.ProvidePreferenceLocals
import me.zhanghai.compose.preference.SwitchPreference
import me.zhanghai.compose.preference.preferenceCategory
import me.zhanghai.compose.preference.rememberPreferenceState
import org.cyvolor.shikiapp.shared.di.preferences
import org.cyvolor.shikiapp.shared.ui.templates.AnimatedDialogScreen
import org.cyvolor.shikiapp.shared.utils.CACHE_LIST
import org.cyvolor.shikiapp.shared.utils.data.preferences.rememberAppPreferences
import org.cyvolor.shikiapp.shared.utils.enums.ListView
import org.cyvolor.shikiapp.shared.utils.enums.Menu
import org.cyvolor.shikiapp.shared.utils.enums.Theme
import org.cyvolor.shikiapp.shared.utils.isDynamicColorAvailable
import org.cyvolor.shikiapp.shared.utils.ui.rememberWindowSize
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.preference_cache_size
import shikiapp.composeapp.generated.resources.preference_cache_size_mb
import shikiapp.composeapp.generated.resources.preference_category_app_view
import shikiapp.composeapp.generated.resources.preference_category_system
import shikiapp.composeapp.generated.resources.preference_dynamic_colors
import shikiapp.composeapp.generated.resources.preference_episode_auto_add
import shikiapp.composeapp.generated.resources.preference_list_view
import shikiapp.composeapp.generated.resources.preference_start_page
import shikiapp.composeapp.generated.resources.preference_theme
import shikiapp.composeapp.generated.resources.text_settings

/**
 * Takes the dialog's visibility from the caller and calls onBack when the dialog is dismissed.
 */
@Composable
fun SettingsScreen(isVisible: Boolean, onBack: () -> Unit) {

        // The initial values passed to collectAsStateWithLifecycle are shown until each flow
        // emits. For example, the start page row reads NEWS on the first frame even if another
        // page is stored.
        val startPage by preferences.startPageFlow.collectAsStateWithLifecycle(Menu.NEWS)
        val listView by preferences.listViewFlow.collectAsStateWithLifecycle(ListView.COLUMN)
        val episodeAutoAdd by preferences.episodeAutoAddFlow.collectAsStateWithLifecycle(false)
        // The cache row falls back to the first entry of CACHE_LIST, so that list must not be
        // empty or first() throws.
        val cache by preferences.cacheFlow.collectAsStateWithLifecycle(CACHE_LIST.first())
        val theme by preferences.theme.collectAsStateWithLifecycle(Theme.SYSTEM)
        // Recomputed from the current window size on each recomposition, so the list view row
        // appears or disappears as the window crosses the compact size.
        val isCompact = rememberWindowSize().isCompact()
        // rememberSaveable keeps the deeplink dialog open across configuration changes and state
        // restoration.
        var deeplinkVisible by rememberSaveable { mutableStateOf(false) }

        // The content lambda receives the dialog's inner padding, which the list applies below.
        AnimatedDialogScreen(
            isVisible,
            stringResource(Res.string.text_settings),
            onBack
        ) { padding: PaddingValues ->
            ProvidePreferenceLocals(rememberAppPreferences()) {
                LazyColumn(modifier = Modifier.padding(padding)) {
                    // Adds a non-clickable header item with a stable key, grouping the rows that
                    // follow until the next category.
                    preferenceCategory(
                        key = "app_view",
                        title = { Text(text = stringResource(Res.string.preference_category_app_view)) }
                    )

                    item {
                        // Offers every Menu entry. The summary and each choice label use the
                        // entry's title resource, and picking one only calls setStartPage, leaving
                        // the display to the flow.
                        ListPreference(
                            value = startPage,
                            onValueChange = { preferences.setStartPage(it) },
                            values = Menu.entries,
                            title = { Text(text = stringResource(Res.string.preference_start_page)) },
                            summary = { Text(text = stringResource(startPage.title)) },
                            valueToText = { AnnotatedString(stringResource(it.title)) }
                        )
                    }

                    // The list layout option is only offered on compact windows
                    if (isCompact) item {
                        ListPreference(
                            value = listView,
                            onValueChange = { preferences.setListView(it) },
                            values = ListView.entries,
                            title = { Text(text = stringResource(Res.string.preference_list_view)) },
                            summary = { Text(text = stringResource(listView.title)) },
                            valueToText = { AnnotatedString(stringResource(it.title)) }
                        )
                    }

                    // The switch stays visible but is disabled while preferences.token is null.
                    // The token is read as a plain property rather than collected from a flow.
                    item {
                        SwitchPreference(
                            value = episodeAutoAdd,
                            onValueChange = { preferences.setAutoIncrementEpisode(it) },
                            title = { Text(text = stringResource(Res.string.preference_episode_auto_add)) },
                            enabled = preferences.token != null
                        )
                    }

                    preferenceCategory(
                        key = "app_system",
                        title = { Text(text = stringResource(Res.string.preference_category_system)) }
                    )

                    item {
                        ListPreference(
                            value = theme,
                            onValueChange = { preferences.setTheme(it) },
                            values = Theme.entries,
                            title = { Text(text = stringResource(Res.string.preference_theme)) },
                            summary = { Text(text = stringResource(theme.title)) },
                            valueToText = { AnnotatedString(stringResource(it.title)) }
                        )
                    }

                    // The row's content is a composable lambda held by
                    // SettingsScreenComposableSingletons rather than written inline.
                    item(content = SettingsScreenComposableSingletons.languagePreference)

                    // Unlike the rows above, this switch stores its value under the
                    // "dynamic_colors" key, defaulting to false, through rememberPreferenceState.
                    // That state comes from the preferences given to ProvidePreferenceLocals, not
                    // from the preferences object's setters.
                    item(key = "dynamic_colors", contentType = "SwitchPreference") {
                        SwitchPreference(
                            state = rememberPreferenceState(
                                key = "dynamic_colors",
                                defaultValue = false
                            ),
                            title = {
                                Text(
                                    text = stringResource(
                                        Res.string.preference_dynamic_colors
                                    )
                                )
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = isDynamicColorAvailable(),
                        )
                    }

                    // Visually separates the storage setting from the appearance rows above it.
                    item {
                        HorizontalDivider()
                    }

                    item {
                        // Offers each size in CACHE_LIST. Both the summary and the choice labels
                        // pass the number into the preference_cache_size_mb format string, so the
                        // current value and every option read the same way.
                        ListPreference(
                            value = cache,
                            onValueChange = { preferences.setCache(it) },
                            values = CACHE_LIST,
                            title = { Text(text = stringResource(Res.string.preference_cache_size)) },
                            summary = {
                                Text(
                                    text = stringResource(
                                        Res.string.preference_cache_size_mb,
                                        cache
                                    )
                                )
                            },
                            valueToText = {
                                AnnotatedString(
                                    stringResource(
                                        Res.string.preference_cache_size_mb,
                                        it
                                    )
                                )
                            },
                        )
                    }

                    // Adds the deeplink row, whose click only raises the flag that makes
                    // DeeplinkScreen visible.
                    deeplinkSetting { deeplinkVisible = true }
                }
            }
        }

        // Declared outside AnimatedDialogScreen so it is composed alongside the settings dialog
        // rather than inside its list. Its back callback clears the flag to hide it again.
        DeeplinkScreen(deeplinkVisible) {
            deeplinkVisible = false
        }
}
