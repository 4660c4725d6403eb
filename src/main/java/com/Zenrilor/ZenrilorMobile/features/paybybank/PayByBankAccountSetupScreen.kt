/*
 * Shows the pay-by-bank onboarding intro screen, filled in from the feature's intro-screen
 * configuration, and sends the user on to either the bank account link flow or a learn-more
 * screen. The primary button asks the API to start an account check. It passes the returned link
 * URL and user agent to the account link destination, whose result is then handed to a completion
 * screen. The completion and learn-more screens each return a Boolean that closes this screen with
 * the same value. Dismissing through back or the close menu item closes it with false. Injection
 * in onCreate must run before any feature-status getter is read.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.PayByBankAccountSetupScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.data.AccountSetupLinkConfigurationData
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupCompleteNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupLearnMoreNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.Pair

@NavigationDestination(PayByBankAccountSetupNavigationKey::class)
class PayByBankAccountSetupScreen : BaseNavigationFragment(), MenuProvider {
    /**
     * Assigned in onCreateView; onCreateMenu and onViewCreated both read it, so they depend on the
     * view having been inflated first.
     */
    private lateinit var binding: PayByBankAccountSetupScreenLayoutBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    /**
     * Routing close requests through onBackPressedAction means a system-initiated close also logs
     * the dismiss event and returns false rather than closing with no result.
     */
    internal val navigation by navigationHandle<PayByBankAccountSetupNavigationKey> {
        onCloseRequested {
            onBackPressedAction()
        }
    }

    /**
     * Recomputed on every access, so each read sees the current feature state rather than a
     * snapshot taken at creation.
     */
    private val featureStatus: PayByBankFeatureStatus
        get() = featureAvailability.payByBankFeature

    private val setupScreen: PayByBankScreen
        get() = featureStatus.introScreen

    /**
     * Only the response type in the first element is forwarded to the completion screen; the
     * String in the second element is not used here. The push waits until the view lifecycle is
     * resumed, since the result can arrive while this screen is not in front.
     */
    private val payByBankAccountCheck by registerForNavigationResult<Pair<AccountSetupResponseType, String>> { result ->
        viewLifecycleOwner.launchWhenResumed {
            completeAccountCheckResult.push(
                PayByBankAccountSetupCompleteNavigationKey(result.first),
            )
        }
    }

    /**
     * Passes the completion screen's Boolean straight up as this screen's own result.
     */
    private val completeAccountCheckResult by registerForNavigationResult<Boolean> { result ->
        viewLifecycleOwner.launchWhenResumed {
            navigation.closeWithResult(result)
        }
    }

    /**
     * A result from learn-more closes this screen too, with the same value.
     */
    private val learnMoreResult by registerForNavigationResult<Boolean> { result ->
        viewLifecycleOwner.launchWhenResumed {
            navigation.closeWithResult(result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the feature check below, which reads lateinit fields that would throw
        // if still uninitialised.
        Injector.get().inject(this)

        // Close the screen unless the feature is visible and no account is connected yet.
        if (featureStatus.visible && !featureStatus.hasAccountConnected) {
            return
        }

        // Closes with no result once resumed, for example when the feature is hidden or an account
        // is already connected.
        lifecycleScope.launchWhenResumed {
            navigation.close()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)
        val closeItem = menu.findItem(R.id.closeAction)
        // The close icon is drawn in code, tinted with the theme's colorOnBackground resolved from
        // the inflated root view.
        closeItem.icon =
            IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_close
                colorInt = MaterialColors.getColor(
                    binding.root,
                    R.attr.colorOnBackground,
                )
                sizeDp = 24
                paddingDp = 4
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PayByBankAccountSetupScreenLayoutBinding.inflate(
            inflater,
            container,
            false,
        )

        return binding.root
    }

    /**
     * Returns true only for the close item, so any other item is left to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.closeAction -> {
                onBackPressedAction()

                return true
            }
        }

        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            title = null,
            textViewTitleId = R.id.titleLabel,
            toolbarId = R.id.toolbar,
            menuProvider = this,
            navigationAction = null,
        )

        // The chip shows only when chipText is non-null and not blank, so both null and
        // whitespace-only text hide it; the text is assigned only in the visible branch.
        binding.chipLayout.visibility =
            if (setupScreen.chipText?.isNotBlank() == true) {
                binding.chipText.text = setupScreen.chipText
                View.VISIBLE
            } else {
                View.GONE
            }

        val styleUtils = StyleUtils(requireContext())

        binding.subtitle.text =
            styleUtils.Builder(setupScreen.subtitle, true)
                .commit()
        binding.subtitle.setLinkTextColor(
            MaterialColors.getColor(
                binding.subtitle,
                R.attr.colorControlPrimary,
            ),
        )
        // Without a LinkMovementMethod, links inside the styled subtitle would render in the link
        // colour but not respond to taps.
        binding.subtitle.movementMethod = LinkMovementMethod()

        binding.title.text = setupScreen.title

        // Builds the terms sentence by embedding an underlined "view terms" string into the terms
        // resource; a tap anywhere on the label opens the terms web page.
        binding.accountSetupTerms.text = styleUtils.Builder(
            R.string.pay_by_bank_account_setup_terms_text,
            styleUtils.Builder(getString(R.string.view_terms), true)
                .underline(),
        )
            .commit()
        binding.accountSetupTerms.setOnClickListenerWithThrottle {
            logEvent("Pay by bank onboarding: view terms tapped")
            navigation.push(
                WebViewNavigationKey(
                    source =
                        WebViewSource.Url("https://www.zenrilor.com/terms"),
                    title = getString(R.string.pay_by_bank),
                ),
            )
        }

        binding.buttons.nextButton.text = setupScreen.primaryButtonTitle
        binding.buttons.nextButton.setOnClickListenerWithThrottle {
            logEvent("Pay by bank onboarding: connect bank tapped")

            // The loading view is tied to the view lifecycle and appears only after a delay, so a
            // fast response may never show it.
            lifecycleScope.launch {
                val loadingView =
                    LoadingView.addLoadingViewToScreenWithDelay(
                        viewLifecycleOwner,
                        binding.root,
                        null,
                    )

                val response = modernCoreApi.getAccountCheckInitialization()
                // Removed before branching, so the loader is cleared whatever the response type.
                loadingView.removeFromScreen()

                // Success needs a "webview" map; if it is missing or not a map, a generic error
                // alert is shown. A url or user_agent that is not a String becomes null rather
                // than failing the cast. Failure presents the error's own navigation destination,
                // and Precondition shows the generic alert.
                when (response) {
                    is ModernCoreApi.ApiResponse.Success ->
                        (response.responseData["webview"] as? Map<*, *>)?.let {
                            payByBankAccountCheck.push(
                                AccountSetupLinkNavigationKey(
                                    product = BankingProduct.TYPE_P2P,
                                    provider = PAY_BY_BANK_PROVIDER_NAME,
                                    configurationData =
                                        AccountSetupLinkConfigurationData(
                                            accountSetupLinkUrl = it["url"] as? String,
                                            accountSetupLinkWebViewUserAgent = it["user_agent"] as? String,
                                        ),
                                    fromScreen = "pay_by_bank_get_started",
                                ),
                            )
                        } ?: UIUtilities.showErrorAlert(requireActivity())
                    is ModernCoreApi.ApiResponse.Failure ->
                        navigation.present(
                            response.error.asErrorNavigationKey,
                        )
                    is ModernCoreApi.ApiResponse.Precondition ->
                        UIUtilities.showErrorAlert(
                            requireActivity(),
                        )
                }
            }
        }

        binding.buttons.secondaryActionButton.text =
            setupScreen.secondaryButtonTitle
        // The learn-more result is registered above, so its Boolean closes this screen.
        binding.buttons.secondaryActionButton.setOnClickListenerWithThrottle {
            logEvent("Pay by bank onboarding: learn more tapped")
            learnMoreResult.push(PayByBankAccountSetupLearnMoreNavigationKey())
        }
    }

    /**
     * Tags every event with the same fromScreen value that the account link key carries.
     */
    private fun logEvent(eventName: String) =
        eventTracking.logEvent(
            TrackingEvent(eventName).apply {
                fromScreen = "pay_by_bank_get_started"
            },
        )

    /**
     * Shared by the toolbar close item and navigation close requests, so both paths log
     * identically and report false.
     */
    private fun onBackPressedAction() {
        logEvent("Pay by bank onboarding: dismiss tapped")
        navigation.closeWithResult(false)
    }

    companion object {
        /**
         * Passed as the provider in the account link navigation key.
         */
        private val PAY_BY_BANK_PROVIDER_NAME = "tink"
    }
}
