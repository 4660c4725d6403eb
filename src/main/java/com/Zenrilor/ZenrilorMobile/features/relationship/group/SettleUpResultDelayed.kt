/*
 * After a 200 ms pause, handles a payment result on the group screen inside the view lifecycle's
 * resumed launch. A completed payment shows either the promotion modal or the settle-up
 * celebration, and any toast message is then shown as a snackbar.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.view.View
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.SWPIncentivePromotionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import dev.enro.core.present
import kotlinx.coroutines.delay

private suspend fun GroupScreenFragment.settleUpResultDelayed(result: PaymentResultData) {
    // Wait briefly before handling the payment result.
    delay(200)

    viewLifecycleOwner.launchWhenResumed {
        if (result.paymentCompleted) {
            // If no group matches the navigation key's id, the whole block returns, so the toast
            // is skipped as well.
            val group = dataManager.getGroupForLocalId(navigation.key.groupId) ?: return@launchWhenResumed
            val promotionKey = result.promotionKey
            // A null, empty or whitespace-only promotion key falls back to the plain celebration.
            if (!promotionKey.isNullOrBlank()) {
                val p2pFeatureAvailability = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                // Users who still need P2P onboarding get the celebration instead of the promotion
                // modal.
                if (p2pFeatureAvailability.needsOnboarding) {
                    showSettleUpCelebrationIfNecessary()
                } else {
                    logEvent(TrackingEvent("System: incentive celebration shown"))
                    navigation.present(
                        SWPIncentivePromotionModalNavigationKey(
                            result.promotionKey,
                            group.groupId,
                            null,
                            trackingScreen
                        )
                    )
                }
            } else {
                showSettleUpCelebrationIfNecessary()
            }
        }

        // This runs whether or not the payment completed. If the root coordinator layout isn't
        // found, nothing is shown.
        result.toastMessage?.let { toastMessage ->
            requireActivity().findViewById<View?>(R.id.rootCoordinatorLayout)?.let {
                UIUtilities.showSnackBarAlert(it, toastMessage.resolve(requireContext()))
            }
        }
    }
}
