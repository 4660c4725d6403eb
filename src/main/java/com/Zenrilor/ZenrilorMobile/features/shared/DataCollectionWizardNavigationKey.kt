/*
 * Parcelable Enro key that pushes the whole wizard with its DataCollectionParams and expects a
 * Pair<Boolean, String?> result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardNavigationKey(
    val flowParams: DataCollectionParams
) : NavigationKey.SupportsPush.WithResult<Pair<Boolean, String?>>
