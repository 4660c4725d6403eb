/*
 * Runs a headless fragment that lets its parent fragment pick, crop or remove an avatar image.
 * showAvatarPicker stores the delete flag and opens a bottom sheet of image source apps. Camera
 * entries are gated by a camera permission request, while other entries run their original
 * listener. The picked result goes through photoResult, which makes a local copy and launches an
 * oval crop, and the crop result reaches the parent through AvatarImageHandler. File URIs and the
 * delete flag live in a SavedStateHandle-backed view model, and the parent must implement
 * AvatarImageHandler, which is checked at attach.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.AppButton
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.navigationHandle
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

@NavigationDestination(AvatarImageHelperFragment.AvatarImageHelperNavigationKey::class)
class AvatarImageHelperFragment : Fragment() {
    /**
     * trackingPrefix starts every tracking event text logged here, and fromScreen is passed to the
     * camera permission registration.
     */
    @Parcelize
    data class AvatarImageHelperNavigationKey(
        val trackingPrefix: String,
        val fromScreen: String,
    ): NavigationKey.SupportsPush

    /**
     * Receives the cropped image URI after a successful crop, or null after the user confirms
     * removal.
     */
    interface AvatarImageHandler {
        fun handleImageUri(imageUri: Uri?)
    }

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var permissionRequestRegister: PermissionRequestRegister
    @Inject lateinit var prefs: Prefs_

    private val navigation by navigationHandle<AvatarImageHelperNavigationKey>()
    /**
     * Both are created in onCreate; the callback's granted action is replaced on every camera tap
     * so it launches that tap's intent.
     */
    private lateinit var cameraPermissionRequest: PermissionRequest
    private lateinit var cameraPermissionCallback: PermissionRequest.CameraPermissionCallback
    private val viewModel: ImageViewModel by viewModels { createWithFactory { ImageViewModel(it) } }

    /**
     * Gallery and camera results both land here, since getAppList is given this launcher and
     * checkCameraPermission launches it too.
     */
    private val addAvatarLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        photoResult(it.resultCode, it.data)
    }
    private val cropImageLauncher = registerForActivityResult(CropImageContract()) { result ->
        viewModel.cleanupFiles()
        if (result.isSuccessful) {
            viewModel.updateSelectedFileUri(result.uriContent)
            notifyDelegate(result.uriContent)
        } else {
            // A failed or cancelled crop only reports a non-null error; the parent is not
            // notified, so its current avatar stays.
            result.error?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        }
        if (!result.isSuccessful) viewModel.cleanupFiles()
    }

    private fun checkCameraPermission(intent: Intent?) {
        // Sets the launch as the granted action first, so the permission result has the current
        // intent to run.
        cameraPermissionCallback.onPermissionGrantedAction = {
            addAvatarLauncher.launch(intent)
        }

        cameraPermissionRequest.requestPermission()
    }

    /**
     * Without RESULT_OK the prepared files are deleted and nothing is cropped or sent to the
     * parent.
     */
    private fun photoResult(resultCode: Int, imageReturnedIntent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val imageUri = ImageUtils.getImageUri(imageReturnedIntent)
            // The returned URI is copied to a local jpeg. If the result carries no URI or the copy
            // yields null, the output file URI prepared in showAvatarPickerAction is used instead.
            val fileUri = imageUri?.let {
                val localUri = ImageUtils.saveFileLocallyForManipulation(it, requireContext(), "jpeg")
                localUri ?: viewModel.outputFileUriData.value
            } ?: viewModel.outputFileUriData.value
            viewModel.updateSelectedFileUri(fileUri)
            // The crop starts from the value just stored in the view model, so the saved state and
            // the crop input match.
            startCropActivityForSelectedImageUri(viewModel.selectedImageUriData.value)
        } else {
            viewModel.cleanupFiles()
        }
    }

    private fun showAvatarPickerAction() {
        // A fresh output URI is made on every opening and stored before getAppList runs, because
        // getAppList receives it.
        viewModel.updateOutputFileUri(ImageUtils.getOutputFileUri(requireContext()))
        val appList = ImageUtils.getAppList(requireActivity(), viewModel.outputFileUriData.value, addAvatarLauncher, ImageUtils.ImageAppListType.IMAGES_ONLY)

        // Wraps each app's listener and keeps the original in a local. A camera tap is tracked and
        // then gated on permission; any other tap is tracked and then runs the original listener.
        for (button in appList) {
            val onClickListener = button.onClickListener
            button.onClickListener = View.OnClickListener {
                if (button.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                    button.trackingText = "${navigation.key.trackingPrefix}: upload from camera selected"
                    eventTracking.logEvent(TrackingEvent(button.trackingText!!))
                    checkCameraPermission(button.intent)
                } else {
                    button.trackingText = "${navigation.key.trackingPrefix}: upload from gallery selected"
                    eventTracking.logEvent(TrackingEvent(button.trackingText!!))
                    onClickListener.onClick(it)
                }
            }
        }

        // The remove option appears only when showAvatarPicker was called with true. It is
        // appended after all app entries, so it is always last.
        if (viewModel.shouldAddDeleteButton.value == true) {
            val button = AppButton(getString(R.string.remove_picture),
                IconicsShim.build(
                    requireContext(),
                    GoogleMaterial.Icon.gmd_delete,
                    ContextCompat.getColor(requireContext(), R.color.dark_text),
                    48,
                    8
                ),
                null
            ) {
                MaterialDialogShim(requireContext()).show {
                    title(R.string.remove_picture_alert_title)
                    message(R.string.remove_picture_alert_msg)
                    positiveButton(R.string.remove) {
                        eventTracking.logEvent(TrackingEvent("${navigation.key.trackingPrefix}: remove image confirmed"))
                        // Removal only clears the selected URI and sends null to the parent; no
                        // file is deleted here.
                        viewModel.updateSelectedFileUri(null)
                        notifyDelegate(null)
                    }
                    negativeButton(R.string.cancel_button) {
                        eventTracking.logEvent(TrackingEvent("${navigation.key.trackingPrefix}: remove image canceled"))
                    }
                }
            }
            button.trackingText = "${navigation.key.trackingPrefix}: remove image tapped"
            appList.add(appList.size, button)
        }

        ImageUtils.showBottomSheetDialog(appList, requireActivity(), null)
    }

    private fun startCropActivityForSelectedImageUri(avatarUri: Uri?) {
        // Result callbacks can arrive while the fragment is detached, and requireContext would
        // then throw. In that case it returns without cropping and leaves the selected file in
        // place.
        if (context == null) return

        // RESIZE_FIT scales the output to fit within 1000 by 1000. The oval shape only shapes the
        // crop overlay; fixAspectRatio keeps the chosen proportions.
        val options = CropImageOptions(
            fixAspectRatio = true,
            activityBackgroundColor = ContextCompat.getColor(requireContext(), R.color.palette_gray_10),
            guidelines = CropImageView.Guidelines.ON,
            showCropOverlay = true,
            outputRequestWidth = 1000,
            outputRequestHeight = 1000,
            cropShape = CropImageView.CropShape.OVAL,
            outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_FIT,
            toolbarColor = ContextCompat.getColor(requireContext(), R.color.palette_gray_10)
        )

        cropImageLauncher.launch(CropImageContractOptions(avatarUri, options))
    }

    /**
     * The cast relies on the onAttach check, and requireParentFragment throws when no parent is
     * present.
     */
    fun notifyDelegate(imageUri: Uri?) {
        (requireParentFragment() as AvatarImageHandler).handleImageUri(imageUri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails fast at attach, so a wrong parent shows up at once instead of at the first image
        // result.
        check(parentFragment is AvatarImageHandler) { "Avatar image helper parent must implement AvatarImageHandler"}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, since permissionRequestRegister is used below.
        Injector.get().inject(this)

        // The granted action starts empty and is filled in by checkCameraPermission before each
        // request.
        cameraPermissionCallback = PermissionRequest.CameraPermissionCallback(
            R.string.camera_permission_additional_context_message,
            R.string.camera_permission_denied_permanently_message
        ) {}

        // Runs after the callback exists, because the callback is passed into the registration
        // along with this fragment and the fromScreen key value.
        cameraPermissionRequest = permissionRequestRegister.registerCameraRequest(this, navigation.key.fromScreen, cameraPermissionCallback)
    }

    // Headless helper: no UI of its own, so an empty view is enough
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View(requireContext())
    }

    /**
     * The flag is stored in the view model before the sheet is built, because
     * showAvatarPickerAction reads it from there.
     */
    fun showAvatarPicker(shouldAddDeleteButton: Boolean) {
        viewModel.updateShouldAddDeleteButton(shouldAddDeleteButton)
        showAvatarPickerAction()
    }

    /**
     * Keeps the URIs in SavedStateHandle so they survive process death while an external camera,
     * gallery or cropper activity is in front.
     */
    private class ImageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
        companion object {
            const val KEY_OUTPUT_FILE_URI = "KEY_OUTPUT_FILE_URI"
            const val KEY_SELECTED_FILE_URI = "KEY_SELECTED_FILE_URI"
            const val KEY_SHOW_DELETE_OPTION = "KEY_SHOW_DELETE_OPTION"
        }

        /**
         * These are exposed as read-only LiveData, and the update methods cast them back to
         * MutableLiveData, which is what getLiveData returns.
         */
        val outputFileUriData: LiveData<Uri?> = savedStateHandle.getLiveData(KEY_OUTPUT_FILE_URI)
        val selectedImageUriData: LiveData<Uri?> = savedStateHandle.getLiveData(KEY_SELECTED_FILE_URI)
        /**
         * Defaults to false when nothing is saved, so the remove option stays hidden unless
         * requested.
         */
        val shouldAddDeleteButton: LiveData<Boolean> = savedStateHandle.getLiveData(KEY_SHOW_DELETE_OPTION, false)

        /**
         * Deletes both the camera output file and the selected local file; either URI may be null
         * when that step never happened.
         */
        fun cleanupFiles() {
            ZenrilorFileManager.removeLocalFile(outputFileUriData.value)
            ZenrilorFileManager.removeLocalFile(selectedImageUriData.value)
        }

        fun updateOutputFileUri(value: Uri?) {
            (outputFileUriData as MutableLiveData<Uri?>).value = value
        }

        fun updateSelectedFileUri(value: Uri?) {
            (selectedImageUriData as MutableLiveData<Uri?>).value = value
        }

        fun updateShouldAddDeleteButton(value: Boolean) {
            (shouldAddDeleteButton as MutableLiveData<Boolean>).value = value
        }
    }
}
