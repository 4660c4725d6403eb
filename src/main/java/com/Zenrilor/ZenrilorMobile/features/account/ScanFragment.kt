/*
 * Runs a camera code scanner and turns each scanned raw value into app link data that the app then
 * acts on. onCreate injects dependencies and registers a camera permission request whose grant
 * action builds the workflow model. onViewCreated creates the camera source and overlay, then asks
 * for the permission. After that, the workflow model calls back into this class: onStateChanged
 * starts or stops the preview, and the detection callbacks show a snackbar or handle the link.
 * workflowModel, cameraSource, currentWorkflowState and snackbar are shared across these callbacks
 * and the lifecycle methods.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import android.annotation.SuppressLint
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.databinding.FragmentScanCodeLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.BarcodeProcessor
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.CameraSource
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.GraphicOverlay
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.WorkflowModel
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode

import dev.enro.core.close
import dev.enro.core.navigationHandle

import java.io.IOException

import javax.inject.Inject

@SuppressLint("ShowToast")
class ScanFragment : Fragment(), WorkflowModel.WorkflowListener {

    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata
    @Inject
    lateinit var application: Application
    @Inject
    lateinit var jobManager: BackgroundJobManager
    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister
    private var workflowModel: WorkflowModel? = null
    /**
     * Last state that onStateChanged acted on, so a repeated notice of the same state is ignored;
     * setUpWorkflowModel and onPause reset it to NOT_STARTED so the next DETECTING counts as a
     * change.
     */
    private var currentWorkflowState: WorkflowModel.WorkflowState? = null
    private lateinit var binding: FragmentScanCodeLayoutBinding
    private lateinit var fragmentView: View
    private var cameraSource: CameraSource? = null
    private var graphicOverlay: GraphicOverlay? = null
    private lateinit var snackbar: Snackbar
    private lateinit var permissionRequest: PermissionRequest

    /**
     * Runs from the permission grant and from onResume when no model exists yet. It reuses an
     * existing model and marks the camera frozen so startCameraPreview treats it as not live. The
     * safe call on cameraSource skips building the processor when there is no camera; otherwise
     * graphicOverlay must already be set, which onViewCreated does alongside cameraSource.
     */
    private fun setUpWorkflowModel() {
        if (workflowModel == null) {
            workflowModel = WorkflowModel(application, this)
        }
        workflowModel?.markCameraFrozen()
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        cameraSource?.setFrameProcessor(BarcodeProcessor(graphicOverlay!!, workflowModel!!))
        workflowModel?.updateWorkflowState(WorkflowModel.WorkflowState.DETECTING)
    }

    private fun startCameraPreview() {
        val workflowModel = workflowModel ?: return
        val cameraSource = cameraSource ?: return
        // Guards against starting a preview that is already running.
        if (!workflowModel.isCameraLive()) {
            try {
                workflowModel.markCameraLive()
                binding.preview.start(cameraSource)
            } catch (e: IOException) {
                workflowModel.markCameraFrozen()
                cameraSource.release()
                this.cameraSource = null
                snackbar.setText(getString(R.string.scan_failed))
                snackbar.show()
            }
        }
    }

    private fun stopCameraPreview() {
        val workflowModel = workflowModel ?: return
        if (workflowModel.isCameraLive()) {
            workflowModel.markCameraFrozen()
            binding.preview.stop()
        }
    }

    fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName))
    }

    /**
     * A null barcode, or a link whose action is UPGRADE_ALERT, is reported as a failure and puts
     * the model back to DETECTING so scanning continues. A missing raw value is parsed from an
     * empty string. On success the link is handled and the parent fragment's navigation is closed,
     * with no state reset.
     */
    override fun onBarcodeDetected(value: FirebaseVisionBarcode?) {
        snackbar.dismiss()
        if (value != null) {
            val rawLink = Uri.parse(value.rawValue ?: "")
            val appLinkData = AppLinkUtils.getAppLinkDataForAppLinkPath(rawLink, requireContext())
            if (AppLinkUtils.getApplinkAction(requireActivity(), appLinkData, currentUserMetadata.isUserLoggedIn) == AppLinkUtils.ApplinkAction.UPGRADE_ALERT) {
                // A link that would only raise an upgrade alert counts as a failed scan
                onBarcodeScanFailed()
                workflowModel?.updateWorkflowState(WorkflowModel.WorkflowState.DETECTING)
                return
            }
            logEvent("Person: code scanned")
            AppLinkUtils.handleAppLinkData(appLinkData, requireActivity(), jobManager, currentUserMetadata.isUserLoggedIn)
            val parentDialog = parentFragment
            if (parentDialog != null) {
                parentDialog.navigationHandle?.close()
            }
        } else {
            onBarcodeScanFailed()
            workflowModel?.updateWorkflowState(WorkflowModel.WorkflowState.DETECTING)
        }
    }

    /**
     * If updating the shared snackbar throws, a new one is built on fragmentView and replaces it;
     * the two callbacks below follow the same pattern.
     */
    override fun onBarcodeImageTooSmall() {
        try {
            snackbar.setText(getString(R.string.move_closer))
            snackbar.show()
        } catch (e: Exception) {
            snackbar = Snackbar.make(fragmentView, getString(R.string.move_closer), Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
    }

    override fun onBarcodeScanFailed() {
        // Logged before the message is shown, including for the upgrade-alert case in
        // onBarcodeDetected.
        logEvent("Person: scan failed")
        try {
            snackbar.setText(getString(R.string.scan_failed))
            snackbar.show()
        } catch (e: Exception) {
            snackbar = Snackbar.make(fragmentView, getString(R.string.scan_failed), Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
    }

    override fun onBarcodeScanningStarted() {
        try {
            snackbar.setText(getString(R.string.scanning))
            snackbar.show()
        } catch (e: Exception) {
            snackbar = Snackbar.make(fragmentView, getString(R.string.scanning), Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because the lines below use permissionRequestRegister.
        Injector.get().inject(this)
        val permissionCallback = PermissionRequest.CameraPermissionCallback(
            additionalContextMessage = R.string.camera_permission_additional_context_code_scanning_message,
            deniedPermanentlyMessage = R.string.camera_permission_denied_permanently_code_scanning_message,
            onPermissionGrantedAction = { setUpWorkflowModel() },
        )
        permissionRequest = permissionRequestRegister
            .registerCameraRequest(this, "invite_qr_code_screen", permissionCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScanCodeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Releases the camera when the fragment itself is destroyed, not only its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
        cameraSource = null
    }

    override fun onPause() {
        super.onPause()
        // Resets the cached state so that the DETECTING set in onResume counts as a change and
        // restarts the preview.
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        stopCameraPreview()
    }

    override fun onResume() {
        super.onResume()
        // Without permission nothing starts here; the grant callback performs the setup instead.
        if (!permissionRequest.isGranted) return

        // The Elvis branch runs setUpWorkflowModel when workflowModel is null.
        workflowModel?.updateWorkflowState(WorkflowModel.WorkflowState.DETECTING)
            ?: setUpWorkflowModel()
    }

    override fun onStateChanged() {
        // Skips the callback when there is no state or the state has not changed since the last
        // call.
        if (workflowModel?.workflowState == null || currentWorkflowState == workflowModel?.workflowState) {
            return
        }
        currentWorkflowState = workflowModel?.workflowState
        when (workflowModel?.workflowState) {
            // DETECTING and CONFIRMING keep the preview running; SEARCHING, SEARCHED and DETECTED
            // freeze it; any other state changes nothing.
            WorkflowModel.WorkflowState.DETECTING -> startCameraPreview()
            WorkflowModel.WorkflowState.CONFIRMING -> startCameraPreview()
            WorkflowModel.WorkflowState.SEARCHING -> stopCameraPreview()
            WorkflowModel.WorkflowState.SEARCHED -> stopCameraPreview()
            WorkflowModel.WorkflowState.DETECTED -> stopCameraPreview()
            else -> return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the activity's rootCoordinatorLayout when present so snackbars appear there,
        // otherwise this fragment's own view.
        fragmentView = requireActivity().findViewById<View>(R.id.rootCoordinatorLayout) ?: requireView()
        snackbar = Snackbar.make(fragmentView, getString(R.string.move_closer), Snackbar.LENGTH_SHORT)
        // Releases any camera from an earlier view before creating one bound to the new overlay.
        cameraSource?.release()
        cameraSource = CameraSource(binding.cameraPreviewGraphicOverlay!!)
        graphicOverlay = binding.cameraPreviewGraphicOverlay

        // Requested last, after the camera source and overlay exist, so a grant that triggers
        // setUpWorkflowModel can attach the barcode processor.
        permissionRequest.requestPermission()
    }
}
