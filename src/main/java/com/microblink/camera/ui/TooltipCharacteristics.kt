package com.microblink.camera.ui

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Tooltip settings created only through Builder. The frame limits are stored as given, with no
 * range or ordering checks, so negative or inverted values are kept unchanged.
 */
@Keep
class TooltipCharacteristics private constructor(
        /**
         * Indicator for displaying camera guidelines tooltips.
         */
        @get:JvmName("displayTooltips")
        val displayTooltips: Boolean,
        /**
         * Defining maximum number of captured images to show align receipt hint.
         */
        @get:JvmName("maxFramesShowAlignHint")
        val maxFramesShowAlignHint: Int,
        /**
         * If long receipt is added, maximum number of captured images to show multiple photos tooltip hint.
         */
        @get:JvmName("maxFramesMultiplePhotosHint")
        val maxFramesMultiplePhotosHint: Int,
        /**
         * If long receipt is added, maximum number of captured images to show add photos tooltip hint.
         */
        @get:JvmName("maxFramesLongReceiptAddPhotosHint")
        val maxFramesLongReceiptAddPhotosHint: Int,
        /**
         * Minimum number of captured images to show tooltip for missing data.
         */
        @get:JvmName("minFramesMissingDataTooltip")
        val minFramesMissingDataTooltip: Int

): Serializable {

    class Builder {

        /**
         * Tooltips are on by default. Each frame limit defaults to its companion constant until
         * its setter is called.
         */
        private var displayTooltips: Boolean = true
        private var maxFramesShowAlignHint: Int = DEFAULT_MAX_NUMBER_OF_IMAGES_TO_SHOW_ALIGN_HINT
        private var maxFramesMultiplePhotosHint: Int = DEFAULT_MAX_NUMBER_OF_IMAGES_TO_SHOW_LONG_RECEIPT_MULTIPLE_PHOTOS_HINT
        private var maxFramesLongReceiptAddPhotosHint: Int = DEFAULT_MAX_NUMBER_OF_IMAGES_TO_SHOW_LONG_RECEIPT_ADD_PHOTOS_HINT
        private var minFramesMissingDataTooltip: Int = DEFAULT_MIN_NUMBER_OF_IMAGES_TO_DATA_MISSING

        fun displayTooltips(displayTooltips: Boolean): Builder {
            this.displayTooltips = displayTooltips
            return this
        }

        fun maxFramesShowAlignHint(maxFramesShowAlignHint: Int): Builder {
            this.maxFramesShowAlignHint = maxFramesShowAlignHint
            return this
        }

        fun maxFramesMultiplePhotosHint(maxFramesMultiplePhotosHint: Int): Builder {
            this.maxFramesMultiplePhotosHint = maxFramesMultiplePhotosHint
            return this
        }

        fun maxFramesLongReceiptAddPhotosHint(maxFramesLongReceiptAddPhotosHint: Int): Builder {
            this.maxFramesLongReceiptAddPhotosHint = maxFramesLongReceiptAddPhotosHint
            return this
        }

        fun minFramesMissingDataTooltip(minFramesMissingDataTooltip: Int): Builder {
            this.minFramesMissingDataTooltip = minFramesMissingDataTooltip
            return this
        }

        /**
         * The four Int arguments are positional and share a type, so swapping two here would
         * compile and silently mix up the limits.
         */
        fun build() : TooltipCharacteristics {
            return TooltipCharacteristics(displayTooltips, maxFramesShowAlignHint, maxFramesMultiplePhotosHint,
            maxFramesLongReceiptAddPhotosHint, minFramesMissingDataTooltip)
        }
    }

    /**
     * Default limits are 1 image for the align hint, 0 for the multiple-photos hint, 3 for the
     * add-photos hint, and 7 before the missing-data tooltip. The companion is private, so callers
     * cannot read these defaults.
     */
    private companion object {
        private const val DEFAULT_MAX_NUMBER_OF_IMAGES_TO_SHOW_ALIGN_HINT = 1
        private const val DEFAULT_MAX_NUMBER_OF_IMAGES_TO_SHOW_LONG_RECEIPT_MULTIPLE_PHOTOS_HINT = 0
        private const val DEFAULT_MAX_NUMBER_OF_IMAGES_TO_SHOW_LONG_RECEIPT_ADD_PHOTOS_HINT = 3
        private const val DEFAULT_MIN_NUMBER_OF_IMAGES_TO_DATA_MISSING = 7
    }
}
