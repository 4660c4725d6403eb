/*
 * Renders the group's member list below an add/invite row and recomposes whenever the view model's
 * groupMembers state changes; member taps go straight to the view model, while add and invite taps
 * are passed up to the caller.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsViewModel

@Composable
fun GroupMembersCompose(
    viewModel: GroupSettingsViewModel,
    onShowUpdateMessage: (String) -> Unit,
    onAddPeopleClick: () -> Unit,
    onInviteLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The delegated read subscribes this composable to the flow, so each new member list triggers
    // recomposition.
    val groupMembers by viewModel.groupMembers.collectAsState()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AddInviteSection(
            onAddPeopleClick = onAddPeopleClick,
            onInviteLinkClick = onInviteLinkClick
        )
        
        // Emits one GroupMemberItem per member in list order; an empty list leaves only the
        // add/invite row.
        groupMembers.forEach { member ->
            GroupMemberItem(
                memberData = member,
                onMemberClick = viewModel::handleMemberClick
            )
        }
    }
}
