package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for the ReminderCadencePicker destination.
 *
 * The destination is presented and returns a Pair<String, Int> result.
 *
 * @property currentCadence Currently selected cadence, or null
 * @property onCadenceSelectedEventName Tracking name for cadence selection event
 * @property onCadenceSelectionDoneEventName Tracking name for cadence selection done event
 * @property onPickerDismissedEventName Tracking name for picker dismissal event
 * @property trackingContext Parcelable tracking data
 */
@Parcelize
data class ReminderCadencePickerNavigationKey(
  val currentCadence: Pair<String, Int?>?,
  /** Tracking name for when a new cadence is selected */
  val onCadenceSelectedEventName: String,
  /** Tracking name for cadence selection done */
  val onCadenceSelectionDoneEventName: String,
  /** Tracking name for picker dismissal */
  val onPickerDismissedEventName: String,
  /** Parcelable tracking context */
  val trackingContext: ParcelableTrackingContext
) : NavigationKey.SupportsPresent.WithResult<Pair<String, Int>>
