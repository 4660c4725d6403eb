/*
 * Holds the camera screen settings (scan region, permission flag, theme style, scan and tooltip
 * settings, and an overlay fraction) as a Parcelable so they can travel as an Intent extra.
 * Callers outside the class can create one only through the nested Builder, whose fluent setters
 * each return the builder and whose build() passes the collected values to the private
 * constructor.
 */
package com.microblink.camera.ui

import android.graphics.RectF
import android.os.Parcelable
import androidx.annotation.StyleRes
import kotlinx.parcelize.Parcelize

@Parcelize
class CameraCharacteristics private constructor(
    @get:JvmName("scanRegion")
    val scanRegion: RectF = DEFAULT_SCAN_REGION,
    @get:JvmName("enableCameraPermissionHandling")
    val enableCameraPermissionHandling: Boolean = true,
    @get:JvmName("style")
    @StyleRes val style: Int = R.style.BlinkRecognizerStyle,
    private val scanCharacteristics: ScanCharacteristics,
    @get:JvmName("tooltipCharacteristics")
    val tooltipCharacteristics: TooltipCharacteristics,
    @get:JvmName("previousFrameOverlayPercentage")
    val previousFrameOverlayPercentage: Float
) : Parcelable {

    class Builder {

        private var scanRegion: RectF = DEFAULT_SCAN_REGION
        /**
         * This is nullable so cameraPermission() accepts null, but build() force-unwraps it, so
         * leaving null here makes build() throw NullPointerException.
         */
        private var enableCameraPermissionHandling: Boolean? = false
        private var style: Int = R.style.BlinkRecognizerStyle
        private var tooltipCharacteristics: TooltipCharacteristics =
            TooltipCharacteristics.Builder().build()
        private var scanCharacteristics: ScanCharacteristics =
            ScanCharacteristics.Builder().build()
        /**
         * The constructor gives this parameter no default, so the builder always supplies it,
         * starting at 0.10f.
         */
        private var previousFrameOverlayPercentage: Float = 0.10f

        fun cameraPermission(enableCameraPermissionHandling: Boolean?) = apply {
            this.enableCameraPermissionHandling = enableCameraPermissionHandling
        }

        fun style(@StyleRes style: Int) = apply {
            this.style = style
        }

        fun tooltipCharacteristics(
            tooltipCharacteristics: TooltipCharacteristics
        ) = apply {
            this.tooltipCharacteristics = tooltipCharacteristics
        }

        fun scanCharacteristics(
            scanCharacteristics: ScanCharacteristics
        ) = apply {
            this.scanCharacteristics = scanCharacteristics
        }

        fun previousFrameOverlayPercentage(
            previousFrameOverlayPercentage: Float
        ) = apply {
            this.previousFrameOverlayPercentage = previousFrameOverlayPercentage
        }

        fun build() = CameraCharacteristics(
            scanRegion,
            enableCameraPermissionHandling!!,
            style,
            scanCharacteristics,
            tooltipCharacteristics,
            previousFrameOverlayPercentage
        )
    }

    /**
     * Exposes the private scanCharacteristics under a receipt name, seen from Java as
     * receiptCharacteristics().
     */
    @get:JvmName("receiptCharacteristics")
    val receiptCharacteristics: ScanCharacteristics
        get() {
            return scanCharacteristics
        }

    companion object {
        @JvmStatic
        @get:JvmName("DEFAULT_SCAN_REGION")
        val DEFAULT_SCAN_REGION = RectF(0.05F, 0.10F, 0.95F, 0.80F)
    }
}
