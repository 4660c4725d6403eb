/*
 * Shows a two-button Material alert dialog whose title, message and button labels come from string
 * resources and whose colors come from theme attributes. Confirming runs the caller's action and
 * then its dismiss callback. The cancel button and a tap outside the dialog only call onDismiss.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.DialogButton
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1_Semibold

/**
 * The dialog keeps no visibility state of its own, so the caller must stop composing it inside
 * onDismiss.
 */
@Composable
fun AlertActionDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes confirmRes: Int = R.string.ok,
    @StringRes dismissRes: Int = R.string.cancel_button,
    onAction: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Colors are read from theme attributes during composition, so the dialog follows whichever
    // light or dark theme is active.
    val backgroundColor = getColor(attr = R.attr.colorBackground)
    val contentColor = getColor(attr = R.attr.colorOnBackground)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            DialogButton(stringResource(id = confirmRes)) {
                // onAction runs first and onDismiss right after, so callers do not have to close
                // the dialog from their action.
                onAction()
                onDismiss()
            }
        },
        dismissButton = {
            DialogButton(stringResource(id = dismissRes), onDismiss)
        },
        title = {
            Text(
                text = stringResource(titleRes),
                color = getColor(attr = R.attr.colorOnBackground),
                style = subtitle1_Semibold
            )
        },
        text = {
            Text(
                text = stringResource(messageRes),
                color = getColor(attr = R.attr.colorOnBackground),
                style = body1
            )
        },
        backgroundColor = backgroundColor,
        contentColor = contentColor
    )
}


/**
 * Previews use no-op callbacks and the default ok and cancel labels.
 */
@Preview(showBackground = true)
@Composable
fun AlertDialogPreview() {
    AlertActionDialog(
        titleRes = R.string.unassinged_item_dialog_title,
        messageRes =R.string.unassinged_item_dialog_desc,
        onAction = {},
        onDismiss = {},
    )
}

/**
 * The same dialog rendered in night mode, to check how the theme attributes resolve in the dark
 * theme.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun AlertDialogDarkPreview() {
    AlertActionDialog(
        titleRes = R.string.unassinged_item_dialog_title,
        messageRes =R.string.unassinged_item_dialog_desc,
        onAction = {},
        onDismiss = {},
    )
}
