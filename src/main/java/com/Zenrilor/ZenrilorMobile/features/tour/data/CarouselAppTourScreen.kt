/*
 * Carousel screen with named steps, an optional skip-button title and the primary action that
 * AppTourData returns as the skip action.
 */
package com.Zenrilor.ZenrilorMobile.features.tour.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class CarouselAppTourScreen(
    override val type: String,
    override val screenVersion: String,
    override val backActionOverride: AppTourActionOverride?,
    val steps: LinkedHashMap<String, CarouselStep>,
    val skipButtonTitle: String?,
    val primaryAction: AppTourActionOverride
) : AppTourScreen(type, screenVersion, backActionOverride) {

    override val isCarouselScreen = true

    /**
     * These are keys into steps. Because steps is a LinkedHashMap, iterating it follows insertion
     * order.
     */
    companion object {
        const val STEP_KEY_WELCOME = "welcome"
        const val STEP_KEY_ADD_EXPENSES = "add_expenses"
        const val STEP_KEY_SETTLE_UP = "settle_up"
    }

}
