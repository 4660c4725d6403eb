/*
 * Parcelable Enro push key that pairs a ShareType, SHARE by default, with optional share-sheet
 * data and Instagram stories parameters, both null by default.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.data.InstagramStoriesParameters
import com.Zenrilor.ZenrilorMobile.data.ShareSheetData
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareSheetNavigationKey(
    val type: ShareType = ShareType.SHARE,
    val data: ShareSheetData? = null,
    val storiesParameters: InstagramStoriesParameters? = null
): NavigationKey.SupportsPush
