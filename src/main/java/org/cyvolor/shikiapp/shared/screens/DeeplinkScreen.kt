/*
 * Gives the settings list a row that calls the caller's handler when clicked, and a dialog that
 * explains how links open in the app. The two share no state of their own, so showing the dialog
 * after a click is up to a flag the caller keeps.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.preference_deeplink
import shikiapp.composeapp.generated.resources.text_confirm
import shikiapp.composeapp.generated.resources.text_deeplink

/** The settings row that opens the deeplink explanation. */
fun LazyListScope.deeplinkSetting(onClick: () -> Unit) = item(key = "deeplink") {
    // clickable comes before padding, so the padded area also responds and the whole full-width
    // row is one target.
    Text(
        text = stringResource(Res.string.preference_deeplink),
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        style = MaterialTheme.typography.titleMedium
    )
}

/** Says how links open in the app; its confirm button and a click outside both call onBack. */
@Composable
fun DeeplinkScreen(isVisible: Boolean, onBack: () -> Unit) {
    // While isVisible is false, nothing at all is composed.
    if (isVisible) AlertDialog(
        onDismissRequest = onBack,
        confirmButton = { TextButton(onBack) { Text(stringResource(Res.string.text_confirm)) } },
        title = { Text(stringResource(Res.string.preference_deeplink)) },
        text = { Text(stringResource(Res.string.text_deeplink)) }
    )
}
