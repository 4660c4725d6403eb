/*
 * Wraps the BlinkReceipt SDK for two ways of scanning a receipt. A live scan builds an Intent for
 * CameraScanActivity, and loadResults later reads the result extras back. A saved image is
 * recognized directly through RecognizerClient, with the SDK callbacks bridged into a suspend
 * call. Both paths build the same ScanOptions and end in parseResult, which turns SDK output into
 * ReceiptScanResults. The shared sdkInitialized flag means SDK initialization happens only until
 * one attempt succeeds.
 */
package com.Zenrilor.ZenrilorMobile.ocr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.microblink.BlinkReceiptSdk
import com.microblink.CameraOrientation
import com.microblink.EdgeDetectionConfiguration
import com.microblink.FrameCharacteristics
import com.microblink.Media
import com.microblink.RecognizerClient
import com.microblink.ScanOptions
import com.microblink.camera.ui.CameraScanActivity
import com.microblink.core.InitializeCallback
import com.microblink.core.ScanResults
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// non-ui helper methods for blink receipt camera service
object BlinkReceiptScan {

    /**
     * Both scan paths use these options: logo detection is on, frames are stored at quality 100 in
     * internal storage, and edge detection uses its defaults. A null country code leaves the SDK's
     * own country setting untouched.
     */
    fun buildScanOptions(countryCode: String?): ScanOptions {
        val optionsBuilder = ScanOptions.newBuilder().apply {
            logoDetection(true)
            frameCharacteristics(FrameCharacteristics.newBuilder()
                    .storeFrames(true)
                    .compressionQuality(100)
                    .externalStorage(false)
                    .build())
            edgeDetectionConfiguration(EdgeDetectionConfiguration.newBuilder().build())

            if (countryCode != null) {
                countryCode(countryCode)
            }
        }

        return optionsBuilder.build()
    }

    /**
     * Accepts null input. With null media or zero items, mediaUri is null, and with null data,
     * scanId is null. Combining images and constructing Receipt both run on the Main dispatcher.
     */
    private suspend fun parseResult(context: Context, data: ScanResults?, media: Media?): ReceiptScanResults {
        val receiptMedia = media?.items()?.let {
            if (it.count() > 0) {
                withContext(Dispatchers.Main) {
                    ImageUtils.combineImages(context, it)
                }
            } else {
                null
            }
        }

        // Raw text is read on the caller's dispatcher, before the switch to Main.
        val rawText = ScanRecognizerCallback.getRawTextForScanResults(data)
        val receipt = withContext(Dispatchers.Main) { Receipt(data, rawText) }
        return ReceiptScanResults(data?.blinkReceiptId(), receipt, receiptMedia)
    }

    // whether the scanner SDK has already been initialized
    private var sdkInitialized = false

    // initializes the SDK if necessary, then recognizes the saved receipt image
    private suspend fun rawScanSavedReceipt(context: Context, blinkReceiptKey: String, receiptUri: Uri, countryCode: String?): Pair<ScanResults, Media> {
        // The coroutine suspends until one of four outcomes resumes it: scan complete, scan
        // failed, an IOException while decoding, or initialization failure.
        return suspendCancellableCoroutine { continuation ->
            val decode = {
                try {
                    val bitmaps = arrayOf(ImageUtils.decodeReceipt(context, receiptUri, true))

                    val scanRecognizerCallback = ScanRecognizerCallback()
                    scanRecognizerCallback.savedReceiptScanHandler = object : ScanRecognizerCallback.ScanHandler {
                        override fun onScanComplete(scanData: Pair<ScanResults, Media>) {
                            continuation.resume(scanData)
                        }

                        override fun onScanFailed(error: Throwable) {
                            continuation.resumeWithException(error)
                        }
                    }

                    // The decoded image is passed as a one-element vararg, so recognition always
                    // runs on a single bitmap in portrait orientation.
                    RecognizerClient(context).recognize(buildScanOptions(countryCode),
                            scanRecognizerCallback,
                            CameraOrientation.ORIENTATION_PORTRAIT,
                            *bitmaps)
                } catch (ioException: IOException) {
                    continuation.resumeWithException(ioException)
                }
            }

            // The flag is set only in onComplete, so after a failed initialization the next call
            // tries to initialize again.
            if (!sdkInitialized) {
                BlinkReceiptSdk.initialize(context, blinkReceiptKey, object : InitializeCallback {
                    override fun onComplete() {
                        sdkInitialized = true
                        decode()
                    }

                    override fun onException(throwable: Throwable) {
                        continuation.resumeWithException(throwable)
                    }
                })
            } else {
                decode()
            }
        }
    }

    /**
     * Scanning for a saved receipt is slightly different, because the video feed is unavailable.
     */
    suspend fun scanSavedReceipt(context: Context, blinkReceiptKey: String, receiptUri: Uri, countryCode: String?): ReceiptScanResults {
        // The first element of the Pair is the ScanResults and the second is the Media, matching
        // how onScanComplete delivers them.
        val scanResults = rawScanSavedReceipt(context, blinkReceiptKey, receiptUri, countryCode)

        return parseResult(context, scanResults.first, scanResults.second)
    }

    /**
     * The extra keys and the nested bundle holding the options must match what CameraScanActivity
     * reads. Each intent carries its own new ScanRecognizerCallback.
     */
    fun buildScanIntent(context: Context, blinkReceiptKey: String, countryCode: String?): Intent {
        val bundledExtras = Bundle()
        bundledExtras.apply {
            putParcelable("scanOptionsExtra", buildScanOptions(countryCode))
        }

        val intent = Intent(context, CameraScanActivity::class.java).apply {
            putExtra("bundleExtra", bundledExtras)
            putExtra("licenseKeyExtra", blinkReceiptKey)
            putExtra("cameraRecognizerCallbackExtra", ScanRecognizerCallback())
            putExtra("fullScreenExtra", true)
        }

        return intent
    }

    /**
     * A null intent or a missing extra yields null, and parseResult handles that case instead of
     * failing.
     */
    suspend fun loadResults(context: Context, data: Intent?): ReceiptScanResults {
        val scanResults = data?.getParcelableExtra("dataExtra") as ScanResults?
        val media = data?.getParcelableExtra("mediaExtra") as Media?
        return parseResult(context, scanResults, media)
    }
}
