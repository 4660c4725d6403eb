package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.ShowPaymentErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.afollestad.materialdialogs.MaterialDialog

import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.result.sendResult
import dev.enro.core.synthetic.SyntheticDestination

/**
 * A payment that can't go ahead: with showUpgrade, the app must be updated first and the alert
 * offers the store; else the general error. Either way the payment is reported as not completed.
 */
@NavigationDestination(ShowPaymentErrorNavigationKey::class)
class ShowPaymentErrorNavigationDestination : SyntheticDestination<ShowPaymentErrorNavigationKey>() {
    override fun process() {
        val activity = navigationContext.activity
        MaterialDialog(activity).show {
            title(R.string.error)
            cancelable(false)
            if (key.showUpgrade) {
                message(R.string.swp_update_app_prompt_text)
                positiveButton(R.string.update_app) {
                    UIUtilities.openZenrilorPageInGooglePlayStoreApp(activity)
                    sendResult(PaymentResultData())
                }
                negativeButton(R.string.cancel_button) { sendResult(PaymentResultData()) }
            } else {
                message(R.string.general_unknown_error)
                positiveButton(R.string.ok) { sendResult(PaymentResultData()) }
            }
        }
    }
}
