/*
 * Shows the pay-by-bank onboarding "learn more" screen, built from the pay-by-bank feature
 * configuration, and starts the bank connection flow from it. In onCreate it closes itself when
 * the feature is hidden or an account is already connected. The next button fetches an
 * account-check initialization and pushes the account setup link screen with the returned web view
 * URL and user agent. That screen's result pushes the completion screen, and the completion
 * screen's Boolean becomes this screen's result. The toolbar close item returns false, while back
 * and close requests close with no result.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.PayByBankAccountSetupLearnMoreScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PayByBankBodyItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.data.AccountSetupLinkConfigurationData
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupCompleteNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupLearnMoreNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult

import javax.inject.Inject

import kotlinx.coroutines.launch

@NavigationDestination(PayByBankAccountSetupLearnMoreNavigationKey::class)
class PayByBankAccountSetupLearnMoreScreen : BaseNavigationFragment(),
    MenuProvider {

    companion object {
        /**
         * Sent as the provider of the account setup link key, next to the P2P banking product.
         */
        private const val PAY_BY_BANK_PROVIDER_NAME = "tink"
    }

    /**
     * These injected fields are filled by Injector in onCreate, so none of them may be read before
     * that call.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    /**
     * Close requests, such as system back, go through onBackPressedAction so the back tap is
     * logged before the screen closes.
     */
    internal val navigation by navigationHandle<PayByBankAccountSetupLearnMoreNavigationKey>() {
        onCloseRequested {
            onBackPressedAction()
        }
    }

    /**
     * Assigned in onCreateView, and onCreateMenu reads binding.root, so the menu must be built
     * after the view exists.
     */
    internal lateinit var binding: PayByBankAccountSetupLearnMoreScreenLayoutBinding

    /**
     * Read again from featureAvailability on each access, so each use sees the current
     * configuration.
     */
    private val featureStatus
        get() = featureAvailability.payByBankFeature

    private val learnMoreScreen
        get() = featureStatus.learnMoreScreen

    private fun logEvent(eventName: String) {
        val trackingEvent = TrackingEvent(eventName)
        // Every event from this screen carries the same fromScreen value, which is also passed to
        // the account setup link key.
        trackingEvent.fromScreen = "pay_by_bank_learn_more"
        eventTracking.logEvent(trackingEvent)
    }

    private fun onBackPressedAction() {
        logEvent("Pay by bank onboarding: back tapped")
        
        // Closes with no result, unlike the toolbar close item, which returns false.
        navigation.close()
    }


    /**
     * Receives the account setup link screen's result. Only the response type in first is used,
     * and the String in second is ignored. The push waits until the view lifecycle is resumed and
     * goes through completeAccountCheckResult, so the completion screen's Boolean comes back here.
     */
    private val payByBankAccountCheck by registerForNavigationResult<Pair<AccountSetupResponseType, String>> {
        viewLifecycleOwner.launchWhenResumed {
            completeAccountCheckResult.push(
                PayByBankAccountSetupCompleteNavigationKey(it.first)
            )
        }
    }


    internal val completeAccountCheckResult by registerForNavigationResult<Boolean> {
        viewLifecycleOwner.launchWhenResumed {
            // Passes the completion screen's Boolean on unchanged as this screen's result.
            navigation.closeWithResult(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before featureStatus is read, because featureAvailability is lateinit and
        // reading it first would throw.
        Injector.get().inject(this)
        // Nothing to set up when the feature is hidden or a bank account is already connected
        if (!featureStatus.visible || featureStatus.hasAccountConnected) {
            // The close is deferred until the fragment is resumed rather than run while it is
            // still being created.
            lifecycleScope.launchWhenResumed {
                navigation.close()
            }
            return
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)
        val closeItem = menu.findItem(R.id.closeAction)
        closeItem.icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_close
            // The tint comes from the theme seen by binding.root, so it follows the screen's
            // colorOnBackground.
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 4
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.closeAction) {
            logEvent("Pay by bank onboarding: dismiss tapped")
            // Returns false so the caller can tell a dismissal apart from a result passed up from
            // the completion screen.
            navigation.closeWithResult(false)
            return true
        }
        // Other items are left unhandled so other menu providers can handle them.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment attaches the returned view itself.
        binding = PayByBankAccountSetupLearnMoreScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar navigation shares the back handler, so the toolbar and system back log the same
        // event.
        setupFragmentWithMenuProvider(
            navigationAction = {
                onBackPressedAction()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )


        binding.title.text = learnMoreScreen.title

        val styleUtils = StyleUtils(requireContext())
        // Builds an underlined "view terms" span and places it inside the terms text resource.
        binding.accountSetupTerms.text = styleUtils
            .Builder(getString(R.string.view_terms), true)
            .underline()
            .let {
                styleUtils
                    .Builder(
                        R.string.pay_by_bank_account_setup_terms_text,
                        it
                    )
                    .commit()
            }

        binding.accountSetupTerms.setOnClickListenerWithThrottle {
            logEvent("Pay by bank onboarding: view terms tapped")
            // Pushes a web view of the terms page, titled with the pay_by_bank string.
            navigation.push(
                WebViewNavigationKey(
                    WebViewSource.Url("https://www.zenrilor.com/terms"),
                    getString(R.string.pay_by_bank)
                )
            )
        }
        
        // When body is null or empty, nothing is added. Otherwise one row is added per item, in
        // list order.
        learnMoreScreen.body?.let { body ->
            if (body.isNotEmpty()) {

                body.forEach {
                    // Each row is inflated without attaching, filled in, and then added to
                    // contentLayout.
                    val payByBankBodyItemLayoutBinding = PayByBankBodyItemLayoutBinding.inflate(layoutInflater,
                        binding.contentLayout,
                        false)

                    // The asset's source is resolved against the target image view before being
                    // set as its URI.
                    payByBankBodyItemLayoutBinding.itemAsset.setImageURI(
                        it.asset.getSourceForView(payByBankBodyItemLayoutBinding.itemAsset)
                    )
                    payByBankBodyItemLayoutBinding.itemDescription.text = it.title
                    binding.contentLayout.addView(payByBankBodyItemLayoutBinding.itemLayout)
                }
            }
        }

        binding.nextButton.text = learnMoreScreen.primaryButtonTitle
        binding.nextButton.setOnClickListenerWithThrottle {
            logEvent("Pay by bank onboarding: connect bank tapped")
            lifecycleScope.launch {
                // The loading view is shown after a delay and removed once the call returns,
                // whichever response type comes back.
                val loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner,
                    binding.root, null)
                val result = modernCoreApi.getAccountCheckInitialization()
                loadingView.removeFromScreen()
                when (result) {
                    is ModernCoreApi.ApiResponse.Success -> {
                        // If "webview" is missing or is not a map, the user sees the generic error
                        // alert instead of the setup screen.
                        val webviewData = result.responseData["webview"] as? Map<String, Any>
                        if (webviewData != null) {
                            payByBankAccountCheck.push(AccountSetupLinkNavigationKey(
                                product = BankingProduct.TYPE_P2P,
                                provider = PAY_BY_BANK_PROVIDER_NAME,
                                configurationData = AccountSetupLinkConfigurationData(
                                    accountSetupLinkUrl = webviewData["url"] as? String,
                                    accountSetupLinkWebViewUserAgent = webviewData["user_agent"] as? String),
                                fromScreen = "pay_by_bank_learn_more"))
                        } else {
                            UIUtilities.showErrorAlert(requireActivity())
                        }
                    }
                    is ModernCoreApi.ApiResponse.Failure -> {
                        // An API failure presents the error screen built from the returned error.
                        navigation.present(result.error.asErrorNavigationKey)
                    }
                    is ModernCoreApi.ApiResponse.Precondition -> {
                        // A precondition response gets the same generic alert as a missing web
                        // view payload.
                        UIUtilities.showErrorAlert(requireActivity())
                    }
                }
            }
        }
    }
}
