/*
 * Hosts CameraRecognizerFragment: it reads ScanOptions and CameraCharacteristics from the
 * launching Intent, applies the chosen style as its theme, adds the fragment and listens for its
 * result. When the fragment publishes a CameraRecognizerResults under SCAN_SESSION_RESULTS_KEY,
 * the activity copies it into its own result Intent and finishes. If the SDK is not initialized,
 * it finishes at once with an Exception result. Its extra keys are the ones
 * CameraRecognizerContract reads and writes.
 */
package com.microblink.camera.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.microblink.BlinkReceiptSdk
import com.microblink.ScanOptions
import com.microblink.camera.ui.databinding.ActivityUiRecognizerBinding
import com.microblink.camera.ui.internal.logRecognizerUIError

@Keep
class CameraRecognizerActivity : AppCompatActivity() {

    companion object {
        const val OPTIONS_KEY: String = "SCAN_OPTIONS_KEY"
        const val CAMERA_CHARACTERISTICS: String = "CAMERA_CHARACTERISTICS"
        const val CAMERA_RECOGNIZER_RESULTS_KEY: String = "CAMERA_RECOGNIZER_RESULTS_KEY"
        private const val FRAGMENT_TAG = "RECOGNIZER_FRAGMENT_TAG"
    }

    /**
     * Assigned in onCreate before any read of binding.
     */
    private lateinit var _binding: ActivityUiRecognizerBinding
    private val binding get() = _binding

    /**
     * The lazy read happens on first access; API 33+ uses the typed overload, and older versions
     * use the untyped call with a safe cast, so a missing or wrongly typed extra yields null.
     */
    private val scanOptions: ScanOptions? by lazy {
        intent.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(OPTIONS_KEY, ScanOptions::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>(OPTIONS_KEY) as? ScanOptions
            }
        }
    }

    /**
     * Same read as scanOptions, but the force-unwrap throws if the extra is missing or of another
     * type. onCreate reads this before super.onCreate, so that is where it fails.
     */
    private val cameraCharacteristics: CameraCharacteristics by lazy {
        intent.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(CAMERA_CHARACTERISTICS, CameraCharacteristics::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>(CAMERA_CHARACTERISTICS) as? CameraCharacteristics
            }
        }!!
    }

    private fun commitRecognizerUiFragment() {
        val options = scanOptions
        // Without options this only logs; it adds no fragment and does not finish the activity.
        if (options != null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.nav_host_fragment,
                    CameraRecognizerFragment.Builder()
                        .options(options)
                        .cameraCharacteristics(cameraCharacteristics)
                        .build(),
                    FRAGMENT_TAG
                )
                .commitNowAllowingStateLoss()
        } else {
            logRecognizerUIError("No Scan Options Provided. Cannot load Recognizer fragment")
        }
    }

    /**
     * Success and Exception both return RESULT_OK with the result as an extra. Cancelled returns
     * RESULT_CANCELED with the extra, and null returns RESULT_CANCELED with an empty Intent.
     */
    private fun finishActivityWithResult(result: CameraRecognizerResults?) {
        val resIntent = Intent()
        when (result) {
            is CameraRecognizerResults.Success -> {
                resIntent.putExtra(CAMERA_RECOGNIZER_RESULTS_KEY, result)
                setResult(Activity.RESULT_OK, resIntent)
            }
            is CameraRecognizerResults.Exception -> {
                resIntent.putExtra(CAMERA_RECOGNIZER_RESULTS_KEY, result)
                setResult(Activity.RESULT_OK, resIntent)
            }
            CameraRecognizerResults.Cancelled -> {
                resIntent.putExtra(CAMERA_RECOGNIZER_RESULTS_KEY, result)
                setResult(Activity.RESULT_CANCELED, resIntent)
            }
            null -> setResult(Activity.RESULT_CANCELED, resIntent)
        }
        finish()
    }

    private fun observeFragmentResultScanState() {
        // The listener is tied to this activity's lifecycle and receives the bundle the fragment
        // sets under this request key.
        supportFragmentManager.setFragmentResultListener(
            "SCAN_SESSION_RESULTS_KEY",
            this
        ) { _, bundle ->
            val results = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("SCAN_RESULTS_KEY", CameraRecognizerResults::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("SCAN_RESULTS_KEY") as? CameraRecognizerResults
            }
            finishActivityWithResult(results)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme must come before super.onCreate and inflation so the inflated views pick up the
        // chosen style.
        setTheme(cameraCharacteristics.style)
        super.onCreate(savedInstanceState)
        _binding = ActivityUiRecognizerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        when {
            BlinkReceiptSdk.initialized() -> {
                // Registered on every onCreate, including recreation, because the listener belongs
                // to this activity instance.
                observeFragmentResultScanState()
                // After recreation the FragmentManager restores the fragment under FRAGMENT_TAG,
                // so adding it again would create a duplicate.
                if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
                    commitRecognizerUiFragment()
                }
            }
            else -> {
                // Finishes immediately; because Exception maps to RESULT_OK, the caller receives
                // the error message instead of a cancel.
                finishActivityWithResult(
                    CameraRecognizerResults.Exception(
                        Exception(getString(R.string.sdk_not_initialized_error))
                    )
                )
            }
        }
    }
}
