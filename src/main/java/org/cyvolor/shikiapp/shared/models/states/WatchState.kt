package org.cyvolor.shikiapp.shared.models.states

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class WatchState {
    var currentEpisode by mutableIntStateOf(0)
    var isVideoLoading by mutableStateOf(false)
}
