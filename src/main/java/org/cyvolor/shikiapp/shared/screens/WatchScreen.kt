/*
 * Plays the current episode of a WatchState under an overlay of controls, with a side panel of
 * episodes and a warning dialog that must be confirmed before playback starts. Play state and
 * position live in a remembered player state. savedSeekTime carries the time across episode
 * changes. Pointer input and play or pause both signal interactionFlow, whose latest signal
 * restarts the hiding of the controls. Selections go out through onEpisodeSelected, and the new
 * current episode comes back in through state.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import org.cyvolor.shikiapp.shared.models.states.WatchState
import org.cyvolor.shikiapp.shared.utils.ui.VideoPlayer
import org.cyvolor.shikiapp.shared.utils.ui.rememberVideoPlayerState

/** A warning first, then state's current episode with controls over it and an episode panel. */
@Composable
fun WatchScreen(state: WatchState, onEpisodeSelected: (Int) -> Unit, onBack: () -> Unit) {
    // Supplies the content drawn inside the buttons, the loading indicator and the dialog parts.
    val lambdas = ComposableSingletons.WatchScreenKt
    val playerState = rememberVideoPlayerState()
    val scope = rememberCoroutineScope()
    // A single buffered slot that drops the oldest value means an emit never waits, and a burst of
    // movements collapses into one pending signal.
    val interactionFlow = remember { MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST) }
    // A remembered mutable box, so the gesture handler can keep and replace its job across
    // recompositions.
    val volumeDragJob = remember { Ref.ObjectRef<Job?>() }
    val isVolumeDragging = remember { mutableStateOf(false) }
    val isControlsVisible = remember { mutableStateOf(true) }
    val showEpisodes = remember { mutableStateOf(false) }
    val savedSeekTime = remember { mutableFloatStateOf(0f) }
    var isWarningVisible by remember { mutableStateOf(true) }
    // With episodes [1, 2, 3], current 1 gives 2 and current 3 gives null, which hides the next
    // button. A current episode missing from the list gives index -1, and so the first episode.
    val next = state.episodes.getOrNull(state.episodes.indexOf(state.currentEpisode) + 1)

    // Each play or pause, and each movement, shows the controls and restarts their hiding.
    LaunchedEffect(playerState.isPlaying) {
        // onStart makes each restart of the effect count as a signal. collectLatest cancels a
        // running hide as soon as a newer signal arrives.
        interactionFlow.onStart { emit(Unit) }.collectLatest { autoHideControls(playerState, isControlsVisible) }
    }
    // A newly shown episode starts at the saved time, which then follows the position.
    LaunchedEffect(state.currentEpisode) {
        // The position is set first and then followed, so an episode change keeps the time unless
        // savedSeekTime was set to 0 beforehand.
        playerState.position = savedSeekTime.floatValue
        snapshotFlow { playerState.position }.collect { savedSeekTime.floatValue = it }
    }

    Box(
        Modifier.fillMaxSize().pointerInput(playerState) {
            awaitPointerEventScope {
                handleVolumeGestures(interactionFlow, playerState, volumeDragJob, scope, isVolumeDragging)
            }
        }
    ) {
        // Drawn first, so every later child of the Box lies on top of the video.
        VideoPlayer(playerState, Modifier.fillMaxSize())
        AnimatedVisibility(isControlsVisible.value) {
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)).padding(8.dp)) {
                Row(Modifier.align(Alignment.TopStart)) {
                    IconButton(onBack, Modifier.testTag("back"), content = lambdas.backIcon)
                    IconButton({ showEpisodes.value = true }, Modifier.testTag("episodes"), content = lambdas.episodesIcon)
                }
                Row(Modifier.align(Alignment.Center), Arrangement.spacedBy(96.dp)) {
                    // seekBy never goes below zero: from 0:04, -10 gives 0:00.
                    IconButton({ playerState.seekBy(-10f) }, Modifier.size(48.dp).testTag("-10"), content = lambdas.rewindIcon)
                    IconButton({ playerState.seekBy(10f) }, Modifier.size(48.dp).testTag("+10"), content = lambdas.forwardIcon)
                }
                // Shown only when a following episode exists. Clicks are ignored while a video is
                // loading.
                if (next != null) IconButton(
                    onClick = {
                        if (!state.isVideoLoading) {
                            // Resetting before the selection makes the effect keyed on
                            // currentEpisode start the next episode at 0:00 rather than at the old
                            // time.
                            savedSeekTime.floatValue = 0f
                            onEpisodeSelected(next)
                        }
                    },
                    modifier = Modifier.align(Alignment.BottomEnd).testTag("next"),
                    content = lambdas.nextEpisodeIcon
                )
            }
        }
        AnimatedVisibility(state.isVideoLoading, Modifier.align(Alignment.Center), content = lambdas.loadingIndicator)
        // A volume of 0.9 reads "90%". The label shows only while the gesture handler's dragging
        // flag is true.
        if (isVolumeDragging.value) Text(
            "${(playerState.volume * 100).roundToInt()}%",
            Modifier.align(Alignment.TopCenter).padding(16.dp),
            Color.White
        )
        AnimatedVisibility(showEpisodes.value, Modifier.align(Alignment.CenterEnd)) {
            Column(Modifier.width(320.dp).fillMaxHeight().background(Color.Black.copy(alpha = 0.8f)).padding(8.dp)) {
                IconButton({ showEpisodes.value = false }, Modifier.testTag("close"), content = lambdas.closeIcon)
                // The 320 dp panel less 16 dp of padding leaves 304 dp. That fits four columns of
                // at least 56 dp with 8 dp gaps, since five would need 312 dp.
                LazyVerticalGrid(
                    GridCells.Adaptive(56.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(count = state.episodes.size, contentType = ItemContentTypeAt(NullItemKey, state.episodes)) {
                        // Each cell gets its index plus the episodes, the state, the callback,
                        // savedSeekTime and the panel flag.
                        EpisodeGridItem(this, it, state.episodes, state, onEpisodeSelected, savedSeekTime, showEpisodes)
                    }
                }
            }
        }
    }

    // Shown on each opening, because the flag starts true. A click outside or the dismiss button
    // leaves through onBack; only the confirm button starts playback.
    if (isWarningVisible) AlertDialog(
        onDismissRequest = onBack,
        confirmButton = {
            TextButton(
                onClick = {
                    isWarningVisible = false
                    playerState.isPlaying = true
                },
                content = lambdas.confirmLabel
            )
        },
        dismissButton = { TextButton(onBack, content = lambdas.dismissLabel) },
        title = lambdas.warningTitle,
        text = lambdas.warningText
    )
}
