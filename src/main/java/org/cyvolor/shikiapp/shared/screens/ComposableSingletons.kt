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
     * The suppressions silence naming and unused-property warnings that these backtick names with
     * $ and leading underscores would otherwise raise.
     */
    @Suppress("unused", "PropertyName", "FunctionName")
    object WatchScreenKt {
        /**
         * Each lambda is held in a val, so every recomposition passes the same instance and the
         * receiving composable can be skipped. Lambdas with identical bodies are still separate
         * instances.
         */
        internal val `lambda$453766122`: @Composable () -> Unit = {
            VectorIcon(resource = Res.drawable.vector_keyboard_arrow_right)
        }
        internal val `lambda$_2129264712`: @Composable () -> Unit = {
            VectorIcon(resource = Res.drawable.vector_keyboard_arrow_right)
        }
        /**
         * The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility
         * content. It draws a 64 dp spinner with a 4 dp stroke.
         */
        internal val `lambda$_1604841494`: @Composable AnimatedVisibilityScope.() -> Unit = {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                color = Color.White,
                strokeWidth = 4.dp,
            )
        }
        internal val `lambda$_1414707417`: @Composable () -> Unit = {
            VectorIcon(resource = Res.drawable.vector_arrow_back, tint = Color.White)
        }
        internal val `lambda$288032853`: @Composable () -> Unit = {
            VectorIcon(resource = Res.drawable.vector_list, tint = Color.White)
        }
        /**
         * The icon fills its container minus 8 dp on each side, so a 48 dp button leaves a 32 dp
         * glyph.
         */
        internal val `lambda$_831070448`: @Composable () -> Unit = {
            VectorIcon(
                resource = Res.drawable.vector_ten_seconds_left,
                modifier = Modifier.fillMaxSize().padding(8.dp),
                tint = Color.White,
            )
        }
        /**
         * Uses the same sizing as the backward-skip icon so both buttons match.
         */
        internal val `lambda$466534424`: @Composable () -> Unit = {
            VectorIcon(
                resource = Res.drawable.vector_ten_seconds_right,
                modifier = Modifier.fillMaxSize().padding(8.dp),
                tint = Color.White,
            )
        }
        internal val `lambda$1146443667`: @Composable () -> Unit = {
            VectorIcon(resource = Res.drawable.vector_close, tint = Color.White)
        }
        internal val `lambda$_1238921366`: @Composable () -> Unit = {
            Text(text = stringResource(Res.string.text_pay_attention))
        }
        internal val `lambda$_765402423`: @Composable () -> Unit = {
            Text(text = stringResource(Res.string.text_explain_before_watch))
        }
        /**
         * The RowScope receiver matches button content slots; the confirm label below uses it too.
         */
        internal val `lambda$1424632591`: @Composable RowScope.() -> Unit = {
            Text(text = stringResource(Res.string.text_dismiss))
        }
        internal val `lambda$_556023810`: @Composable RowScope.() -> Unit = {
            Text(text = stringResource(Res.string.text_confirm))
        }
    }
}
