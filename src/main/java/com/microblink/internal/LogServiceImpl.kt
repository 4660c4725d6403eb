/*
 * Posts a LinuxMessage through a Retrofit-generated LogServiceRemote. Any failure becomes a logged
 * error and a null result instead of an exception.
 */
package com.microblink.internal

import com.microblink.core.Timberland
import com.microblink.core.internal.services.ServiceGenerator

internal class LogServiceImpl : LogService {
    override suspend fun linux(message: LinuxMessage): String? {
        // runCatching is inline, so this return leaves linux with the response body. Control
        // reaches the null below only when the block throws, after onFailure has logged the error.
        runCatching {
            Timberland.d("posting linux log ${message.blinkReceiptId}")
            return ServiceGenerator.getInstance()
                .createService(LogServiceRemote::class.java)
                .linux(
                    blinkReceiptId = message.blinkReceiptId,
                    request = message.request,
                    response = message.response,
                    statusCode = message.statusCode,
                    duration = message.duration,
                    frameIdx = message.frameIdx,
                    fileSize = message.fileSize
                )
        }.onFailure(Timberland::e)
        return null
    }
}
