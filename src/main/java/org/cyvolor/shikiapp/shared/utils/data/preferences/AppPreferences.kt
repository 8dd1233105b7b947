package org.cyvolor.shikiapp.shared.utils.data.preferences

import androidx.compose.runtime.Composable
import org.cyvolor.shikiapp.shared.di.preferences

/** The store behind the app's preferences, for the preference items that read and write it by key. */
@Composable
fun rememberAppPreferences() = preferences.store
