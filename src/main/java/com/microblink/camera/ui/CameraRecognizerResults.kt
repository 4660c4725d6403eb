/*
 * Models the end of a camera recognition run as one of three Parcelable cases: success,
 * cancellation, or a caught Throwable.
 */
package com.microblink.camera.ui

import android.os.Parcelable
import androidx.annotation.Keep
import com.microblink.Media
import com.microblink.core.ScanResults
import kotlinx.parcelize.Parcelize

/**
 * Class containing possible camera recognizer results
 */
@Keep
sealed class CameraRecognizerResults : Parcelable {

    /**
     * Both success fields are nullable, so either results or media may be absent.
     */
    @Parcelize
    @Keep
    data class Success(
        @get:JvmName("scanResults") val results: ScanResults?,
        @get:JvmName("media") val media: Media?
    ) : CameraRecognizerResults()

    @Parcelize
    @Keep
    object Cancelled : CameraRecognizerResults()

    @Parcelize
    @Keep
    data class Exception(@get:JvmName("exception") val exception: Throwable) : CameraRecognizerResults()
}
