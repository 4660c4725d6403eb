/*
 * Shows one group member's actions in a modal bottom sheet. The caller opens and closes it through
 * isVisible, and the sheet reports closes it makes itself through onDismiss. Two effects work
 * together: the first animates the sheet toward the requested state, and the second watches the
 * sheet's settled value and calls onDismiss only when the sheet hides on its own after it has
 * opened. The content is the member row, then a view-settings action and an optional invite action
 * for other members, then a leave or remove action gated by canRemove. Each action calls onDismiss
 * before or after handing its result to the caller.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupMemberUiData
import com.Zenrilor.ZenrilorMobile.features.shared.AddedPersonData
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.SettingsButton
import com.Zenrilor.ZenrilorMobile.features.shared.data.contactInfoIfAny
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial

/**
 * A null person renders only a placeholder. A null data drops the member row and the invite
 * action, and leaves view settings as a button that only dismisses. onPersonAdded may be null, in
 * which case the invite action just dismisses.
 */
@Composable
fun GroupSettingsDialogCompose(
    person: Person?,
    data: GroupMemberUiData?,
    canRemove: Boolean,
    isCurrentUser: Boolean,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onViewSettings: (Long) -> Unit,
    onShowConfirmationDialog: (Person, Boolean) -> Unit,
    onPersonAdded: ((Long, AddedPersonData) -> Unit)? = { _, _ -> }
) {
    // The sheet starts hidden, so a first composition with isVisible true animates it open through
    // the effect below rather than appearing already expanded.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    // Show or hide the sheet whenever the requested visibility changes
    LaunchedEffect(isVisible) {
        if (isVisible) {
            // show and hide suspend until the animation ends, and a change of isVisible cancels
            // the running call because the effect is keyed on it.
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }

    // Set once the sheet has actually left the hidden state
    val wasShown = remember { mutableStateOf(false) }

    // Report a dismissal when the sheet, after having been shown, ends up hidden while it is still
    // meant to be visible
    LaunchedEffect(sheetState.currentValue) {
        // Without wasShown, the Hidden value seen while show() is still animating would trigger
        // onDismiss at once. Trace: isVisible goes true, the first run sees Hidden with wasShown
        // false and does nothing; once open, wasShown is true; a swipe down then settles Hidden
        // with isVisible still true and onDismiss fires. A hide requested by the caller reaches
        // Hidden with isVisible false, so it does not fire.
        if (sheetState.currentValue != ModalBottomSheetValue.Hidden) {
            wasShown.value = true
        } else if (isVisible && wasShown.value) {
            onDismiss()
        }
    }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomStart = 0.dp, bottomEnd = 0.dp),
        modifier = Modifier.fillMaxWidth(),
        sheetContent = {
            if (person != null) {

                // The background is applied to this column, so the sheet colour covers only the
                // content height when person is present.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(getColor(R.attr.colorBottomSheetBackground)),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {

                    // Grab handle
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The handle is an 8dp gap, a 24 by 4dp bar, and another 8dp gap.
                        Spacer(Modifier.height(8.dp))
                        // The clip comes before the background, so the colour is painted inside
                        // the 2dp rounded shape and the bar has pill-shaped ends.
                        Spacer(
                            modifier = Modifier
                                .width(24.dp)
                                .height(4.dp)
                                .clip(RoundedCornerShape(2.dp))
                                .background(getColor(R.attr.colorTertiaryBackground))
                        )
                        Spacer(Modifier.height(8.dp))
                    }

                    // Buttons list
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                    ) {

                        if (data != null) {
                            // The click handler is empty, so tapping the member row inside the
                            // sheet does nothing.
                            GroupMemberItem(memberData = data, onMemberClick = {})

                            Divider(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                color = getColor(R.attr.primarySurfaceButtonViewStrokeColor),
                                thickness = 1.dp
                            )
                        }

                        // The current user gets neither the view-settings nor the invite action,
                        // only the leave action below.
                        if (!isCurrentUser) {
                            // When data is null the click skips onViewSettings and only dismisses,
                            // because the person id comes from data.
                            SettingsButton(
                                icon = OutlinedGoogleMaterial.Icon.gmo_person,
                                text = stringResource(id = R.string.view_settings),
                                contentDescription = "View friendship settings",
                                enabled = true,
                                color = R.attr.colorOnBackground,
                                values = PaddingValues(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
                                onClick = {
                                    data?.let { onViewSettings(it.personId) }
                                    onDismiss()
                                }
                            )

                            // After this check data is smart-cast to non-null inside the block, so
                            // data.personId and data.inviteText are read directly.
                            if (data?.inviteText != null) {
                                // The added person's name and contact come from person, not data,
                                // while the id passed alongside comes from data.
                                SettingsButton(
                                    icon = OutlinedGoogleMaterial.Icon.gmo_email,
                                    text = data.inviteText,
                                    contentDescription = data.inviteText,
                                    enabled = true,
                                    color = R.attr.colorOnBackground,
                                    values = PaddingValues(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
                                    onClick = {
                                        onPersonAdded?.invoke(
                                            data.personId,
                                            AddedPersonData(
                                                name = person.fullName,
                                                emailOrPhone = person.contactInfoIfAny()
                                            )
                                        )
                                        onDismiss()
                                    }
                                )
                            }
                        }

                        // The same button serves as "leave group" for the current user and as
                        // "remove from group" for anyone else.
                        val title = if(isCurrentUser) stringResource(id = R.string.group_settings_leave_group_button) else stringResource(id = R.string.remove_from_group)

                        // The detail explains why the button is disabled and is null whenever
                        // removal is allowed. For example, canRemove false with isCurrentUser true
                        // selects the unsettled-group text, and canRemove false for another member
                        // selects the remove-error text.
                        val accessibilityHint = if (!canRemove) {
                            if (isCurrentUser) {
                                stringResource(R.string.group_settings_unsettled_error_detail_description)
                            } else {
                                stringResource(R.string.remove_from_group_error_detail_description)
                            }
                        } else null

                        // Only this last button takes navigation bar padding and a 16dp bottom
                        // inset, which keeps the list end above the system bar.
                        SettingsButton(
                            modifier = Modifier.navigationBarsPadding(),
                            icon = OutlinedGoogleMaterial.Icon.gmo_exit_to_app,
                            text = title,
                            contentDescription = title,
                            enabled = canRemove,
                            detail = accessibilityHint,
                            color = R.attr.colorError,
                            values = PaddingValues(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
                            onClick = {
                                if (canRemove) {
                                    // The sheet is asked to close before the confirmation is
                                    // requested, and the click is ignored unless canRemove holds.
                                    onDismiss()
                                    onShowConfirmationDialog(person, isCurrentUser)
                                }
                            }
                        )

                    }
                }
            } else {
                // Placeholder so the sheet always has some content
                Spacer(modifier = Modifier.height(1.dp))
            }
        }
    ) {
        // No content behind the sheet
    }
}

