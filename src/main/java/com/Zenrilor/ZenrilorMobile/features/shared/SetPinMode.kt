/*
 * Enumerates the two PIN-setting modes, REGULAR and ONBOARDING.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class SetPinMode {
    REGULAR,

    ONBOARDING
}
