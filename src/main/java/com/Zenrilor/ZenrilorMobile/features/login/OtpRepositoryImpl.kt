/*
 * Builds the request parameters for a phone verification code, sends them through OtpApi and turns
 * the API response into a Result. Both public methods use buildRequestParams, so a request and its
 * resend carry the same phone number, challenge type and platform tag. Success yields the response
 * data or Unit, and an API failure becomes an Exception carrying its error message. Any other
 * thrown exception becomes a failure, except cancellation.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.web.CoreApi
import kotlin.coroutines.cancellation.CancellationException

class OtpRepositoryImpl(
    private val otpApi: OtpApi,
    private val platformDetector: PlatformDetector
) : OtpRepository {

    private fun buildRequestParams(phoneNumber: String): Map<String, Any?> {
        val platform = platformDetector.detectPlatform()
        val requestParams = mutableMapOf<String, Any?>(
            "phone_number" to phoneNumber,
            "challenge_type" to "code"
        )
        
        // The platform entry is added only for INTERNAL and RELEASE builds; on DEBUG the map holds
        // just phone_number and challenge_type.
        when (platform) {
            Platform.INTERNAL -> requestParams["platform"] = "android_internal"
            Platform.RELEASE -> requestParams["platform"] = "android_release"
            Platform.DEBUG -> { }
        }
        
        return requestParams
    }

    override suspend fun requestVerificationCode(phoneNumber: String): Result<Map<String, Any?>> {
        return try {
            val requestParams = buildRequestParams(phoneNumber)

            when (val response = otpApi.requestPhoneIdentityChallenge(requestParams)) {
                is CoreApi.ApiResponse.Success -> {
                    Result.success(response.responseData)
                }
                is CoreApi.ApiResponse.Failure -> {
                    Result.failure(Exception(response.errorMessage))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun resendVerificationCode(phoneNumber: String): Result<Unit> {
        return try {
            val requestParams = buildRequestParams(phoneNumber)

            when (val response = otpApi.resendPhoneIdentityChallenge(requestParams)) {
                is CoreApi.ApiResponse.Success -> {
                    Result.success(Unit)
                }
                is CoreApi.ApiResponse.Failure -> {
                    Result.failure(Exception(response.errorMessage))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
