/*
 * Enro synthetic destination that shows a bottom-sheet dialog when processed, rather than a screen
 * of its own. The sheet offers two options: adding the card to Google Pay and importing
 * transactions. Each tap logs an event, pushes a navigation key chosen from the current feature
 * availability, and then dismisses the sheet. Dismissing logs a further event, so a tap produces
 * two log events, in that order. logEvent reads feature availability again on every call.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.view.LayoutInflater

import com.Zenrilor.ZenrilorMobile.databinding.FragmentSyncPurchasesOptionsModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SyncPurchasesOptionsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialog

import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.push
import dev.enro.core.synthetic.SyntheticDestination

@NavigationDestination(SyncPurchasesOptionsModalNavigationKey::class)
class SyncPurchasesOptionsDestination : SyntheticDestination<SyncPurchasesOptionsModalNavigationKey>() {

    /**
     * Each event carries the same context: the screen "activity_root", the transaction-import
     * state, the P2P onboarding status and the wallet-card state passed as the method.
     */
    fun logEvent(eventName: String) {
        val tracking = Injector.get().eventTracking()
        val featureAvailability = Injector.get().featureAvailability
        val state = if (featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT).enabled) {
            "txn_impt_enabled"
        } else {
            "txn_impt_not_enabled"
        }
        // Three outcomes: null when wallet cards are not visible, "card_enabled" when they are
        // visible and enabled, and "card_not_enabled" otherwise.
        val card_state = if (featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS).visible){
            if (featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS).enabled) "card_enabled" else "card_not_enabled"
        } else null
        val card_onboarding_status = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus
        tracking.logEvent(
            TrackingEvent(eventName).apply {
                setFromScreen("activity_root")
                setState(state)
                // A null onboarding status is sent as an empty string.
                setOnboardingStatus(card_onboarding_status ?: "")
                setMethod(card_state)
            }
        )
    }

    override fun process() {
        val activity = navigationContext.activity
        val dialog = BottomSheetDialog(activity)
        val syncPurchasesOptionsModalBinding = FragmentSyncPurchasesOptionsModalBinding.inflate(LayoutInflater.from(activity))
        val featureAvailability = Injector.get().featureAvailability
        // Fetched once when the sheet is built, and then used by the Google Pay tap handler.
        val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)

        // Throttled click, so rapid repeat taps do not push several screens.
        syncPurchasesOptionsModalBinding.addToGoogleLayout.setOnClickListenerWithThrottle {
            logEvent("Card: add zenrilor to google pay tapped")
            // Users who still need onboarding go to the data collection wizard with the
            // "cards_general" entry point. Everyone else goes straight to wallet card onboarding.
            if (bankingFeature.needsOnboarding) {
                navigationContext.navigationHandle.push(DataCollectionWizardNavigationKey(DataCollectionParams.CardsDataCollectionParams(entryPoint = "cards_general")))

            } else {
                navigationContext.navigationHandle.push(ZenrilorWalletCardOnboardingNavigationKey())
            }
            dialog.dismiss()
        }
        syncPurchasesOptionsModalBinding.importFromAccountLayout.setOnClickListenerWithThrottle {
            logEvent("Impt txn: import from any card tapped")
            // When the "transaction_import" flag is off, the tap still logs and dismisses but
            // pushes nothing.
            if (featureAvailability.isSimpleFeatureEnabled("transaction_import")) {
                navigationContext.navigationHandle.push(ImportedTransactionSourceOnboardingNavigationKey())
            }
            dialog.dismiss()
        }

        dialog.setContentView(syncPurchasesOptionsModalBinding.syncPurchasesModalLayout)
        dialog.setDismissWithAnimation(true)
        // Fires on every dismissal, including those made by the option handlers above.
        dialog.setOnDismissListener {
            logEvent("Nav: how to sync purchases dismissed")
        }
        dialog.show()
    }

}
