/*
 * Bridges the Sdk contract to native code: each override forwards to a private external function,
 * and init loads the native library first. Most calls are wrapped so that a native throw is logged
 * through the injected Logger and replaced by a fallback: null, false, 0, -1F or the stack trace
 * text. Several calls forward with no catch at all. initialize records success through
 * setInitialized, and destroy calls terminate before the superclass teardown.
 */
package com.microblink.internal

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.Keep
import com.microblink.EdgeDetection
import com.microblink.OcrResult
import com.microblink.core.Logger
import com.microblink.internal.merchant.MerchantDetection

@Keep
class RecognizerSdk(private val logger: Logger) : Sdk() {
    init {
        // Runs before any external call below can happen; without the loaded library, each native
        // call fails with UnsatisfiedLinkError.
        NativeLibraryLoader.loadNativeLibrary()
    }

    /**
     * These token getters, and also bannerIds, loyaltyForBannerId, unlockFeatures,
     * scanningSessionEnded and performOcr, call native code with no catch, so any native throw
     * reaches the caller.
     */
    override fun linuxToken(): String = linux()
    override fun storageToken(): String = storage()
    override fun scriptsToken(): String = scripts()
    /**
     * A Throwable from native code is logged and turned into false, so callers cannot tell a
     * failure from a native false.
     */
    override fun cameraFrame(cameraFramePtr: Long, resultBitmap: Bitmap): Boolean =
        runCatching {
            processCameraFrame(cameraFramePtr, resultBitmap)
        }.onFailure(logger::e).getOrDefault(false)

    override fun filterFrameResults(bitmap: Bitmap): FilterResults? =
        runCatching {
            filterFrameForResults(bitmap)
        }.onFailure(logger::e).getOrNull()

    /**
     * On failure the score is 0, the same value a successful call could return.
     */
    override fun blurScore(cameraFramePtr: Long): Int =
        runCatching {
            frameBlurScore(cameraFramePtr)
        }.onFailure(logger::e).getOrDefault(0)

    override fun bannerIds(bannerId: Int) {
        bannerId(bannerId)
    }

    override fun loyaltyForBannerId(bannerId: Int): Boolean = loyaltyForBanner(bannerId)

    override fun unlockFeatures(packageName: String): Boolean = unlockFeature(packageName)

    /**
     * Catches Throwable rather than Exception, so native-side Errors are logged and swallowed as
     * well.
     */
    override fun releaseMemory() {
        try {
            releaseReservedMemory()
        } catch (e: Throwable) {
            logger.e(e)
        }
    }

    /**
     * A successful reading is logged at debug level before it is returned; -1F stands in when the
     * native call throws.
     */
    override fun cpuPowerIndex(): Float {
        return try {
            val power = powerIndex()
            logger.d("cpu power index $power")
            power
        } catch (e: Throwable) {
            logger.e(e)
            -1F
        }
    }

    /**
     * Success returns the native string and failure returns the throwable's stack trace text, so a
     * non-null result alone does not show which case occurred.
     */
    override fun loadModels(): String? =
        try {
            loadModelsAndReserveMemory()
        } catch (e: Throwable) {
            logger.e(e)
            e.stackTraceToString()
        }

    override fun unloadModels() {
        try {
            unloadAllModels()
        } catch (e: Throwable) {
            logger.e(e)
        }
    }

    /**
     * The merchant lookups below share one pattern: the data and candidate strings go to native
     * code, and null comes back both when native returns null and when it throws.
     */
    override fun yelpPhoneResults(data: String): MerchantDetection? =
        runCatching {
            processYelpPhoneResults(data)
        }.onFailure(logger::e).getOrNull()

    override fun abnLookup(data: String, rawResults: List<String>): MerchantDetection? =
        runCatching {
            processABNLookup(data, rawResults)
        }.onFailure(logger::e).getOrNull()

    override fun googlePhoneResults(data: String, rawResults: List<String>): MerchantDetection? =
        runCatching {
            processGooglePhoneResults(data, rawResults)
        }.onFailure(logger::e).getOrNull()

