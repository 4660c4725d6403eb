/*
 * Implements OtpApi by forwarding each parameter map unchanged to CoreApi: the first request goes
 * to createPhoneIdentity and the resend to resendPhoneIdentityChallenge.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.web.CoreApi

class OtpApiImpl(private val coreApi: CoreApi) : OtpApi {

    override suspend fun requestPhoneIdentityChallenge(params: Map<String, Any?>): CoreApi.ApiResponse {
        return coreApi.createPhoneIdentity(params)
    }

    override suspend fun resendPhoneIdentityChallenge(params: Map<String, Any?>): CoreApi.ApiResponse {
        return coreApi.resendPhoneIdentityChallenge(params)
    }
}
