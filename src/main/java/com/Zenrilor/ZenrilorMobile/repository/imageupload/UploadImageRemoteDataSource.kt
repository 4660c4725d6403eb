/*
 * Declares the network side of image upload: one suspend call that takes an upload type and
 * returns the result wrapped in a remote response.
 */
package com.Zenrilor.ZenrilorMobile.repository.imageupload

import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageResultData
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageType
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse

interface UploadImageRemoteDataSource {
    suspend fun uploadImage(
        uploadImageType: UploadImageType,
    ): RemoteResponse<UploadImageResultData>
}
