/*
 * Pairs a characteristic name with a flag saying whether it was found.
 */
package com.microblink.camera.ui.internal

internal data class ScanCharacteristicItem(
    val name: String,
    val isFound: Boolean,
)
