/*
 * Drives a photo-capture onboarding step whose subclasses supply photoRequestCode and photoType.
 * Tapping next checks the camera permission, then prepares an output file URI and shows a bottom
 * sheet of apps wired to photoLauncher. Each launcher result is routed into onActivityResult under
 * photoRequestCode, which stores the image URI in kycData for the photo type, inserts the matching
 * review screen after the current one and navigates forward. Permission replies arrive in
 * onRequestPermissionsResult, which logs them and then either lets permissionsManager launch a
 * pending camera intent or reopens the picker. outputFileUri is set in captureIdPhoto and read
 * back when the result arrives.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.AppButton
import com.Zenrilor.ZenrilorMobile.data.KYCData
import com.Zenrilor.ZenrilorMobile.data.PermissionState
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils

abstract class OnboardingPhotoFragment : OnboardingFragment() {
    val prefs: Prefs_
    private val permissionsManager: PermissionsManager
    private var outputFileUri: Uri? = null
    /**
     * Registered as a field initializer so it exists before the fragment is created, as AndroidX
     * requires. It reports every result under photoRequestCode so the same handler serves all
     * sources.
     */
    private val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResult(photoRequestCode, it.resultCode, it.data)
    }
    abstract val photoRequestCode: Int
    abstract val photoType: OnboardingPhotoVerificationFragment.PhotoType
    /**
     * Always true: this step advances by taking a photo, not by validated input.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes fall through, leaving kycData untouched.
        if (requestCode == photoRequestCode && resultCode == Activity.RESULT_OK) {
            var imageUri = ImageUtils.getImageUri(data)
            // Camera captures carry no URI in the result, so fall back to the prepared output file
            if (imageUri == null) {
                imageUri = outputFileUri
            }
            // An exhaustive when on the enum, so a new PhotoType will not compile until it gets a
            // branch here.
            val nextScreenState: KYCData.OnboardingState = when (photoType) {
                OnboardingPhotoVerificationFragment.PhotoType.STATE_ID -> {
                    kycData.updateStateIdPhotoUri(imageUri)
                    KYCData.OnboardingState.STATE_ID_PHOTO_REVIEW
                }
                OnboardingPhotoVerificationFragment.PhotoType.PASSPORT -> {
                    kycData.updatePassportPhotoUri(imageUri)
                    KYCData.OnboardingState.PASSPORT_PHOTO_REVIEW
                }
                OnboardingPhotoVerificationFragment.PhotoType.SELF_PORTRAIT -> {
                    kycData.updatePortraitPhotoUri(imageUri)
                    KYCData.OnboardingState.SELF_PORTRAIT_PHOTO_REVIEW
                }
            }
            // Placing the review screen directly after the current one makes the following
            // navigateForward land on it.
            kycData.insertScreensAfterCurrentScreen(arrayListOf(nextScreenState))
            requireActivity().runOnUiThread { kycData.navigateForward() }
        }
    }

    override fun onNextTapped() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: camera opened"))
        // When this returns false, a permission request or an alert is showing, and capture waits
        // for onRequestPermissionsResult.
        if (checkCameraPermissions(true)) {
            captureIdPhoto()
        }
    }

    private fun captureIdPhoto() {
        // Saved before the picker opens so onActivityResult can fall back to it.
        val uri = ImageUtils.getOutputFileUri(requireContext())
        outputFileUri = uri
        val appList: ArrayList<AppButton> = ImageUtils.getAppList(requireActivity(), uri, photoLauncher)
        ImageUtils.showBottomSheetDialog(appList, requireActivity(), null)
    }

    /**
     * Returns true when the camera may be used. DENIED with requestIfDenied asks the system and
     * returns false. DENIED without it shows the alert. DENIED_PERMANENTLY shows the alert only
     * when requestIfDenied is true. Both denied states return false.
     */
    private fun checkCameraPermissions(requestIfDenied: Boolean): Boolean {
        val firstTimeRequestingCameraPermissions = prefs.isFirstTimeAskingForCameraPermissions()
        val permissionState =
            permissionsManager.getPermissionState(activity, Manifest.permission.CAMERA, firstTimeRequestingCameraPermissions)
        // A null state is treated as usable and returns true.
        if (permissionState != null) {
            when (permissionState) {
                PermissionState.DENIED -> if (requestIfDenied) {
                    permissionsManager.requestCameraPermission(this, null)
                } else {
                    ImageUtils.showCameraPermissionDeniedAlert(
                        this, getString(R.string.onboarding_camera_permission_denied_message), permissionsManager
                    )
                }
                PermissionState.DENIED_PERMANENTLY -> if (requestIfDenied) {
                    ImageUtils.showCameraPermissionDeniedAlert(
                        this, getString(R.string.onboarding_camera_permission_denied_message), permissionsManager
                    )
                }
                else -> return true
            }
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // An interrupted request can deliver empty arrays; returning early avoids indexing into
        // them.
        if (permissions.isEmpty()) {
            return
        }
        // Only the first permission and its result are inspected.
        if (permissions[0] == Manifest.permission.CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                eventTracking.logEvent(
                    cardsOnboardingTrackingContext.buildEvent("Permission: permission granted")
                        .setPermissionType(Manifest.permission.CAMERA)
                )
            } else {
                // Re-read after the denial so the event records which kind of denial occurred.
                val permissionState = permissionsManager.getPermissionState(
                    activity, Manifest.permission.CAMERA, prefs.isFirstTimeAskingForCameraPermissions()
                )
                eventTracking.logEvent(
                    cardsOnboardingTrackingContext.buildEvent("Permission: permission denied")
                        .setPermissionType(Manifest.permission.CAMERA)
                        .setPermissionDenialType(permissionState)
                )
                ImageUtils.showCameraPermissionDeniedAlert(
                    this, getString(R.string.onboarding_camera_permission_denied_message), permissionsManager
                )
            }
            // If permissionsManager launches no camera intent itself, a grant falls back to
            // opening the picker. A denial stops after the alert.
            if (!permissionsManager.launchRequestedCameraIntentIfPossible(
                    this, grantResults[0], photoRequestCode
                )) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureIdPhoto()
                }
            }
        }
    }

    /**
     * Assigns the two uninitialized vals at construction, so they are set before any lifecycle
     * callback uses them.
     */
    init {
        val injector = Injector.get()
        permissionsManager = injector.permissionManager()
        prefs = injector.sharedPreferences()
    }
}
