// Replacement for the preference composables of the settings screen, whose library has no JVM build.
package me.zhanghai.compose.preference

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Stands in for the preference library with a composition local that holds a MutableStateFlow of
 * string keys to string values. rememberPreferenceState reads a Boolean from that flow and writes
 * changes back by replacing the map. The category, list and switch rows are drawn with plain
 * Material 3 Row, AlertDialog, RadioButton and Switch composables.
 */
private val LocalPreferenceFlow = staticCompositionLocalOf { MutableStateFlow(mapOf<String, String>()) }

@Composable
fun ProvidePreferenceLocals(flow: MutableStateFlow<Map<String, String>>, content: @Composable () -> Unit) =
    CompositionLocalProvider(LocalPreferenceFlow provides flow, content = content)

/** The stored value of key, or defaultValue; setting it writes the store. */
@Composable
fun rememberPreferenceState(key: String, defaultValue: Boolean): MutableState<Boolean> {
    val flow = LocalPreferenceFlow.current
    val stored = flow.collectAsState().value[key]?.toBoolean() ?: defaultValue
    return object : MutableState<Boolean> {
        override var value
            get() = stored
            set(value) = flow.update { it + (key to value.toString()) }
        override fun component1() = value
        override fun component2(): (Boolean) -> Unit = { value = it }
    }
}

fun LazyListScope.preferenceCategory(key: String, title: @Composable () -> Unit) =
    item(key = key, contentType = "PreferenceCategory") {
        ProvideTextStyle(MaterialTheme.typography.labelLarge.copy(color = MaterialTheme.colorScheme.primary)) {
            Row(Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp)) { title() }
        }
    }

@Composable
private fun Preference(
    title: @Composable () -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    summary: @Composable () -> Unit = {},
    widget: @Composable () -> Unit = {}
) = Row(modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
    CompositionLocalProvider(LocalContentColor provides LocalContentColor.current.copy(alpha = if (enabled) 1f else 0.38f)) {
        Column(Modifier.weight(1f)) {
            ProvideTextStyle(MaterialTheme.typography.titleMedium, title)
            ProvideTextStyle(MaterialTheme.typography.bodyMedium, summary)
        }
    }
    widget()
}

/** A click opens a choice among values; choosing one calls onValueChange. */
@Composable
fun <T> ListPreference(
    value: T,
    onValueChange: (T) -> Unit,
    values: List<T>,
    title: @Composable () -> Unit,
    summary: @Composable () -> Unit,
    valueToText: @Composable (T) -> AnnotatedString
) {
    var choosing by remember { mutableStateOf(false) }
    Preference(title, Modifier.clickable { choosing = true }, summary = summary)
    if (choosing) AlertDialog(
        onDismissRequest = { choosing = false },
        confirmButton = {},
        title = title,
        text = {
            Column {
                values.forEach { item ->
                    Row(
                        Modifier.fillMaxWidth().selectable(item == value) {
                            choosing = false
                            onValueChange(item)
                        }.padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(item == value, null)
                        Text(valueToText(item), Modifier.padding(start = 12.dp))
                    }
                }
            }
        }
    )
}

@Composable
fun SwitchPreference(
    value: Boolean,
    onValueChange: (Boolean) -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) = Preference(title, modifier.toggleable(value, enabled, onValueChange = onValueChange), enabled) {
    Switch(value, null, enabled = enabled)
}

@Composable
fun SwitchPreference(
    state: MutableState<Boolean>,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) = SwitchPreference(state.value, { state.value = it }, title, modifier, enabled)
