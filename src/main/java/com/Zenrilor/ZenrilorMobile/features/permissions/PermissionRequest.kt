package com.Zenrilor.ZenrilorMobile.features.permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.R
import com.afollestad.materialdialogs.MaterialDialog

/**
 * A system permission that a screen registered during its setup and may request later.
 */
interface PermissionRequest {
    val isGranted: Boolean
    val zenrilorAppSettingsIntent: Intent
    var userHasNeverBeenPrompted: Boolean

    fun requestPermission()

    fun interface PermissionCallback {
        fun onPermissionResult(request: PermissionRequest, result: PermissionResult)
    }

    interface Factory {
        fun create(
            caller: ActivityResultCaller,
            permission: String,
            fromScreen: String,
            requestPermissionCallback: PermissionCallback
        ): PermissionRequest
    }

    /**
     * Runs [onPermissionGrantedAction] once the camera is granted. A denial shows
     * [additionalContextMessage] with a retry while the system still allows asking, else
     * [deniedPermanentlyMessage] with a way to the app settings, and then runs
     * [onPermissionDeniedAction].
     */
    class CameraPermissionCallback(
        @StringRes private val additionalContextMessage: Int,
        @StringRes private val deniedPermanentlyMessage: Int,
        private val onPermissionDeniedAction: () -> Unit = {},
        var onPermissionGrantedAction: () -> Unit = {},
    ) : PermissionCallback {
        override fun onPermissionResult(request: PermissionRequest, result: PermissionResult) {
            if (result.isGranted) {
                onPermissionGrantedAction()
                return
            }
            val caller = (request as SystemPermissionRequest).caller
            val context: Context = if (caller is Fragment) caller.requireContext() else caller as Context
            MaterialDialog(context).apply {
                title(R.string.whoops)
                if (result.shouldShowRationale) {
                    message(additionalContextMessage)
                    positiveButton(R.string.ok) { request.requestPermission() }
                } else {
                    message(deniedPermanentlyMessage)
                    positiveButton(R.string.settings) { context.startActivity(request.zenrilorAppSettingsIntent) }
                }
                negativeButton(R.string.cancel_button)
            }.show()
            onPermissionDeniedAction()
        }
    }

    companion object {
        /** The permission that reads the user's images on this version of Android. */
        val READ_EXTERNAL_STORAGE_COMPAT: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
    }
}
