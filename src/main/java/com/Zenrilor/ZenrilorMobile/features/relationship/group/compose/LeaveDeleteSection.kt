/*
 * Shows a vertical column with two settings buttons, one to leave a group and one to delete it,
 * and passes each click to a callback from the caller. A single flag decides both whether the
 * leave button is enabled and whether it shows a warning. Four previews cover the leave button
 * enabled and disabled, in light and dark mode.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.SettingsButton
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial

/**
 * Displays the "Leave group" and "Delete group" action buttons.
 *
 * @param enabledLeave Whether the leave action is enabled (disabled with an unsettled-balance warning otherwise).
 * @param onLeaveAction Callback for leaving the group.
 * @param onDeleteAction Callback for deleting the group.
 * @param modifier Modifier applied to the surrounding column.
 */
@Composable
fun LeaveDeleteSection(enabledLeave: Boolean, onLeaveAction: () -> Unit, onDeleteAction: () -> Unit, modifier: Modifier = Modifier) {
  // The caller's modifier comes first in the chain, so its own padding or size applies outside the
  // full width and the 16dp horizontal inset; buttons are spaced 16dp apart.
  Column(
    modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.Start
  ) {
    // With enabledLeave false the button is disabled and shows the unsettled-balance warning as
    // detail; with true the detail is null. Its padding sets the bottom to 0dp.
    SettingsButton(
      icon = OutlinedGoogleMaterial.Icon.gmo_exit_to_app,
      text = stringResource(R.string.group_settings_leave_group_button),
      contentDescription = stringResource(R.string.group_settings_leave_group_button),
      enabled = enabledLeave,
      detail = if (!enabledLeave) stringResource(R.string.group_settings_unsettled_warning) else null,
      values = PaddingValues(start = 10.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
      onClick = { onLeaveAction() }
    )
    
    // No enabled, detail or padding is passed here, so this button keeps SettingsButton's defaults
    // and does not depend on enabledLeave.
    SettingsButton(
      icon = OutlinedGoogleMaterial.Icon.gmo_delete_outline,
      text = stringResource(R.string.delete_group),
      contentDescription = stringResource(R.string.delete_group),
      onClick = { onDeleteAction() }
    )
  }
}

/**
 * Light-mode preview with leaving allowed.
 */
@Preview(showBackground = true)
@Composable
fun LeaveDeleteSectionPreview() {
  LeaveDeleteSection(enabledLeave = true, onLeaveAction = {}, onDeleteAction = {})
}

/**
 * Light-mode preview of the disabled leave button with its warning.
 */
@Preview(showBackground = true, name = "Leave Disabled")
@Composable
fun LeaveDeleteSectionDisabledPreview() {
  LeaveDeleteSection(enabledLeave = false, onLeaveAction = {}, onDeleteAction = {})
}

/**
 * Dark-mode version of the disabled-leave preview.
 */
@Preview(showBackground = true, name = "Leave Disabled Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun LeaveDeleteSectionDisabledDarkPreview() {
  LeaveDeleteSection(enabledLeave = false, onLeaveAction = {}, onDeleteAction = {})
}

/**
 * Dark-mode preview with leaving allowed.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun LeaveDeleteSectionDarkPreview() {
  LeaveDeleteSection(enabledLeave = true, onLeaveAction = {}, onDeleteAction = {})
}
