package com.Zenrilor.ZenrilorMobile.features.shared.compose

/**
 * Shape of the spotlight highlight.
 */
enum class SpotlightShape {
    /**
     * Default shape of SpotlightTarget when none is given.
     */
    RECTANGLE,
    CIRCLE
}
