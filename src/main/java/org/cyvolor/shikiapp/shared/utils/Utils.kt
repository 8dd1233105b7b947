package org.cyvolor.shikiapp.shared.utils

/** Cache sizes offered in the settings, in MB; the first is the default. */
val CACHE_LIST = listOf(64, 128, 256, 512)

/** Dynamic colors come from the system wallpaper, which a desktop does not offer. */
fun isDynamicColorAvailable() = false
