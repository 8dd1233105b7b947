/*
 * Reads pointer events in an endless loop until the calling coroutine is cancelled. Real pointer
 * movement emits on interactionFlow. A press that no child has consumed toggles play and pause.
 * Vertical scrolling changes the volume and raises isVolumeDragging for two seconds. The timer job
 * lives in the shared volumeDragJob holder, so each new scroll replaces the previous timer.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.cyvolor.shikiapp.shared.utils.ui.VideoPlayerState

internal suspend fun AwaitPointerEventScope.handleVolumeGestures(
    interactionFlow: MutableSharedFlow<Unit>,
    playerState: VideoPlayerState,
    volumeDragJob: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
    isVolumeDragging: MutableState<Boolean>
) {
    var lastPosition = Offset.Unspecified
    while (true) {
        // The Main pass lets children handle and consume events first; the consumed check on
        // presses relies on this.
        val event = awaitPointerEvent(PointerEventPass.Main)

        when (event.type) {
            PointerEventType.Move -> {
                // A layout change under a resting pointer also sends a move, at the same position;
                // only real movement counts as interaction.
                val position = event.changes.first().position
                if (position != lastPosition) interactionFlow.tryEmit(Unit)
                lastPosition = position
            }
            PointerEventType.Press -> {
                // A press a child already consumed, such as a tap on an inner button, leaves
                // playback alone.
                if (event.changes.none { it.isConsumed }) {
                    playerState.togglePlayPause()
                }
            }

            PointerEventType.Scroll -> {
                // An event with no changes, or no scroll delta, counts as zero and is ignored.
                val scrollY = event.changes.firstOrNull()?.scrollDelta?.y ?: 0f

                if (scrollY != 0f) {
                    // Positive y lowers the volume by y/20: from 0.5, a delta of 1 gives 0.45. The
                    // result is clamped to the range 0 to 1.
                    playerState.volume = (playerState.volume - scrollY / 20f).coerceIn(0f, 1f)
                    // Cancelling the earlier timer keeps it from clearing the flag in the middle
                    // of a later scroll, so the indicator stays up until two seconds after the
                    // last scroll.
                    volumeDragJob.element?.cancel()
                    volumeDragJob.element = scope.launch {
                        isVolumeDragging.value = true
                        delay(2000)
                        isVolumeDragging.value = false
                    }

                    // The scroll is consumed so other handlers on the same event do not act on it
                    // too.
                    event.changes.forEach { it.consume() }
                }
            }
        }
    }
}
