/*
 * Declares a keyed store for image upload results, with lookups and removals by key and saves
 * under the result's own key.
 */
package com.Zenrilor.ZenrilorMobile.repository.imageupload

import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageResultData

interface UploadImageLocalDataSource {
    suspend fun getUploadImageResultData(
        key: String,
    ): UploadImageResultData?

    fun saveUploadImageResultData(
        data: UploadImageResultData,
    )

    suspend fun clearUploadImageResultData(key: String)
}
