/*
 * Declares the Retrofit endpoint that sends one log entry as URL-encoded form fields and returns
 * the response body as a String. Each field sits under the log[0] prefix.
 */
package com.microblink.internal

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface LogServiceRemote {
    @FormUrlEncoded
    @POST("https://licensing.vendor.example/api/debugs/linux_scan_logs")
    suspend fun linux(
        @Field("log[0]blink_receipt_id") blinkReceiptId: String,
        @Field("log[0]request") request: String,
        @Field("log[0]response") response: String,
        @Field("log[0]status_code") statusCode: Int,
        @Field("log[0]duration") duration: Long,
        @Field("log[0]frame_idx") frameIdx: Int,
        @Field("log[0]file_size") fileSize: Long,
    ): String

    companion object {
        const val BASE_URL: String = "https://licensing.vendor.example"
    }
}
