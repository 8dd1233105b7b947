package org.cyvolor.shikiapp.shared.utils

import java.util.Locale

object AppLocale {
    /** The language tag in force: the start sets the default locale from the stored language. */
    val current: String get() = Locale.getDefault().language
}
