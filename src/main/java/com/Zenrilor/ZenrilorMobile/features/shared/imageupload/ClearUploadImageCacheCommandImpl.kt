/*
 * Implements the cache-clearing command as an injected singleton that passes each key straight to
 * the local upload-image data source.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload

import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageLocalDataSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ClearUploadImageCacheCommandImpl @Inject constructor(
    private val uploadImageLocalDataSource: UploadImageLocalDataSource,
) : ClearUploadImageCacheCommand {
    /**
     * The key is not checked here, so empty or unknown keys reach the data source as they are.
     */
    override suspend operator fun invoke(key: String) {
        uploadImageLocalDataSource.clearUploadImageResultData(key)
    }
}
