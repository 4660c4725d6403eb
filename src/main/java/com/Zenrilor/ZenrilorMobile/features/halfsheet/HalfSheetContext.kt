/*
 * Requires implementers to expose a trackingScreen string, nothing else.
 */
package com.Zenrilor.ZenrilorMobile.features.halfsheet

interface HalfSheetContext {
    val trackingScreen: String
}
