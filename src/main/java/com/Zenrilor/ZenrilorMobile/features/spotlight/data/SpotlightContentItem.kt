/*
 * Parcelable spotlight entry whose action id defaults to null and whose screen rectangle stays
 * empty until a view's position is recorded.
 */
package com.Zenrilor.ZenrilorMobile.features.spotlight.data

import android.graphics.Rect
import kotlinx.parcelize.Parcelize

@Parcelize
class SpotlightContentItem(
    override val featureId: String,
    override val titleId: Int,
    override var descriptionId: Int,
    override var isPro: Boolean,
    override var actionId: Int? = null,
    override var screenRect: Rect = Rect()
): SpotlightItem
