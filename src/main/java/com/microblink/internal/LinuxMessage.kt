/*
 * Carries the fields of one log entry. Gson names match the properties, and LogServiceImpl copies
 * each field into its own form field.
 */
package com.microblink.internal

import com.google.gson.annotations.SerializedName

internal data class LinuxMessage(
    @SerializedName("blinkReceiptId") val blinkReceiptId: String,
    @SerializedName("request") val request: String,
    @SerializedName("response") val response: String,
    @SerializedName("statusCode") val statusCode: Int,
    @SerializedName("duration") val duration: Long,
    @SerializedName("frameIdx") val frameIdx: Int,
    @SerializedName("fileSize") val fileSize: Long
)
