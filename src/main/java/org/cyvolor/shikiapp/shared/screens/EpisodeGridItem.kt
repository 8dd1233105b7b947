/*
 * Renders one numbered episode button in a grid, where the number is items[index], so index must
 * be within items. The button is highlighted when it matches the state's current episode. A click
 * on any other episode, made while no video is loading, resets the shared seek time, closes the
 * episode list and reports the number.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.shared.models.states.WatchState

@Composable
internal fun EpisodeGridItem(
    scope: LazyGridItemScope,
    index: Int,
    items: List<Int>,
    state: WatchState,
    onEpisodeSelected: (Int) -> Unit,
    savedSeekTime: MutableFloatState,
    showEpisodes: MutableState<Boolean>
) {
    val number = items[index]
    Button(
        onClick = remember(state, number, onEpisodeSelected) {
            {
                // Clicking the episode already playing, or any episode while a video loads, does
                // nothing, so a switch cannot start while one is still in progress.
                if (state.currentEpisode != number && !state.isVideoLoading) {
                    // The saved seek time is zeroed, and the list hidden, before onEpisodeSelected
                    // runs.
                    savedSeekTime.value = 0f
                    showEpisodes.value = false
                    onEpisodeSelected(number)
                }
            }
        },
        contentPadding = PaddingValues(0.dp),
        colors = if (state.currentEpisode == number) {
            ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
        } else {
            ButtonDefaults.buttonColors(
                containerColor = Color.DarkGray.copy(alpha = 0.6f)
            )
        }
    ) {
        Text(
            text = number.toString(),
            color = Color.White
        )
    }
}
