/*
 * Runs a camera barcode-scanning screen. Once camera permission is granted, a BarcodeProcessor is
 * installed on the CameraSource and wired to a WorkflowModel. The model reports back through the
 * WorkflowListener callbacks: onStateChanged starts or stops the preview for each new state, and
 * onBarcodeDetected either hands the scanned link off and closes the activity or shows a failure
 * and resumes detecting. One shared Toast carries all user messages. Setup depends on call order:
 * onCreate injects and registers the permission, then onViewCreated builds the toast, camera
 * source and overlay before requesting permission.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.annotation.SuppressLint
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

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
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode

import java.io.IOException

import javax.inject.Inject

@SuppressLint("ShowToast")
class ScanFragment : Fragment(), WorkflowModel.WorkflowListener {
    /**
     * Created in onViewCreated with an initial text, then reused through setText; it is replaced
     * by a new Toast whenever setText or show throws.
     */
    private lateinit var toast: Toast

    @Inject
    lateinit var application: Application

    private var cameraSource: CameraSource? = null
    private var workflowModel: WorkflowModel? = null
    /**
     * Last state that onStateChanged acted on; it is reset to NOT_STARTED so that the next
     * reported state is never skipped as unchanged.
     */
    private var currentWorkflowState: WorkflowModel.WorkflowState? = null

    private lateinit var binding: FragmentScanCodeLayoutBinding
    private lateinit var permissionRequest: PermissionRequest

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var jobManager: BackgroundJobManager

    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister

    private var graphicOverlay: GraphicOverlay? = null

    /**
     * Builds the model only once, but every call marks the camera frozen, resets the tracked state
     * and installs a fresh processor. It then requests DETECTING, the state in which
     * onStateChanged starts the preview.
     */
    private fun setUpWorkflowModel() {
        if (workflowModel == null) {
            workflowModel = WorkflowModel(application, this)
        }
        workflowModel?.markCameraFrozen()
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        // The non-null assertions require onViewCreated to have set graphicOverlay first. If
        // cameraSource is null, no processor is installed.
        cameraSource?.setFrameProcessor(BarcodeProcessor(graphicOverlay!!, workflowModel!!))
        workflowModel?.updateWorkflowState(WorkflowModel.WorkflowState.DETECTING)
    }

    private fun startCameraPreview() {
        // Returns silently when the model or the camera source is missing, for example after an
        // earlier start failure cleared cameraSource.
        val workflowModel = this.workflowModel ?: return
        val cameraSource = this.cameraSource ?: return
        if (!workflowModel.isCameraLive()) {
            try {
                // The camera is marked live before start. On IOException this is rolled back and
                // the source is released and nulled, so later calls return early until
                // onViewCreated builds a new one.
                workflowModel.markCameraLive()
                binding.preview.start(cameraSource)
            } catch (e: IOException) {
                workflowModel.markCameraFrozen()
                cameraSource.release()
                this.cameraSource = null
                toast.setText(getString(R.string.scan_failed))
                toast.show()
            }
        }
    }

    /**
     * Only acts when the camera is live, so repeated calls are no-ops.
     */
    private fun stopCameraPreview() {
        val workflowModel = this.workflowModel ?: return
        if (workflowModel.isCameraLive()) {
            workflowModel.markCameraFrozen()
            binding.preview.stop()
        }
    }

    fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName))
    }

    override fun onBarcodeDetected(value: FirebaseVisionBarcode?) {
        toast.cancel()
        if (value != null) {
            // A barcode without a raw value is parsed as an empty string rather than skipped.
            val applinkData =
                AppLinkUtils.getAppLinkDataForAppLinkPath(
                    Uri.parse(value.rawValue ?: ""),
                    requireContext()
                )

            // An UPGRADE_ALERT action counts as a failed scan and detection restarts. Any other
            // action is handled and the hosting activity is closed.
            if (AppLinkUtils.getApplinkAction(
                    requireActivity(),
                    applinkData,
                    currentUserMetadata.isUserLoggedIn
                ) == AppLinkUtils.ApplinkAction.UPGRADE_ALERT
            ) {
                onBarcodeScanFailed()
                workflowModel?.updateWorkflowState(WorkflowModel.WorkflowState.DETECTING)
            } else {
                this.logEvent("Person: code scanned")
                AppLinkUtils.handleAppLinkData(
                    applinkData,
                    requireActivity(),
                    jobManager,
                    currentUserMetadata.isUserLoggedIn
                )
                activity?.finish()
            }
        } else {
            // A null barcode takes the same failure-and-retry path as an upgrade alert.
            onBarcodeScanFailed()
            workflowModel?.updateWorkflowState(WorkflowModel.WorkflowState.DETECTING)
        }
    }

    override fun onBarcodeImageTooSmall() {
        try {
            toast.setText(getString(R.string.move_closer))
            toast.show()
        } catch (e: Exception) {
            // The existing toast can't be reused, so create a fresh one
            toast = Toast.makeText(activity, getString(R.string.move_closer), Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun onBarcodeScanFailed() {
        this.logEvent("Person: scan failed")
        try {
            toast.setText(getString(R.string.scan_failed))
            toast.show()
        } catch (e: Exception) {
            // The existing toast can't be reused, so create a fresh one
            toast = Toast.makeText(activity, getString(R.string.scan_failed), Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun onBarcodeScanningStarted() {
        try {
            toast.setText(getString(R.string.scanning))
            toast.show()
        } catch (e: Exception) {
            toast = Toast.makeText(activity, getString(R.string.scanning), Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before permissionRequestRegister is used on the next line.
        Injector.get().inject(this)
        permissionRequest = permissionRequestRegister.registerCameraRequest(
            this,
            "invite_qr_code_screen",
            PermissionRequest.CameraPermissionCallback(
                R.string.camera_permission_additional_context_code_scanning_message,
                R.string.camera_permission_denied_permanently_code_scanning_message
            ) {
                // Runs on grant; this is the first point at which the workflow and camera
                // processing are set up.
                setUpWorkflowModel()
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScanCodeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing here and nulling the field keeps startCameraPreview from using a released
        // source.
        cameraSource?.release()
        cameraSource = null
    }

    override fun onPause() {
        super.onPause()
        // Without this reset, a DETECTING report after resume would equal the stored state and be
        // ignored, leaving the preview stopped.
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        stopCameraPreview()
    }

    override fun onResume() {
        super.onResume()

        // Without permission nothing starts here; the permission callback sets up the workflow
        // once access is granted.
        if (permissionRequest.isGranted) {
            if (workflowModel != null) {
                // An existing model only needs DETECTING requested again to restart the preview
                // through onStateChanged.
                workflowModel?.updateWorkflowState(WorkflowModel.WorkflowState.DETECTING)
            } else {
                setUpWorkflowModel()
            }
        }
    }

    override fun onStateChanged() {
        // Null states and repeats of the stored state are ignored, so each distinct state is acted
        // on once.
        if (workflowModel?.workflowState == null ||
            currentWorkflowState == workflowModel?.workflowState
        ) {
            return
        }
        currentWorkflowState = workflowModel?.workflowState
        // For example, DETECTED stops the preview while the link is handled, and CONFIRMING keeps
        // it running. NOT_STARTED and any other states fall through unchanged.
        when (workflowModel?.workflowState) {
            WorkflowModel.WorkflowState.DETECTING -> startCameraPreview()
            WorkflowModel.WorkflowState.CONFIRMING -> startCameraPreview()
            WorkflowModel.WorkflowState.SEARCHING -> stopCameraPreview()
            WorkflowModel.WorkflowState.DETECTED -> stopCameraPreview()
            WorkflowModel.WorkflowState.SEARCHED -> stopCameraPreview()
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toast = Toast.makeText(activity, getString(R.string.move_closer), Toast.LENGTH_SHORT)
        // Releases any source from an earlier view before building one bound to the new overlay.
        cameraSource?.release()
        cameraSource = CameraSource(binding.cameraPreviewGraphicOverlay)
        graphicOverlay = binding.cameraPreviewGraphicOverlay

        // Requested last so that the overlay and camera source exist before the grant callback
        // calls setUpWorkflowModel.
        permissionRequest.requestPermission()
    }
}
