/*
 * Lists the two onboarding modes: plain onboarding and physical-card onboarding.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class OnboardingMode { ONBOARDING, ONBOARDING_PHYSICAL_CARD }
