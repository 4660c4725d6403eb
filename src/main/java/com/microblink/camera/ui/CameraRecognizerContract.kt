/*
 * Adapts CameraRecognizerActivity to the AndroidX Activity Result API. createIntent splits a
 * CameraRecognizerOptions into the activity's two extras, and parseResult turns the returned code
 * and Intent back into a CameraRecognizerResults, so callers work only with typed options and
 * results.
 */
package com.microblink.camera.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.Keep

@Keep
class CameraRecognizerContract : ActivityResultContract<
    CameraRecognizerOptions,
    CameraRecognizerResults>() {

    private companion object {
        private const val UNKNOWN_ERROR_MSG = "Unknown"
    }

    override fun createIntent(
        context: Context,
        input: CameraRecognizerOptions
    ): Intent {
        val intent = Intent(context, CameraRecognizerActivity::class.java)
        intent.putExtra(CameraRecognizerActivity.OPTIONS_KEY, input.options)
        intent.putExtra(CameraRecognizerActivity.CAMERA_CHARACTERISTICS, input.characteristics)
        return intent
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): CameraRecognizerResults {
        // Only RESULT_OK is read for extras; any other code, RESULT_CANCELED included, becomes
        // Cancelled and any extra is ignored.
        return if (resultCode == Activity.RESULT_OK) {
            intent?.let {
                val results = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        CameraRecognizerActivity.CAMERA_RECOGNIZER_RESULTS_KEY,
                        CameraRecognizerResults::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(CameraRecognizerActivity.CAMERA_RECOGNIZER_RESULTS_KEY) as? CameraRecognizerResults
                }
                if (results != null) {
                    // Because let is inline, this returns from parseResult itself, not just from
                    // the lambda.
                    return results
                }
            }
            // Reached when the Intent is null or the result extra is missing or of another type.
            return CameraRecognizerResults.Exception(Exception(UNKNOWN_ERROR_MSG))
        } else {
            CameraRecognizerResults.Cancelled
        }
    }
}
