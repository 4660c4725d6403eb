package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for receiving a date & recurring result.
 *
 */
@Parcelize
class AddDetailDatePickerKey(
    val currentValue: AddDetailDatePickerResult, val showRecurringOptions: Boolean
) : NavigationKey.SupportsPush.WithResult<AddDetailDatePickerResult>, Parcelable
