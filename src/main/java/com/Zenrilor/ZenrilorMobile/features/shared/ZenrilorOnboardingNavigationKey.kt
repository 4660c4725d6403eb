/*
 * Parcelable Enro navigation key for the onboarding screen, which returns a Boolean result; the
 * product defaults to cards and the other fields to null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable

import dev.enro.core.NavigationKey

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ZenrilorOnboardingNavigationKey(
    val splittable: OnboardingSplittable? = null,
    val product: BankingProduct = BankingProduct.TYPE_CARDS,
    val paymentValue: PaymentValue? = null,
    val paymentId: Long? = null
) : NavigationKey.WithResult<Boolean>, Parcelable
