/*
 * Holds the scan screen's whole UI state as one data class: button models, images, tooltip and
 * loading flags, overlay visibilities and the animation to play.
 */
package com.microblink.camera.ui.internal

import android.graphics.Bitmap
import android.view.View
import com.microblink.BitmapResult

/**
 * Defaults describe an idle screen: progress bar and capturing overlay set to View.GONE, every
 * flag false, no bitmaps and ImageAnimation.NONE. The two visibility fields are plain Int values
 * that take View constants such as View.GONE. Being a data class, a new state can be made with
 * copy() by naming only the changed fields.
 */
internal data class ScanUIModel(
    val captureButton: ButtonDomainModel = ButtonDomainModel(),
    val confirmImageButton: ButtonDomainModel = ButtonDomainModel(),
    val retakeButton: ButtonDomainModel = ButtonDomainModel(),
    val exitScanButton: ButtonDomainModel = ButtonDomainModel(),
    val finishScanButton: ButtonDomainModel = ButtonDomainModel(),
    val torchButton: ButtonDomainModel = ButtonDomainModel(),
    val lastConfirmedImage: Bitmap? = null,
    val pendingBitmap: Bitmap? = null,
    val progressBarVisibility: Int = View.GONE,
    val imageAnimation: ImageAnimation = ImageAnimation.NONE,
    val displayInitialTooltip: Boolean = false,
    val displayStartNewImageImageHereTooltip: Boolean = false,
    val displayHintGuideline: Boolean = false,
    val displayAddMorePhotosTooltip: Boolean = false,
    val displayMissingDataTooltip: Boolean = false,
    val displayBlurryTooltip: Boolean = false,
    val displayMissingDataLoading: Boolean = false,
    val capturingOverlayVisibility: Int = View.GONE,
    val scanFrameActivated: Boolean = false,
    val confirmedBitmap: BitmapResult? = null
)
