package com.Zenrilor.ZenrilorMobile.features.shared.imageupload

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.InputStream

/**
 * A shared viewmodel that various screens can use when driving image upload
 * Typical usage:
 * viewModel.createUploadImageData(type)
 * viewModel.uploadImageToUrl(image)
 */
class UploadImageViewModel @AssistedInject constructor(
    @Assisted handle: SavedStateHandle,
    private val createUploadImageCommand: CreateUploadImageCommand,
    private val getUploadImageQuery: GetUploadImageQuery,
    private val uploadImageToS3UrlCommand: UploadImageToS3UrlCommand,
    private val uploadPDFToS3UrlCommand: UploadPDFToS3UrlCommand
) : ViewModel() {
    @AssistedFactory
    interface Factory {
        fun create(handle: SavedStateHandle): UploadImageViewModel
    }

    sealed class UploadToUrlResult {
        /**
         * uploadKey is the value from the upload command's success response.
         */
        data class Success(val uploadKey: String) : UploadToUrlResult()
        data class Error(val errorTitle: TextModel.LocalResource, val errorMessage: TextModel.LocalResource) : UploadToUrlResult()
    }

    /**
     * Set only by a successful createUploadImageData and reused across later uploads until a new
     * create replaces or clears it.
     */
    private var uploadImageKey: String? = null

    /**
     * Upload a given image to its url at S3
     * @param imageBitmap the image to upload
     */
    suspend fun uploadImageToUrl(imageBitmap: Bitmap?): UploadToUrlResult {
        return uploadData { uploadImage ->
            uploadImageToS3UrlCommand(uploadData = uploadImage, imageBitmap = imageBitmap)
        }
    }

    suspend fun uploadPdfToUrl(pdfStream: InputStream?): UploadToUrlResult {
        return uploadData { uploadImage ->
            uploadPDFToS3UrlCommand(uploadData = uploadImage, pdfInputStream = pdfStream)
        }
    }

    /**
     * Shared method for uploading data to S3 url.
     * This method accepts a suspend lambda that invokes the actual upload method ([uploadPDFToS3UrlCommand] or [uploadImageToS3UrlCommand])
     * @param uploadCommand suspend call that actually invokes the S3 url update
     */
    private suspend fun uploadData(uploadCommand: suspend (UploadImageResultData?) -> RemoteResponse<String> ): UploadToUrlResult {
        // Get latest access data
        var uploadImageResultData = uploadImageKey?.let {
            getUploadImageQuery(it)
        }

        // If we get no data back, get new data from the backend & try again
        if (uploadImageResultData == null) {
            // Create new url
            createUploadImageData(imageType = UploadImageType.RECEIPT)
            // Try to access new data
            uploadImageResultData = uploadImageKey?.let {
                // The fallback always creates RECEIPT data, whatever is being uploaded, and
                // ignores any creation error, so a failed create leaves the key null here.
                getUploadImageQuery(it)
            }
        }
        // Runs even when both lookups gave null, for example after a failed create; the command
        // then receives null and decides the outcome.
        val imageUploadResponse = uploadCommand(uploadImageResultData)

        // Notify outside callers whether we uploaded successfully
        return when (imageUploadResponse) {
            is RemoteResponse.Success -> UploadToUrlResult.Success(imageUploadResponse.value)
            is RemoteResponse.Failure -> {
                // Every upload failure maps to the same generic title and message; the failure's
                // own details are not passed on.
                UploadToUrlResult.Error(
                    TextModel.LocalResource(R.string.error),
                    TextModel.LocalResource(R.string.general_unknown_error)
                )
            }
        }
    }

    /**
     * "Create" a new upload image. This is really just to create needed metadata to upload an image to S3.
     * This does NOT actually upload an image.
     * Typical usage:
     * viewModel.createUploadImageData(type)
     * viewModel.uploadImageToUrl(image)
     *
     * @param imageType: What type of image are we uploading?
     */
    suspend fun createUploadImageData(imageType: UploadImageType): ShowErrorNavigationKey? {
        // Cleared before the request so that a failed create leaves no key from an earlier upload,
        // and uploadData then skips the lookup.
        uploadImageKey = null
        when (val createImageResponse = createUploadImageCommand(imageType)) {
            is RemoteResponse.Failure ->
                // Save error and stop
                return ShowErrorNavigationKey(
                    title = createImageResponse.title,
                    message = createImageResponse.message
                )

            is RemoteResponse.Success -> {
                uploadImageKey = createImageResponse.value
            }
        }
        return null
    }

    /**
     * Null before any create succeeds, or after the latest create failed.
     */
    fun getUploadKey() = uploadImageKey
}
