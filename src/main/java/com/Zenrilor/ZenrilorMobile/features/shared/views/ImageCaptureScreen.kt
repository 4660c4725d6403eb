/*
 * Runs a capture screen that returns one receipt or document to its caller as bitmaps, a PDF or a
 * URI, depending on the navigation key's request type. On the first resume it asks for camera
 * permission and then checks Play Services. If they are usable, it launches the ML Kit document
 * scanner, whose result is handled by the launcher registered in onCreate. A Play Services error
 * dialog, a scanner start failure or an unexpected result code switches the view model's capture
 * mode to MANUAL, which makes the mode collector bind a CameraX preview and still capture. A saved
 * photo's URI goes into fallbackCaptureUri, whose collector shows it for review, and
 * handleReceiptUri converts it into the result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AdFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ImageCaptureScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureRequestType
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializableOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.color.MaterialColors
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult

import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Enro destination for ImageCaptureNavigationKey; every exit goes through closeWithResult with
 * Canceled, Success or Error, so the caller always gets one of those three.
 */
@NavigationDestination(ImageCaptureNavigationKey::class)
class ImageCaptureScreen : AppCompatActivity() {

    /**
     * The key supplies fromScreen for the permission request and requestType, which chooses the
     * shape of the Success payload.
     */
    private val navigation by navigationHandle<ImageCaptureNavigationKey>()
    /**
     * Built through a factory that receives the SavedStateHandle, so the handle-backed properties
     * survive activity recreation and process death.
     */
    private val viewModel: ImageCaptureViewModel by enroViewModels(factoryProducer = {
        createWithFactory { savedStateHandle -> ImageCaptureViewModel(savedStateHandle) }
    })

    /**
     * Used only to read currentUser?.isPro for decodeReceipt; a missing user counts as not pro.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister

    private lateinit var binding: ImageCaptureScreenLayoutBinding

    /**
     * Its onPermissionGrantedAction is reassigned in checkCameraPermission before each request, so
     * the granted path runs whatever action the caller passed.
     */
    private lateinit var cameraPermissionCallback: PermissionRequest.CameraPermissionCallback
    private lateinit var cameraPermissionRequest: PermissionRequest
    /**
     * Registered in onCreate because Activity Result launchers must be registered before the
     * activity reaches STARTED.
     */
    private lateinit var scannerLauncher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * These camera fields are assigned only when the MANUAL branch of the mode collector runs,
     * which is why outputDirectory and cameraExecutor are checked with isInitialized before use.
     */
    private lateinit var imageCapture: ImageCapture
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var cameraProvider: ProcessCameraProvider
    private lateinit var cameraSelector: CameraSelector
    private lateinit var outputDirectory: File
    private lateinit var preview: Preview

    /**
     * Holds the capture state shared by the scanner callback, the camera callbacks and both
     * collectors.
     */
    class ImageCaptureViewModel(handle: SavedStateHandle) : ViewModel() {

        /**
         * Starts as ML_KIT; every call to updateCaptureMode in this code passes MANUAL, so the
         * mode only moves one way.
         */
        enum class CaptureMode {
            ML_KIT, MANUAL
        }

        private val _captureMode = MutableStateFlow(CaptureMode.ML_KIT)
        var captureMode: StateFlow<CaptureMode> = _captureMode

        /**
         * Kept only in memory, unlike the handle-backed properties below, so a photo under review
         * is not restored after process death.
         */
        private val _fallbackCaptureUri = MutableStateFlow<Uri?>(null)
        val fallbackCaptureUri: StateFlow<Uri?> = _fallbackCaptureUri

        /**
         * Used by handleReceiptUri as the image source when it receives a null URI.
         */
        var outputFileUri by handle.propertySerializableOrNull<Uri?>(null)
        var scanRequested by handle.propertyBoolean(false)
        /**
         * Saved in the handle so the permission and scanner flow starts once per screen, not on
         * every resume or recreation.
         */
        var isFirstLaunch by handle.propertyBoolean(true)

        /**
         * Setting the current mode again is a no-op, so the mode collector does not rebuild the
         * camera.
         */
        fun updateCaptureMode(mode: CaptureMode) {
            if (captureMode.value != mode) {
                _captureMode.value = mode
            }
        }

        fun updateFallbackCaptureUri(uri: Uri?) {
            _fallbackCaptureUri.value = uri
        }

