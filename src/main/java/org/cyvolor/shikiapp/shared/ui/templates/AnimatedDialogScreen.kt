/*
 * Wraps a full-window Scaffold in an AnimatedVisibility that slides it up and fades it in while
 * isVisible is true, and slides and fades it out once isVisible turns false. The title bar shows
 * the given title and a back arrow tagged "back", which the tests tap. The caller's content
 * receives the Scaffold's inner padding so it can be laid out below the bar.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.vector_arrow_back

/** A screen over the whole window that slides in while visible, with a title bar whose back arrow calls onBack. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnimatedDialogScreen(
    isVisible: Boolean,
    title: String,
    onBack: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) = AnimatedVisibility(isVisible, enter = slideInVertically { it } + fadeIn(), exit = slideOutVertically { it } + fadeOut()) {
    // The slide offset is the content's full height, so the screen enters from below the bottom
    // edge and leaves the same way.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onBack, Modifier.testTag("back")) { VectorIcon(Res.drawable.vector_arrow_back) }
                }
            )
        },
        content = content
    )
}
