/*
 * Shows an onboarding step that offers to request a physical wallet card, with a disclosure text,
 * a yes button and a later button. All exits (later, the close menu item, a navigation close
 * request) log a tracking event and call navigateForward on the shared onboarding view model.
 * Tapping yes only sets a data-collection flag on that same view model. Each time the screen
 * resumes, it skips ahead if the account already has a primary physical card. The view model comes
 * from the nearest enclosing onboarding fragment, or from the activity when there is none.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupPhysicalCardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.utils.colorInt
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(ZenrilorWalletCardSetupPhysicalCardNavigationKey::class)
class ZenrilorWalletCardSetupPhysicalCardScreen : BaseNavigationFragment(),
    MenuProvider {
    /**
     * Close requests from the navigation handle go through the same dismiss path as the toolbar
     * close item, so they are logged as a dismissal and move the flow forward.
     */
    private val navigation by navigationHandle<ZenrilorWalletCardSetupPhysicalCardNavigationKey> {
        onCloseRequested {
            onBackPressedAction()
        }
    }

    private lateinit var binding: FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate so that the lateinit fields are set before onViewCreated and
        // onResume read them; reading one earlier would throw.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing this as the menu provider is what makes onCreateMenu and onMenuItemSelected get
        // called.
        setupFragmentWithMenuProvider(
            navigationAction = null,
            textViewTitleId = R.id.titleLabel,
            toolbarId = R.id.toolbar,
            menuProvider = this
        )

        // The viewed flag is written as true whenever the view is created, whichever button is
        // tapped afterwards.
        Injector.get().prefs().edit().hasViewedRequestPhysicalCardScreen().put(true).apply()

        // If the wallet_cards feature config has no disclosure (null), the bundled disclaimer
        // string is used instead.
        val zenrilorCardDisclosure =
            featureAvailability.getAdFeature("wallet_cards")
                .zenrilorCardDisclosure
                ?: getString(R.string.cards_disclaimer_text)

        binding.disclaimer.text =
            StyleUtils(requireContext()).builder(zenrilorCardDisclosure, true).commit()
        // Without LinkMovementMethod, links in the styled text would show but would not respond to
        // taps.
        binding.disclaimer.movementMethod = LinkMovementMethod()

        // Throttled listeners limit rapid repeat taps, so one burst of taps does not log and
        // navigate several times.
        binding.actionButton.setOnClickListenerWithThrottle {
            requestPhysicalCardAction()
        }
        binding.laterButton.setOnClickListenerWithThrottle {
            logEvent("Cards: request physical card later tapped")
            exitFlow()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(
            R.menu.close_menu,
            menu
        )
        // The close icon is tinted with colorOnBackground, resolved from the inflated root's
        // theme, so it follows the screen's theme.
        menu.findItem(R.id.closeAction).icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_close
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 4
        }
    }

    /**
     * Only the close item is handled and returns true; any other item returns false.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.closeAction) {
            onBackPressedAction()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so coming back after a card was issued skips the screen. A
        // null account or a null card id keeps the user here.
        if (dataManager.walletCardAccount?.primaryPhysicalWalletCardId != null) {
            // a physical card is already present for this account
            exitFlow()
        }
    }

    private fun exitFlow() {
        getOnboardingViewModel().navigateForward()
    }

    private fun logEvent(eventName: String) {
        eventTracking.logEvent(
            TrackingEvent(eventName).apply {
                setFromScreen("requesting_physical_card")
            }
        )
    }

    private fun requestPhysicalCardAction() {
        logEvent("Cards: request physical card yes tapped")
        // Yes does not navigate from here; it only sets the flag on the onboarding view model.
        getOnboardingViewModel().updateDataCollectionRequested(true)
    }

    private fun onBackPressedAction() {
        logEvent("Cards: request physical card dismissed")
        exitFlow()
    }

    /**
     * generateSequence walks parentFragment upward until it reaches null. For example, if this
     * fragment sits inside a container that is itself inside the onboarding fragment, the match is
     * found at the second step. If there is no such ancestor, an activity-scoped view model is
     * fetched or created instead.
     */
    private fun getOnboardingViewModel(): ZenrilorWalletCardOnboardingFragment.ZenrilorWalletCardOnboardingViewModel {
        val onboardingFragment =
            generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<ZenrilorWalletCardOnboardingFragment>()
                .firstOrNull()

        return onboardingFragment?.viewModel
            ?: ViewModelProvider(requireActivity()).get(ZenrilorWalletCardOnboardingFragment.ZenrilorWalletCardOnboardingViewModel::class.java)
    }
}
