/*
 * Immutable count of frames scanned, starting at zero by default.
 */
package com.microblink.camera.ui.internal

internal data class ScanSessionState(
    val framesScanned: Int = 0,
)
