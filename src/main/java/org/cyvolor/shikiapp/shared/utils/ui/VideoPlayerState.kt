package org.cyvolor.shikiapp.shared.utils.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class VideoPlayerState {
    var isPlaying by mutableStateOf(false)
        private set
    var volume by mutableFloatStateOf(1f)

    fun togglePlayPause() {
        isPlaying = !isPlaying
    }
}
