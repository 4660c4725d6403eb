/*
 * Each method passes the caller, fromScreen and callback unchanged to the injected factory, and
 * the three differ only in the manifest permission string; what creating a request involves is
 * left to the factory.
 */
package com.Zenrilor.ZenrilorMobile.features.permissions

import android.Manifest
import androidx.activity.result.ActivityResultCaller
import javax.inject.Inject

/**
 * Registers the app's permission requests with a screen. Call it while the screen is being set
 * up, before it is started.
 */
class PermissionRequestRegister @Inject constructor(
    private val permissionRequestFactory: PermissionRequest.Factory
) {
    /**
     * The returned request is the only handle for asking later, so the screen keeps it.
     */
    fun registerCameraRequest(
        caller: ActivityResultCaller,
        fromScreen: String,
        callback: PermissionRequest.PermissionCallback
    ): PermissionRequest = permissionRequestFactory.create(caller, Manifest.permission.CAMERA, fromScreen, callback)

    fun registerContactsPermissionRequest(
        caller: ActivityResultCaller,
        fromScreen: String,
        callback: PermissionRequest.PermissionCallback
    ): PermissionRequest = permissionRequestFactory.create(caller, Manifest.permission.READ_CONTACTS, fromScreen, callback)

    /**
     * The notification permission string is passed on every Android version; unlike
     * READ_EXTERNAL_STORAGE_COMPAT, no SDK check is made here.
     */
    fun registerPushNotificationPermissionRequest(
        caller: ActivityResultCaller,
        fromScreen: String,
        callback: PermissionRequest.PermissionCallback
    ): PermissionRequest =
        permissionRequestFactory.create(caller, Manifest.permission.POST_NOTIFICATIONS, fromScreen, callback)
}
