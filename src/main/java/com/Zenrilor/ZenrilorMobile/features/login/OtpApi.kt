/*
 * Declares the two calls that request or resend a phone identity challenge, each taking loose
 * parameters.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.web.CoreApi

interface OtpApi {
    suspend fun requestPhoneIdentityChallenge(params: Map<String, Any?>): CoreApi.ApiResponse
    suspend fun resendPhoneIdentityChallenge(params: Map<String, Any?>): CoreApi.ApiResponse
}
