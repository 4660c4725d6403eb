package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetPinNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceAdjustAutoSplitNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.push

/**
 * Card details screen; also supplies the menu, reacts to the card view and hosts half sheets.
 */
@NavigationDestination(ZenrilorWalletCardDetailsNavigationKey::class)
class ZenrilorWalletCardDetailsFragment : BaseNavigationFragment(),
    MenuProvider,
    FullDetailWalletCardView.Listener, HalfSheetContext {
    
    private lateinit var binding: FragmentZenrilorWalletCardDetailsLayoutBinding
    
    private fun setUpSetCardPin() {
        val viewToSet = binding.setCardPin
        viewToSet.label.text = getString(R.string.set_a_pin)
        viewToSet.subTitleLabel.isVisible = false
        viewToSet.menuIcon.isVisible = true
        viewToSet.splitRelationshipAvatar.isVisible = false
        viewToSet.menuIcon.setImageDrawable(IconicsDrawable(requireContext()).apply {
            // Resolving the colour from the icon view's theme keeps the key icon matching light
            // and dark themes.
            colorInt = MaterialColors.getColor(binding.setCardPin.menuIcon, R.attr.colorOnBackground)
            icon = OutlinedGoogleMaterial.Icon.gmo_vpn_key
            sizeDp = 24
            paddingDp = 10
        })
        highlightSetAPin()
        // Throttled so a quick double tap does not push the set-pin screen twice.
        viewToSet.root.setOnClickListenerWithThrottle {
            logEvent("Cards: set a pin tapped")
            navigation.push(ZenrilorWalletCardSetPinNavigationKey())
        }
        // The row is shown only after its label, icon and click handler are set.
        binding.setCardPin.root.isVisible = true
    }
    
    /**
     * Offers to unlock the card instead of running a feature the locked card cannot use.
     */
    private fun showFeatureUnavailableForLockedAccountError() {
        MaterialDialog(requireContext()).show {
            title(R.string.feature_unavailable_for_locked_card_title)
            message(R.string.feature_unavailable_for_locked_card_text)
            positiveButton(R.string.unlock) {
                logEvent("Cards: unlock card tapped")
                performWalletCardAccountAction(false)
            }
            negativeButton(R.string.cancel_button) {
                logEvent("Cards: unlock card dismissed")
            }
        }
    }
    
    private fun showFriendSplitSettingViewState(data: WalletCardAccountRelationshipData) {
        // Precondition: call only for a friend auto-split relationship; a null
        // autoSplitsWithFriendId throws here.
        val person = dataManager.getPersonForServerId(data.autoSplitsWithFriendId!!)
        val params = RoundingParams.fromCornersRadius(16.0F)
        // Round-as-circle makes the friend avatar a circle, unlike the rounded-square group
        // avatar.
        params.setRoundAsCircle(true)
        
        binding.changeAutoSplit.splitRelationshipAvatar.isVisible = true
        binding.changeAutoSplit.menuIcon.isVisible = false
        
        binding.changeAutoSplit.splitRelationshipAvatar.hierarchy.roundingParams = params
        binding.changeAutoSplit.splitRelationshipAvatar.setImageURI(person.avatarLarge, null)
        
        binding.changeAutoSplit.splitRelationshipAvatar.setImageURI(person.avatarLarge, null)
        
        binding.changeAutoSplit.label.text = getString(R.string.change_auto_split)
        binding.changeAutoSplit.subTitleLabel.text = getString(R.string.auto_split_type_friend, person.firstNameAndLastInitial)
        
        // The card is read from the view model at tap time, not when the row is built, so it must
        // be loaded by then or the tap throws.
        binding.changeAutoSplit.root.setOnClickListenerWithThrottle {
            logEvent("Cards: change auto-split tapped")
            autoSplitManagement.present(
                TransactionSourceAdjustAutoSplitNavigationKey(
                    TransactionSourceData(
                        product = BankingProduct.WALLET_CARDS,
                        accountId = viewModel.currentWalletCard.value!!.walletCardAccountId,
                        status = viewModel.currentWalletCard.value!!.status,
                    ),
                    data
                )
            )
        }
    }
    
    private fun showGroupSplitSettingsViewState(data: WalletCardAccountRelationshipData) {
        // Precondition: call only for a group auto-split relationship; a null group id throws, but
        // a group not found locally is tolerated through the null-safe calls below.
        val group = dataManager.getGroupForLocalId(data.autoSplitsWithGroupId!!)
        val params = RoundingParams.fromCornersRadius(14.0F)
        
        val member = group?.members?.firstOrNull {
            it.person == dataManager.currentUser
        }
        // Falls back to EQUAL when the current user is not a member of the group or has no default
        // split.
        val expenseSplit = member?.defaultSplit?.defaultSplitType ?: AddExpenseSplitFragment.SplitType.EQUAL.value
        
        binding.changeAutoSplit.splitRelationshipAvatar.isVisible = true
        binding.changeAutoSplit.menuIcon.isVisible = false
        
        binding.changeAutoSplit.splitRelationshipAvatar.hierarchy.roundingParams = params
        binding.changeAutoSplit.splitRelationshipAvatar.setImageURI(group?.avatarUri, this)
        
        // Every split type other than EQUAL is shown as "unequally"; the exact type is not named.
        val splitTypeText = if (expenseSplit == AddExpenseSplitFragment.SplitType.EQUAL.value) {
            getString(R.string.equally)
        } else {
            getString(R.string.unequally)
        }
        
        binding.changeAutoSplit.subTitleLabel.text = getString(R.string.auto_split_type_group, splitTypeText, group?.name)
        binding.changeAutoSplit.label.text = getString(R.string.change_auto_split)
        
        // As in the friend case, both view model values must be loaded when the row is tapped.
        binding.changeAutoSplit.root.setOnClickListenerWithThrottle {
            logEvent("Cards: change auto-split tapped")
            autoSplitManagement.present(
                TransactionSourceAdjustAutoSplitNavigationKey(
                    TransactionSourceData(
                        product = BankingProduct.WALLET_CARDS,
                        accountId = viewModel.walletCardAccount.value!!.walletCardAccountId,
                        status = viewModel.currentWalletCard.value!!.status,
                    ),
                    data
                )
            )
        }
    }
}
