package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.present
import java.math.BigDecimal
import javax.inject.Inject

@NavigationDestination(ZenrilorWalletCardDetailsNavigationKey::class)
class ZenrilorWalletCardDetailsFragment
    : BaseNavigationFragment(),
    MenuProvider,
    FullDetailWalletCardView.Listener,
    HalfSheetContext {

    lateinit var binding: FragmentZenrilorWalletCardDetailsLayoutBinding

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var enrollmentApi: EnrollmentApi
    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    private fun initiatePushProvisioningIfPossible() {
        // If the provisioning repository already lists a card with the same last four digits whose
        // status requires authentication, identity verification is prompted and no provisioning
        // data is fetched. A null card list skips this check.
        getPushProvisioningRepository().cards.value?.let { existingCards ->
            for (card in existingCards) {
                if (card.lastFour == viewModel.currentWalletCard.value!!.lastFour) {
                    if (card.status.requiresAuthentication) {
                        promptForIdentityVerification()
                        return
                    }
                }
            }
        }

        // The fetch runs only while the view lifecycle is resumed, so the loading view and alerts
        // attach to a live screen.
        viewLifecycleOwner.launchWhenResumed {
            val loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                lifecycleOwner = viewLifecycleOwner,
                container = binding.root,
                message = getString(R.string._in_progress, getString(R.string.loading))
            )
            val response = enrollmentApi.getPushProvisioningData(viewModel.currentWalletCard.value!!.walletCardId, BankingProduct.WALLET_CARDS)
            // The loading view is removed before branching, so it leaves the screen on both
            // success and failure.
            loadingView.removeFromScreen()
            when (response) {
                is EnrollmentApi.ApiResponse.Success -> {
                    // A success without a string "provisioning_payload" is shown as an error, so
                    // the provisioning intent only launches with a payload.
                    val payload = response.responseData["provisioning_payload"] as? String
                    if (payload != null) {
                        // 4612 is the request code for the push provisioning activity result
                        getPushProvisioningRepository().launchPushProvisioningIntent(
                            requireActivity(),
                            4612,
                            viewModel.currentWalletCard.value!!,
                            payload
                        )
                    } else {
                        UIUtilities.showErrorAlert(requireActivity())
                    }
                }
                is EnrollmentApi.ApiResponse.Failure -> UIUtilities.showAlert(
                    requireActivity(),
                    response.error.detail,
                    response.error.title
                )
            }
        }
    }

    fun launchDefaultSplit(group: Group) {
        val defaultSplitFeature = featureAvailability.getAdFeature("default_splits")
        // Default splits open only when the feature is both visible and enabled. Otherwise this
        // call does nothing.
        if (defaultSplitFeature.visible && defaultSplitFeature.enabled) {
            val analyticsContext = ParcelableTrackingContext(
                trackingScreen = trackingScreen,
                groupId = group.groupId,
                screenSource = "Cards"
            )
            val defaultSplitData = DefaultSplitData.retrieveDefaultSplitData(dataManager, group)
            // The split choices start from 0.00 (zero at scale 2) across all group members in the
            // group's guessed currency. A null defaultSplitData passes null as the current choice.
            updateDefaultSplitResult.push(
                SplitChoicesNavigationKey(
                    analyticsContext,
                    group.members.map { it.personId },
                    BigDecimal.ZERO.setScale(2),
                    dataManager.guessCurrencyCodeForGroupId(group.groupId),
                    defaultSplitData?.splitChoicesValue,
                    isDefaultSplit = true
                )
            )
        }
    }

    // Without fromScreen, previousScreen falls back to this screen's trackingScreen.
    fun launchSplitWithScreen(fromScreen: String? = null) {
        updateImportedTransactionSourceSplitRelationship.push(
            TransactionSourceSplitWithNavigationKey(
                initialTransactionSourceData = TransactionSourceData(
                    importableType = BankingProduct.WALLET_CARDS,
                    importableId = viewModel.currentWalletCard.value!!.walletCardAccountId
                ),
                previousScreen = fromScreen ?: trackingScreen,
            )
        )
    }

    fun loadWalletCardAccount() {
        // Nothing is requested until an account with an id is loaded.
        viewModel.walletCardAccount.value?.walletCardAccountId?.let { walletCardAccountId ->
            viewLifecycleOwner.launchWhenResumed {
                when (val response = modernCoreApi.getZenrilorWalletCardAccount(walletCardAccountId)) {
                    is ModernCoreApi.ApiResponse.Success -> {
                        // A missing "data" entry, or one that is not a WalletCardAccount, leaves
                        // the view model and stored data unchanged.
                        if (response.responseData["data"] != null) {
                            val cardAccount = response.responseData["data"] as? WalletCardAccount
                            if (cardAccount != null) {
                                viewModel.updateWalletCardAccount(cardAccount)
                                val walletCards = response.responseData["included"] as ArrayList<WalletCard>
                                // The primary card is the included card whose id matches the
                                // account's primaryVirtualWalletCardId. With no match the current
                                // card is left as it was, but all included cards are still saved.
                                val primaryCard = walletCards.firstOrNull {
                                    it.walletCardId == cardAccount.primaryVirtualWalletCardId
                                }
                                if (primaryCard != null) {
                                    viewModel.updateCurrentWalletCard(primaryCard)
                                }
                                dataManager.saveWalletCardAccount(cardAccount)
                                dataManager.saveWalletCards(walletCards)
                            }
                        }
                    }
                    is ModernCoreApi.ApiResponse.Failure -> navigation.present(response.error.asErrorNavigationKey)
                    is ModernCoreApi.ApiResponse.Precondition -> {}
                }
            }
        }
    }

    private fun lockCardAction() {
        // A card without userPausedAt, or no current card, is treated as unlocked and needs
        // confirmation before locking. A paused card goes straight to didTapLock.
        if (viewModel.currentWalletCard.value?.userPausedAt == null) {
            logEvent("Cards: disable your card tapped")
            MaterialDialog(requireContext()).apply {
                title(R.string.lock_card_alert_title)
                message(R.string.lock_card_alert_messge)
                positiveButton(R.string.confirm_button) {
                    logEvent("Cards: lock card confirmed")
                    performWalletCardAccountAction(true)
                }
                negativeButton(R.string.cancel_button) {
                    logEvent("Cards: lock card dismissed")
                }
            }.show()
        } else {
            didTapLock()
        }
    }
}
