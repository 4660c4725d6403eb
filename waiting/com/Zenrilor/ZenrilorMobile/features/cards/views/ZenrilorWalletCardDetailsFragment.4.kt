package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardActivationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitType
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.WalletCardAction
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewInsetsBuilder
import com.Zenrilor.ZenrilorMobile.features.shared.views.collapsingToolbarInsets
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.close
import dev.zalvator.core.push
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(ZenrilorWalletCardDetailsNavigationKey::class)
class ZenrilorWalletCardDetailsFragment :
    BaseNavigationFragment(),
    MenuProvider,
    FullDetailWalletCardView.Listener,
    HalfSheetContext {
    @Inject
    lateinit var dataManager: DataManager

    internal lateinit var binding: FragmentZenrilorWalletCardDetailsLayoutBinding

    // Attributes shared by every event logged from this screen.
    private fun TrackingEvent.addCardDetailsAttributes(attributes: (TrackingEvent.() -> Unit)?) {
        // Requires currentWalletCard to hold a value; the !! here and on the next line throw if an
        // event is logged before a card has loaded.
        fromScreen = trackingScreen
        fundingSourceId = viewModel.currentWalletCard.value!!.walletCardId
        fundingSourceStatus = viewModel.currentWalletCard.value!!.status
        // Top-up method and status are added only when a top-up funding source exists. Otherwise
        // those fields stay unset.
        dataManager.walletCardAccountTopUpFundingSource?.let { fundingSource ->
            method = fundingSource.uuid
            // messageStatus becomes null when GenericFundingSourceData.from cannot build data for
            // this source.
            messageStatus = GenericFundingSourceData.from(fundingSource)
                ?.let { FundingSource.Status.getStatusDescription(it.status.status) }
        }
        viewModel.walletBalanceFundingSourceData?.let {
            status = UIUtilities.getAvailableBalanceRange(it)
        }
        // Caller attributes run last, so they can override any shared field set above.
        attributes?.invoke(this)
    }

    private fun applyMenuIcon(
        drawable: IconicsDrawable,
        icon: OutlinedGoogleMaterial.Icon,
    ) {
        // Menu icon is 24dp with 3dp padding, tinted with the theme's colorOnBackground resolved
        // from the root view.
        drawable.apply {
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            this.icon = icon
            sizeDp = 24
            paddingDp = 3
        }
    }

    private fun redrawCardDetailsTopSection() {
        drawCardDetailsTopSection()
    }

    private fun closeFragment(view: View) = navigation.close()

    private fun ViewInsetsBuilder.applyToolbarInsets() {
        collapsingToolbarInsets(binding.root)
    }

    private fun observeWalletCard(walletCard: WalletCard?) {
        // A null card leaves the view untouched.
        walletCard?.also {
            binding.cardView.updateViewWith(walletCard)
            // Push provisioning results are handled only while the view is resumed, tied to the
            // view lifecycle.
            pushProvisioningRepository.cards.observe(viewLifecycleOwner) { cards ->
                launchWhenResumed(viewLifecycleOwner) { handlePushProvisioningCards(cards, walletCard) }
            }
        }
    }

    private fun handleWalletCardAccount(walletCardAccount: WalletCardAccount?) {
        if (walletCardAccount != null) {
            // Captured before either block clears the flag, so both first-load blocks below see
            // the same value.
            val isPostInitialLoad = viewModel.isInitialLoad
            val relationshipData = walletCardAccount.relationshipData

            if (relationshipData != null) {
                val splitSetting = relationshipData.splitSetting

                if (isPostInitialLoad) {
                    // Only the first emission seeds the current split setting; later emissions
                    // leave it as is.
                    viewModel.isInitialLoad = false
                    viewModel.setCurrentSplitSettingData(relationshipData)
                }

                // Only AUTO_SPLIT changes the split view state here; other settings with
                // relationship data leave it unchanged.
                when (splitSetting) {
                    TransactionSourceSplitType.AUTO_SPLIT -> if (relationshipData.isSplitWithFriend) {
                        showFriendSplitSettingViewState(relationshipData)
                    } else {
                        showGroupSplitSettingsViewState(relationshipData)
                    }
                    else -> {}
                }
            } else {
                showUnsplitSettingViewState()
            }

            // Also reached when relationshipData is null, so the flag is cleared on that path too.
            if (isPostInitialLoad) {
                if (viewModel.isInitialLoad) {
                    viewModel.isInitialLoad = false
                }

                // The navigation key's auto-split action is handled only on the first load;
                // relationshipData may be null here.
                if (navigation.key.actionData?.action == WalletCardAction.AUTO_SPLIT) {
                    handleAutoSplitAction(relationshipData, navigation.key.actionData!!)
                }
            }

            if (viewModel.showSplitSettingToast.show) {
                showSplitUpdatedToast()
            }
            // Ordering a physical card takes precedence over activating one. With neither, the
            // action row is hidden.
            if (shouldShowPhysicalCard && walletCardAccount.primaryPhysicalWalletCardId == null) {
                setUpPhysicalCardAction()
            } else if (viewModel.shouldShowActivateCardAction) {
                setUpActivateCard()
            } else {
                binding.physicalCardAction.root.isGone = true
            }
        }
    }

    private fun onAddToGooglePayClicked(view: View) {
        logEvent("Cards: add to google pay tapped")
        initiatePushProvisioningIfPossible()
    }

    private fun performWalletCardAccountAction(isLockAction: Boolean) {
        // Does nothing when there is no account or account id.
        viewModel.walletCardAccount.value?.walletCardAccountId?.let { walletCardAccountId ->
            lifecycleScope.launch {
                // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
                // destroyed.
                runWalletCardAccountAction(isLockAction, this@ZenrilorWalletCardDetailsFragment, walletCardAccountId)
            }
        }
    }

    private fun promptForIdentityVerification() {
        MaterialDialogShim(requireContext()).show {
            title(R.string.cards_onboarding_contact_support_title)
            message(R.string.cards_onboarding_requires_authentication_message)
            positiveButton(R.string.cards_onboarding_email_support_button) {
                // The !! below requires a current card when the button is tapped.
                UIUtilities.launchCardsOnboardingAuthenticationEmail(
                    requireContext(),
                    viewModel.currentWalletCard.value!!,
                    navigation,
                )
            }
            negativeButton(R.string.cancel_button)
        }
    }

    private fun createPushProvisioningRepository() = pushProvisioningRepositoryFactory.get()

    private fun setUpActivateCard() {
        binding.physicalCardAction.apply {
            label.text = getString(R.string.activate_physical_card)
            subTitleLabel.visibility = View.GONE
            root.background = ResourcesCompat.getDrawable(resources, R.drawable.sw_card_menu_item_background_green, requireActivity().theme)
            menuIcon.isVisible = true
            splitRelationshipAvatar.visibility = View.GONE
            menuIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sw_card_green))
            root.setOnClickListenerWithThrottle {
                // Check if account is locked
                if (viewModel.walletCardAccount.value?.userPausedAt != null) {
                    // A non-null userPausedAt marks the account as locked.
                    showFeatureUnavailableForLockedAccountError()
                } else {
                    val primaryPhysicalWalletCard =
                        dataManager.getWalletCardById(dataManager.walletCardAccount?.primaryPhysicalWalletCardId)
                    primaryPhysicalWalletCard?.let { wc ->
                        logEvent("Cards: activate physical card tapped") {
                            fundingSourceId = wc.walletCardId
                            fundingSourceStatus = wc.status
                        }

                        navigation.push(ZenrilorWalletCardActivationNavigationKey(wc.walletCardId))
                    }
                }
            }
            // The row is shown only after its content and click handler are set.
            root.isVisible = true
        }
    }
}
