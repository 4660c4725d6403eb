/*
 * Declares a suspending query that fetches stored upload-image result data by key, with a
 * singleton implementation that reads it from the local data source.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload

import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageLocalDataSource
import javax.inject.Inject
import javax.inject.Singleton

interface GetUploadImageQuery {
    suspend operator fun invoke(key: String): UploadImageResultData?

    @Singleton
    class GetUploadImageQueryImpl @Inject constructor(
        private val uploadImageLocalDataSource: UploadImageLocalDataSource,
    ) : GetUploadImageQuery {
        // The nullable result is passed through unchanged, so callers must handle null.
        override suspend fun invoke(key: String): UploadImageResultData? =
            uploadImageLocalDataSource.getUploadImageResultData(key)
    }
}
