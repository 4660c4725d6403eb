/*
 * Shows the outcome of a settle-up payment on the group screen. A completed payment leads to
 * either the usual celebration or an incentive promotion modal, and a non-blank toast message is
 * shown as a snackbar.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.view.View

import androidx.lifecycle.whenResumed

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.SWPIncentivePromotionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

import dev.enro.core.present

import kotlinx.coroutines.delay

internal suspend fun GroupScreen.showSettleUpResult(data: PaymentResultData) {
    // Short pause, then handle the result only while the view is resumed
    delay(200)
    viewLifecycleOwner.whenResumed {
        if (data.paymentCompleted) {
            // If no group matches the local id, the whole resumed block returns here, so the toast
            // below is skipped too.
            val group = dataManager.getGroupForLocalId((navigation.key as GroupDetailNavigationKey).groupId) ?: return@whenResumed
            if (data.promotionKey.isNullOrBlank()) {
                showSettleUpCelebrationIfNecessary()
            } else {
                // The promotion modal is presented only after P2P banking onboarding is done;
                // otherwise the plain celebration is shown instead.
                if (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
                    showSettleUpCelebrationIfNecessary()
                } else {
                    logEvent(TrackingEvent("System: incentive celebration shown"))
                    navigation.present(SWPIncentivePromotionModalNavigationKey(data.promotionKey, group.groupId, null, trackingScreen))
                }
            }
        }

        // This also runs for incomplete payments; no snackbar appears if the root coordinator
        // layout cannot be found.
        if (data.toastMessage != null && data.toastMessage.resolve(requireContext()).isNotBlank()) {
            requireActivity().findViewById<View>(R.id.rootCoordinatorLayout)?.let {
                UIUtilities.showSnackBarAlert(it, data.toastMessage.resolve(requireContext()))
            }
        }
    }
}
