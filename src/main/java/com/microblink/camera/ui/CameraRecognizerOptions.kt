/*
 * Pairs the ScanOptions and CameraCharacteristics that CameraRecognizerContract.createIntent
 * splits into separate Intent extras. It is built only through its Builder, which starts from
 * ScanOptions.newBuilder().build() and a default CameraCharacteristics, so build() works without
 * any setter calls.
 */
package com.microblink.camera.ui

import android.os.Parcelable
import androidx.annotation.Keep
import com.microblink.ScanOptions
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class CameraRecognizerOptions private constructor(
    @get:JvmName("options")
    val options: ScanOptions,
    @get:JvmName("characteristics")
    val characteristics: CameraCharacteristics
) : Parcelable {

    class Builder {

        private var options: ScanOptions = ScanOptions.newBuilder().build()
        private var characteristics: CameraCharacteristics = CameraCharacteristics.Builder().build()

        fun options(options: ScanOptions) = apply {
            this.options = options
        }

        fun characteristics(characteristics: CameraCharacteristics) = apply {
            this.characteristics = characteristics
        }

        fun build() = CameraRecognizerOptions(options, characteristics)
    }
}
