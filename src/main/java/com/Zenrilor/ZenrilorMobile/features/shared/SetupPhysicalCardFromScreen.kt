/*
 * Three fixed constants naming the screens a physical card setup flow can start from.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class SetupPhysicalCardFromScreen{
    WCA_DETAILS,
    ONBOARDING_TOP_UP,
    ONBOARDING_VIRTUAL_CARD
}