    override fun phoneResults(
        data: String,
        rawResults: ArrayList<String>,
        city: String,
        state: String
    ): MerchantDetection? =
        runCatching {
            processDbPhoneResults(data, rawResults, city, state)
        }.onFailure(logger::e).getOrNull()

    override fun scanningSessionEnded(): OcrResult? = scanningSessionHasEnded()

    override fun logoDetection(bitmap: Bitmap): ArrayList<LogoResult>? =
        runCatching {
            performLogoDetection(bitmap)
        }.onFailure(logger::e).getOrNull()

    override fun detectEdges(bitmap: Bitmap): EdgeDetection? =
        runCatching {
            detectEdgesInBitmap(bitmap)
        }.onFailure(logger::e).getOrNull()

    /**
     * A non-null native message is logged as an error, but the SDK is still marked initialized.
     * Only a throw sets the flag to false and returns the stack trace text.
     */
    override fun initialize(context: Context, licenseKey: String, licenseeName: String?): String? {
        return try {
            val message = initializeNative(context, licenseKey, licenseeName)
            if (message != null) {
                logger.e("sdk initialize message $message")
            }
            setInitialized(true)
            message
        } catch (e: Throwable) {
            logger.e(e)
            setInitialized(false)
            e.stackTraceToString()
        }
    }

    /**
     * Not wrapped, so a throw from performDeepOcr propagates to the caller.
     */
    override fun performOcr(
        retailerId: Int,
        ocrCorrections: Boolean,
        bitmap: Bitmap,
        countryCode: String,
        csv: List<List<String>>?,
        needToResetParser: Boolean,
        bannerId: Int,
        invertedOcr: Boolean
    ): OcrResult? {
        val result = performDeepOcr(
            retailerId,
            ocrCorrections,
            bitmap,
            countryCode,
            csv,
            needToResetParser,
            bannerId,
            invertedOcr
        )

        // Both branches return result unchanged; the check only decides whether to write a debug
        // log.
        return if (result != null) {
            logger.d("ocr results $result")
            result
        } else {
            null
        }
    }

    /**
     * terminate runs before super.destroy. If terminate throws, super.destroy is skipped and the
     * error is only logged.
     */
    override fun destroy() {
        try {
            terminate()
            super.destroy()
        } catch (e: Throwable) {
            logger.e(e)
        }
    }

    /**
     * Implemented in the loaded native library, so each name here must match a native symbol;
     * renaming one breaks linkage at call time.
     */
    private external fun initializeNative(
        context: Context,
        licenseKey: String,
        licenseeName: String?
    ): String?

    private external fun performDeepOcr(
        retailerId: Int,
        ocrCorrections: Boolean,
        bitmap: Bitmap,
        countryCode: String,
        csv: List<List<String>>?,
        needToResetParser: Boolean,
        bannerId: Int,
        invertedOcr: Boolean
    ): OcrResult?

    private external fun loadModelsAndReserveMemory(): String
    private external fun releaseReservedMemory()
    private external fun powerIndex(): Float
    private external fun terminate()
    private external fun linux(): String
    private external fun unlockFeature(packageName: String): Boolean
    private external fun scanningSessionHasEnded(): OcrResult
    private external fun unloadAllModels()
    private external fun processCameraFrame(cameraFramePtr: Long, resultBitmap: Bitmap): Boolean
    private external fun filterFrameForResults(bitmap: Bitmap): FilterResults
    private external fun loyaltyForBanner(bannerId: Int): Boolean
    private external fun bannerId(bannerId: Int)
    private external fun frameBlurScore(cameraFramePtr: Long): Int
    private external fun processDbPhoneResults(
        data: String,
        rawResults: ArrayList<String>,
        city: String,
        state: String
    ): MerchantDetection?

    private external fun processYelpPhoneResults(data: String): MerchantDetection?
    private external fun processGooglePhoneResults(
        data: String,
        rawResults: List<String>
    ): MerchantDetection?

    private external fun processABNLookup(data: String, rawResults: List<String>): MerchantDetection?
    private external fun scripts(): String
    private external fun performLogoDetection(bitmap: Bitmap): ArrayList<LogoResult>
    private external fun detectEdgesInBitmap(bitmap: Bitmap): EdgeDetection
    private external fun storage(): String
}
