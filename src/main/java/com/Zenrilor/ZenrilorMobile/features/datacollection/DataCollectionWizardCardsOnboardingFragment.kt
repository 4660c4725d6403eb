/*
 * Shows a server-configured wallet-card onboarding step in the data-collection wizard and decides
 * what happens when the user moves on. The layout is inflated once, the server-controlled fields
 * are bound onto the same root, and ServerControlledFieldsWrapper fills in the fields and wraps
 * the next and secondary buttons together with this fragment. On next, the screen's data decides
 * whether to go straight to card onboarding or to create a virtual card account first. A
 * successful creation stores the returned cards and account before navigating, and any missing
 * piece or failed response presents an error screen.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentDataCollectionServerControlledViewLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardCardsOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi.ApiResponse
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.core.present

@NavigationDestination(DataCollectionWizardCardsOnboardingNavigationKey::class)
class DataCollectionWizardCardsOnboardingFragment : DataCollectionWizardBaseFragment() {

    override val navigation: TypedNavigationHandle<DataCollectionWizardCardsOnboardingNavigationKey> by navigationHandle()

    /**
     * The screen, and so its configuration and data, comes from the navigation key that opened
     * this fragment.
     */
    override val screen: Screen
        get() = navigation.key.screen

    private val screenConfig: DataCollectionScreenConfiguration?
        get() = screen.configuration

    private lateinit var binding: FragmentDataCollectionServerControlledViewLayoutBinding
    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding

    override fun isReady(): Boolean = true

    /**
     * Falls back to "cards_onboarding" when the configuration or its dataCategory is null.
     */
    override val fromScreen: String
        get() = screenConfig?.dataCategory ?: "cards_onboarding"
    override val fragmentTag: String
        get() = "Cards onboarding"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDataCollectionServerControlledViewLayoutBinding.inflate(inflater, container, false)
        // Binds the server-field layout to the root just inflated, so both bindings point into one
        // view tree; it must run after the inflate above.
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built here rather than in onCreateView so both bindings already exist; the skip button's
        // text comes from the not_now string resource.
        val controlledFields = ServerControlledFieldsWrapper(
            binding = serverFields,
            screenConfig = screenConfig,
            skipButtonText = getString(R.string.not_now)
        )

        controlledFields.bindServerFields()

        controlledFields.bindButtons(
                nextButton = ServerControlledFieldsWrapper.ServerControlledButton(
                    binding.buttons.nextButton,
                    this
            ),
                alternateButton = ServerControlledFieldsWrapper.ServerControlledButton(
                    binding.buttons.secondaryActionButton,
                    this)
        )
    }

    override fun onNextTapped() {
        logEvent("Cards: get card tapped")
        // Only a value that is exactly Boolean true triggers creation; a null data map, a missing
        // key or a string "true" all take the plain navigation branch.
        val create = if (screen.data?.get("create_card") == true) true else false
        if (create) {
            createVirtualCard()
        } else {
            viewModel.updateNavigationKey(ZenrilorWalletCardOnboardingNavigationKey())
        }
    }

    private fun createVirtualCard() {
        // The request and result handling run only while the fragment is at least resumed, and the
        // coroutine suspends while it is not.
        lifecycleScope.launchWhenResumed {
            showLoading()
            val cardResponse = modernCoreApi.createZenrilorWalletCardAccount()
            // The loading view is removed as soon as the call returns, before the response is
            // examined, so no branch below needs to hide it.
            hideLoading()
            when (cardResponse) {
                is ApiResponse.Success -> {
                    if (cardResponse.responseData["data"] != null) {
                        @Suppress("UNCHECKED_CAST")
                        val accounts = cardResponse.responseData["data"] as ArrayList<WalletCardAccount>
                        val account = accounts.firstOrNull()
                        if (account != null) {
                            @Suppress("UNCHECKED_CAST")
                            val included = cardResponse.responseData["included"] as? java.util.ArrayList<WalletCard>
                            // The card must match the account's primary virtual card
                            val card = included?.firstOrNull { it.walletCardId == account.primaryVirtualWalletCardId }
                            // The cards and account are saved even when no included card matches
                            // the account, in which case the error screen follows.
                            dataManager.saveWalletCards(included)
                            dataManager.saveWalletCardAccount(account)
                            if (card != null) {
                                viewModel.updateNavigationKey(ZenrilorWalletCardOnboardingNavigationKey())
                            } else {
                                navigation.present(ShowErrorNavigationKey())
                            }
                        } else {
                            navigation.present(ShowErrorNavigationKey())
                        }
                    } else {
                        navigation.present(ShowErrorNavigationKey())
                    }
                }
                is ApiResponse.Failure -> {
                    // A failure supplies its own error navigation key, unlike the other error
                    // branches, which use a plain ShowErrorNavigationKey.
                    navigation.present(cardResponse.error.asErrorNavigationKey)
                }
                is ApiResponse.Precondition -> {
                    navigation.present(ShowErrorNavigationKey())
                }
            }
        }
    }

    private fun showLoading() {
        lifecycleScope.launchWhenResumed {
            // The view is attached to mainLayout with a delay, and the handle is kept in
            // loadingView so hideLoading can remove it.
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.mainLayout, null)
        }
    }

    private fun hideLoading() {
        lifecycleScope.launchWhenResumed {
            loadingView?.removeFromScreen()
            // Clearing the reference means a later hideLoading without a new showLoading does
            // nothing.
            loadingView = null
        }
    }
}
