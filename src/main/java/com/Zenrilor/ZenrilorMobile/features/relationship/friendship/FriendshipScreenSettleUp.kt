/*
 * Reacts to a finished settle-up payment flow on the friendship screen by choosing between a
 * celebration, an incentive promotion modal and a snackbar message.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.SWPIncentivePromotionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import dev.enro.core.present
import kotlinx.coroutines.delay

/**
 * This must be called from a coroutine because it uses delay; the UI work itself runs in the
 * launchWhenResumed block on the view lifecycle owner.
 */
suspend fun FriendshipScreen.showSettleUpResult(paymentResultData: PaymentResultData) {
    // Short pause before updating the UI
    delay(200)
    viewLifecycleOwner.launchWhenResumed {
        if (paymentResultData.paymentCompleted) {
            // A completed payment with a null or blank promotion key always gets the celebration.
            // With a key, the modal is shown only when P2P banking needs no onboarding; otherwise
            // the celebration is shown instead.
            if (paymentResultData.promotionKey.isNullOrBlank()) {
                showSettleUpCelebrationIfNecessary()
            }
            else {

                // If P2P needs no onboarding, show the Incentive Promotion Modal
                // Otherwise show celebration
                if (!featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
                    logEvent(TrackingEvent("System: incentive celebration shown"))
                    navigation.present(
                        SWPIncentivePromotionModalNavigationKey(
                            paymentResultData.promotionKey,
                            null,
                            friendship.person.personId,
                            "friendship"
                        )
                    )
                }
                else {
                    showSettleUpCelebrationIfNecessary()
                }
            }
        }
        // This check is separate from the completion check, so a toast message is shown as a
        // snackbar even when the payment did not complete.
        if (paymentResultData.toastMessage != null) {
            UIUtilities.showSnackBarAlert(
                parentView = requireActivity().findViewById(R.id.rootCoordinatorLayout),
                message = paymentResultData.toastMessage.resolve(requireContext())
            )
        }
    }
}
