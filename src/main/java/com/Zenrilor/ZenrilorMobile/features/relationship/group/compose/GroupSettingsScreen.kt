/*
 * Renders a group's settings page as one vertically scrolling column, driven by the view model's
 * group data and loading flows. The collected groupData keys several remembered values: the redeem
 * card status, the active Pro Pass and the pass owner's label, so these are recomputed only when
 * that data changes. Most user actions leave through the callback parameters. Export is the
 * exception and calls the view model directly. Leave and delete controls always close the page.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.compose.ScreenWithToolbar
import com.Zenrilor.ZenrilorMobile.features.shared.compose.SettingsButton
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial

@Composable
fun GroupSettingsScreen(
    viewModel: GroupSettingsViewModel,
    dataManager: DataManager,
    featureAvailability: FeatureAvailability,
    fileManager: ZenrilorFileManager,
    localGroupId: Long,
    youString: String,
    showSplitSettings: Boolean,
    showImportSettings: Boolean,
    showExportData: Boolean,
    onShowUpdateMessage: (String) -> Unit,
    onGroupNameEditClick: () -> Unit,
    onAddPeopleClick: () -> Unit,
    onInviteLinkClick: () -> Unit,
    onSimplifyDebtsLearnMore: () -> Unit,
    onSimplifyDebtsToggle: (Boolean) -> Unit,
    onDefaultSplitClick: () -> Unit,
    onImportedTransactionClick: (ImportedTransactionSource) -> Unit,
    onRedeemProPassClick: () -> Unit,
    onViewProPassBenefitsClick: () -> Unit,
    onUpgradeToDuoClick: () -> Unit,
    onAvatarClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each new emission from these flows recomposes the screen. The simplifyDebtsLoading value
    // only disables the simplify-debts toggle while a change is in flight.
    val groupData by viewModel.groupData.collectAsState()
    val simplifyDebtsLoading by viewModel.simplifyDebtsLoading.collectAsState()

    // The redeem card status is kept only for TRIP groups that have no attached pass and whose
    // status is visible. Otherwise the result is null and the card is hidden. Because the value is
    // keyed on groupData, feature availability is queried again only when the group data changes.
    val redeemProPassFeature = remember(groupData) {
        val status = featureAvailability.getGroupSettingsRedeemProPassFeature(localGroupId)
        val isTrip = Group.Type.fromString(groupData.groupType) == Group.Type.TRIP
        status.takeIf { isTrip && groupData.hasAttachedProPass.not() && it.visible }
    }

    // Returns null when the group data reports no attached pass. Otherwise it looks up the data
    // manager's copy of the group and keeps its pass only while isStillActive, so an expired pass
    // also gives null.
    val proPass = remember(groupData) {
        if (groupData.hasAttachedProPass.not()) return@remember null
        dataManager.getGroupForLocalId(localGroupId)?.attachedProPass?.takeIf { it.isStillActive }
    }

    // Keyed on proPass, so the owner lookup reruns only when the pass changes. The label is
    // youString when the owner equals the current user, otherwise the owner's first name and last
    // initial. It is null when there is no active pass.
    val proPassOwnerFirstNameAndLastInitial = remember(proPass) {
        val proPass = proPass ?: return@remember null
        dataManager.getPersonForServerId(proPass.ownerId).let {
            if (it == dataManager.currentUser) youString else it.firstNameAndLastInitial
        }
    }

    val formattedExpiryDateText = remember(proPass) {
        proPass?.formattedExpiryDateText
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GroupNameCompose(
            viewModel = viewModel,
            onEditClick = onGroupNameEditClick,
            onAvatarClick = onAvatarClick
        )

        if(redeemProPassFeature != null) {
            ProPassSectionCompose(
                proPassRedeemStatus = redeemProPassFeature,
                onVisitPayAction = onRedeemProPassClick,
                onViewBenefits = onViewProPassBenefitsClick
            )
        }

        val proDuoFeature = featureAvailability.proDuoSettingsUpsellFeature
        // For example, a HOME group with two members qualifies, the same group with three members
        // does not, and a TRIP group never does.
        val isCoupleGroup = listOf(
            Group.Type.COUPLE,
            Group.Type.HOME,
            Group.Type.HOUSE,
            Group.Type.APARTMENT
        ).contains(
            Group.Type.fromString(groupData.groupType)
        ) && groupData.members.size == 2

        // The upsell needs a visible feature, a qualifying group and no active pass. A null
        // upsellConfiguration hides it even when all three hold.
        if(proDuoFeature.visible && isCoupleGroup && proPass == null) {
            val status = featureAvailability.proDuoSettingsUpsellFeature.upsellConfiguration
            if (status != null) {
                ProDuoSectionCompose(
                    cardTitle = status.title,
                    cardDescription = status.description,
                    buttonText = status.buttonTitle,
                    buttonTheme = status.buttonTheme.theme,
                    onCTAClick = onUpgradeToDuoClick
                )
            }
        }

        GroupMembersCompose(
            viewModel = viewModel,
            onShowUpdateMessage = onShowUpdateMessage,
            onAddPeopleClick = onAddPeopleClick,
            onInviteLinkClick = onInviteLinkClick
        )

        SimplifyDebtsSettingItem(
            checked = groupData.simplifyByDefault,
            disabled = simplifyDebtsLoading.isLoading,
            onLearnMoreClick = onSimplifyDebtsLearnMore,
            onToggle = onSimplifyDebtsToggle
        )

        // Either flag alone shows the section, and neither flag is passed into it.
        if (showSplitSettings || showImportSettings) {
            ProSectionCompose(
                viewModel = viewModel,
                onDefaultSplitClick = onDefaultSplitClick,
                onImportedTransactionClick = onImportedTransactionClick
            )
        }

        // This card needs hasAttachedProPass to be true, while the redeem card above needs it to
        // be false. For the same groupData, the two pass cards therefore never appear together.
        if(proPass != null) {
            ProPassSectionCompose(
                proPass = proPass,
                groupFullName = proPassOwnerFirstNameAndLastInitial,
                proPassExpirationDate = formattedExpiryDateText,
                onVisitPayAction = onRedeemProPassClick,
                onViewBenefits = onViewProPassBenefitsClick,
            )
        }

        if (showExportData) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The click starts the spreadsheet export on the view model, handing over the
                // injected file manager rather than going through a callback parameter.
                SettingsButton(
                    icon = OutlinedGoogleMaterial.Icon.gmo_call_made,
                    text = stringResource(id = R.string.export_data),
                    contentDescription = stringResource(id = R.string.export_data),
                    values = PaddingValues(
                        start = 10.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    ),
                    color = R.attr.colorOnBackground,
                    onClick = { viewModel.performExportGroupSpreadsheet(fileManager = fileManager) }
                )
            }
        }

        LeaveDeleteCompose(viewModel)
    }
}

/**
 * Renders only the toolbar screen with empty content and a no-op back action. GroupSettingsScreen
 * itself is not shown in this preview.
 */
@Preview(showBackground = true)
@Composable
fun GroupSettingsToolbarPreview() {
    ScreenWithToolbar(
        title = "Group Settings",
        onBackClick = { },
        content = { }
    )
}
