/*
 * Presented Enro key carrying AlertData; its result pairs the chosen CustomAlertAction with a
 * Parcelable payload.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomAlertNavigationKey(val alertData: AlertData) :
	NavigationKey.SupportsPresent.WithResult<Pair<CustomAlertAction, Parcelable>>
