package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepository
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.navigationHandle
import dev.zalvator.core.present
import dev.zalvator.core.result.registerForNavigationResult
import java.math.BigDecimal
import javax.inject.Inject

@NavigationDestination(
    ZenrilorWalletCardDetailsNavigationKey::class
)
class ZenrilorWalletCardDetailsFragment :  BaseNavigationFragment(),
    MenuProvider,
    FullDetailWalletCardView.Listener,
    HalfSheetContext {

    @Inject lateinit var modernCoreApi: ModernCoreApi
    @Inject lateinit var coreApi: CoreApi
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var pushProvisioningRepositoryFactory: PushProvisioningRepositoryFactory
    @Inject lateinit var enrollmentApi: EnrollmentApi
    @Inject lateinit var featureAvailability: FeatureAvailability
    lateinit var prefs : Prefs_

    private lateinit var binding : FragmentZenrilorWalletCardDetailsLayoutBinding
    override val trackingScreen: String

    val navigation by navigationHandle<ZenrilorWalletCardDetailsNavigationKey>()

    // Applies the card returned from the settings screen to the view model
    private val walletCardSettingsResult by registerForNavigationResult<WalletCard> {
        getViewModel().updateCurrentWalletCard(it)
    }

    private fun getPushProvisioningRepository() : PushProvisioningRepository {
        return pushProvisioningRepositoryFactory.get(this)
    }

    /**
     * With no attributes the event is logged with just its name.
     */
    fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            attributes?.invoke(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get()
            .newActivitySubcomponent(ActivityModule(requireActivity()))
            .inject(this)
        // prefs is not field-injected; it is taken from the injector after injection completes, so
        // it is unset before onCreate.
        prefs = Injector.get().sharedPreferences()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with its own theme, independent of the host activity's theme.
        val wrapper = ContextThemeWrapper(inflater.context, R.style.Theme_Zenrilor_NoActionBar_Transparent_Light)
        val inflaterWithTheme = inflater.cloneInContext(wrapper)
        binding = FragmentZenrilorWalletCardDetailsLayoutBinding.inflate(inflaterWithTheme, container, false)
        return binding.root
    }

    // MenuProvider
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.zenrilor_wallet_card_details_menu, menu)
        // Runs the prepare step straight after inflating so the lock icon reflects the card state
        // on first display, not only on later refreshes.
        onPrepareMenu(menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.walletSettings -> {
                logEvent("Cards: settings tapped")
                // The settings screen's returned card is applied through walletCardSettingsResult,
                // not here.
                val resultChannel = walletCardSettingsResult
                // Throws if no wallet card is loaded yet, so this item relies on the view model
                // already holding a card.
                val key = ZenrilorWalletCardDetailsSettingsNavigationKey(
                    walletCardId = getViewModel().currentWalletCard.value!!.walletCardId
                )
                resultChannel.present(key)
                return true
            }
            R.id.lockCard -> {
                lockCardAction()
                return true
            }
        }
        // Unhandled items return false so other menu providers can handle them.
        return false
    }

    override fun onPrepareMenu(menu: Menu) {
        super<MenuProvider>.onPrepareMenu(menu)
        val item = menu.findItem(R.id.lockCard)
        // A null userPausedAt shows the lock icon, and a set value shows the unlocked icon.
        val iconId =  if (getViewModel().currentWalletCard.value?.userPausedAt == null) {
            OutlinedGoogleMaterial.Icon.gmo_lock
        } else {
            OutlinedGoogleMaterial.Icon.gmo_lock_open
        }
        item.setIcon(IconicsDrawable(requireContext()).apply {
            icon = iconId
            colorInt = requireContext().getColor(R.color.widget_background_green_dark)
            sizeDp = 24
        })
    }

    override fun onResume() {
        super.onResume()
        // Posted so the accessibility change runs after the pending layout work on the view's
        // queue.
        binding.root.post {
            UIUtilities.setImportantForAccessibility(binding.root, true)
        }
        // Runs on every resume, so the account is reloaded each time the screen returns to the
        // foreground.
        loadWalletCardAccount()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 4612 are handled here; every other request code just
        // reaches super.
        if (requestCode == 4612) {
            val result = getPushProvisioningRepository().processResult(resultCode, data)
            val cardStatus = result.first
            val tokenReferenceId = result.second
            // A finished provisioning takes precedence, so the authentication check runs only when
            // provisioning did not finish.
            if (cardStatus.finishedProvisioning) {
                // The result can arrive before the view is resumed, so the view updates and the
                // report wait until then.
                launchWhenResumed(viewLifecycleOwner) {
                    // INVISIBLE keeps the button's layout space, so the surrounding views do not
                    // shift when the confirmation appears.
                    binding.addToWallet.root.visibility = View.INVISIBLE
                    binding.addedToWallet.visibility = View.VISIBLE

                    // Report that the card was successfully provisioned
                    enrollmentApi.reportProvisioning(
                        cardId = getViewModel().currentWalletCard.value!!.walletCardId,
                        tokenReferenceId = tokenReferenceId,
                        product = BankingProduct.WALLET_CARDS
                    )
                }
            } else if (cardStatus.requiresAuthentication) {
                promptForIdentityVerification()
            }
        }
    }

    // FullDetailWalletCardView.Listener
    override fun didDetectLargeFontScale() {
        // Large font scales hand off to the modal variant of the details screen.
        navigation.present(ZenrilorWalletCardDetailsModalNavigationKey)
    }

    override fun didTapFrozen(cardBalance: BigDecimal?) {
        logEvent("Cards: frozen tapped") {
            category = TrackingEvent.Category.WALLET_CARD
            data = TrackingEvent.Data().apply {
                // Only a null balance counts as unfunded; a zero balance still reports "funded".
                put(TrackingEvent.Params.WALLET_CARD_STATE,  if (cardBalance == null) "unfunded" else "funded")
            }
        }
    }

    override fun didTapLock() {
        logEvent("Cards: reenable your card tapped")
        val dialog = MaterialDialog(requireContext()).apply {
            title(R.string.unlock_card_alert_title)
            message(R.string.unlock_card_alert_messge)
            // Confirming runs the same action as the lock menu item.
            positiveButton(R.string.confirm_button) {
                lockCardAction()
            }
            negativeButton(R.string.cancel_button) {
                it.dismiss()
            }
            show()
        }
    }

    override fun didTapToCopySensitiveDataFor(
        walletCard: WalletCard,
        type: FullDetailWalletCardView.SensitiveDataType
    ) {
        // Both when expressions must stay exhaustive over SensitiveDataType, so a new type needs
        // an event name and a copy message.
        logEvent(
            when (type) {
                FullDetailWalletCardView.SensitiveDataType.CARD_NUMBER -> "Cards: card copy card number tapped"
                FullDetailWalletCardView.SensitiveDataType.EXPIRATION_DATE -> "Cards: card copy expiry date tapped"
                FullDetailWalletCardView.SensitiveDataType.CVV -> "Cards: card copy cvv tapped"
            }
        )
        val message = when (type) {
            FullDetailWalletCardView.SensitiveDataType.CARD_NUMBER ->
                getString(R.string.checkmark_card_number_copied)
            FullDetailWalletCardView.SensitiveDataType.EXPIRATION_DATE ->
                getString(R.string.checkmark_expiration_copied)
            FullDetailWalletCardView.SensitiveDataType.CVV ->
                getString(R.string.checkmark_cvv_copied)
        }
        UIUtilities.showCopyDetailsSnackbar(this, message)
    }

    override fun didTapToDisplaySensitiveDataFor(walletCard: WalletCard) {
        logEvent("Cards: show PAN tapped")
    }

    override fun didTapToHideSensitiveDataFor(walletCard: WalletCard) {
        logEvent("Cards: hide PAN tapped")
    }

}
