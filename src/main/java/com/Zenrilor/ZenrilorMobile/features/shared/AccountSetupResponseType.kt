/*
 * Four parcelable outcomes that form the first element of AccountSetupLinkNavigationKey's result
 * pair.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AccountSetupResponseType : Parcelable {
    SUCCESS,
    PHONE_CONFIRMATION,
    FAILURE,
    DATA_REQUEST
}
