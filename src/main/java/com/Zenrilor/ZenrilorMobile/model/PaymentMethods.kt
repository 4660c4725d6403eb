/*
 * Parcelable bundle of funding source options and a default payment method, either of which may be
 * null.
 */
package com.Zenrilor.ZenrilorMobile.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption

@Parcelize
data class PaymentMethods(val zenrilorPayFundingSourceOptions: List<FundingSourceOption>?, val default: PaymentMethod?) : Parcelable
