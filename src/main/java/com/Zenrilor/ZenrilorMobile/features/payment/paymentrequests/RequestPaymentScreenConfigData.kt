/*
 * Carries the values RequestPaymentScreenConfig derives; the colour fields hold theme attribute
 * ids from R.attr, not resolved colours.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel

data class RequestPaymentScreenConfigData(
    val buttonLayoutVisibility: Boolean,
    val roundedButtonVisibility: Boolean,
    val disclaimerBackgroundColor: Int,
    val disclaimerStrokeColor: Int,
    val disclaimerText: TextModel
)
