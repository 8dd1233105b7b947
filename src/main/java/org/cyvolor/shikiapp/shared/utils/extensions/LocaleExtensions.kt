package org.cyvolor.shikiapp.shared.utils.extensions

import java.util.Locale

/** The language's name in itself, such as "English" or "Русский". */
val Locale.localizedName: String
    get() = getDisplayLanguage(this).replaceFirstChar { it.titlecase(this) }
