/*
 * Shows a screen offering to request a physical card, with an action button, a later button and a
 * toolbar close icon. Tapping the action button opens a data collection wizard for the current
 * wallet card account and waits for its result. Only a successful result exits with the card
 * marked as requested; back, close, home and later each log an event and exit without it. The exit
 * path depends on the navigation key's origin: it either closes with a Boolean result or replaces
 * this screen with the card details screen. The injected members are set in onCreate, and the
 * wallet card account must be non-null when a card is requested or the screen exits.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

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
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SetupPhysicalCardFromScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupPhysicalCardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.replace
import dev.enro.core.result.closeWithResult
import dev.enro.core.result.registerForNavigationResult

import javax.inject.Inject

@NavigationDestination(ZenrilorWalletCardSetupPhysicalCardNavigationKey::class)
class ZenrilorWalletCardSetupPhysicalCardScreen :
    BaseNavigationFragment(), MenuProvider {

    /**
     * Routing close requests through onBackPressedAction makes system back log the dismissal and
     * choose the same exit path as the close icon.
     */
    private val navigation by navigationHandle<ZenrilorWalletCardSetupPhysicalCardNavigationKey> {
        onCloseRequested {
            onBackPressedAction()
        }
    }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Only the first element of the pair is read. A false result leaves the user on this screen.
     * launchWhenResumed holds the exit until the fragment is resumed again after the wizard
     * closes.
     */
    private val onboardingInitialization = registerForNavigationResult<Pair<Boolean, String>> { onboardingCompletedData ->
        if (onboardingCompletedData.first) {
            lifecycleScope.launchWhenResumed {
                exitFlow(true)
            }
        }
    }

    private lateinit var binding: FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding

    /**
     * When opened from WCA_DETAILS, the caller gets cardRequested back: true after a completed
     * wizard, false otherwise. From any other origin, this screen is replaced by card details and
     * cardRequested has no effect. The !! throws if the account is null.
     */
    private fun exitFlow(cardRequested: Boolean = false) {
        if (navigation.key.fromScreen === SetupPhysicalCardFromScreen.WCA_DETAILS) {
            navigation.closeWithResult(cardRequested)
        } else {
            navigation.replace(
                ZenrilorWalletCardDetailsNavigationKey(
                    dataManager.walletCardAccount!!.walletCardAccountId
                )
            )
        }
    }

    private fun logEvent(name: String) {
        // Every event from this screen carries the same fromScreen tag, so only the event name
        // tells the actions apart.
        eventTracking.logEvent(TrackingEvent(name).apply {
            this.fromScreen = "requesting_physical_card"
        })
    }

    private fun onBackPressedAction() {
        logEvent("Cards: request physical card dismissed")
        exitFlow()
    }

    private fun requestPhysicalCardAction() {
        logEvent("Cards: request physical card yes tapped")

        onboardingInitialization.open(
            DataCollectionWizardNavigationKey(
                DataCollectionParams.PhysicalCardsDataCollectionParams(
                    dataManager.walletCardAccount!!.walletCardAccountId
                )
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before any listener or menu callback can use dataManager
        // or eventTracking.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)
        menu.findItem(R.id.closeAction).icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_close
            // The colour is resolved from binding.root, so the menu must be created only after
            // onCreateView has set binding.
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 4
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZenrilorWalletCardsSetupPhysicalCardScreenLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {
            // Home and the close icon dismiss the screen the same way. Returning false for other
            // items leaves them to other handlers.
            android.R.id.home, R.id.closeAction -> {
                onBackPressedAction()
                true
            }
            else -> false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
            navigationAction = null
        )

        with(binding) {
            actionButton.setOnClickListener { requestPhysicalCardAction() }
            // Later exits the same way as a dismissal but logs its own event name.
            laterButton.setOnClickListener {
                logEvent("Cards: request physical card later tapped")

                exitFlow()
            }
        }
    }
}
