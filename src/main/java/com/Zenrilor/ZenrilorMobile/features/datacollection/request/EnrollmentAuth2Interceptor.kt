/*
 * Adds a bearer token to each outgoing OkHttp request. The token is fetched from
 * coreApi.getPlaidToken the first time it is needed and cached until a 30-second timer, a 401
 * response or resetToken clears it. intercept drives authenticateRequest, which blocks the calling
 * network thread under a lock while refreshToken retries through the backoff service.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.utils.RetryWithBackoffService
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@StabilityInferred(parameters = 0)
class EnrollmentAuth2Interceptor(val coreApi: CoreApi) : Interceptor {
    @Volatile
    private var bearerToken: String? = null
    private val retryMechanismBearerToken = RetryWithBackoffService(
        tag = "Bearer Token Retrieval",
        // Try up to 10 times to load the bearer token.
        numberOfRetries = 10,
        // allot 30 seconds for attempting to retrieve a bearer token.
        defaultTimeToWait = 30 * 1_000L
    )
    private var expirationJob: Job? = null

    private fun authenticateRequest(request: Request): Request {
        return request.newBuilder().apply {
            val token = blockingLoadBearerTokenIfNeeded()
            if (token != null) {
                addHeader("Authorization", "Bearer $token")
            }
        }.build()
    }

    /**
     * Locking on the instance makes concurrent requests that find no token wait for a single fetch
     * instead of each starting one; runBlocking bridges to the suspend call.
     */
    private fun blockingLoadBearerTokenIfNeeded(): String? {
        synchronized(this) {
            if (bearerToken == null) {
                runBlocking {
                    bearerToken = refreshToken()
                }
            }
            return bearerToken
        }
    }

    /**
     * Recurses after each failed call or each response lacking "token" until shouldRetry returns
     * false. It then gives null, so the request goes out without an Authorization header.
     */
    private suspend fun refreshToken(): String? {
        if (!retryMechanismBearerToken.shouldRetry()) {
            // bail to avoid loop
            return null
        }

        return when (val response = coreApi.getPlaidToken()) {
            is CoreApi.ApiResponse.Failure -> {
                retryMechanismBearerToken.errorOccurred()
                refreshToken()
            }

            is CoreApi.ApiResponse.Success -> {
                if (response.responseData["token"] == null) {
                    retryMechanismBearerToken.errorOccurred()
                    refreshToken()
                } else {
                    // The timer is launched with its own Job as parent, so it is not a child of
                    // coroutineScope; this call returns at once and the timer runs on
                    // Dispatchers.Default.
                    coroutineScope { startExpirationTimer(scope = this) }
                    retryMechanismBearerToken.reset()
                    response.responseData["token"] as? String
                }
            }
        }
    }

    private fun startExpirationTimer(scope: CoroutineScope) {
        expirationJob?.cancel()

        val job = Job()
        scope.launch(Dispatchers.Default + job) {
            delay(30 * 1_000L)
            bearerToken = null
        }
        expirationJob = job
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(authenticateRequest(chain.request()))
        // Retries only once: the stale token is dropped so the second pass fetches a new one, and
        // that second response is returned whatever its code.
        if (response.code == 401) {
            response.close()
            bearerToken = null
            return chain.proceed(authenticateRequest(chain.request()))
        }
        return response
    }

    fun resetToken() {
        expirationJob?.cancel()
        expirationJob = null
        bearerToken = null
    }
}
