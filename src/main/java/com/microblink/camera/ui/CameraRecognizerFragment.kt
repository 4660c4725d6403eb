/*
 * Hosts a camera receipt-scanning screen and connects its layout to a view model. The
 * `ScanOptions` and `CameraCharacteristics` stored in the arguments feed a view model factory, and
 * the lazily created view model must only be read after that factory exists. In `onViewCreated`, a
 * LiveData of UI state drives the buttons, tooltips and image animations, and several flows drive
 * the receipt-property chips, the torch and commands to `recognizerView`. Scan results go back to
 * the host through `setFragmentResult`. Every job and animation is cancelled when the view is
 * destroyed.
 */
package com.microblink.camera.ui

import android.Manifest
import android.animation.Animator
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.microblink.ScanOptions
import com.microblink.camera.hardware.orientation.Orientation
import com.microblink.camera.ui.databinding.FragmentUiRecognizerBinding
import com.microblink.camera.ui.internal.ButtonDomainModel
import com.microblink.camera.ui.internal.ImageAnimation
import com.microblink.camera.ui.internal.RecognizerAction
import com.microblink.camera.ui.internal.RecognizerScanViewModel
import com.microblink.camera.ui.internal.RecognizerScanViewModelFactory
import com.microblink.camera.ui.internal.ScanViewAnimator
import com.microblink.camera.ui.internal.SimpleAnimationListener
import com.microblink.camera.ui.internal.calculateOffsetFromTop
import com.microblink.camera.ui.internal.logRecognizerUIDebug
import com.microblink.camera.view.CameraAspectMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Keep
class CameraRecognizerFragment : Fragment() {

    /**
     * Assigned in each `onCreateView`; any access before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var _binding: FragmentUiRecognizerBinding
    internal val binding get() = _binding

    /**
     * These jobs are kept so `onDestroyView` can cancel them; the torch and action flows run in
     * the fragment's `lifecycleScope`, not the view's, so without this they would outlive the
     * view.
     */
    private var receiptDataJob: Job? = null
    private var recognizerActionJob: Job? = null
    private var torchButtonJob: Job? = null
    private var scanResultFlowJob: Job? = null

    private lateinit var viewModelFactory: RecognizerScanViewModelFactory

