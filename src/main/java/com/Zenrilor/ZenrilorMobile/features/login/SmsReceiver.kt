/*
 * Receives SMS Retriever broadcasts and passes a one-time code to the listener held in the
 * companion object. On success the message is searched for a six-digit code, optionally split 3-3
 * by a hyphen, and the hyphen is removed. On failure or when nothing matches, the listener gets
 * null. Results are dropped if no listener is set.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern

class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status

            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    Log.d(TAG, "SMS message received")

                    // A null message and a message without a code both reach the listener as null.
                    otpListener?.invoke(message?.let { extractOtp(it) })
                }

                else -> {
                    Log.e(TAG, "SMS retrieval failed: ${status?.statusCode} ${status?.statusMessage}")
                    otpListener?.invoke(null)
                }
            }
        }
    }

    private fun extractOtp(message: String): String? {
        val pattern = Pattern.compile(OTP_REGEX)
        val matcher = pattern.matcher(message)

        return if (matcher.find()) {
            // Only the first match is used, so "Code 123-456" yields "123456".
            matcher.group(0)?.replace("-", "")
        } else {
            Log.w(TAG, "No OTP found in message: $message")
            null
        }
    }

    companion object {
        private const val TAG = "SmsReceiver"
        /**
         * The \b anchors stop a match inside longer digit runs, so 1234567 yields no code.
         */
        private const val OTP_REGEX = "\\b\\d{3}-?\\d{3}\\b"

        /**
         * This listener is shared by every receiver instance and stays in place until it is set
         * back to null.
         */
        var otpListener: ((String?) -> Unit)? = null
    }
}
