/*
 * Holds the receipt scanning feature's settings, filled from a loosely typed behavior map by
 * parseBehaviorData. Each known key is cast to its expected type and copied into a property with a
 * private setter, so only parsing changes these values. Absent keys leave earlier values in place,
 * except post_upload_scan_techniques, whose absence clears hasScanTechniques. Scan techniques are
 * converted element by element through the shared Jackson mapper, and isServerScan and
 * isNativeScan are derived from their process values.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.os.Parcelable
import android.text.TextUtils
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

class ReceiptScanningFeatureStatus : FeatureStatus {
    override var visible: Boolean = false
    override var enabled: Boolean = false
    override var method: String? = null
    var adUrl: String? = null
        private set
    var scanTechniques: ArrayList<ScanTechniques> = ArrayList()
        private set
    var hasScanTechniques: Boolean = false
        private set
    var isServerScan: Boolean = false
        private set
    var isNativeScan: Boolean = false
        private set
    var theme: ScanTheme? = null
        private set
    var freeScansAllowed: Long? = null
        private set
    var freeScansRemaining: Long? = null
        private set

    /**
     * Backs trackingEnabled and changes only through setTracking.
     */
    private var tracking: Boolean = false

    var scanFabVisible = false
        private set

    enum class ScanProcess(val value: String) {
        ON_DEVICE("on_device"),
        SERVER("server"),
    }

    override val trackingEnabled: Boolean get() = tracking

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    /**
     * Returns true for any non-null map, even an empty one; with null it returns enabled &&
     * visible as they stand.
     */
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        behavior?.let {
            if (it["webview"] != null) {
                val webViewData = it["webview"] as HashMap<*, *>
                // A null or empty url leaves adUrl unchanged.
                if (!TextUtils.isEmpty(webViewData["url"] as String?)) {
                    adUrl = webViewData["url"] as String
                }
            }
            if (it["post_upload_scan_techniques"] == null) {
                // Only the flag is reset here; scanTechniques, isServerScan and isNativeScan keep
                // their previous values.
                hasScanTechniques = false
            } else {
                val postUploadScoreTechniques = it["post_upload_scan_techniques"] as ArrayList<*>
                parseScanTechniquesFromData(postUploadScoreTechniques)
            }
            if (it["theme"] != null) {
                // An unrecognised theme string becomes ScanTheme.UNKNOWN.
                theme = ScanTheme.from(it["theme"] as String)
            }
            if (it["limit"] != null) {
                val limitData = it["limit"] as HashMap<*, *>
                // Each limit field updates only when present, so a limit holding only
                // free_scans_remaining keeps the old freeScansAllowed.
                limitData["free_scans_allowed"]?.let { freeScans ->
                    freeScansAllowed = freeScans as Long
                }
                limitData["free_scans_remaining"]?.let {freeScanRemaing ->
                    freeScansRemaining = freeScanRemaing as Long
                }
            }
            if(it["scan_fab_visible"] != null){
                scanFabVisible = it["scan_fab_visible"] as Boolean
            }
            return true
        }
        return enabled && visible
    }

    private fun parseScanTechniquesFromData(scanData: ArrayList<*>) {
        // The flag and the list both follow the incoming array.
        hasScanTechniques = !scanData.isEmpty()
        // Clearing first makes a repeated parse replace the list instead of appending to it.
        scanTechniques.clear()

        for (scanTechnique in scanData) {
            val objectMapper = Utils.sharedMapper
            // Each element must be a map that Jackson can bind to the process and service_level
            // properties.
            val scanTechniqueDto = objectMapper.convertValue(scanTechnique as HashMap<*, *>, ScanTechniques::class.java)
            scanTechniques.add(scanTechniqueDto)
        }
        // For example, one "server" entry and one "on_device" entry set both flags to true, while
        // an empty array sets both to false.
        val serverScan = scanTechniques.firstOrNull { scan ->
            scan.process == ScanProcess.SERVER.value
        }
        isServerScan = serverScan != null

        val nativeScan = scanTechniques.firstOrNull { scan ->
            scan.process == ScanProcess.ON_DEVICE.value
        }
        isNativeScan = nativeScan != null
    }

    /**
     * Parcelable so the list can travel in Android bundles; JsonProperty binds the snake_case
     * service_level key.
     */
    @Parcelize
    data class ScanTechniques(
        @JsonProperty("process") val process : String,
        @JsonProperty("service_level") val serviceLevel : Int
    ) : Parcelable
}
