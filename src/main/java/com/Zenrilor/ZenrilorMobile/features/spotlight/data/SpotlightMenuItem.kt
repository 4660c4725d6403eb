/*
 * Parcelable spotlight entry shaped like the content entry, except that callers must always pass
 * the action id explicitly, even when it is null.
 */
package com.Zenrilor.ZenrilorMobile.features.spotlight.data

import android.graphics.Rect
import kotlinx.parcelize.Parcelize

@Parcelize
class SpotlightMenuItem(
    override val featureId: String,
    override val titleId: Int,
    override var descriptionId: Int,
    override var isPro: Boolean,
    override var actionId: Int?,
    override var screenRect: Rect = Rect()
): SpotlightItem
