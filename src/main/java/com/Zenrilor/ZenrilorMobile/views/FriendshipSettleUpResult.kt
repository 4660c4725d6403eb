/*
 * Handles the result of a settle-up payment on the friendship screen after a short delay, once the
 * view is resumed. A completed payment leads either to the usual celebration or to an incentive
 * promotion modal with a tracking event. In either case, a non-blank toast message is then shown
 * as a snackbar.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.whenResumed
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.SWPIncentivePromotionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import dev.enro.core.present
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FriendshipSettleUpResult(private val screen: FriendshipScreen, private val data: PaymentResultData) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 200 ms before checking the view lifecycle.
        delay(200L)

        screen.viewLifecycleOwner.whenResumed {
            if (data.paymentCompleted) {
                // With no friendship set, the whole block returns here, so the snackbar below is
                // skipped as well.
                val friendship = screen.friendship ?: return@whenResumed
                if (data.promotionKey.isNullOrBlank()) {
                    screen.showSettleUpCelebrationIfNecessary()
                } else if (!screen.featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
                    screen.logEvent(TrackingEvent("System: incentive celebration shown"))
                    screen.navigation.present(
                        SWPIncentivePromotionModalNavigationKey(
                            data.promotionKey,
                            null,
                            friendship.person.personId,
                            "friendship"
                        )
                    )
                } else {
                    screen.showSettleUpCelebrationIfNecessary()
                }
            }

            // The message is resolved against the context and must be non-blank. It is shown
            // whether or not the payment completed.
            if (data.toastMessage != null && data.toastMessage.resolve(screen.requireContext()).isNotBlank()) {
                UIUtilities.showSnackBarAlert(
                    screen.requireActivity().findViewById(R.id.rootCoordinatorLayout),
                    data.toastMessage.resolve(screen.requireContext()))
            }
        }
    }
}
