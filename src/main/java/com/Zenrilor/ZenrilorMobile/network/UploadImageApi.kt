/*
 * Requests an image upload slot from the modern core API and maps the reply into
 * UploadImageResultData. uploadImage sends the type's value, and processUploadImageApiResult
 * passes the raw response to RemoteResponse.fromModernApiResponse with a mapper. The nested
 * Jackson classes mirror the JSON shape: type, id and an attributes object.
 */
package com.Zenrilor.ZenrilorMobile.network

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageResultData
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageType
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageRemoteDataSource
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.fasterxml.jackson.annotation.JsonProperty
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

class UploadImageApi @Inject constructor(
    private val modernCoreAPI: ModernCoreApi
) : UploadImageRemoteDataSource {

    override suspend fun uploadImage(uploadImageType: UploadImageType): RemoteResponse<UploadImageResultData> {
        return processUploadImageApiResult(modernCoreAPI.uploadImage(uploadImageType.value))
    }

    private fun processUploadImageApiResult(response: ModernCoreApi.ApiResponse): RemoteResponse<UploadImageResultData> {
        // If asImageUpload() gives null, the mapper returns null instead of a result; otherwise
        // key, url and fields are copied unchanged, and fields may be null.
        return RemoteResponse.fromModernApiResponse(response) { defaultJsonResponse ->
            defaultJsonResponse.asImageUpload()?.let { uploadImageData ->
                UploadImageResultData(
                    key = uploadImageData.key,
                    uploadUrl = uploadImageData.uploadUrl,
                    additionalFields = uploadImageData.fields
                )
            }
        }
    }

    /**
     * fields is nullable, so a reply whose "fields" entry is missing or null still deserializes.
     */
    @Parcelize
    data class UploadImageAttributes(
        @field:JsonProperty("key") val key: String,
        @field:JsonProperty("url") val url: String,
        @field:JsonProperty("fields") val fields: HashMap<String, String>?
    ) : Parcelable

    /**
     * type and attributes are private, so callers reach the attribute values only through the key,
     * uploadUrl and fields getters.
     */
    @Parcelize
    data class UploadImageData(
        @field:JsonProperty("type") private val type: String,
        @field:JsonProperty("id") val id: String,
        @field:JsonProperty("attributes") private val attributes: UploadImageAttributes,
    ) : Parcelable {
        val key: String
            get() = attributes.key
        val uploadUrl: String
            get() = attributes.url
        val fields: Map<String, String>?
            get() = attributes.fields
    }
}
