// Stand-in for the BlinkReceipt camera-ui's CameraScanActivity (the older scan screen the app starts).
// Initializes the SDK with the licence key from its intent (its checks stay in force: a refusal ends the screen with
// RESULT_CANCELED and the callback's onException), then hands on to the project's CameraRecognizerActivity (by name,
// so this screen stands without it) and returns its results under the extras the app reads ("dataExtra",
// "mediaExtra").
package com.microblink.camera.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.microblink.BlinkReceiptSdk
import com.microblink.CameraRecognizerCallback
import com.microblink.ScanOptions
import com.microblink.core.InitializeCallback

class CameraScanActivity : AppCompatActivity() {
    companion object {
        const val BUNDLE_EXTRA = "bundleExtra"
        const val SCAN_OPTIONS_EXTRA = "scanOptionsExtra"
        const val LICENSE_KEY_EXTRA = "licenseKeyExtra"
        const val CAMERA_RECOGNIZER_CALLBACK_EXTRA = "cameraRecognizerCallbackExtra"
        const val DATA_EXTRA = "dataExtra"
        const val MEDIA_EXTRA = "mediaExtra"
        private const val RECOGNIZER_ACTIVITY = "com.microblink.camera.ui.CameraRecognizerActivity"
        private const val RECOGNIZER_OPTIONS_KEY = "SCAN_OPTIONS_KEY"
        private const val RECOGNIZER_CHARACTERISTICS_KEY = "CAMERA_CHARACTERISTICS"
        private const val RECOGNIZER_RESULTS_KEY = "CAMERA_RECOGNIZER_RESULTS_KEY"
    }

    private val callback: CameraRecognizerCallback? by lazy {
        intent.getParcelableExtra<Parcelable>(CAMERA_RECOGNIZER_CALLBACK_EXTRA) as? CameraRecognizerCallback
    }

    private val recognizer = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val results = result.data?.getParcelableExtra<Parcelable>(RECOGNIZER_RESULTS_KEY)
        if (result.resultCode == Activity.RESULT_OK && results is CameraRecognizerResults.Success) {
            results.results?.let { scan -> results.media?.let { media -> callback?.onRecognizerDone(scan, media) } }
            setResult(Activity.RESULT_OK, Intent().putExtra(DATA_EXTRA, results.results).putExtra(MEDIA_EXTRA, results.media))
        } else {
            if (results is CameraRecognizerResults.Exception) callback?.onRecognizerException(results.exception)
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val options = intent.getBundleExtra(BUNDLE_EXTRA)?.getParcelable<Parcelable>(SCAN_OPTIONS_EXTRA) as? ScanOptions
        val licenseKey = intent.getStringExtra(LICENSE_KEY_EXTRA)
        if (options == null || licenseKey.isNullOrEmpty()) {
            fail(IllegalArgumentException("Scan options and licence key are required"))
            return
        }
        BlinkReceiptSdk.initialize(this, licenseKey, object : InitializeCallback {
            override fun onComplete() {
                try {
                    recognizer.launch(
                        Intent().setClassName(this@CameraScanActivity, RECOGNIZER_ACTIVITY)
                            .putExtra(RECOGNIZER_OPTIONS_KEY, options)
                            .putExtra(RECOGNIZER_CHARACTERISTICS_KEY, CameraCharacteristics.Builder().build())
                    )
                } catch (e: ActivityNotFoundException) {
                    fail(e)
                }
            }

            override fun onException(throwable: Throwable) = fail(throwable)
        })
    }

    private fun fail(throwable: Throwable) {
        callback?.onException(throwable)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
