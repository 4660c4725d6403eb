package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitType
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceTurnOnAutoSplitNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi

import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.present
import dev.zalvator.core.result.registerForNavigationResult

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(key = ZenrilorWalletCardDetailsNavigationKey::class)
class ZenrilorWalletCardDetailsFragment
    : BaseNavigationFragment(), MenuProvider, FullDetailWalletCardView.Listener, HalfSheetContext {

    @Inject lateinit var modernCoreApi: ModernCoreApi
    private lateinit var binding: FragmentZenrilorWalletCardDetailsLayoutBinding
    lateinit var prefs: Prefs_

    // The view model is built on first access; with no card id in the key, the account and its
    // primary virtual card id must be non-null then, or this throws.
    private val viewModel: ZenrilorWalletCardDetailsViewModel by viewModels {
        createWithFactory {
            ZenrilorWalletCardDetailsViewModel(
                it,
                featureAvailability,
                dataManager,
                fundingSourceRepository,
                // Without a card id in the key, fall back to the account's primary virtual card
                navigation.key.walletCardId ?: dataManager.walletCardAccount!!.primaryVirtualWalletCardId!!
            )
        }
    }

    // Runs only once the view is resumed, because the update touches the binding and the view
    // lifecycle.
    private val updateDefaultSplitResult by registerForNavigationResult<SplitChoicesResult> { splitResult ->
        viewLifecycleOwner.launchWhenResumed {
            updateWalletCardSplitRelationship(splitResult.relationshipId, splitResult.relationshipType)
        }
    }

    // The returned string is not used; this result only triggers the confirmation message.
    private val updateImportedTransactionSourceSplitRelationship by registerForNavigationResult<String> {
        viewLifecycleOwner.launchWhenResumed {
            showSplitUpdatedToast()
        }
    }

    private fun showSplitUpdatedToast() {
        with(viewModel) {
            val message: String? = getSplitSettingUpdatedText(requireContext())
            // Nothing is shown and no state is reset when there is no message to show.
            if (message.isNullOrBlank()) {
                return
            }

            lifecycleScope.launch(Dispatchers.Main) {
                UIUtilities.showSnackBar(this@ZenrilorWalletCardDetailsFragment, message)
            }
            // Clears both flags so the same message is not shown again on the next result.
            showSplitSettingToast = showSplitSettingToast.copy(shouldShow = false, isEligibleForUpsell = false)
            // Falls back to empty relationship data when the account has not loaded yet, so the
            // view model never gets null.
            setCurrentSplitSettingData(viewModel.walletCardAccount.value?.relationshipData ?: WalletCardAccountRelationshipData(null, null))
        }
    }

    private fun showUnsplitSettingViewState() = with(binding) {
        changeAutoSplit.splitRelationshipAvatar.isVisible = false
        changeAutoSplit.menuIcon.isVisible = true
        changeAutoSplit.menuIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_lightning_icon))
        changeAutoSplit.subTitleLabel.text = getString(R.string.currently_off)
        changeAutoSplit.label.text = getString(R.string.turn_on_auto_split)
        highlightAutoSplitSetup(true)
        changeAutoSplit.root.setOnClickListenerWithThrottle {
            logEvent("Cards: auto-split tapped") { event ->
                event.fieldType = "main"
            }
            // Auto-split needs someone to split with, so without friends or groups the user gets
            // an explanation instead of the setup flow.
            if (dataManager.hasFriendsOrGroups()) {
                // Marks the setup screen as seen and drops the highlight before leaving, so it is
                // not highlighted on return.
                Injector.get().prefs().edit().hasViewedAutoSplitSettingsScreen().put(true).apply()
                highlightAutoSplitSetup(false)
                // Both the account and the current card must already be loaded here; the non-null
                // assertions throw otherwise.
                autoSplitManagement.present(TransactionSourceTurnOnAutoSplitNavigationKey(
                    TransactionSourceData(
                        product = BankingProduct.WALLET_CARDS,
                        sourceId = viewModel.walletCardAccount.value!!.walletCardAccountId,
                        splitType = TransactionSourceSplitType.SPLIT_AS_YOU_GO,
                        transactionSourceStatus = viewModel.currentWalletCard.value!!.status
                    )))
            } else {
                UIUtilities.showInfoAlert(requireContext(), getString(R.string.autosplit_warning_no_friends_or_groups_title), getString(R.string.autosplit_warning_no_friends_or_groups_body)) {
                    logEvent("Cards: no relationships to auto split dismissed")
                }
            }
        }
    }

    private fun updateWalletCardSplitRelationship(relationshipId: Long, relationshipType: String) {
        lifecycleScope.launch {
            // The loading view appears only after a delay, so fast responses never flash it.
            val progressView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, getString(R.string.loading))
            val walletCardAccountId = viewModel.currentWalletCard.value!!.walletCardAccountId
            val response = modernCoreApi.updateZenrilorWalletCardSplitSetting(walletCardAccountId, relationshipId, relationshipType)
            // Removed before branching so every response type, including the ignored precondition
            // case, clears the spinner.
            progressView.removeFromScreen()

            when (response) {
                is ModernCoreApi.ApiResponse.Success<*> -> {
                    // A success whose payload is not a wallet card account is treated as an error.
                    val walletCardAccount = response.responseData["data"] as? WalletCardAccount

                    if (walletCardAccount == null) {
                        navigation.present(ShowErrorNavigationKey())
                    } else {
                        // Stores the account in the data manager and pushes it to the view model,
                        // so both hold the updated split.
                        dataManager.saveWalletCardAccount(walletCardAccount)
                        viewModel.updateWalletCardAccount(walletCardAccount)
                        UIUtilities.showSnackBar(this@ZenrilorWalletCardDetailsFragment, getString(R.string.auto_split_set))
                    }
                }
                is ModernCoreApi.ApiResponse.Failure -> {
                    navigation.present(response.error.asErrorNavigationKey)
                }
                is ModernCoreApi.ApiResponse.Precondition -> { }
            }
        }
    }
}
