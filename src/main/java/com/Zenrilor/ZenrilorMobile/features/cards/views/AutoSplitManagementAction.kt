/*
 * Routes an auto-split menu choice on the wallet card details screen. Turning the setting on or
 * clearing it flags a toast and reloads the card account, while the two update choices open the
 * split-with screen or the default-split screen.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.cards.data.CardMenuActionItem

fun autoSplitManagementAction(cardMenuActionItem: CardMenuActionItem, fragment: ZenrilorWalletCardDetailsFragment) {
    when (cardMenuActionItem) {
        is CardMenuActionItem.TurnOnAutoSplitSetting,
        is CardMenuActionItem.ClearAutoSplitSetting -> {
            fragment.viewModel.showSplitSettingToast = ZenrilorWalletCardDetailsFragment.ZenrilorWalletCardDetailsViewModel.ShowSplitSettingToast(true)
            fragment.loadWalletCardAccount()
        }
        is CardMenuActionItem.UpdateAutoSplitRelationship -> fragment.launchSplitWithScreen(
            cardMenuActionItem.trackingEventScreen
        )
        is CardMenuActionItem.UpdateAutoSplitDefaultSplit -> {
            val groupId = fragment.viewModel.currentSplitSettingData.autoSplitsWithGroupId
            // If no local group matches the stored id, the method stops and nothing is launched.
            val group = fragment.dataManager.getGroupForLocalId(groupId) ?: return
            fragment.launchDefaultSplit(group)
        }
    }
}
