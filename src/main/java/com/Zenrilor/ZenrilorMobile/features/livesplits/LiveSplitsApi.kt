/*
 * Implements the live-splits remote data source: forwards server parameters to the core API's
 * receipt scan call and wraps the parsed reply in a RemoteResponse.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import javax.inject.Inject

class LiveSplitsApi @Inject constructor(
    private val modernCoreApi: ModernCoreApi
) : LiveSplitsRemoteDataSource {
    override suspend fun scanLiveSplitReceipt(serverParams: HashMap<String, Any?>): RemoteResponse<LiveSplitScanResultData> {
        val response = modernCoreApi.scanLiveSplitsReceipt(serverParams)
        // The mapper casts the reply's "data" entry directly; an absent or differently typed entry
        // makes the cast throw.
        return RemoteResponse.fromParsedJsonApiResponse(response) { it["data"] as LiveSplitScanResultData }
    }
}
