package org.cyvolor.shikiapp.shared.utils.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberVideoPlayerState(): VideoPlayerState {
    // Same instance across recompositions; a new one after leaving composition.
    return remember { VideoPlayerState() }
}
