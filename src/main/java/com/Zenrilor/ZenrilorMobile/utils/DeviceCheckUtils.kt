/*
 * Obtains a Play Integrity token for a device whose user is not logged in, and exposes it as
 * deviceIntegrityResult. A check starts when the singleton is built, and again whenever the result
 * is set to null. That can come from a failed request or from a null token. An in-progress flag
 * and a Play services availability check gate each request. This class is its own success and
 * failure listener, so both callbacks write the result, and the result's setter records the
 * response time and logs the duration.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.content.Context
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceCheckUtils @Inject constructor(
    private val context: Context,
    private val currentUserMetadata: CurrentUserMetadata) : OnFailureListener, OnSuccessListener<IntegrityTokenResponse> {

    /**
     * Prevents overlapping token requests, and both callbacks clear it again.
     */
    private var deviceCheckInProgress: Boolean = false

    private var deviceCheckRequestTime = 0L
    private var deviceCheckResponseTime = 0L

    var deviceIntegrityResult: String? = null
        /**
         * Runs on every assignment, including successful ones, so the timing log covers both
         * outcomes.
         */
        private set(value) {
            deviceCheckResponseTime = SystemClock.elapsedRealtime()
            field = value
            // Integer division reports whole seconds, so a 2500 ms wait logs as 2s.
            Log.d(TAG, "Device Integrity took ${(deviceCheckResponseTime - deviceCheckRequestTime) / 1_000}s")

            // A null result asks for another check at once, which does nothing if the user is
            // logged in or a check is still flagged as running.
            if (value == null) {
                requestDeviceCheckIfNecessary()
            }
        }

    /**
     * The manager is created only when the first request is actually sent.
     */
    private val integrityManager: IntegrityManager by lazy {
        IntegrityManagerFactory.create(context)
    }

    init {
        // Construction by injection starts the first check if the user is not logged in.
        requestDeviceCheckIfNecessary()
    }

    private fun getIntegrityNonce(): String {
        // Each nonce combines the current time with a random UUID, and is encoded URL-safe without
        // line breaks as Play Integrity requires.
        return Base64.encodeToString(
            (System.currentTimeMillis().toString() + UUID.randomUUID()).encodeToByteArray(),
            Base64.URL_SAFE or Base64.NO_WRAP
        )
    }

    private fun performDeviceCheck(nonce: String) {
        if (!deviceCheckInProgress) {
            // If Play services are missing or older than the given minimum version, nothing is
            // requested and the flag stays false.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, 13000000) == ConnectionResult.SUCCESS) {
                deviceCheckInProgress = true
                Log.d(TAG, "Device check in progress")

                val integrityTokenResponse: Task<IntegrityTokenResponse> = integrityManager.requestIntegrityToken(
                    IntegrityTokenRequest.builder().setNonce(nonce).build()
                )
                integrityTokenResponse.addOnSuccessListener(this).addOnFailureListener(this)
                // The request time is recorded after the listeners are attached, and the response
                // time is taken in the result setter.
                deviceCheckRequestTime = SystemClock.elapsedRealtime()
            }
        }
    }

    override fun onSuccess(integrityResponse: IntegrityTokenResponse) {
        val integrityTokenResult = integrityResponse.token()
        Log.d(TAG, "Success! PlayIntegrity result received\n")

        // The result is set while the in-progress flag is still true, so a null token here does
        // not start a new check from the setter.
        deviceIntegrityResult = integrityTokenResult
        deviceCheckInProgress = false
    }

    override fun onFailure(e: Exception) {
        // Cleared first, so the new check that a null result asks for is not skipped.
        deviceCheckInProgress = false
        deviceIntegrityResult = null
        if (e is ApiException) {
            Log.d(TAG, "Error: ${CommonStatusCodes.getStatusCodeString(e.statusCode)}: ${e.message}")
            e.printStackTrace()
        } else {
            Log.d(TAG, "ERROR! ${e.message}")
        }
    }

    fun requestDeviceCheckIfNecessary() {
        // Logged-in users never get a token request, including retries after a failure.
        if (currentUserMetadata.isUserLoggedIn) return
        performDeviceCheck(getIntegrityNonce())
    }

    companion object {
        private const val TAG = "PlayIntegrity"
    }
}
