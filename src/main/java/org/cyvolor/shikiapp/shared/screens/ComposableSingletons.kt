/*
 * Holds prebuilt composable lambdas grouped under WatchScreenKt: arrow, back, list, close and
 * ten-second skip icons, a loading spinner, and four text pieces. Each value is built once when
 * its object is first initialized, so any caller passing one gets the same lambda instance on
 * every recomposition. Icons go through VectorIcon, and text goes through stringResource. No state
 * is shared between the values, and their order of use does not matter.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import org.cyvolor.shikiapp.shared.ui.templates.VectorIcon
import org.jetbrains.compose.resources.stringResource

import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_confirm
import shikiapp.composeapp.generated.resources.text_dismiss
import shikiapp.composeapp.generated.resources.text_explain_before_watch
import shikiapp.composeapp.generated.resources.text_pay_attention
import shikiapp.composeapp.generated.resources.vector_arrow_back
import shikiapp.composeapp.generated.resources.vector_close
import shikiapp.composeapp.generated.resources.vector_keyboard_arrow_right
import shikiapp.composeapp.generated.resources.vector_list
import shikiapp.composeapp.generated.resources.vector_ten_seconds_left
import shikiapp.composeapp.generated.resources.vector_ten_seconds_right

/**
 * ComposableSingletons — синглтоны для переиспользуемых composable-лямбд.
 * Compose Compiler кэширует эти лямбды, чтобы не пересоздавать их при каждом рекомпоуле.
 */
internal object ComposableSingletons {
    /**
     * The suppression silences the warning for the lambda that is not used.
     */
    @Suppress("unused")
    object WatchScreenKt {
        /**
         * No tint is passed, so VectorIcon's own default colour applies, unlike the white icons
         * below; arrowRightIcon draws the same resource the same way.
         */
        internal val nextEpisodeIcon: @Composable () -> Unit = {
            VectorIcon(resource = Res.drawable.vector_keyboard_arrow_right)
        }
        internal val arrowRightIcon: @Composable () -> Unit = {
            VectorIcon(resource = Res.drawable.vector_keyboard_arrow_right)
        }
        /**
         * The AnimatedVisibilityScope receiver means this can only be passed where that scope is
         * supplied, such as AnimatedVisibility content; it draws a 64dp white spinner with a 4dp
         * stroke.
         */
        internal val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                color = Color.White,
                strokeWidth = 4.dp,
            )
        }
        internal val backIcon: @Composable () -> Unit = {
            VectorIcon(resource = Res.drawable.vector_arrow_back, tint = Color.White)
        }
        internal val episodesIcon: @Composable () -> Unit = {
            VectorIcon(resource = Res.drawable.vector_list, tint = Color.White)
        }
        /**
         * fillMaxSize runs before padding, so the icon takes the parent's full size and is then
         * inset 8dp per side; in a 48dp slot the drawing area is 32dp.
         */
        internal val rewindIcon: @Composable () -> Unit = {
            VectorIcon(
                resource = Res.drawable.vector_ten_seconds_left,
                modifier = Modifier.fillMaxSize().padding(8.dp),
                tint = Color.White,
            )
        }
        /**
         * Mirrors rewindIcon with the right-hand resource and the same 8dp inset.
         */
        internal val forwardIcon: @Composable () -> Unit = {
            VectorIcon(
                resource = Res.drawable.vector_ten_seconds_right,
                modifier = Modifier.fillMaxSize().padding(8.dp),
                tint = Color.White,
            )
        }
        internal val closeIcon: @Composable () -> Unit = {
            VectorIcon(resource = Res.drawable.vector_close, tint = Color.White)
        }
        /**
         * The string is looked up each time this runs, so it follows the current resource locale.
         */
        internal val warningTitle: @Composable () -> Unit = {
            Text(text = stringResource(Res.string.text_pay_attention))
        }
        internal val warningText: @Composable () -> Unit = {
            Text(text = stringResource(Res.string.text_explain_before_watch))
        }
        /**
         * The RowScope receiver lets these labels fill Row-scoped content slots; no text style is
         * set here, so the slot's defaults apply.
         */
        internal val dismissLabel: @Composable RowScope.() -> Unit = {
            Text(text = stringResource(Res.string.text_dismiss))
        }
        internal val confirmLabel: @Composable RowScope.() -> Unit = {
            Text(text = stringResource(Res.string.text_confirm))
        }
    }
}
