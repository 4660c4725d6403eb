/*
 * Parcelable guid plus an optional GroupRepayment, null by default; both are var, so they can
 * change after creation.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.data.GroupRepayment

import kotlinx.parcelize.Parcelize

@Parcelize
data class SpeedBumpPaymentExpenseData(
    var guid: String,
    var repayment: GroupRepayment? = null,
) : Parcelable
