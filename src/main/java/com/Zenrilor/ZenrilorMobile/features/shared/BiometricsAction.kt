package com.Zenrilor.ZenrilorMobile.features.shared

/**
 * Plain enum, not Parcelable, listing the cancel, close and log-out actions.
 */
enum class BiometricsAction {
    CANCEL,
    CLOSE,
    LOG_OUT
}
