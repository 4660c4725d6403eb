package com.Zenrilor.ZenrilorMobile.cards.request

import android.os.CountDownTimer
import com.Zenrilor.ZenrilorMobile.utils.RetryWithBackoffService
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Semaphore
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class EnrollmentAuth2Interceptor(
    val coreApi: CoreApi
) : Interceptor {

    private var bearerToken: String? = null
    private val retryMechanismBearerToken =
        RetryWithBackoffService("Bearer Token Retrieval", 10, 30000L)
    val bearerTokenExpirationTimer: CountDownTimer

    init {
        refreshToken { allocatedToken: String? -> bearerToken = allocatedToken }
        // Expires after 5 minutes (1000 * 60 * 5 = 300000 ms). Ticks are ignored.
        this.bearerTokenExpirationTimer = object : CountDownTimer((1000L * 60) * 5, 1000L) {
            override fun onTick(millisUntilFinished: Long) {}

            // Fetches new token when current token expires.
            override fun onFinish() {
                // Cleared first, so requests made until the refresh completes carry no
                // Authorization header.
                bearerToken = null
                refreshToken { allocatedToken: String? -> bearerToken = allocatedToken }
            }
        }
    }

    private fun authenticateRequest(request: Request): Request = request.newBuilder().also { builder ->
        bearerToken?.let { built -> builder.addHeader("Authorization", "Bearer $built") }
    }.build()

    /**
     * Retrieve the bearer token from the CoreApi token endpoint
     */
    private fun refreshToken(completion: (String?) -> Unit) {
        // When the retry service declines, nothing is fetched and completion receives null.
        if (retryMechanismBearerToken.shouldRetry()) {
            coreApi.getPlaidToken(object : CoreApi.ApiCallback {
                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    runBlocking { retryMechanismBearerToken.errorOccurred() }
                    refreshToken(completion)
                }

                override fun onSuccess(responseData: Map<String, Any?>) {
                    if (responseData["token"] != null) {
                        // A token that is not a String throws ClassCastException here.
                        val token = responseData["token"] as String
                        completion(token)
                        bearerTokenExpirationTimer.start()
                        retryMechanismBearerToken.reset()
                    } else {
                        runBlocking { retryMechanismBearerToken.errorOccurred() }
                        refreshToken(completion)
                    }
                }
            })
        } else {
            completion(null)
        }
    }

    /**
     * DO NOT CALL! Used by the OKHttp pipeline. Performs network retry once, and will refresh token if needed
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.run { authenticateRequest(request()) }

        // A 401 is retried exactly once. The second response is returned whatever its code.
        chain.proceed(request).let { response ->
            if (response.code == 401) {
                // The first response is closed before proceeding again on the same chain.
                response.close()

                runBlocking {
                    // Created with no permits, so acquire suspends until the refresh callback
                    // releases one. runBlocking holds this OkHttp thread until a new token
                    // arrives.
                    val semaphore = Semaphore(1, 1)
                    refreshToken {
                        bearerToken = it
                        semaphore.release()
                    }
                    semaphore.acquire()
                }

                // Need to re-acquire request so we can pull a modified token from the object that was captured at the start of
                // this call
                chain.request().let { retryRequest -> return chain.proceed(authenticateRequest(retryRequest)) }
            }

            return response
        }

    }

}
