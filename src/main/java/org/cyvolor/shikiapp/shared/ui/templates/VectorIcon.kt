package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** A drawable as an icon; without a tint it keeps its own colours. */
@Composable
fun VectorIcon(resource: DrawableResource, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) =
    Icon(painterResource(resource), null, modifier, tint)