    /**
     * The lazy getter reads `viewModelFactory`, so the first access must come after
     * `createViewmodelFactory`, which is why `onCreateView` calls that first.
     */
    internal val viewmodel: RecognizerScanViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[RecognizerScanViewModel::class.java]
    }

    /**
     * One animator serves the capture shutter, confirmed-image and tooltip animations, so one
     * `cancelAnimations` call stops them all.
     */
    internal val animator = ScanViewAnimator()


    /**
     * Both are built in code, not in the layout, and are only added to `capturedFrameOverlay`
     * after its first layout pass.
     */
    private lateinit var capturedImageView: ImageView
    private lateinit var confirmedImageView: ImageView

    /**
     * Registered while the fragment is being constructed, because `registerForActivityResult` must
     * be called before the fragment reaches `CREATED`. The result goes straight to the view model;
     * a denial passes `true`.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                viewmodel.permissionGranted()
            } else {
                viewmodel.permissionDenied(true)
            }
        }

    /**
     * Both fields start from default builds, so a fragment made here always has non-null `OPTIONS`
     * in its arguments. `build` writes both values as parcelables under the keys that
     * `createViewmodelFactory` reads back.
     */
    @Keep
    class Builder {

        private var options: ScanOptions = ScanOptions.newBuilder().build()
        private var cameraCharacteristics: CameraCharacteristics = CameraCharacteristics.Builder().build()


        fun options(options: ScanOptions) = apply {
            this.options = options
        }

        fun cameraCharacteristics(cameraCharacteristics: CameraCharacteristics) = apply {
            this.cameraCharacteristics = cameraCharacteristics
        }

        fun build(): CameraRecognizerFragment {
            val fragment = CameraRecognizerFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(OPTIONS, options)
                putParcelable(CAMERA_CHARACTERISTICS, cameraCharacteristics)
            }
            return fragment
        }
    }

    /**
     * If `recognizerUIConfig` returns a config, the inflater is cloned with a
     * `ContextThemeWrapper` of its style, so every inflated view takes its attributes from that
     * style; otherwise the given inflater is used unchanged.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        createViewmodelFactory()

        val localizer = viewmodel.recognizerUIConfig()
        val localizedInflater: LayoutInflater? =
            localizer?.let { inflater.cloneInContext(ContextThemeWrapper(requireContext(), it.style)) }

        _binding = FragmentUiRecognizerBinding.inflate(localizedInflater ?: inflater)
        return binding.root
    }

    /**
     * Animations are cancelled first so no listener touches the binding after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        animator.cancelAnimations()
        receiptDataJob?.cancel()
        recognizerActionJob?.cancel()
        torchButtonJob?.cancel()
        scanResultFlowJob?.cancel()
    }

    /**
     * `viewmodel.initialize` runs only after every observer and click listener is attached, so the
     * state and actions it produces find their collectors in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCameraScanResultsFlowCollector()
        initImageViews()
        initReceiptDataObserver()
        initDynamicViewportBorder()
        initViewStateObserver()
        initRecognizerStateObserver()
        initClickListeners()
        initActionObservers()

        viewmodel.initialize()
    }

    /**
     * The global layout listener waits until `capturedFrameOverlay` has a real size. It then turns
     * the fractional `scanRegion` into pixel margins. For example, with a width of 1000 and
     * left/right values of 0.1/0.9, the left margin is 100 and the right margin is 1000 − 900 =
     * 100. The captured view goes in at index 0, clipped to the scan region, and the confirmed
     * view at index 1 fills the overlay and draws above it.
     */
    private fun initImageViews() {
        capturedImageView = ImageView(requireContext()).apply {
            id = View.generateViewId()
        }

        confirmedImageView = ImageView(requireContext()).apply {
            id = View.generateViewId()
        }

        binding.capturedFrameOverlay.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                capturedImageView.scaleType = ImageView.ScaleType.FIT_XY
                confirmedImageView.scaleType = ImageView.ScaleType.FIT_XY
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )

                val viewPortRect = viewmodel.scanRegion

                val left = viewPortRect.left * binding.capturedFrameOverlay.width
                val top = viewPortRect.top * binding.capturedFrameOverlay.height
                val right = binding.capturedFrameOverlay.width - (viewPortRect.right * binding.capturedFrameOverlay.width)
                val bottom = binding.capturedFrameOverlay.height - (viewPortRect.bottom * binding.capturedFrameOverlay.height)

                layoutParams.setMargins(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                binding.capturedFrameOverlay.addView(capturedImageView, 0, layoutParams)

                val newLayoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                binding.capturedFrameOverlay.addView(confirmedImageView, 1, newLayoutParams)

                // Removing itself makes the two views get added only once, even though layout
                // passes repeat.
                removeOnGlobalLayoutListener(binding.capturedFrameOverlay, this)
            }
        })
    }

    private fun removeOnGlobalLayoutListener(
        view: View,
        globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    ) {
        view.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Each emission adds or updates one chip per entry. When the list is non-empty and every entry
     * is found, the finish button is highlighted in place of the confirm button. An empty list
     * leaves both buttons unchanged.
     */
    private fun initReceiptDataObserver() {
        receiptDataJob = viewmodel.recognizerReceiptData()
            .onEach { data ->
                data.forEach { receiptData ->
                    binding.foundReceiptPropertyContainer.addOrUpdateExistingChip(receiptData)
                }
                if (data.isNotEmpty() && data.all { it.isFound }) {
                    binding.confirmButton.isActivated = false
                    binding.finishScanButton.isActivated = true
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The filter drops torch states that arrive while the fragment is below `RESUMED`. The button
     * is only shown active when the view reports success (`it`) and the requested state is on.
     */
    private fun initRecognizerStateObserver() {
        torchButtonJob = viewmodel.recognizerViewState()
            .filter {
                lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            }.onEach { sessionState ->
                val torchState = sessionState.torch
                binding.recognizerView.setTorchState(torchState) {
                    // The button update is relaunched on `Main`, so it runs on the UI thread
                    // whichever thread calls back.
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.torchButton.isActivated = it&&torchState
                    }
                }

            }
            .flowOn(Main)
            .launchIn(lifecycleScope)
    }

    /**
     * Observed with `viewLifecycleOwner`, so updates stop once the view is destroyed and every
     * `binding` access in here sees a live view.
     */
    private fun initViewStateObserver() {
        viewmodel.viewState.observe(viewLifecycleOwner) { updatedDomainModel ->
            logRecognizerUIDebug("applying updated UIDomainModel: $updatedDomainModel")
            binding.apply {
                captureButton.applyModel(updatedDomainModel.captureButton)
                confirmButton.applyModel(updatedDomainModel.confirmImageButton)
                retakePhotoButton.applyModel(updatedDomainModel.retakeButton)
                exitButton.applyModel(updatedDomainModel.exitScanButton)
                finishScanButton.applyModel(updatedDomainModel.finishScanButton)
                torchButton.applyModel(updatedDomainModel.torchButton)
                progressBar.visibility = updatedDomainModel.progressBarVisibility

                capturedFrameCapturingView.visibility = updatedDomainModel.capturingOverlayVisibility

                dynamicViewPort.isActivated = updatedDomainModel.scanFrameActivated

                // Each state with this flag set starts a new coroutine. It shows the loading
                // animation, then after `LOADING_DATA_TIMEOUT` (3000 ms) switches the chips to
                // their static missing-data look. The work is paused while the fragment is not
                // resumed.
                if (updatedDomainModel.displayMissingDataLoading) {
                    lifecycleScope.launchWhenResumed {
                        foundReceiptPropertyContainer.setLoadingAnimationOnMissingData()
                        delay(LOADING_DATA_TIMEOUT)
                        foundReceiptPropertyContainer.setStaticStateOnMissingData()
                    }
                }

                handleTooltipViewDisplay(
                    condition = updatedDomainModel.displayInitialTooltip,
                    view = initialReceiptTooltip,
                    animationConfig = ScanViewAnimator.TooltipAnimations.AlignEdgesLongReceiptTooltip,
                    animatorListener = SimpleAnimationListener("Initial Tooltip Animation")
                )

                handleTooltipViewDisplay(
                    condition = updatedDomainModel.displayAddMorePhotosTooltip,
                    view = longReceiptTooltip,
                    animationConfig = ScanViewAnimator.TooltipAnimations.LongReceiptAddPhotos,
                    animatorListener = SimpleAnimationListener("Long Receipt Animation")
                )

                handleTooltipViewDisplay(
                    condition = updatedDomainModel.displayBlurryTooltip,
                    view = blurryTooltip,
                    animationConfig = ScanViewAnimator.TooltipAnimations.BlurryImage,
                    animatorListener = BlurryTooltipAnimationListener(fragment = this@CameraRecognizerFragment)
                )

                // While this tooltip runs, the finish button is highlighted. When it ends or is
                // cancelled, the highlight moves back to the confirm button.
                handleTooltipViewDisplay(
                    condition = updatedDomainModel.displayMissingDataTooltip,
                    view = missingDataTooltip,
                    animationConfig = ScanViewAnimator.TooltipAnimations.MissingData,
                    animatorListener = object :
                        SimpleAnimationListener("Missing Data Animation") {
                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            binding.finishScanButton.isActivated = false
                            binding.confirmButton.isActivated = true
                        }

                        override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                            super.onAnimationEnd(animation, isReverse)
                            binding.finishScanButton.isActivated = false
                            binding.confirmButton.isActivated =
                                true
                        }

                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            binding.finishScanButton.isActivated = true
                        }
                    }
                )

                when (updatedDomainModel.imageAnimation) {
                    ImageAnimation.CAPTURE -> {
                        animator.animateCapturedImage(binding.capturedFrameShutter)
                    }

                    // The confirmed view is first placed above the overlay: a negative offset
                    // equal to the overlay height times the offset from
                    // `previousFrameOverlayPercentage`. `guidelineHintView` is passed as the
                    // offset parent only when the start-new-image hint should show; otherwise
                    // `null` is passed.
                    ImageAnimation.CONFIRM -> {
                        animator.initializePositionAnimation(
                            confirmedImageView,
                            -(binding.capturedFrameOverlay.height * viewmodel.previousFrameOverlayPercentage.calculateOffsetFromTop())
                        )

                        val showStartNewImageHereHint =
                            updatedDomainModel.displayStartNewImageImageHereTooltip

                        val offsetViewParent = if (showStartNewImageHereHint) {
                            binding.guidelineHintView
                        } else {
                            null
                        }

                        animator.animateConfirmedImage(
                            capturedImageView,
                            viewmodel.previousFrameOverlayPercentage,
                            offsetViewParent,
                            ConfirmedImageAnimationCallback(
                                fragment = this@CameraRecognizerFragment,
                                domainModel = updatedDomainModel
                            )
                        )
                    }

                    ImageAnimation.NONE -> {}
                }

                // A confirmed bitmap, when present, is handed to the recognizer view on top of the
                // animation above.
                updatedDomainModel.confirmedBitmap?.let {
                    binding.recognizerView.confirmPicture(it)
                }

                capturedImageView.setImageBitmap(updatedDomainModel.pendingBitmap)
                binding.progressBar.visibility = updatedDomainModel.progressBarVisibility
            }
        }
    }

    /**
     * Places the align-next-image tooltip one tooltip height below the guideline. For example, a
     * guideline y of 400 and a tooltip height of 60 give y = 460.
     */
    internal fun applyNextFrameHintConstraints() {
        binding.alignNextImageTooltip.y =
            binding.guidelineHintView.y + binding.alignNextImageTooltip.toolTipHeight
    }

    /**
     * `true` starts the fade-in/fade-out. `false` only acts if this view's animation is running:
     * it cancels it and forces alpha to 0, so a cancelled tooltip doesn't stay half-visible.
     * Otherwise the view is left as it is.
     */
    private fun handleTooltipViewDisplay(
        condition: Boolean,
        view: View,
        animationConfig: ScanViewAnimator.TooltipAnimations,
        animatorListener: Animator.AnimatorListener = SimpleAnimationListener()
    ) {
        if (condition) {
            animator.fadeInFadeOutView(view, animationConfig, animatorListener)
        } else if (animator.isViewAnimationRunning(view)) {
            animator.cancelAnimation(view)
            view.alpha = 0f
        }
    }

    /**
     * Draws the viewport border from the same fractional `scanRegion` used for the captured-image
     * margins and camera metering, so all three line up.
     */
    private fun initDynamicViewportBorder() {
        val viewportRect = viewmodel.scanRegion

        binding.dynamicViewPort.setViewPort(
            viewportRect.left,
            viewportRect.top,
            viewportRect.right,
            viewportRect.bottom
        )
    }

    /**
     * Turns each one-shot view-model action into a call on `recognizerView`, a suggestion
     * visibility change or the permission request. It is collected in the fragment's
     * `lifecycleScope` and cancelled in `onDestroyView`.
     */
    private fun initActionObservers() {
        recognizerActionJob = viewmodel.action
            .onEach { action ->
                logRecognizerUIDebug("Action received $action")
                when (action) {
                    is RecognizerAction.InitializeRecognizer -> initializeRecognizerView(action.scanOptions)
                    RecognizerAction.FinishScan -> binding.recognizerView.finishedScanning()

                    RecognizerAction.CancelScan -> {
                        binding.recognizerView.terminate()
                    }
                    is RecognizerAction.TakePicture -> {
                        binding.recognizerView.takePicture(action.takePictureListener)
                    }
                    is RecognizerAction.MoveCloserSuggestion -> {
                        binding.moveCloserSuggestion.visibility = action.visibility
                    }
                    is RecognizerAction.MoveFurtherSuggestion -> {
                        binding.moveFurtherSuggestion.visibility = action.visibility
                    }

                    RecognizerAction.RequestCameraPermission -> {
                        requestCameraPermission()
                    }
                }
            }
            .flowOn(Main)
            .launchIn(lifecycleScope)
    }

    private fun initClickListeners() {
        binding.torchButton.setOnClickListener {
            viewmodel.toggleTorch()
        }

        // The exit button stops the recognizer view directly, before the view model is told the
        // scan is cancelled.
        binding.exitButton.setOnClickListener {
            binding.recognizerView.terminate()
            viewmodel.cancelScan()
        }

        binding.retakePhotoButton.setOnClickListener {
            viewmodel.retakeImage()
        }

        binding.finishScanButton.setOnClickListener {
            viewmodel.finishScan()
        }

        binding.captureButton.setOnClickListener {
            viewmodel.captureImage()
        }

        binding.confirmButton.setOnClickListener {
            viewmodel.confirmImage()
        }
    }

    /**
     * Settings that must be in place before start-up are applied first, then the scan region and
     * callback, then `initialize`. Last, the view is bound to the view lifecycle so the camera
     * follows that lifecycle.
     */
    private fun initializeRecognizerView(options: ScanOptions)
    {
        with(binding.recognizerView) {
            configurePreInitializationRecognizerViewSettings(options)
            scanRegion(viewmodel.scanRegion)
            recognizerCallback(viewmodel.cameraRecognizerListener)
            initialize(options)
            lifecycle(viewLifecycleOwner)
        }
    }

    private fun configurePreInitializationRecognizerViewSettings(options: ScanOptions)
    {
        with(binding.recognizerView) {
            //Only supporting Portrait mode
            setMeteringAreas(arrayOf(viewmodel.scanRegion), true)
            setInitialOrientation(Orientation.ORIENTATION_PORTRAIT)
            setAspectMode(CameraAspectMode.ASPECT_FILL)

            //Set the video resolution based on scan options if defined. Otherwise leave at default setting
            options.frameCharacteristics().videoResolutionPreset()?.let { videoResolution ->
                setVideoResolutionPreset(videoResolution)
            }
        }
    }

    /**
     * On API 33 and above, the type-safe `getParcelable` is used. Older versions use the
     * deprecated call with a safe cast, so a value of the wrong type becomes `null`. Missing
     * characteristics fall back to a default build. Missing options throw, because the view model
     * can't be created without them.
     */
    private fun createViewmodelFactory() {
        val cameraCharacteristics: CameraCharacteristics =
            arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(CAMERA_CHARACTERISTICS, CameraCharacteristics::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>(CAMERA_CHARACTERISTICS) as? CameraCharacteristics
                }
            } ?: CameraCharacteristics.Builder().build()

        val scanOptions: ScanOptions? =
            arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(OPTIONS, ScanOptions::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>(OPTIONS) as? ScanOptions
                }
            }

        if (scanOptions != null) {
            viewModelFactory = RecognizerScanViewModelFactory(
                cameraCharacteristics,
                scanOptions,
                requireActivity().application
            )
        } else {
            throw Exception("No Scan Options arguments found in Fragment Instance. Please use the provide ScanOptions through newInstance(scanOptions: ScanOptions, cameraCharacteristics: CameraCharacteristics) to instantiate fragment")
        }
    }

    /**
     * `launchWhenResumed` pauses collection while the fragment is below `RESUMED`. Each result is
     * wrapped under `SCAN_RESULTS_KEY` and posted under `SCAN_SESSION_RESULTS_KEY` to any listener
     * registered on this fragment's parent manager.
     */
    private fun initCameraScanResultsFlowCollector() {
        scanResultFlowJob = lifecycleScope.launchWhenResumed {
            viewmodel.cameraRecognizerResults.collect { scanResults ->
                logRecognizerUIDebug("SETTING_FRAGMENT_LISTENER: RESULTS AVAILABLE FROM FLOW $scanResults")
                val bundle = Bundle()
                bundle.putParcelable(SCAN_RESULTS_KEY, scanResults)
                setFragmentResult(SCAN_SESSION_RESULTS_KEY, bundle)
            }
        }
    }

    private fun requestCameraPermission() {
        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Copies enabled, visibility and activated from the model, overwriting any activation set
     * earlier by the receipt observer or the tooltip listeners.
     */
    private fun ImageButton.applyModel(domainModel: ButtonDomainModel) {
        this.apply {
            isEnabled = domainModel.isEnabled
            visibility = domainModel.visibility
            isActivated = domainModel.isActivated
        }
    }

    /**
     * `OPTIONS` and `CAMERA_CHARACTERISTICS` are argument keys written by `Builder`. The two
     * result keys are what a host reads in its fragment-result listener.
     */
    @Keep
    companion object {
        const val OPTIONS = "OPTIONS_KEY"
        const val CAMERA_CHARACTERISTICS = "CAMERA_CHARACTERISTICS"
        const val SCAN_RESULTS_KEY = "SCAN_RESULTS_KEY"
        const val SCAN_SESSION_RESULTS_KEY = "SCAN_SESSION_RESULTS_KEY"

        //How long the missing data loading animation runs before switching back to the static state
        private const val LOADING_DATA_TIMEOUT = 3000L
    }
}
