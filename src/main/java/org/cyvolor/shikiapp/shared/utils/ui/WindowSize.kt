package org.cyvolor.shikiapp.shared.utils.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class WindowSize(val width: Dp) {
    fun isCompact() = width < 600.dp
}

/** The window's current size; a resize recomposes the callers. */
@Composable
fun rememberWindowSize() = WindowSize(LocalWindowInfo.current.containerDpSize.width)