@Preview(name = "Group Settings Dialog", showBackground = true)
@Composable
fun GroupSettingsDialogPreview() {

    // Only firstName and personId are set, and the id matches data.personId so both objects
    // describe the same member.
    val person = Person().apply {
        firstName = "John"
        personId = 123L
    }
    // inviteText is non-null here, so the preview also shows the invite action.
    val data = GroupMemberUiData(
        personId = 123L,
        localId = 1L,
        displayName = "John Doe",
        emailText = "john@example.com",
        avatarUrl = null,
        showBalance = true,
        balanceDetailsRes = R.string.owes__cell_group,
        balanceValueText = "$25.00",
        shouldShowProGem = false,
        owesBalance = true,
        shouldHighlight = false,
        inviteText = "Invite to group",
    )

    // With isCurrentUser false and canRemove true, the preview shows every action enabled, and
    // onPersonAdded falls back to its no-op default.
    GroupSettingsDialogCompose(
        person = person,
        data = data,
        isCurrentUser = false,
        canRemove = true,
        isVisible = true,
        onDismiss = {},
        onViewSettings = onViewSettings@{
            // Mock action: View settings
        },
        onShowConfirmationDialog = onShowConfirmationDialog@{ person, isCurrentUser ->
            // Mock action: Show confirmation dialog
        }
    )
}
