/*
 * Describes a date-picker destination that is presented over the caller and sends a LocalDate back
 * as its result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import dev.enro.core.NavigationKey
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * Besides the title and an optional initialDate, defaulting to null, the key carries two event
 * names and a parcelable tracking context.
 */
@Parcelize
data class DatePickerNavigationKey(
    val pickerTitle: String,
    val initialDate: LocalDate? = null,
    val onDateSelectedEventName: String,
    val onPickerDismissedEventName: String,
    val trackingContext: ParcelableTrackingContext,
) : NavigationKey.SupportsPresent.WithResult<LocalDate>
