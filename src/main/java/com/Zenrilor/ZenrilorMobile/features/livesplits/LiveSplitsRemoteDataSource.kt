/*
 * Declares a suspending remote call that takes a map of server parameters and returns live split
 * scan data wrapped in RemoteResponse.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import java.util.HashMap

interface LiveSplitsRemoteDataSource {
    suspend fun scanLiveSplitReceipt(serverParams: HashMap<String, Any?>): RemoteResponse<LiveSplitScanResultData>
}
