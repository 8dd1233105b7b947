/*
 * Lists the layouts a list can take, each with the string resource naming it; Preferences stores
 * the chosen constant by name.
 */
package org.cyvolor.shikiapp.shared.utils.enums

import org.jetbrains.compose.resources.StringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.list_view_column
import shikiapp.composeapp.generated.resources.list_view_grid

enum class ListView(val title: StringResource) {
    COLUMN(Res.string.list_view_column),
    GRID(Res.string.list_view_grid)
}
