/*
 * Serves as the shared base for onboarding photo-capture screens, which take a photo and route the
 * result into the KYC data. Tapping next logs an event and asks for camera permission. Once
 * permission is granted, captureIdPhoto opens an app chooser tied to photoLauncher. The launcher's
 * result is passed to onActivityResult under the subclass's photoRequestCode. On success the photo
 * URI is stored in kycData according to photoType, and a matching review screen is inserted and
 * navigated to. Subclasses only supply photoType and photoRequestCode, and the permission request
 * must be registered in onCreate before onNextTapped can use it.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.onboarding.data.CardsP2PKYCData
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils

abstract class OnboardingPhotoFragment : ZenrilorOnboardingBaseFragment() {

    /**
     * Holds the capture target URI created in captureIdPhoto, so that a result whose intent
     * carries no image URI still resolves to the file the camera wrote.
     */
    private var outputFileUri: Uri? = null

    private lateinit var permissionRequest: PermissionRequest
    /**
     * Registered as a field initializer so registration happens before the fragment starts, as the
     * Activity Result API requires. The callback reuses photoRequestCode, so results from this
     * launcher always pass the request-code check.
     */
    private val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResult(photoRequestCode, it.resultCode, it.data)
    }
    val prefs: Prefs_ = Injector.get().sharedPreferences()

    abstract val photoType: OnboardingPhotoVerificationFragment.PhotoType
    abstract val photoRequestCode: Int

    /**
     * The next button needs no input on photo screens, so they are always ready.
     */
    override fun isReady(): Boolean {
        return true
    }

    private fun captureIdPhoto() {
        // A fresh output URI is made on each capture and replaces the previous one.
        val uri = ImageUtils.getOutputFileUri(requireContext())
        outputFileUri = uri
        ImageUtils.showBottomSheetDialog(
            ImageUtils.getAppList(
                requireActivity(),
                uri,
                photoLauncher
            ),
            requireActivity(),
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A denial shows the camera alert; a grant opens the chooser.
        permissionRequest = permissionRequestRegister.registerCameraRequest(
            this, kycData.currentScreen.value?.state?.getFromScreen() ?: "", PermissionRequest.CameraPermissionCallback(
                R.string.camera_permission_additional_context_message,
                R.string.camera_permission_denied_permanently_message
            ) { captureIdPhoto() }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed captures fall through, so no URI is stored and no screen is added.
        if (requestCode == photoRequestCode && resultCode == Activity.RESULT_OK) {
            val selectedImageUri = ImageUtils.getImageUri(data) ?: outputFileUri

            // The when covers all three photo types, and each branch stores the URI in its own
            // field and picks the matching review state.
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
        // The event name depends on the product: "Cards: camera opened" for TYPE_CARDS and "P2P:
        // camera opened" for anything else.
        logEvent(
            onboardingTrackingContext.buildEvent(
                if (product == BankingProduct.TYPE_CARDS) {
                    "Cards: camera opened"
                } else {
                    "P2P: camera opened"
                }
            )
        )

        // Capture starts at once if permission is already granted, otherwise after the grant.
        permissionRequest.requestPermission()
    }

}
