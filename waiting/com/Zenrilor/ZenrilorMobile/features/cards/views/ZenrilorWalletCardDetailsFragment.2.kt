package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitType
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableWalletCardAccountActionData
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultChannel

@StabilityInferred(parameters = 0)
@NavigationDestination(ZenrilorWalletCardDetailsNavigationKey::class)
/**
 * Shows the cards and has options to perform actions associated with the cards.
 */
class ZenrilorWalletCardDetailsFragment : BaseNavigationFragment(), MenuProvider, FullDetailWalletCardView.Listener, HalfSheetContext {
    companion object {
        /**
         * Maps each split type to the exact label shown in the bottom sheet.
         * mapBottomSheetValueToAutoSplit parses these same strings back, so a label changed here
         * must be changed there too. Otherwise the new label no longer parses and comes back as
         * null.
         */
        fun mapSplitSettingToBottomSheetValue(autoSplit: TransactionSourceSplitType): String {
            return when (autoSplit) {
                TransactionSourceSplitType.SPLIT_EQUALLY -> "Equal splits"
                TransactionSourceSplitType.SPLIT_AS_YOU_GO -> "My card only"
                TransactionSourceSplitType.SPLIT_100_PERCENT -> "Someone else's card only"
            }
        }

        /**
         * Inverse of mapSplitSettingToBottomSheetValue. Matching is exact and case-sensitive, so
         * "equal splits" or any label not listed returns null. For example, "My card only" gives
         * SPLIT_AS_YOU_GO, which maps back to "My card only".
         */
        fun mapBottomSheetValueToAutoSplit(value: String): TransactionSourceSplitType? {
            return when (value) {
                "Equal splits" -> TransactionSourceSplitType.SPLIT_EQUALLY
                "My card only" -> TransactionSourceSplitType.SPLIT_AS_YOU_GO
                "Someone else's card only" -> TransactionSourceSplitType.SPLIT_100_PERCENT
                else -> null
            }
        }
    }

    lateinit var binding: FragmentZenrilorWalletCardDetailsLayoutBinding

    val viewModel by provideViewModel<ZenrilorWalletCardDetailsViewModel>()

    /**
     * Lazy, so it is created on first use. binding must already be set by then, or accessing the
     * lateinit property throws.
     */
    private val detailViewManager: WalletCardDetailViewManager by lazy {
        WalletCardDetailViewManager(this, binding, ::launchSplitWithScreen)
    }

    private val walletCardSettingsResult: NavigationResultChannel<WalletCard, NavigationKey.WithResult<WalletCard>> by enroResultChannel<WalletCard>()

