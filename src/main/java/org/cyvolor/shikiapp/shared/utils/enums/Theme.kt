/*
 * Lists the colour themes with their string resources. Preferences stores the choice by name, and
 * App makes SYSTEM follow the operating system's dark setting.
 */
package org.cyvolor.shikiapp.shared.utils.enums

import org.jetbrains.compose.resources.StringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.theme_system
import shikiapp.composeapp.generated.resources.theme_light
import shikiapp.composeapp.generated.resources.theme_dark

enum class Theme(val title: StringResource) {
    SYSTEM(Res.string.theme_system),
    LIGHT(Res.string.theme_light),
    DARK(Res.string.theme_dark)
}
