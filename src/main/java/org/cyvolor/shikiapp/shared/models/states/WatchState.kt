package org.cyvolor.shikiapp.shared.models.states

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** One title's episode numbers on offer and the one being watched. */
class WatchState(val episodes: List<Int>) {
    var currentEpisode by mutableIntStateOf(episodes.first())
    var isVideoLoading by mutableStateOf(false)
}
