/*
 * Handles a payment result for the group balances view model: once the screen is resumed, a
 * completed payment with a promotion key may open an incentive modal, any toast message is shown
 * as a snackbar, and the requested settle-up group is cleared.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.SWPIncentivePromotionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SnackbarNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment.GroupBalancesViewModel
import dev.enro.core.present
import kotlinx.coroutines.delay

internal suspend fun settleUpResultAfterDelay(
    model: GroupBalancesViewModel,
    result: PaymentResultData,
) {
    // Wait briefly, then handle the result once the screen is resumed.
    delay(200)
    model.navigation.lifecycleScope.launchWhenResumed {
        if (result.paymentCompleted) {
            // If the requested group does not resolve, the whole block exits here, so neither the
            // snackbar nor the reset of the requested group runs.
            val currentGroup =
                model.dataManager.getGroupForLocalId(model.requestedSettleUpGroup)
                    ?: return@launchWhenResumed

            // The modal needs a non-blank promotion key and P2P banking that needs no further
            // onboarding.
            val shouldShowPromotionModal =
                !result.promotionKey.isNullOrBlank() &&
                        model.featureAvailability.getBankingFeature(
                            BankingProduct.TYPE_P2P,
                        ).needsOnboarding.not()
            if (shouldShowPromotionModal) {
                model.logEvent(
                    TrackingEvent("System: incentive celebration shown"),
                )

                model.navigation.present(
                    SWPIncentivePromotionModalNavigationKey(
                        promotionKey = result.promotionKey,
                        groupId = currentGroup.groupId,
                        friendId = null,
                        originScreenInfo = model.fromScreen,
                    ),
                )
            }
        }

        result.toastMessage?.let {
            model.navigation.present(SnackbarNavigationKey(it))
        }
        model.requestedSettleUpGroup = null
    }
}
