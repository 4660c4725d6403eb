/*
 * Reacts to a settle-up payment result on the activity fragment. handle waits 200 ms, then
 * launches work on the fragment's view lifecycle through launchWhenResumed. A completed payment
 * refreshes payment request data in activityTabViewModel, and any toast message appears as a
 * snackbar on rootCoordinatorLayout.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.view.View
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import kotlinx.coroutines.delay

class ActivitySettleUpResultHandler(
    private val fragment: ActivityFragment,
    private val data: PaymentResultData,
) {

    suspend fun handle() {
        delay(200)
        fragment.viewLifecycleOwner.launchWhenResumed {
            if (data.paymentCompleted) {
                fragment.activityTabViewModel.refreshPaymentRequestsData()
            }

            // A null message means no snackbar; otherwise the message is resolved against the
            // fragment's context.
            data.toastMessage?.let { message ->
                val rootView: View = fragment.requireActivity().findViewById(R.id.rootCoordinatorLayout)
                UIUtilities.showSnackBarAlert(rootView, message.resolve(fragment.requireContext()))
            }
        }
    }

}
