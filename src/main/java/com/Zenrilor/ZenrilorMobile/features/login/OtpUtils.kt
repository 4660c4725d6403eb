package com.Zenrilor.ZenrilorMobile.features.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.phone.SmsRetriever

const val TAG = "OtpUtils"

/**
 * Format OTP by adding a hyphen between the 3rd and 4th digits.
 * Example: "123456" -> "123-456"
 */
fun formatOtp(otp: String): String {
    // Only codes longer than three characters get a hyphen: "12" stays "12", and "1234" becomes
    // "123-4".
    return if (otp.length > 3) {
        otp.substring(0, 3) + "-" + otp.substring(3)
    } else {
        otp
    }
}

/**
 * Setup SMS Retriever to automatically receive and fill OTP codes from SMS.
 * 
 * @param onCodeInputChanged Callback to update the code input field
 * @param submitCode Callback to submit the code
 * @return BroadcastReceiver that should be unregistered later
 */
fun Fragment.setupSmsRetriever(
    onCodeInputChanged: (String) -> Unit,
    submitCode: () -> Unit
): BroadcastReceiver {
    // Setup SMS listener callback
    SmsReceiver.otpListener = { otpCode ->
        if (otpCode != null) {
            Log.d(TAG, "SMS received with OTP: $otpCode - auto-filling")
            // The input shows the hyphenated form, and submission follows at once. Null codes are
            // ignored.
            onCodeInputChanged(formatOtp(otpCode))
            submitCode()
        }
    }

    // Register broadcast receiver for SMS Retriever
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            Log.d(TAG, "Broadcast received with action: ${intent?.action}")
            if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                // The listener is set on the SmsReceiver class, so a fresh instance per broadcast
                // still reaches it.
                val smsReceiver = SmsReceiver()
                smsReceiver.onReceive(requireContext(), intent)
            }
        }
    }
    val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
    
    // Android 13+ takes an explicit RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED flag
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The receiver is exported because the broadcast comes from outside the app. Senders must
        // hold SmsRetriever.SEND_PERMISSION.
        requireContext().registerReceiver(
            receiver, 
            intentFilter, 
            SmsRetriever.SEND_PERMISSION,
            null,
            Context.RECEIVER_EXPORTED
        )
    } else {
        @Suppress("DEPRECATION")
        requireContext().registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    // Start SMS Retriever to listen for SMS messages
    val client = SmsRetriever.getClient(requireContext())
    // A failed start is only logged, and the receiver stays registered and is still returned.
    val task = client.startSmsRetriever()
    task.addOnSuccessListener {
        Log.d(TAG, "SMS Retriever started successfully")
    }
    task.addOnFailureListener { e ->
        Log.e(TAG, "Failed to start SMS Retriever", e)
    }

    // Pass this to unregisterSmsReceiver, which also clears the shared listener.
    return receiver
}

/**
 * Unregister the SMS retriever broadcast receiver.
 */
fun Fragment.unregisterSmsReceiver(receiver: BroadcastReceiver?) {
    try {
        // A null receiver is skipped. Errors from double unregistering or a detached fragment are
        // logged, and the listener is cleared regardless.
        receiver?.let { requireContext().unregisterReceiver(it) }
    } catch (e: Exception) {
        Log.w(TAG, "Unable to unregister SMS Receiver", e)
    }
    // Clear the SMS listener
    SmsReceiver.otpListener = null
}
