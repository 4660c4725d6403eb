/*
 * Reacts to the result of a settle-up payment on the group screen. A completed payment either
 * presents an incentive promotion modal or falls back to the settle-up celebration. Any non-blank
 * toast message is then shown as a snackbar alert, whether or not the payment completed.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.view.View
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.SWPIncentivePromotionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import dev.enro.core.present

internal fun GroupScreen.handleSettleUpResult(result: PaymentResultData) {
    if (result.paymentCompleted) {
        val group = dataManager.getGroupForLocalId(
            navigation.key.groupId
        ) ?: return
        if (result.promotionKey?.isNotBlank() == true) {
            // The promotion modal appears only when peer-to-peer banking needs no onboarding;
            // otherwise the plain celebration is shown.
            if (!featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
                logEvent(TrackingEvent("System: incentive celebration shown"))
                navigation.present(
                    SWPIncentivePromotionModalNavigationKey(
                        result.promotionKey,
                        group.groupId,
                        null,
                        trackingScreen,
                    )
                )
            } else {
                showSettleUpCelebrationIfNecessary()
            }
        } else {
            showSettleUpCelebrationIfNecessary()
        }
    }
    if (result.toastMessage != null && result.toastMessage.resolve(requireContext()).isNotBlank()) {
        val rootView = requireActivity().findViewById<View>(R.id.rootCoordinatorLayout)
        if (rootView != null) {
            UIUtilities.showSnackBarAlert(rootView, result.toastMessage.resolve(requireContext()))
        }
    }
}
