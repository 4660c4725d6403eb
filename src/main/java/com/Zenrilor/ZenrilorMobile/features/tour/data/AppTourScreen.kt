/*
 * Base parcelable tour screen with a type string, a version and an optional back-action override.
 * The carousel subclass overrides isCarouselScreen.
 */
package com.Zenrilor.ZenrilorMobile.features.tour.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
open class AppTourScreen(
    open val type: String,
    open val screenVersion: String,
    open val backActionOverride: AppTourActionOverride?
) : Parcelable {
    open val isCarouselScreen = false

    /**
     * These are the values expected in type. AppTourData finds its carousel screen by matching
     * SCREEN_TYPE_CAROUSEL.
     */
    companion object {
        const val SCREEN_TYPE_CAROUSEL = "tour_carousel_2025_02"
        const val SCREEN_TYPE_STATIC_TEXT = "static_text"
        const val SCREEN_TYPE_NOTIFICATION_PRIMER = "notification_primer"
        const val SCREEN_TYPE_DEPRECATED_CAROUSEL = "android_deprecated_tour_carousel"
        const val SCREEN_TYPE_DEPRECATED_GROUP_CREATION = "android_deprecated_group_creation"
    }
}
