/*
 * Abstract wizard step that gets a photo of a document from the user and passes it on to a review
 * screen. When Next is tapped, it builds a list of image-source apps, limited to capture-only apps
 * for self portraits. A single choice is opened at once; several choices are shown in a bottom
 * sheet. Each choice is wrapped so that it records its label and, for camera intents, asks for
 * camera permission first. Every launch returns through one activity-result launcher, which saves
 * the image URI in the wizard data and moves on to the review screen.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.AppButton
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.capitalize

abstract class DataCollectionWizardPhotoFragment : DataCollectionWizardBaseFragment() {
    companion object {
        const val DOCUMENT_CATEGORY_SELF_PORTRAIT = "self_portrait"
    }

    abstract val documentType: String

    /**
     * Copied onto the screen configuration's showDisclosure just before moving to the review
     * screen.
     */
    abstract var showDisclosureInReview: Boolean

    val prefs: Prefs_ = Injector.get().sharedPreferences()
    private var outputFileUri: Uri? = null
    /**
     * Set from the tapped button's label when a choice is made, then saved with the upload in the
     * result handler.
     */
    private var imageSource: String? = null

    private lateinit var cameraPermissionCallback: PermissionRequest.CameraPermissionCallback
    private lateinit var permissionRequest: PermissionRequest

    /**
     * Registered as a property initializer, so registration happens before the fragment starts, as
     * the activity-result API requires.
     */
    private val imageLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Uses the URI from the result intent if there is one, otherwise the output URI
                // prepared in captureIdPhoto.
                val imageUri = ImageUtils.getImageUri(it.data) ?: outputFileUri

                // The `!!` throws if the configuration or its documentCategory is null.
                viewModel.dataCollectionWizardData.updateUploadDocumentLocalUri(screenConfig?.documentCategory!!, documentType, imageSource, imageUri)
                screenConfig?.showDisclosure = showDisclosureInReview

                viewModel.navigateForwardFrom(screen, Screen("upload_doc_review", configuration = screenConfig))
            }
        }

    override fun isReady(): Boolean = true

    val screenConfig: DataCollectionScreenConfiguration?
        get() = screen.configuration

    /**
     * For example, category "self_portrait" and screen type "photo" give "self_portrait_photo".
     */
    override val fromScreen: String get() {
        return "${screenConfig?.documentCategory}_${screen.type}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cameraPermissionCallback = PermissionRequest.CameraPermissionCallback(
            additionalContextMessage = R.string.camera_permission_additional_context_message,
            deniedPermanentlyMessage = R.string.camera_permission_denied_permanently_message,
            onPermissionGrantedAction = { }
        )

        // fromScreen reads the screen configuration, so the screen must already be set by
        // onCreate.
        permissionRequest = permissionRequestRegister.registerCameraRequest(this, fromScreen, cameraPermissionCallback)
    }

    override fun onNextTapped() {
        logEvent(if (product == BankingProduct.WALLET_CARDS) "Cards: camera opened" else "P2P: camera opened")
        captureIdPhoto()
    }

    private fun captureIdPhoto() {
        // A new URI is made for every capture and used as the fallback when the result carries no
        // image URI.
        outputFileUri = ImageUtils.getOutputFileUri(requireContext())
        val type = if (screenConfig?.documentCategory == DOCUMENT_CATEGORY_SELF_PORTRAIT) ImageUtils.ImageAppListType.CAPTURE_ONLY else ImageUtils.ImageAppListType.ALL
        val appList = ImageUtils.getAppList(requireActivity(), outputFileUri, imageLauncher, type)

        // If there's only one option, just click it
        if (appList.size == 1) {
            val button = appList.first()
            // The original listener is kept, so choices that are not camera captures still behave
            // as before.
            val onClickListener = button.onClickListener
            // Camera captures are sent through the permission check instead of the original
            // listener.
            button.onClickListener = View.OnClickListener { view ->
                imageSource = button.label?.capitalize()
                logEvent(if (product == BankingProduct.WALLET_CARDS) "Cards: upload via $imageSource selected" else "P2P: upload via $imageSource selected")
                if (button.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                    checkCameraPermission(button.intent!!)
                } else {
                    onClickListener!!.onClick(view)
                }
            }

            // Inflate a view for the listener to use
            val view = layoutInflater.inflate(R.layout.custom_image_button, null)
            // The inflated view is used only as the view argument passed to the click handler.
            button.onClickListener!!.onClick(view)
        } else {
            // Each button gets the same wrapper as in the single-choice branch, before the sheet
            // is shown.
            appList.forEach { button ->
                val onClickListener = button.onClickListener
                button.onClickListener = View.OnClickListener { view ->
                    imageSource = button.label?.capitalize()
                    logEvent(if (product == BankingProduct.WALLET_CARDS) "Cards: upload via $imageSource selected" else "P2P: upload via $imageSource selected")
                    if (button.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                        checkCameraPermission(button.intent!!)
                    } else {
                        onClickListener!!.onClick(view)
                    }
                }
            }
            ImageUtils.showBottomSheetDialog(appList, requireActivity(), null)
        }
    }

    private fun checkCameraPermission(intent: Intent) {
        // Replacing the action on every call means the latest tapped intent is the one launched
        // once permission is granted.
        cameraPermissionCallback.onPermissionGrantedAction = {
            imageLauncher.launch(intent)
        }

        permissionRequest.requestPermission()
    }
}