    private fun handleAutoSplitAction(data: WalletCardAccountRelationshipData?, actionData: LoadableWalletCardAccountActionData) {
        // Drops at most one trailing period, so "Sam K." becomes "Sam K" and "Sam K.." becomes
        // "Sam K.". Every friend name passed into an alert string goes through this.
        val sanitizeFriendNames: (String) -> String = { name: String ->
            if (name.endsWith(".", ignoreCase = true)) name.dropLast(1) else name
        }
        // A null message means no dialog and no relationship update. That happens when the
        // relationship screen was launched instead, when neither id is set, when the person or
        // group is not found, or when the card already auto-splits with the same friend or group.
        // A confirmed change is the only path that reaches updateWalletCardSplitRelationship.
        val alertMessage: String? = when (actionData.hasNoRelationshipSpecified()) {
            true -> {
                /**
                 * If the user has not specified the relationship, then launch the screen to specify the relationship.
                 */
                launchSplitWithScreen()
                null
            }
            false ->
                when (actionData.groupId) {
                    null -> when (actionData.friendId) {
                        null -> null
                        else -> {
                            // Friends are looked up by server id, while groups below are looked up
                            // by local id. The two ids are not interchangeable. An unknown friend
                            // produces no dialog.
                            val person = dataManager.getPersonForServerId(actionData.friendId)
                            when (person) {
                                null -> null
                                else -> {
                                    val sanitizedPerson = sanitizeFriendNames(person.firstNameAndLastInitial)
                                    when (data) {
                                        null -> {
                                            /**
                                             * If there is no relationship data, no relationship is set up yet.
                                             * Set alert message for confirming to setup a friend-split relationship.
                                             */
                                            getString(
                                                R.string.friend_set_auto_split_alert_text_no_split_set,
                                                sanitizedPerson,
                                            )
                                        }
                                        else -> {
                                            when (data.isSplitWithFriend) {
                                                true -> {
                                                    // The card already auto-splits with this friend, so
                                                    // there is nothing to confirm.
                                                    when (data.autoSplitsWithFriendId == actionData.friendId) {
                                                        /**
                                                         * If relationship already exists, then do not show the alert message.
                                                         * Otherwise, set alert message for confirming to replace the existing relationship.
                                                         */
                                                        true -> null
                                                        else -> {
                                                            val splitFriend = dataManager.getPersonForServerId(data.autoSplitsWithFriendId)
                                                            // If the current split friend can't be found, an
                                                            // empty name is formatted into the message rather
                                                            // than skipping the dialog.
                                                            val splitFriendFirstNameAndLastInitial = sanitizeFriendNames(
                                                                splitFriend?.firstNameAndLastInitial ?: "")
                                                            getString(
                                                                R.string.friend_set_auto_split_alert_text_friend_split_set,
                                                                sanitizedPerson,
                                                                splitFriendFirstNameAndLastInitial
                                                            )
                                                        }
                                                    }

                                                }
                                                false -> {
                                                    /**
                                                     *  Set alert message for confirming to replace the group-split relationship.
                                                     */
                                                    val splitGroup = dataManager.getGroupForLocalId(data.autoSplitsWithGroupId)
                                                    // If the current split group can't be found, the
                                                    // quotes wrap an empty string.
                                                    val quotedSplitGroupName = getString(
                                                        R.string._quotation_marks,
                                                        splitGroup?.name ?: ""
                                                    )
                                                    getString(
                                                        R.string.friend_set_auto_split_alert_text_group_split_set,
                                                        sanitizedPerson,
                                                        quotedSplitGroupName
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        /**
                         * Set alert message for confirming to setup a group-split relationship
                         */
                        val group = dataManager.getGroupForLocalId(actionData.groupId)
                        // Unlike a missing current split group, a missing target group suppresses
                        // the dialog entirely.
                        when (group) {
                            null -> null
                            else -> {
                                val quotedGroupName = getString(
                                    R.string._quotation_marks,
                                    group.name
                                )
                                when (data) {
                                    null -> {

                                        getString(
                                            R.string.set_auto_split_alert_text_no_split_set,
                                            quotedGroupName
                                        )
                                    }
                                    else -> {
                                        // isSplitWithFriend decides which of
                                        // autoSplitsWithFriendId or autoSplitsWithGroupId
                                        // describes the existing relationship. Only that one is
                                        // read.
                                        when (data.isSplitWithFriend) {
                                            true -> {
                                                /**
                                                 *  Set the alert message for confirming to replace the friend-split relationship.
                                                 */
                                                val splitFriend = dataManager.getPersonForServerId(data.autoSplitsWithFriendId)
                                                val splitFriendFirstNameAndLastInitial = sanitizeFriendNames(
                                                    splitFriend?.firstNameAndLastInitial ?: "")
                                                getString(
                                                    R.string.set_auto_split_alert_text_friend_split_set,
                                                    quotedGroupName,
                                                    splitFriendFirstNameAndLastInitial
                                                )
                                            }
                                            false -> {
                                                /**
                                                 * If relationship already exists, then do not show the alert message.
                                                 * Otherwise, set alert message for confirming to replace the existing relationship.
                                                 */
                                                when (data.autoSplitsWithGroupId == actionData.groupId) {
                                                    true -> {
                                                        null

                                                    }
                                                    else -> {
                                                        val splitGroup = dataManager.getGroupForLocalId(data.autoSplitsWithGroupId)
                                                        val quotedSplitGroupName = getString(
                                                            R.string._quotation_marks,
                                                            splitGroup?.name ?: ""
                                                        )
                                                        // The message names the new group first and the
                                                        // group being replaced second.
                                                        getString(
                                                            R.string.set_auto_split_alert_text_group_split_set,
                                                            quotedGroupName,
                                                            quotedSplitGroupName
                                                        )
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
        /**
         * If an alert message exists, present a confirmation dialog
         */
        if (alertMessage != null) {
            MaterialDialog(requireContext()).show {
                title(R.string.set_auto_split_alert_title)
                message(text = alertMessage)
                negativeButton(R.string.cancel_button) {
                    // Both ids are logged as they arrived, including the one that is null.
                    logEvent("Cards: set auto-split cancel tapped") {
                        groupId = actionData.groupId
                        friendId = actionData.friendId
                    }
                }
                positiveButton(R.string.confirm_button) {
                    logEvent("Cards: set auto-split confirm tapped") {
                        groupId = actionData.groupId
                        friendId = actionData.friendId
                    }
                    // groupId wins when both ids are set. The `!!` holds because alertMessage is
                    // only non-null in branches where groupId or friendId was non-null. A new
                    // branch that builds a message with both ids null would throw here.
                    val splitWithId = actionData.groupId ?: actionData.friendId!!
                    // The type string must agree with splitWithId. "Group" is used only when
                    // groupId is non-null, matching the precedence on the line above.
                    val splitWithType = if (actionData.groupId != null) "Group" else "User"
                    updateWalletCardSplitRelationship(splitWithId, splitWithType)
                }
            }
        }
    }

    /**
     * Checks if the user has not viewed their relationship settings with the card and the card does not have a relationship set up yet.
     * Highlights the manage relationship option to get the user to take action on it.
     */
    fun highlightAutoSplitSetup(
        highlight: Boolean
    ) {
        // A missing preference counts as not viewed, so a fresh install can show the highlight.
        val hasViewedAutoSplitSettings = prefs.hasViewedAutoSplitSettingsScreen().getOr(false)
        // All three must hold to highlight: the caller asks for it, the split setting is
        // SPLIT_AS_YOU_GO, and the settings screen hasn't been viewed. Any one failing takes the
        // un-highlight branch.
        when (highlight && viewModel.currentSplitSettingData.splitSetting == TransactionSourceSplitType.SPLIT_AS_YOU_GO && !hasViewedAutoSplitSettings) {
            true -> {
                // If you have not viewed the screen and there is not yet a custom relationship specified, highlight it for the green border in the UI
                binding.changeAutoSplit.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_green)
                binding.changeAutoSplit.label.setTextColor(MaterialColors.getColor(binding.changeAutoSplit.label, R.attr.textColorGreen))
                // Only the highlighted state changes the label text. The other branch resets the
                // background and color.
                binding.changeAutoSplit.label.text = getString(R.string.set_an_auto_split)
            }
            false -> {
                // Otherwise, remove the highlight
                binding.changeAutoSplit.root.setBackgroundResource(R.drawable.sw_card_menu_item_background)
                // The color comes from the theme attribute on the label's own context, so it
                // follows light and dark themes.
                binding.changeAutoSplit.label.setTextColor(MaterialColors.getColor(binding.changeAutoSplit.label, R.attr.colorOnBackground))

            }
        }
    }
    /**
     * Checks if the user has not viewed the top ups option and does not have a funding source saved for top ups.
     * Highlights the manage balance option to get the user to take action on it.
     */
    private fun highlightManageTopUps(){
        val walletCardAccountTopUpFundingSource = dataManager.walletCardAccountTopUpFundingSource
        // A missing preference counts as not viewed.
        val hasViewedTopUpScreen = prefs.hasViewedTopUpScreen().getOr(false)

        // Highlights only while both the screen is unviewed and no top-up funding source is saved.
        // Saving a source removes the highlight even if the screen was never opened.
        when (!hasViewedTopUpScreen && walletCardAccountTopUpFundingSource == null) {
            // If you have not viewed the top ups screen and there is no funding source saved, highlight it for the green border in the UI.
            true -> binding.manageBalance.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_green)
            // Otherwise, remove the highlight
            false -> binding.manageBalance.root.setBackgroundResource(R.drawable.sw_card_menu_item_background)
        }
    }
    /**
     * Checks if the user has not viewed the physical card option.
     * Highlights the request physical card option to get the user to take action on it.
     */
    private fun highlightRequestAPhysicalCard(){
        // A missing preference counts as not viewed, so the option starts highlighted.
        val hasViewedRequestPhysicalCardScreen = prefs.hasViewedRequestPhysicalCardScreen().getOr(false)

        when (!hasViewedRequestPhysicalCardScreen) {
            // If you have not viewed the physical card request screen, highlight it for the green border in the UI
            true -> binding.physicalCardAction.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_green)

            // Otherwise, remove the highlight
            false -> binding.physicalCardAction.root.setBackgroundResource(R.drawable.sw_card_menu_item_background)
        }
    }
    /**
     * Checks if the user has not viewed the set a pin for card screen.
     * Highlights the set a pin option to get the user to take action on it.
     */
    private fun highlightSetAPin(){
        // A missing preference counts as not viewed, so the option starts highlighted until the
        // screen is opened.
        val hasViewedSetAPinScreen = prefs.hasViewedSetAPinScreen().getOr(false)
        when (!hasViewedSetAPinScreen) {
            // If you have not viewed the set a pin screen, highlight the green border in the UI
            true -> binding.setCardPin.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_green)

            // Otherwise, remove the highlight
            false -> binding.setCardPin.root.setBackgroundResource(R.drawable.sw_card_menu_item_background)

        }
    }

}
