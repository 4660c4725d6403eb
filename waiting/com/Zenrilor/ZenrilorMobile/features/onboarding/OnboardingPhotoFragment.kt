package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.PermissionState
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.onboarding.data.CardsP2PKYCData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils

/**
 * Base for onboarding steps that take a KYC photo. Each subclass supplies photoType and its own
 * photoRequestCode, which is used to match the activity result.
 */
abstract class OnboardingPhotoFragment : ZenrilorOnboardingBaseFragment() {

    /**
     * Remembered so that a capture whose result intent carries no image URI can fall back to the
     * file the camera was told to write.
     */
    private var outputFileUri: Uri? = null

    private val permissionsManager = Injector.get().permissionManager()
    val prefs: Prefs_ = Injector.get().sharedPreferences()

    abstract val photoType: OnboardingPhotoVerificationFragment.PhotoType
    abstract val photoRequestCode: Int

    /**
     * This step has no input to check, so Next is always enabled.
     */
    override fun isReady(): Boolean {
        return true
    }

    private fun captureIdPhoto() {
        val uri = ImageUtils.getOutputFileUri(requireContext())
        // Stored before the chooser opens, because onActivityResult may need it as the fallback
        // URI.
        outputFileUri = uri
        ImageUtils.showBottomSheetDialog(
            ImageUtils.getAppList(
                this,
                uri,
                photoRequestCode,
                permissionsManager
            ),
            requireActivity(),
            null
        )
    }

    /**
     * Returns true only when the camera can be used now: any state other than the two denials, or
     * a null state. With ifDeniedLaunchRequest set, a plain denial asks the system again and a
     * permanent denial shows the alert. Without it, a plain denial shows the alert and a permanent
     * denial does nothing.
     */
    private fun checkCameraPermissions(ifDeniedLaunchRequest: Boolean): Boolean {
        return permissionsManager.getPermissionState(
            activity,
            Manifest.permission.CAMERA,
            prefs.isFirstTimeAskingForCameraPermissions()
        )?.let { permissionState ->
            when (permissionState) {
                PermissionState.DENIED -> {
                    if (ifDeniedLaunchRequest) {
                        permissionsManager.requestCameraPermission(this, null)
                    } else {
                        ImageUtils.showCameraPermissionDeniedAlert(
                            this,
                            getString(R.string.onboarding_camera_permission_denied_message),
                            permissionsManager
                        )
                    }
                }
                PermissionState.DENIED_PERMANENTLY -> {
                    if (ifDeniedLaunchRequest) {
                        ImageUtils.showCameraPermissionDeniedAlert(
                            this,
                            getString(R.string.onboarding_camera_permission_denied_message),
                            permissionsManager
                        )
                    }
                }
                else -> {
                    return true
                }
            }
            return false
        } ?: true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == photoRequestCode && resultCode == Activity.RESULT_OK) {
            // A picked image comes back in the intent; a camera capture may return none, so the
            // prepared output file is used instead.
            val selectedImageUri = ImageUtils.getImageUri(data) ?: outputFileUri

            // The when covers every PhotoType, so each photo is stored under its own field and
            // gets its own review screen inserted next.
            val screen = when (photoType) {
                OnboardingPhotoVerificationFragment.PhotoType.STATE_ID -> {
                    kycData.updateStateIdPhotoUri(selectedImageUri)
                    CardsP2PKYCData.OnboardingState.STATE_ID_PHOTO_REVIEW
                }
                OnboardingPhotoVerificationFragment.PhotoType.PASSPORT -> {
                    kycData.updatePassportPhotoUri(selectedImageUri)
                    CardsP2PKYCData.OnboardingState.PASSPORT_PHOTO_REVIEW
                }
                OnboardingPhotoVerificationFragment.PhotoType.SELF_PORTRAIT -> {
                    kycData.updatePortraitPhotoUri(selectedImageUri)
                    CardsP2PKYCData.OnboardingState.SELF_PORTRAIT_PHOTO_REVIEW
                }
            }

            // Add photo review screen to the data model
            kycData.insertScreensAfterCurrentScreen(arrayListOf(screen))

            // Navigate to photo review screen
            requireActivity().runOnUiThread { kycData.navigateForward() }
        }
    }

    override fun onNextTapped() {
        logEvent(
            onboardingTrackingContext.buildEvent(
                if (product == BankingProduct.TYPE_CARDS) {
                    "Cards: camera opened"
                } else {
                    "P2P: camera opened"
                }
            )
        )

        // Capture starts here only if permission is already usable. Otherwise it continues from
        // onRequestPermissionsResult.
        if (checkCameraPermissions(true)) {
            captureIdPhoto()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty array means the request was interrupted. Index 0 is read below, so this return
        // must come first.
        if (permissions.isEmpty()) return
        when (permissions[0]) {
            Manifest.permission.CAMERA -> {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    eventTracking.logEvent(
                        onboardingTrackingContext.buildEvent("Permission: permission granted")
                            .setPermissionType(Manifest.permission.CAMERA)
                    )
                } else {
                    eventTracking.logEvent(
                        onboardingTrackingContext.buildEvent("Permission: permission denied")
                            .setPermissionType(Manifest.permission.CAMERA)
                            .setPermissionDenialType(
                                permissionsManager.getPermissionState(
                                    activity, Manifest.permission.CAMERA,
                                    prefs.isFirstTimeAskingForCameraPermissions()
                                )
                            )
                    )

                    ImageUtils.showCameraPermissionDeniedAlert(
                        this,
                        getString(R.string.onboarding_camera_permission_denied_message),
                        permissionsManager
                    )
                }
                // When launchRequestedCameraIntentIfPossible returns true, captureIdPhoto is
                // skipped, so the chooser is not opened a second time. The chooser opens here only
                // on a grant.
                if (!permissionsManager.launchRequestedCameraIntentIfPossible(
                        this,
                        grantResults[0],
                        photoRequestCode
                    )
                ) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        captureIdPhoto()
                    }
                }
            }
        }
    }

}
