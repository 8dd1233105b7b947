/*
 * Lists the pages the app can start on, each with the string resource naming it; Preferences
 * stores the choice by name and defaults to NEWS.
 */
package org.cyvolor.shikiapp.shared.utils.enums

import org.jetbrains.compose.resources.StringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.menu_news
import shikiapp.composeapp.generated.resources.menu_catalog

enum class Menu(val title: StringResource) {
    NEWS(Res.string.menu_news),
    CATALOG(Res.string.menu_catalog)
}
