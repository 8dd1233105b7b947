/*
 * Supplies the settings screen's preference titles and its language picker as composable lambdas.
 * Each title lambda looks up a string resource with stringResource and shows it in a Text. The
 * language item reads AppLocale.current and hands it to ListPreference along with the tags in
 * AppLanguages.list. It shows each tag as Locale.forLanguageTag(tag).localizedName and forwards
 * the chosen tag to preferences.setLanguage.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import java.util.Locale

import me.zhanghai.compose.preference.ListPreference

import org.cyvolor.shikiapp.shared.di.preferences
import org.cyvolor.shikiapp.shared.utils.AppLocale
import org.cyvolor.shikiapp.shared.utils.extensions.localizedName
import org.jetbrains.compose.resources.stringResource

import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.preference_cache_size
import shikiapp.composeapp.generated.resources.preference_category_app_view
import shikiapp.composeapp.generated.resources.preference_category_system
import shikiapp.composeapp.generated.resources.preference_episode_auto_add
import shikiapp.composeapp.generated.resources.preference_language
import shikiapp.composeapp.generated.resources.preference_list_view
import shikiapp.composeapp.generated.resources.preference_start_page
import shikiapp.composeapp.generated.resources.preference_theme

import unnamed.AppLanguages

/**
 * Shared composable titles and the language preference item of the settings screen.
 */
object SettingsScreenComposableSingletons {
    /**
     * Because these are vals of an object, each lambda is built once and every caller receives the
     * same instance.
     */
    internal val appViewCategoryTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.preference_category_app_view))
    }

    /**
     * The start page, list view and episode auto-add titles hold only label text; any value or
     * control is supplied by whatever preference item uses them.
     */
    internal val startPageTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.preference_start_page))
    }

    internal val listViewTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.preference_list_view))
    }

    internal val episodeAutoAddTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.preference_episode_auto_add))
    }

    internal val systemCategoryTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.preference_category_system))
    }

    internal val themeTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.preference_theme))
    }

    /**
     * languagePreference below also uses this lambda as its title, so a change here affects that
     * item too.
     */
    internal val languageTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.preference_language))
    }

    // Language picker: shows the current locale's name and stores the chosen tag in the preferences
    internal val languagePreference: @Composable LazyItemScope.() -> Unit = {
        val current = AppLocale.current

        ListPreference(
            value = current,
            onValueChange = preferences::setLanguage,
            values = AppLanguages.list,
            title = languageTitle,
            summary = { Text(Locale.forLanguageTag(current).localizedName) },
            valueToText = { AnnotatedString(Locale.forLanguageTag(it).localizedName) }
        )
    }

    /**
     * The text is looked up on every composition, so it tracks the resource environment that is
     * active then.
     */
    internal val cacheSizeTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.preference_cache_size))
    }
}
