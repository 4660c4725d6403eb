/*
 * Runs the Android runtime permission flow for one permission on behalf of a Fragment or
 * AppCompatActivity, and reports each outcome as a PermissionResult to the given callback.
 * Construction picks the context to check against, which is an attribution context on API R and
 * above. It also registers the activity-result launcher, so, as AndroidX requires, an instance
 * must be created before the caller reaches STARTED. requestPermission either reports an
 * already-granted result at once, or records in prefs that the user has been prompted and then
 * launches the system dialog. The launcher's callback logs a tracking event and then reports the
 * result.
 */
package com.Zenrilor.ZenrilorMobile.features.permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

/**
 * A wrapper around the system permissions APIs.
 *
 */
class SystemPermissionRequest private constructor(
    val caller: ActivityResultCaller,
    private val permission: String,
    private val fromScreen: String,
    private val requestPermissionCallback: PermissionRequest.PermissionCallback
) : PermissionRequest {

    /**
     * A fragment must already be attached, since requireContext throws otherwise; any caller that
     * is not a Fragment is cast to AppCompatActivity.
     */
    private val callerContext: Context = when (caller) {
        is Fragment -> caller.requireContext()
        else -> caller as AppCompatActivity
    }

    /**
     * Attribute device access correctly to Contacts or Camera to determine the origin of device access
     */
    private val attributionTag: String? = when (permission) {
        // Only contacts and camera get a tag; any other permission yields null.
        Manifest.permission.READ_CONTACTS -> "readContacts"
        Manifest.permission.CAMERA -> "captureImage"
        else -> null
    }

    /**
     * Attribution context is null for API levels below R.
     */
    private var attributionContext: Context? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // For a fragment, the attribution context is built from its host activity, not from the
        // fragment's own context.
        when (caller) {
            is Fragment -> caller.requireActivity().createAttributionContext(attributionTag)
            else -> (caller as AppCompatActivity).createAttributionContext(attributionTag)
        }
    } else {
        // Below R, context below falls back to callerContext.
        null
    }

    /**
     * If attribution context is present, then attach permission request to attribution tag.
     */
    private var context: Context = attributionContext ?: callerContext

    /**
     * Read once at construction and used only by userHasNeverBeenPrompted.
     */
    private val prefs: Prefs_ = Injector.get().prefs()

    /**
     * The lambda runs after the system dialog returns: it logs first, then builds the result, then
     * invokes the callback.
     */
    private val permissionContract = caller.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            logEvent(TrackingEvent("Permission: permission granted").setPermissionType(permission))
        } else {
            logEvent(TrackingEvent("Permission: permission denied").setPermissionType(permission))
        }

        // shouldShowRationale is read after the user has answered, so it reflects that answer
        // rather than the state before the request.
        val result = PermissionResult(
            isGranted = isGranted,
            shouldShowRationale = shouldShowRationale
        )

        requestPermissionCallback.onPermissionResult(this, result)
    }

    /**
     * Stamps the event with fromScreen before logging; EventTracking is looked up again on every
     * call.
     */
    private fun logEvent(trackingEvent: TrackingEvent) {
        val eventTracking: EventTracking = Injector.get().eventTracking()
        trackingEvent.setFromScreen(fromScreen)
        eventTracking.logEvent(trackingEvent)
    }

    /**
     * Builds a fresh intent for this app's system details screen on each access, naming the
     * package through context.
     */
    override val zenrilorAppSettingsIntent: Intent
        get() = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + context.packageName)
        ).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            // Assigning replaces any other flags; NEW_TASK lets the intent start from a context
            // that is not an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

    /**
     * Checked live on every access, against the attribution context when one exists.
     */
    override val isGranted: Boolean get() = ContextCompat.checkSelfPermission(
        context,
        permission,
    ) == PackageManager.PERMISSION_GRANTED

    override fun requestPermission() {
        // When already granted, no dialog is launched and no tracking event is logged.
        if (isGranted) {
            val result = PermissionResult(
                isGranted = isGranted,
                shouldShowRationale = false
            )

            // Called synchronously, before requestPermission returns.
            requestPermissionCallback.onPermissionResult(this, result)

            return
        }

        // Written before launch, so the prompt is recorded even if no result ever comes back.
        userHasNeverBeenPrompted = false
        permissionContract.launch(permission)
    }

    /**
     * Only contacts and camera are backed by prefs, with true as the fallback when unset. For any
     * other permission the getter always returns true and the setter writes nothing, because the
     * when yields null and the ?. chain stops.
     */
    override var userHasNeverBeenPrompted: Boolean
        get() = when (permission) {
            Manifest.permission.READ_CONTACTS -> prefs.isFirstTimeAskingForContactsPermissions()
            Manifest.permission.CAMERA -> prefs.isFirstTimeAskingForCameraPermissions()
            else -> null
        }?.getOr(true) ?: true
        set(value) {
            when (permission) {
                Manifest.permission.READ_CONTACTS -> prefs.edit().isFirstTimeAskingForContactsPermissions()
                Manifest.permission.CAMERA -> prefs.edit().isFirstTimeAskingForCameraPermissions()
                else -> null
            }?.put(value)?.apply()
        }

    /**
     * Uses the same Fragment-or-AppCompatActivity split as callerContext.
     */
    private val shouldShowRationale: Boolean
        get() = if (caller is Fragment) {
            caller.shouldShowRequestPermissionRationale(permission)
        } else {
            (caller as AppCompatActivity).shouldShowRequestPermissionRationale(permission)
        }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    class Factory : PermissionRequest.Factory {
        override fun create(
            caller: ActivityResultCaller,
            permission: String,
            fromScreen: String,
            requestPermissionCallback: PermissionRequest.PermissionCallback
        ): PermissionRequest = SystemPermissionRequest(
            caller, permission, fromScreen, requestPermissionCallback
        )
    }
}
