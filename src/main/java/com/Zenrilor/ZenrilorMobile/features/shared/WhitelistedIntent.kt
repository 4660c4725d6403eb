/*
 * Defines a closed, parcelable set of requestable actions; each variant carries only its own data,
 * so instances can be passed inside a Bundle.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class WhitelistedIntent : Parcelable {
    @Parcelize
    data class NotificationSettings(val channel: String? = null) : WhitelistedIntent()
    @Parcelize
    data object OpenGooglePlay : WhitelistedIntent()
    @Parcelize
    data class AccountSetupCallback(val uri: Uri) : WhitelistedIntent()
    @Parcelize
    data class PaymentCallback(val uri: Uri) : WhitelistedIntent()
    @Parcelize
    data class Subscribe(val productId: String?, val offerId: String?) : WhitelistedIntent()
    @Parcelize
    object RestorePurchases : WhitelistedIntent()
}
