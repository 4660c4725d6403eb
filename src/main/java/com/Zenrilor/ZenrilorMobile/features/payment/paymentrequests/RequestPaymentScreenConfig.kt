/*
 * Builds the request-payment screen's display settings from one A/B cohort check. Each call asks
 * the resolver once whether the redesign cohort is active, and every returned value comes from
 * that single flag.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ConsolidatedConfirmPaymentDetailsCohort
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel

class RequestPaymentScreenConfig(private val abTestCohortResolver: ABTestCohortResolver) {

    fun getScreenConfig(recipientName: String): RequestPaymentScreenConfigData {
        val isRedesignCohortActive = abTestCohortResolver.isCohortActive(
            ConsolidatedConfirmPaymentDetailsCohort.REDESIGN
        )
        // The two button flags are always opposite, so only one button layout shows: in the
        // redesign cohort this gives false/true, otherwise true/false.
        val buttonLayoutVisibility = !isRedesignCohortActive
        val roundedButtonVisibility = isRedesignCohortActive
        val disclaimerBackgroundColor =
            if (isRedesignCohortActive) R.attr.colorSecondaryBackgroundLight else R.attr.colorTealBackground
        // Outside the redesign cohort, the stroke and the background use the same attribute.
        val disclaimerStrokeColor =
            if (isRedesignCohortActive) R.attr.colorSecondaryBackground else R.attr.colorTealBackground
        // Only the non-redesign disclaimer puts recipientName into its string; the redesign text
        // ignores it.
        val disclaimerTextValue: TextModel =
            if (isRedesignCohortActive)
                TextModel.LocalResource(R.string.request_payment_disclaimer_v2)
            else
                TextModel.LocalResource(R.string.request_payment_disclaimer, recipientName)
        return RequestPaymentScreenConfigData(
            buttonLayoutVisibility,
            roundedButtonVisibility,
            disclaimerBackgroundColor,
            disclaimerStrokeColor,
            disclaimerTextValue
        )
    }
}
