/*
 * Stand-in for the video renderer, which is not rebuilt here: VideoPlayer draws a plain dark surface
 * showing the position, and advances the position once a second while playing.
 */
package org.cyvolor.shikiapp.shared.utils.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay

@Composable
fun rememberVideoPlayerState(): VideoPlayerState {
    // Same instance across recompositions; a new one after leaving composition.
    return remember { VideoPlayerState() }
}

@Composable
fun VideoPlayer(state: VideoPlayerState, modifier: Modifier = Modifier) {
    LaunchedEffect(state.isPlaying) {
        while (state.isPlaying) {
            delay(1000)
            state.position++
        }
    }
    Box(modifier.background(Color(0xFF101014)), contentAlignment = Alignment.Center) {
        val seconds = state.position.toInt()
        Text("%d:%02d".format(seconds / 60, seconds % 60), color = Color.LightGray)
    }
}
