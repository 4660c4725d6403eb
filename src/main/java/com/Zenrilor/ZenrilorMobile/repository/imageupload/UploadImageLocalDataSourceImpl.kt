/*
 * Keeps image upload results in an in-memory map, so saved entries last only as long as this
 * singleton instance and are not written anywhere else.
 */
package com.Zenrilor.ZenrilorMobile.repository.imageupload

import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageResultData
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UploadImageLocalDataSourceImpl @Inject constructor() : UploadImageLocalDataSource {
    private var _uploadImageResultData: HashMap<String, UploadImageResultData> = hashMapOf()

    /**
     * Returns null when nothing has been saved under the key or it was cleared.
     */
    override suspend fun getUploadImageResultData(key: String): UploadImageResultData? {
        return _uploadImageResultData[key]
    }

    override fun saveUploadImageResultData(data: UploadImageResultData) {
        // A later save with the same key replaces the earlier entry.
        _uploadImageResultData[data.key] = data
    }

    override suspend fun clearUploadImageResultData(key: String) {
        _uploadImageResultData.remove(key)
    }
}