        val captureModeIsManual: Boolean
            get() {
                return captureMode.value == CaptureMode.MANUAL
            }

        /**
         * Holds the last scanner or camera failure text; returnErrorResult sends it on, and it is
         * null when no failure was recorded.
         */
        var errorMessage: String? by handle.propertyStringOrNull(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before registerCameraRequest below, which uses the injected
        // register.
        Injector.get().inject(this)

        binding = ImageCaptureScreenLayoutBinding.inflate(layoutInflater)
        setContentView(binding.mainLayout)

        // The two string resources are the extra-context and permanent-denial messages; the first
        // lambda closes the screen as Canceled, and the granted action is set later through
        // onPermissionGrantedAction.
        cameraPermissionCallback = PermissionRequest.CameraPermissionCallback(
            R.string.camera_permission_additional_context_message,
            R.string.camera_permission_denied_permanently_message,
            {
                navigation.closeWithResult(ImageCaptureResult.Canceled)
            },
            {}
        )

        cameraPermissionRequest = permissionRequestRegister.registerCameraRequest(
            this,
            navigation.key.fromScreen,
            cameraPermissionCallback
        )

        // RESULT_OK converts the scan, RESULT_CANCELED closes as Canceled, and any other code
        // falls back to the manual camera instead of closing.
        scannerLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            when (result.resultCode) {
                RESULT_OK -> {
                    val scanningResult = GmsDocumentScanningResult.fromActivityResultIntent(result.data)

                    val mlKitImages = arrayListOf<Bitmap>()
                    val imageUris = arrayListOf<Uri>()

                    // Every page URI is kept even when decoding its bitmap fails; a null result or
                    // page list leaves both lists empty.
                    scanningResult?.pages?.let { pages ->
                        for (page in pages) {
                            val imageUri = page.imageUri
                            imageUris.add(imageUri)
                            val bitmap =
                                ImageUtils.decodeLargestLoadableBitmap(this@ImageCaptureScreen, imageUri)
                            if (bitmap != null) {
                                mlKitImages.add(bitmap)
                            }
                        }
                    }

                    when (navigation.key.requestType) {
                        ImageCaptureRequestType.BITMAP -> {
                            // Only the first page is used, which matches the scanner's page limit
                            // of one. It is copied locally as a jpeg before decoding, and a null
                            // at any step ends in an error result.
                            val imageUri =
                                imageUris.firstOrNull()?.let { ImageUtils.saveFileLocallyForManipulation(it, this@ImageCaptureScreen, "jpeg") }

                            val scaledBitmaps = imageUri?.let { ImageUtils.decodeReceipt(this@ImageCaptureScreen, it, dataManager.currentUser?.isPro ?: false) }

                            if (scaledBitmaps != null) {
                                navigation.closeWithResult(ImageCaptureResult.Success(scaledBitmaps, viewModel.scanRequested))
                            } else {
                                returnErrorResult()
                            }
                        }

                        ImageCaptureRequestType.PDF -> {
                            // Present only because the scanner options ask for RESULT_FORMAT_PDF
                            // as well as JPEG.
                            if (scanningResult?.pdf != null) {
                                navigation.closeWithResult(ImageCaptureResult.Success(scanningResult.pdf!!, viewModel.scanRequested))
                            } else {
                                returnErrorResult()
                            }
                        }

                        ImageCaptureRequestType.URI -> {
                            if (imageUris.isNotEmpty()) {
                                // Returns the scanner's own page URI without copying it.
                                navigation.closeWithResult(ImageCaptureResult.Success(imageUris.first(), viewModel.scanRequested))
                            } else {
                                returnErrorResult()
                            }
                        }
                    }
                }

                RESULT_CANCELED -> {
                    navigation.closeWithResult(ImageCaptureResult.Canceled)
                }

                else -> {
                    // For example, a result code of RESULT_FIRST_USER lands here and switches to
                    // manual capture.
                    viewModel.updateCaptureMode(ImageCaptureViewModel.CaptureMode.MANUAL)
                }
            }
        }

        // Collection restarts on every resume, and StateFlow replays its current value, so the
        // review or live UI is rebuilt from the view model after each pause.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.fallbackCaptureUri.collect { capturedImageUri ->

