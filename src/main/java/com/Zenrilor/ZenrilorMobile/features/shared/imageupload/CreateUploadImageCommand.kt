/*
 * Uploads an image of the given type through the remote data source, saves the returned result
 * data locally, and gives back only its key. The save and the key extraction run inside mapSuccess
 * on the remote response, which turns the result type into RemoteResponse<String>.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload

import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageLocalDataSource
import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton

interface CreateUploadImageCommand {
    suspend operator fun invoke(imageType: UploadImageType): RemoteResponse<String>

    @Singleton
    class CreateUploadImageCommandImpl @Inject constructor(
        private val uploadImageApi: UploadImageRemoteDataSource,
        private val uploadImageLocalDataSource: UploadImageLocalDataSource,
    ) : CreateUploadImageCommand {
        override suspend operator fun invoke(imageType: UploadImageType) =
            uploadImageApi.uploadImage(imageType).mapSuccess { data ->
                uploadImageLocalDataSource.saveUploadImageResultData(data)
                data.key
            }
    }
}
