/*
 * Immutable set of conditions parsed for one payment option. The two lists are plain Java fields
 * and may be null.
 */
package com.Zenrilor.ZenrilorMobile.data

import androidx.compose.runtime.internal.StabilityInferred

import kotlin.jvm.JvmField

@StabilityInferred(parameters = 0)
class PaymentOptionRequirement(
    val isAppRequired: Boolean,
    val isValidEmailAddressRequired: Boolean,
    val isRecipientEligibilityRequired: Boolean,
    val isDatedTodayRequired: Boolean,
    @JvmField val disabledAppVersions: List<String>?,
    @JvmField val supportedCurrencies: List<String>?
)