                    if (capturedImageUri == null) {
                        // A null URI means nothing is captured yet or the user chose retake. Live
                        // capture is armed only once the MANUAL branch has set outputDirectory, so
                        // in ML_KIT mode the initial null does nothing.
                        if (viewModel.captureModeIsManual && ::outputDirectory.isInitialized) {
                            initiatePhotoCapture()
                        }
                    } else {
                        // Switches from the live preview to reviewing the saved image.
                        binding.previewView.visibility = View.GONE
                        binding.retakePhoto.visibility = View.VISIBLE
                        binding.confirmImage.visibility = View.VISIBLE
                        binding.imagePreview.setImageURI(capturedImageUri)
                        binding.imagePreview.visibility = View.VISIBLE

                        // The take-photo button's listener is replaced so that pressing it hands
                        // this URI on; retake clears the URI, which sends the collector back to
                        // the null branch and re-arms capture.
                        binding.takePhoto.setOnClickListenerWithThrottle {
                            handleReceiptUri(capturedImageUri)
                        }

                        binding.retakePhoto.setOnClickListenerWithThrottle {
                            viewModel.updateFallbackCaptureUri(null)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Runs again with the current mode on each resume, so in MANUAL mode the camera
                // setup below repeats after every pause.
                viewModel.captureMode.collect { mode ->
                    when (mode) {

                        ImageCaptureViewModel.CaptureMode.ML_KIT -> {
                            // A transparent background in scanner mode lets the scanner activity
                            // launched over this one show through.
                            binding.mainLayout.setBackgroundColor(ContextCompat.getColor(this@ImageCaptureScreen, android.R.color.transparent))
                        }
                        ImageCaptureViewModel.CaptureMode.MANUAL -> {
                            binding.mainLayout.setBackgroundColor(MaterialColors.getColor(binding.mainLayout, R.attr.colorBackground))

                            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                            preview = Preview.Builder().build()
                            imageCapture = ImageCapture.Builder().build()
                            imageCapture.flashMode = ImageCapture.FLASH_MODE_AUTO
                            outputDirectory = ZenrilorFileManager.getUploadDirectory(this@ImageCaptureScreen)
                            // The executor is created once and reused across repeated setups;
                            // onDestroy shuts it down.
                            if (!::cameraExecutor.isInitialized) cameraExecutor = Executors.newSingleThreadExecutor()

                            val cameraProviderFuture = ProcessCameraProvider.getInstance(this@ImageCaptureScreen)
                            // The provider future completes on the main executor. unbindAll comes
                            // before bindToLifecycle so that repeating this branch does not leave
                            // earlier use cases bound to the activity.
                            cameraProviderFuture.addListener({
                                cameraProvider = cameraProviderFuture.get()

                                preview.surfaceProvider = binding.previewView.surfaceProvider

                                cameraProvider.unbindAll()

                                cameraProvider.bindToLifecycle(this@ImageCaptureScreen, cameraSelector, imageCapture, preview)
                            }, ContextCompat.getMainExecutor(this@ImageCaptureScreen))

                            // In manual mode, Back closes the screen as Canceled instead of the
                            // default finish.
                            this@ImageCaptureScreen.onBackPressedDispatcher.addCallback(this@ImageCaptureScreen,
                                object : OnBackPressedCallback(true) {
                                    override fun handleOnBackPressed() {
                                        navigation.closeWithResult(ImageCaptureResult.Canceled)
                                    }
                                })

                            // Arms the shutter right away; the fallbackCaptureUri collector
                            // re-arms it after a retake.
                            initiatePhotoCapture()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before requesting, because the permission dialog pauses the activity
        // and the resume that follows must not start the flow again.
        if (viewModel.isFirstLaunch) {
            viewModel.isFirstLaunch = false
            checkCameraPermission {
                checkGooglePlayServices()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the camera thread only if manual mode ever created it.
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
    }

    private fun checkCameraPermission(action: () -> Unit) {
        // The action is set before the request so that a grant, even one already held, runs the
        // Play Services check.
        cameraPermissionCallback.onPermissionGrantedAction = action
        cameraPermissionRequest.requestPermission()
    }

    private fun checkGooglePlayServices() {
        val instance = GoogleApiAvailability.getInstance()

        val availability = instance.isGooglePlayServicesAvailable(this)

        // A null dialog means no user-resolvable Play Services problem was reported, and the
        // scanner path below is taken.
        val errorDialog = instance.getErrorDialog(this, availability, 0)

        // Only start the document scanner when Play Services need no user action; otherwise
        // show the dialog and use manual capture.
        errorDialog?.let {
            it.show()
            viewModel.updateCaptureMode(ImageCaptureViewModel.CaptureMode.MANUAL)
        } ?: run {
            // Allows gallery import, limits the scan to one page and asks for both JPEG pages and
            // a PDF, so each request type can be served from the same scan.
            val scannerOptions = GmsDocumentScannerOptions.Builder()
                .setGalleryImportAllowed(true)
                .setPageLimit(1)
                .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG, GmsDocumentScannerOptions.RESULT_FORMAT_PDF)
                .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
                .build()

            val scanner = GmsDocumentScanning.getClient(scannerOptions)
            // Getting the start intent is asynchronous. On success the intent is launched through
            // scannerLauncher; on failure the message is kept for a later error result and capture
            // switches to manual.
            scanner.getStartScanIntent(this)
                .addOnSuccessListener { intentSender ->
                    scannerLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
                }
                .addOnFailureListener { e ->
                    viewModel.errorMessage = e.localizedMessage
                    viewModel.updateCaptureMode(ImageCaptureViewModel.CaptureMode.MANUAL)
                }
        }
    }

    /*
     Returns the captured image in the form requested by the navigation key.
     */
    private fun handleReceiptUri(receiptUri: Uri?) {
        // Deferred until the activity is resumed, so a confirm pressed while paused closes the
        // screen only on return.
        launchWhenResumed {
            val receiptScanningFeature: AdFeatureStatus = featureAvailability.getAdFeature("receipt_scanning")

            // Set to true only when the admin feature and the receipt_scanning ad feature are both
            // enabled and a URI was given; it is never cleared here, so it otherwise keeps its
            // saved value, false by default.
            if (featureAvailability.isSimpleFeatureEnabled("admin") && receiptScanningFeature.enabled && receiptUri != null) {
                viewModel.scanRequested = true
            }

            // A null argument falls back to the saved outputFileUri.
            val imageUri = receiptUri ?: viewModel.outputFileUri

            when (navigation.key.requestType) {
                ImageCaptureRequestType.BITMAP -> {
                    // Scaling depends on the user's pro status; a null URI or a failed decode ends
                    // in an error result.
                    val scaledBitmaps =
                        imageUri?.let { ImageUtils.decodeReceipt(this@ImageCaptureScreen, it, dataManager.currentUser?.isPro ?: false) }

                    if (scaledBitmaps != null) {
                        navigation.closeWithResult(ImageCaptureResult.Success(scaledBitmaps, viewModel.scanRequested))
                    } else {
                        returnErrorResult()
                    }
                }

                ImageCaptureRequestType.PDF -> {

                }

                ImageCaptureRequestType.URI -> {
                    // The URI goes back unchanged, without a local copy.
                    if (imageUri == null) {
                        returnErrorResult()
                    } else {
                        navigation.closeWithResult(ImageCaptureResult.Success(imageUri, viewModel.scanRequested))
                    }
                }
            }
        }
    }

    private fun initiatePhotoCapture() {
        // Names the file from the current time to the second in the default locale;
        // outputDirectory must already be set by the MANUAL branch.
        val name = "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis())}.jpg"

        val photoFile = File(outputDirectory, name)

        // Resets the UI to live preview with only the shutter showing.
        binding.previewView.visibility = View.VISIBLE

        binding.takePhoto.visibility = View.VISIBLE
        binding.retakePhoto.visibility = View.GONE
        binding.confirmImage.visibility = View.GONE

        binding.imagePreview.visibility = View.GONE

        // Every press writes to the same photoFile chosen when capture was armed.
        binding.takePhoto.setOnClickListenerWithThrottle {
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

            // Both callbacks run on cameraExecutor, not the main thread; onImageSaved only updates
            // a StateFlow, and its collector applies the UI change on the main thread.
            imageCapture.takePicture(outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {

                    // Kept so the error screen shown by returnErrorResult can display the camera
                    // failure.
                    viewModel.errorMessage = exc.localizedMessage

                    returnErrorResult()
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // A null savedUri would reach the collector's null branch and simply re-arm
                    // capture.
                    viewModel.updateFallbackCaptureUri(output.savedUri)
                }
            })
        }
    }

    private fun returnErrorResult() {
        // errorMessage may be null when no failure text was recorded, and it is passed on as is.
        navigation.closeWithResult(ImageCaptureResult.Error(ShowErrorNavigationKey(message = viewModel.errorMessage)))
    }
}
