/*
 * Shows the last screen of pay-by-bank account setup and picks success or failure content from the
 * navigation key's response type. Titles, subtitles and button labels come from the feature status
 * held by FeatureAvailability, and subtitles pass through StyleUtils before display. The done
 * button, the toolbar close item and close requests on the navigation handle each log a tracking
 * event, then close with a Boolean result. Injection runs in onCreate, so the injected fields are
 * set before onViewCreated builds either view.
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
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.PayByBankAccountSetupCompletionScreenBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupCompleteNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(PayByBankAccountSetupCompleteNavigationKey::class)
class PayByBankAccountSetupCompletionScreen : BaseNavigationFragment(), MenuProvider {

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Close requests on the handle go through onBackPressedAction, so they log a dismiss event and
     * return a result rather than closing with no result.
     */
    private val navigation: TypedNavigationHandle<PayByBankAccountSetupCompleteNavigationKey> by navigationHandle {
        onCloseRequested { onBackPressedAction() }
    }

    private lateinit var binding: PayByBankAccountSetupCompletionScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads featureAvailability, and before any tap
        // handler uses eventTracking.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PayByBankAccountSetupCompletionScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)
        // The colour is read from binding.root, so this relies on the menu being created after
        // onCreateView has assigned binding.
        menu.findItem(R.id.closeAction).icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_close
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 4
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.closeAction -> {
                onBackPressedAction()
                return true
            }
        }
        // False leaves items other than the close action to other handlers.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
            navigationAction = null
        )

        // Any response type other than SUCCESS or FAILURE closes the screen at once, with no
        // content, no event and no result.
        when (navigation.key.responseType) {
            AccountSetupResponseType.SUCCESS -> setupEnabledView()
            AccountSetupResponseType.FAILURE -> setupErrorView()
            else -> navigation.close()
        }
    }

    /**
     * Read again from featureAvailability on each access rather than cached.
     */
    private val featureStatus: PayByBankFeatureStatus
        get() = featureAvailability.payByBankFeature

    private fun setupEnabledView() {
        val enabledContent = featureStatus.successScreen

        binding.apply {
            screenTitle.setText(enabledContent.title)

            val styleUtils = StyleUtils(requireContext())
            // The subtitle is styled with the builder's second argument set to true; the result is
            // committed and shown as the body text.
            val subtitle = styleUtils.Builder(enabledContent.subtitle, true)
                .commit()
            screenContent.text = subtitle
            screenContent.setLinkTextColor(MaterialColors.getColor(screenContent, R.attr.colorControlPrimary))
            // Without this movement method, links in the styled subtitle would be coloured but
            // would not respond to taps.
            screenContent.movementMethod = LinkMovementMethod()

            doneButton.setText(enabledContent.primaryButtonTitle)
            doneButton.setOnClickListenerWithThrottle {
                logEvent("Pay by bank onboarding: done tapped")
                navigation.closeWithResult(result)
            }
        }
    }

    /**
     * Tags tracking events with the screen variant; null for other response types, and logEvent
     * then skips setFromScreen.
     */
    private val fromScreen: String?
        get() = when (navigation.key.responseType) {
            AccountSetupResponseType.SUCCESS -> "pay_by_bank_successful_onboarding"
            AccountSetupResponseType.FAILURE -> "pay_by_bank_onboarding_trouble"
            else -> null
        }

    private val result: Boolean
        get() = navigation.key.responseType == AccountSetupResponseType.SUCCESS

    private fun logEvent(event: String) {
        val trackingEvent = TrackingEvent(event)
        // The screen name is attached only when fromScreen is non-null.
        fromScreen?.let { trackingEvent.setFromScreen(it) }
        eventTracking.logEvent(trackingEvent)
    }

    private fun setupErrorView() {
        val disabledContent = featureStatus.failureScreen

        binding.apply {
            screenTitle.setText(disabledContent.title)

            val styleUtils = StyleUtils(requireContext())
            val subtitle = styleUtils.Builder(disabledContent.subtitle, true)
                .commit()
            screenContent.text = subtitle
            screenContent.setLinkTextColor(MaterialColors.getColor(screenContent, R.attr.colorControlPrimary))
            // The failure view sets no LinkMovementMethod; instead, a tap anywhere on the body
            // text logs an event and opens the pay-by-bank support email.
            screenContent.setOnClickListenerWithThrottle {
                logEvent("Pay by bank onboarding: contact support tapped")
                UIUtilities.launchPayByBankSupportEmail(requireContext(), navigation)
            }

            doneButton.setText(disabledContent.primaryButtonTitle)
            doneButton.setOnClickListenerWithThrottle {
                logEvent("Pay by bank onboarding: close tapped")
                // Closes with false here, because this view is shown only for FAILURE.
                navigation.closeWithResult(result)
            }
        }
    }

    /**
     * Shared by the toolbar close item and close requests on the navigation handle, so both log
     * the same dismiss event.
     */
    private fun onBackPressedAction() {
        logEvent("Pay by bank onboarding: dismiss tapped")
        navigation.closeWithResult(result)
    }
}
