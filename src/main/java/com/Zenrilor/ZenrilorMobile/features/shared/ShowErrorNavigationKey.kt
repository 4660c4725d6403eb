/*
 * Parcelable Enro key for presenting an error screen whose result is Unit, so the caller only
 * learns that it closed.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Title and message come both as plain strings and as TextModel fields; all are optional and
 * default to null.
 */
@Parcelize
data class ShowErrorNavigationKey(
    val title: String? = null,
    val message: String? = null,
    val dismissEventName: String? = null,
    val trackingContext: ParcelableTrackingContext? = null,
    val titleModel: TextModel? = null,
    val messageModel: TextModel? = null,
) : NavigationKey.SupportsPresent.WithResult<Unit>
