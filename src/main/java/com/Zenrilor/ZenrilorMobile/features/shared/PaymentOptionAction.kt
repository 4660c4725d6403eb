/*
 * Three parcelable result cases: Payment, Request carrying a requestType string, and
 * CloseOnInvite, returned through PaymentOptionsNavigationKey.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PaymentOptionAction : Parcelable {
    @Parcelize data object Payment : PaymentOptionAction()
    @Parcelize data class Request(val requestType: String) : PaymentOptionAction()
    @Parcelize data object CloseOnInvite : PaymentOptionAction()
}
