package org.cyvolor.shikiapp.shared.utils.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class VideoPlayerState {
    var isPlaying by mutableStateOf(false)
    /** Within 0 to 1. */
    var volume by mutableFloatStateOf(1f)
    /** In seconds; it advances while playing. */
    var position by mutableFloatStateOf(0f)

    fun togglePlayPause() {
        isPlaying = !isPlaying
    }

    /** Moves the position by the given seconds, stopping at the start. */
    fun seekBy(seconds: Float) {
        position = (position + seconds).coerceAtLeast(0f)
    }
}
