/*
 * Enumerates receipt scan sources, with NONE as a fourth option.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class ScanReceiptOption {
    GALLERY,
    CAMERA,
    FILE,
    NONE;
}
