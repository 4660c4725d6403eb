/*
 * A bottom sheet of settings for one wallet card, reached through a navigation key that carries
 * the card id. onCreate injects the services. onViewCreated loads the card from DataManager, sets
 * the lock label and icon from the card's paused state, and wires throttled buttons. Lock and
 * unlock ask for confirmation, then go through performWalletCardAccountAction, which calls
 * ModernCoreApi, saves the returned account and cards, and closes the sheet with the updated card
 * as its result. The physical card, PIN, FAQ and report actions hand off to other destinations.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentWalletCardDetailsSettingsModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.OnboardingMode
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetPinNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletPhysicalCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.replace
import kotlinx.coroutines.launch
import javax.inject.Inject

@NavigationDestination(ZenrilorWalletCardDetailsSettingsNavigationKey::class)
class ZenrilorWalletCardDetailsSettingDialogFragment : BottomSheetDialogFragment() {
    /**
     * The key's walletCardId picks the card in onViewCreated and picks the matching card from the
     * API response.
     */
    private val navigation: TypedNavigationHandle<ZenrilorWalletCardDetailsSettingsNavigationKey> by navigationHandle()

    /**
     * The injected fields are filled by Injector in onCreate, so nothing may read them before
     * then.
     */
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var modernCoreApi: ModernCoreApi
    @Inject lateinit var featureAvailability: FeatureAvailability
    private lateinit var binding: FragmentWalletCardDetailsSettingsModalLayoutBinding
    /**
     * Set in onViewCreated; logEvent and the lock dialog read it, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var walletCard: WalletCard


    /**
     * Recomputed from DataManager on every read. It is true only when the account has a primary
     * physical card id and physicalCardNeedsActivation returns false; a null account gives false.
     */
    private val hasActivatedPhysicalCard: Boolean
        get() {
            val walletCardAccount = dataManager.getWalletCardAccount()
            return walletCardAccount?.primaryPhysicalWalletCardId != null && !walletCardAccount.physicalCardNeedsActivation(
                featureAvailability,
                dataManager
            )
        }

    private fun lockCardAction() {
        @StringRes val cancelButton = R.string.cancel_button
        @StringRes val confirmButton = R.string.confirm_button

        // A null userPausedAt on this card means it is not paused, so the dialog offers to lock;
        // any other value offers to unlock.
        if (walletCard.userPausedAt == null) {
            logEvent("Cards: disable your card tapped")
            val dialog = MaterialDialog(requireContext())

            dialog.title(R.string.lock_card_alert_title)
            dialog.message(R.string.lock_card_alert_messge)
            // Only the confirm button calls the API; cancel just logs.
            dialog.positiveButton(confirmButton) {
                logEvent("Cards: lock card confirmed")
                performWalletCardAccountAction(true)
            }

            dialog.negativeButton(cancelButton) {
                logEvent("Cards: lock card dismissed")
            }

            dialog.show()
        } else {
            logEvent("Cards: reenable your card tapped")
            val dialog = MaterialDialog(requireContext())

            dialog.title(R.string.unlock_card_alert_title)
            dialog.message(R.string.unlock_card_alert_messge)
            dialog.positiveButton(confirmButton) {
                logEvent("Cards: unlock card confirmed")
                performWalletCardAccountAction(false)
            }

            dialog.negativeButton(cancelButton) {
                logEvent("Cards: unlock card dismissed")
            }

            dialog.show()
        }
    }

    /**
     * true pauses the card account and false unpauses it. Without a stored account or account id,
     * nothing happens and no message is shown.
     */
    private fun performWalletCardAccountAction(isLockAction: Boolean) {
        val walletCardAccount = dataManager.getWalletCardAccount()
        val walletCardAccountId = walletCardAccount?.walletCardAccountId

        if (walletCardAccountId != null) {
            // Running in the fragment's lifecycleScope cancels the request if the sheet is
            // destroyed first.
            lifecycleScope.launch {
                val response = if (isLockAction)
                    modernCoreApi.pauseZenrilorWalletCardAccount(walletCardAccountId)
                else
                    modernCoreApi.unpauseZenrilorWalletCardAccount(walletCardAccountId)

                when (response) {
                    is ModernCoreApi.ApiResponse.Success -> {
                        // Success is acted on only when "data" casts to WalletCardAccount;
                        // otherwise the sheet stays open with no feedback.
                        if (response.responseData["data"] != null) {
                            val updatedAccount = response.responseData["data"] as? WalletCardAccount
                            if (updatedAccount != null) {
                                val message = getString(if (isLockAction) R.string.card_locked else R.string.card_unlocked)
                                UIUtilities.showSnackBar(this@ZenrilorWalletCardDetailsSettingDialogFragment, message)

                                // Takes "included" to be the list of the account's cards.
                                @Suppress("UNCHECKED_CAST")
                                val updatedCards: ArrayList<WalletCard> = response.responseData["included"] as ArrayList<WalletCard>

                                // Both are saved before closing, so screens that read DataManager
                                // afterwards see the new pause state.
                                dataManager.saveWalletCardAccount(updatedAccount)
                                dataManager.saveWalletCards(updatedCards)

                                // If a returned card has the id from the navigation key, the
                                // caller gets it as the result; if none matches, the sheet closes
                                // with no result.
                                val updatedCard = updatedCards.firstOrNull {
                                    it.walletCardId == navigation.key.walletCardId
                                }
                                if (updatedCard != null) {
                                    navigation.closeWithResult(updatedCard)
                                    return@launch
                                }

                                navigation.close()
                            }
                        }
                    }
                    is ModernCoreApi.ApiResponse.Failure -> {
                        // The failure is shown as an error destination built from the response,
                        // and the sheet stays open.
                        navigation.present(response.error.asErrorNavigationKey)
                    }
                    is ModernCoreApi.ApiResponse.Precondition -> {
                        /* no-op */
                    }
                }
            }
        }
    }

    private fun physicalCardAction() {
        // The event name reflects the physical card state and is logged even when the account
        // turns out to be locked.
        logEvent(if (hasActivatedPhysicalCard) "Cards: your physical card menu tapped" else "Cards: get a physical card menu tapped")

        val walletCardAccount = dataManager.getWalletCardAccount()
        // This check reads the account's userPausedAt, not the card's; a missing account counts as
        // unlocked.
        if (walletCardAccount?.userPausedAt == null) {
            if (hasActivatedPhysicalCard) {
                // Replacing, not pushing, takes this sheet off the screen in favour of the
                // physical card screen.
                navigation.replace(ZenrilorWalletPhysicalCardDetailsNavigationKey)
            } else {
                val onboardingMode = OnboardingMode.ONBOARDING_PHYSICAL_CARD
                navigation.replace(ZenrilorWalletCardOnboardingNavigationKey(true, onboardingMode))
            }
        } else {
            val dialog = MaterialDialog(requireContext())
            dialog.title(R.string.feature_unavailable_for_locked_card_title)
            dialog.message(R.string.feature_unavailable_for_locked_card_text)
            // Unlocking from here uses the same unpause path as the lock button's dialog.
            dialog.positiveButton(R.string.unlock) {
                logEvent("Cards: unlock card tapped")
                performWalletCardAccountAction(false)
            }

            dialog.negativeButton(R.string.cancel_button) {
                logEvent("Cards: unlock card dismissed")
            }

            dialog.show()
        }
    }

    /**
     * Every event carries screen "card_details" and this card's id and status, so walletCard must
     * already be loaded.
     */
    fun logEvent(eventName: String) {
        val event = TrackingEvent(eventName)
        event.fromScreen = "card_details"
        event.fundingSourceId = walletCard.walletCardId
        event.fundingSourceStatus = walletCard.status
        eventTracking.logEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onViewCreated, which reads dataManager and
        // featureAvailability.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentWalletCardDetailsSettingsModalLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cardId = navigation.key.walletCardId
        // The !! throws NullPointerException if no stored card has the key's id.
        walletCard = dataManager.getWalletCardById(cardId)!!

        val walletCardAccount = dataManager.getWalletCardAccount()
        // && binds tighter than ||, so the row shows when the feature flag is on and there is no
        // physical card id, or when a physical card is activated. For example, with the flag off
        // and an activated card it shows as "your physical card". With the flag on and a card id
        // that still needs activation, both sides are false and it is hidden.
        if (featureAvailability.isSimpleFeatureEnabled("wallet_cards_physical") && walletCardAccount?.primaryPhysicalWalletCardId == null || hasActivatedPhysicalCard) {
            binding.physicalCardActionLabel.text = if (hasActivatedPhysicalCard) {
                getString(R.string.your_physical_card)
            } else {
                getString(R.string.get_a_physical_card)
            }

            binding.physicalCardAction.setOnClickListenerWithThrottle {
                physicalCardAction()
            }

            binding.physicalCardAction.visibility = View.VISIBLE
        } else {
            binding.physicalCardAction.visibility = View.GONE
        }

        // Setting the icon and text for Lock card button.
        var icon: IIcon = OutlinedGoogleMaterial.Icon.gmo_lock
        // The icon is swapped inside the else branch, so the open lock always pairs with the
        // re-enable text and the closed lock with the disable text.
        val text = if (walletCard.userPausedAt == null) {
            getString(R.string.disable_card_button_text)
        } else {
            icon = OutlinedGoogleMaterial.Icon.gmo_lock_open
            getString(R.string.reenable_card_button_text)
        }
        binding.lockCard.text = text
        binding.lockCard.icon = IconicsDrawable(requireContext()).apply {
            // The color is resolved from the colorOnBackground theme attribute of the button
            // itself, so the icon follows the current theme.
            colorInt = MaterialColors.getColor(binding.lockCard, R.attr.colorOnBackground)
            this.icon = icon
            sizeDp = 24
            paddingDp = 3
        }

        // Setting the icon for Set PIN button.
        binding.setCardPin.icon = IconicsDrawable(requireContext()).apply {
            colorInt = MaterialColors.getColor(binding.setCardPin, R.attr.colorOnBackground)
            this.icon = OutlinedGoogleMaterial.Icon.gmo_vpn_key
            sizeDp = 24
            paddingDp = 3
        }

        // Setting the icon for Report Issue button.
        binding.reportIssue.icon = IconicsDrawable(requireContext()).apply {
            colorInt = MaterialColors.getColor(binding.reportIssue, R.attr.colorOnBackground)
            this.icon = OutlinedGoogleMaterial.Icon.gmo_report
            sizeDp = 24
            paddingDp = 3
        }

        // Setting the icon for FAQ button.
        binding.launchFAQCard.icon = IconicsDrawable(requireContext()).apply {
            colorInt = MaterialColors.getColor(binding.launchFAQCard, R.attr.colorOnBackground)
            this.icon = OutlinedGoogleMaterial.Icon.gmo_help_outline
            sizeDp = 24
            paddingDp = 3
        }

        // The throttled listeners guard against repeat taps that would open several dialogs or
        // start several navigations.
        binding.lockCard.setOnClickListenerWithThrottle {
            lockCardAction()
        }

        binding.setCardPin.setOnClickListenerWithThrottle {
            logEvent("Cards: set pin tapped")
            // The PIN screen replaces the sheet, while the FAQ web view below is pushed.
            navigation.replace(ZenrilorWalletCardSetPinNavigationKey())
        }

        binding.launchFAQCard.setOnClickListenerWithThrottle {
            logEvent("Cards: FAQ tapped")
            navigation.push(WebViewNavigationKey(WebViewSource.Url(" https://www.walletapp.example/card")))
        }

        binding.reportIssue.setOnClickListenerWithThrottle {
            logEvent("Cards: report issue tapped")
            // Only the last four digits go to the report email helper, and the sheet closes right
            // after the launch call.
            val lastFourDigitOfCard = walletCard.lastFour
            UIUtilities.launchSWCardReportIssueEmail(requireContext(), lastFourDigitOfCard, navigation)
            navigation.close()
        }
    }
}
