/*
 * Holds one server-driven tour as a parcelable list of screens. It derives the skip button's text,
 * visibility and action from its first carousel screen.
 */
package com.Zenrilor.ZenrilorMobile.features.tour.data

import android.os.Parcelable
import android.view.View

import kotlinx.parcelize.Parcelize

@Parcelize
data class AppTourData(
    val type: String,
    val id: String,
    val screens: ArrayList<AppTourScreen>,
    val backgroundSubmit: Boolean
) : Parcelable {

    /**
     * Returns null if no screen has the carousel type, or if that screen is not a
     * CarouselAppTourScreen.
     */
    private fun getCarouselScreen() =
        screens.find { it.type == AppTourScreen.SCREEN_TYPE_CAROUSEL } as? CarouselAppTourScreen

    fun getDefaultSkipButtonText() = getCarouselScreen()?.skipButtonTitle

    /**
     * A null, empty or whitespace-only title hides the button.
     */
    fun getDefaultSkipButtonVisibility() =
        if (getCarouselScreen()?.skipButtonTitle.isNullOrBlank()) View.GONE else View.VISIBLE

    fun getSkipAction() = getCarouselScreen()?.primaryAction
}
