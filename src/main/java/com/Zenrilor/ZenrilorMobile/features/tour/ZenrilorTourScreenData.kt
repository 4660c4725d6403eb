/*
 * Describes one tour screen as a Parcelable value: optional title, content and background colour,
 * a required name, and an AppTourScreen config that sets the default carousel flag and whether the
 * screen counts as deprecated.
 */
package com.Zenrilor.ZenrilorMobile.features.tour

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourScreen
import com.Zenrilor.ZenrilorMobile.features.tour.data.DeprecatedAppTourScreen
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 1)
@Parcelize
data class ZenrilorTourScreenData(
    val screenTitle: String? = null,
    val screenContent: String? = null,
    val screenBackgroundColorRes: Int? = null,
    val screenName: String,
    val isAnimated: Boolean = true,
    val screenConfig: AppTourScreen,
    /**
     * Follows screenConfig unless the caller says otherwise (the pages of the deprecated carousel
     * are laid out one by one).
     */
    val isCarouselScreen: Boolean = screenConfig.isCarouselScreen,
) : Parcelable {
    /**
     * Screen-name strings, declared as compile-time constants so they can appear in when branches.
     */
    companion object {
        const val TOUR_SCREEN_WELCOME = "onboarding_welcome"
        const val TOUR_SCREEN_ADD_EXPENSES = "onboarding_add_expenses"
        const val TOUR_SCREEN_SETTLE_UP = "onboarding_settle_up"
        const val TOUR_SCREEN_STATIC_TEXT = "static_text"
        const val TOUR_SCREEN_LEGACY_GET_STARTED = "onboarding_get_started"
        const val TOUR_SCREEN_LEGACY_GROUP_CREATION = "onboarding_group_creation"
    }

    /**
     * Computed on every read from the runtime type of screenConfig, so it is never parcelled and
     * never goes out of sync with the config.
     */
    val isDeprecatedTourScreen: Boolean
        get() = screenConfig is DeprecatedAppTourScreen
}
