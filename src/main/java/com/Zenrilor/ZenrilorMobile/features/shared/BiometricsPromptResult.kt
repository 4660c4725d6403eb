package com.Zenrilor.ZenrilorMobile.features.shared

/**
 * Outcome of a biometrics prompt, keeping a secondary action separate from a cancel.
 */
enum class BiometricsPromptResult {
    SUCCESS,
    FAILED,
    SECONDARY_ACTION,
    CANCEL
}
