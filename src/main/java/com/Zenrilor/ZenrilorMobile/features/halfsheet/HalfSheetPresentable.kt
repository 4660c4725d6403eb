package com.Zenrilor.ZenrilorMobile.features.halfsheet

/**
 * Marks a type that carries the HalfSheetModule to show.
 */
interface HalfSheetPresentable {
    val halfSheetModule: HalfSheetModule
}
