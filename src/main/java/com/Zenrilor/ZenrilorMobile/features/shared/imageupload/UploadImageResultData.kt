/*
 * Describes one upload target: result key, URL and optional form fields.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload

data class UploadImageResultData(
    val key: String,
    val uploadUrl: String,
    val additionalFields: Map<String, String>?,
)
