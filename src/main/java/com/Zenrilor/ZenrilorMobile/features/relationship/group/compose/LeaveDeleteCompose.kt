/*
 * Shows the leave and delete controls for a group and puts each action behind a confirmation
 * dialog. Button taps only set local flags. The view model's performLeaveGroup or
 * performDeleteGroup runs only after the user confirms, and each dialog clears its own flag on
 * confirm or dismiss so that it closes.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsViewModel

@Composable
fun LeaveDeleteCompose(
    viewModel: GroupSettingsViewModel,
    modifier: Modifier = Modifier
) {
    // Reads false until the flow delivers a value, so the leave button starts out disabled rather
    // than briefly enabled.
    val leaveEnabled by viewModel.leaveEnabled.collectAsState(false)
    
    // These flags are held with remember, so they survive recomposition but reset to false if this
    // composable leaves the composition.
    var showLeaveDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    
    LeaveDeleteSection(
        enabledLeave = leaveEnabled,
        onLeaveAction = { showLeaveDialog = true },
        onDeleteAction = { showDeleteDialog = true },
        modifier = modifier
    )
    
    // The flag is cleared before the view model call, so the dialog disappears on the next
    // recomposition whatever the leave call then does.
    if (showLeaveDialog) {
        AlertActionDialog(
            titleRes = R.string.leave_group,
            messageRes = R.string.leave_group_text,
            confirmRes = R.string.group_settings_leave_group_button,
            onAction = {
                showLeaveDialog = false
                viewModel.performLeaveGroup()
            },
            onDismiss = {
                showLeaveDialog = false
            }
        )
    }
    
    // Delete uses the same confirm-then-act pattern as leave, but no enabled value is passed for
    // its button here.
    if (showDeleteDialog) {
        // No confirmRes is passed here, so AlertActionDialog's default label is used.
        AlertActionDialog(
            titleRes = R.string.delete_group,
            messageRes = R.string.are_you_absolutely_sure_you_want_to_delete_this_group,
            onAction = {
                showDeleteDialog = false
                viewModel.performDeleteGroup()
            },
            onDismiss = {
                showDeleteDialog = false
            }
        )
    }
}
