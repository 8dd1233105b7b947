/*
 * Shows the controls at once. If the player is playing, it hides them three seconds later; when
 * paused they stay visible. Cancelling the coroutine during the delay leaves them shown.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.cyvolor.shikiapp.shared.utils.ui.VideoPlayerState

internal suspend fun autoHideControls(
    playerState: VideoPlayerState,
    isControlsVisible: MutableState<Boolean>
) {
    isControlsVisible.value = true
    if (playerState.isPlaying) {
        delay(3000)
        isControlsVisible.value = false
    }
}
