package com.Zenrilor.ZenrilorMobile.ocr

import android.net.Uri

// this is the camera service's way of sending data to the UI
data class ReceiptScanResults(
        val scanId: String?,
        val receipt: Receipt,
        val mediaUri: Uri?
)
