package com.microblink.internal.services.linux

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import com.microblink.core.Timberland
import com.microblink.core.internal.SerializationUtils

/**
 * Frame data that is serialized to JSON; the bitmap is excluded from
 * serialization.
 */
internal data class LinuxFrame(
    @field:Transient
    @get:JvmName("bitmap")
    val bitmap: Bitmap,
    @SerializedName("blinkReceiptId") @get:JvmName("blinkReceiptId") val blinkReceiptId: String,
    @SerializedName("frameIdx") @get:JvmName("index") val index: Int,
    @SerializedName("googleVision") @get:JvmName("googleVision") val googleVision: Int,
    @SerializedName("bannerId") @get:JvmName("bannerId") val bannerId: Int,
    @SerializedName("countryCode") @get:JvmName("countryCode") val countryCode: String,
    @SerializedName("packageName") @get:JvmName("packageName") val packageName: String,
    @SerializedName("versionName") @get:JvmName("versionName") val versionName: String,
) {
    /**
     * Converts this frame object to JSON. If something goes wrong, the method
     * won't throw but rather logs the error and returns its string representation.
     * @return JSON serialization of the frame object or the string
     * representation of the error if serialization fails.
     */
    fun toJson(): String =
        try {
            // Gson skips the @Transient bitmap and uses the @SerializedName keys, so index is
            // written as "frameIdx".
            SerializationUtils.gson.toJson(this)
        } catch (t: Throwable) {
            // Every Throwable is caught, Errors included, so this method never throws.
            Timberland.e(t)
            // On failure the error text is returned in place of JSON, and callers cannot tell the
            // two apart by type.
            t.toString()
        }
}
