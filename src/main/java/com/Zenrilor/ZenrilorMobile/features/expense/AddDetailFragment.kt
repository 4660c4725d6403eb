/*
 * Hosts the detail row of the add-expense screen, with date, group, notes and receipt buttons, and
 * writes each choice into one shared ExpenseAddDetailData whose LiveData fields drive the button
 * icons. Each button pushes an Enro navigation key, and the matching result handler updates that
 * data, which then triggers the observers set up in setupViews. Receipts come from a bottom sheet
 * of image apps, from in-app capture, or from a scan path that can run server scans and pass
 * results to an ItemizationListener. Feature flags from FeatureAvailability decide whether receipt
 * upload goes straight to the picker or through the feature-ad view model first. The host should
 * set listeners, callbacks and tracking contexts, and the parent is expected to be
 * AddExpenseRootFragment for scanning.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.registerParentForNavigationResult
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.AppButton
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ExpenseAddDetailData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.databinding.AddDetailsFragmentBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScannedReceipt
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailAddNoteKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailAddNoteResult
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailDatePickerKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailDatePickerResult
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageAction
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailGroupPickerKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureRequestType
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageType
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.RobotLoadingViewModel
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanLevel
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.viewmodel.enroViewModels
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

@NavigationDestination(AddDetailNavigationKey::class)
class AddDetailFragment : Fragment() {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var keyCredentials: KeyCredentials

    @Inject
    lateinit var networkStatus: NetworkStatusProvider

    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister

    /**
     * Assigned in onCreate from the injector, so it must not be read before onCreate runs.
     */
    private lateinit var prefs: Prefs_

    private lateinit var binding: AddDetailsFragmentBinding

    private lateinit var cameraPermissionRequest: PermissionRequest
    /**
     * One callback object is shared by every camera permission request. checkCameraPermission
     * swaps its granted action before each request, so only the most recent action runs.
     */
    private lateinit var cameraPermissionCallback: PermissionRequest.CameraPermissionCallback

    @Inject
    lateinit var uploadImageViewModel: UploadImageViewModel.Factory
    /**
     * Optional. When null, itemize and scan notifications are dropped, and the scan button is left
     * out of the receipt sheet.
     */
    private var itemizationListener: ItemizationListener? = null
    /**
     * When set, tapping the date button calls this callback and the built-in date picker is never
     * opened.
     */
    private var dateButtonCallback: (() -> Unit)? = null
    /**
     * Defaults to the shared default context until the host calls setTrackingContext, and
     * buildEvent uses it for every non-pro event.
     */
    private var trackingContext: TrackingContext = TrackingEvent.DEFAULT_CONTEXT

    private var proTrackingContext: TrackingContext = TrackingEvent.DEFAULT_CONTEXT

    /**
     * Typed handle whose key supplies the expense id, group, date, receipt uri and the disable and
     * visibility switches read throughout this fragment.
     */
    internal val navigation: TypedNavigationHandle<AddDetailNavigationKey> by navigationHandle()

    /**
     * Gates features behind access checks. Its featureAdResult is observed in setupViews, which
     * launches the upload or scan once access is granted.
     */
    private val featureAdViewModel: FeatureAdViewModel by enroViewModels { createWithFactory { savedStateHandle -> FeatureAdViewModel(savedStateHandle, featureAvailability) } }
    internal val uploadViewModel: UploadImageViewModel by enroViewModels { createWithFactory { uploadImageViewModel.create(it) } }
    /**
     * The parent's data is looked up again on every access. When the parent is
     * AddExpenseRootFragment, both fragments share one ExpenseAddDetailData. Otherwise a
     * fragment-scoped view model is used.
     */
    internal val addDetailData get() = getAddDetailDataFromAddExpense() ?: addDetailDataVMCreation
    /**
     * Fallback data seeded once from the navigation key, with the expense loaded by its local id.
     * Enro's saved state handle lets it survive recreation.
     */
    private val addDetailDataVMCreation: ExpenseAddDetailData by enroViewModels {
        createWithFactory { handle ->
            ExpenseAddDetailData(
                handle = handle,
                expense = dataManager.getExpenseForLocalId(navigation.key.localExpenseId),
                groupId = navigation.key.groupId,
                showMemo = navigation.key.showMemo,
                receiptUri = navigation.key.receiptUri,
                date = navigation.key.date
            )
        }
    }

    private fun getAddDetailDataFromAddExpense(): ExpenseAddDetailData? {
        return (parentFragment as? AddExpenseRootFragment)?.addDetailData
    }

    /**
     * Applies the picker's result. A null date keeps the current date, but the repeat interval is
     * always overwritten. A reminder of -1 is the no-reminder marker and is stored as null, which
     * mirrors the -1L that chooseDate sends for a missing reminder.
     */
    private val datePickerResult by registerParentForNavigationResult<AddDetailDatePickerResult> {
        it.date?.let { newDate ->
            eventTracking.logEvent(buildEvent("date selected"))
            addDetailData.updateDate(newDate)
        }
        addDetailData.updateRepeatInterval(it.repeat)
        if (it.reminder != -1L) {
            addDetailData.updateReminder(it.reminder)
        } else {
            addDetailData.updateReminder(null)
        }
    }

    /**
     * Notes and memo are both replaced together, so an empty value from the note screen clears the
     * stored one.
     */
    private val addNotesResult by registerParentForNavigationResult<AddDetailAddNoteResult> { result ->
        eventTracking.logEvent(buildEvent("Expense: notes entered"))
        addDetailData.updateNotes(result.note)
        addDetailData.updateMemo(result.memo)
    }

    private val pickGroupResult by registerParentForNavigationResult<Long> { groupId ->
        eventTracking.logEvent(buildEvent("Expense: group selected"))
        addDetailData.updateGroupId(groupId)
    }

    /**
     * Handles the choice made on the view/edit image screen. A null action means the screen closed
     * with no choice and leaves everything unchanged.
     */
    private val editImageResult by registerParentForNavigationResult<AddDetailEditImageResult> { result ->
        when (result.action) {
            AddDetailEditImageAction.REMOVE_IMAGE -> {
                // Removing the image also drops any scanned receipt tied to it, then puts the
                // button back to its empty style straight away.
                addDetailData.updateReceiptUri(null)
                addDetailData.updateScannedReceiptData(null)
                resetReceiptButton()
            }
            AddDetailEditImageAction.REPLACE_IMAGE -> addReceiptAction()
            AddDetailEditImageAction.ITEMIZE -> {
                itemizationListener?.onItemizationRequested()
            }
            null -> {}
        }
    }

    /**
     * Native-scan capture path. Only a Uri payload is used: it is stored as the receipt and then
     * handed to processScannedUris together with the itemization listener. An error result
     * presents the error key it carries, and any other result is ignored.
     */
    private val imageCaptureForNativeScanResult by registerParentForNavigationResult<ImageCaptureResult> { result ->
        when (result) {
            is ImageCaptureResult.Success -> {
                if (result.imageData is Uri) {
                    handleReceiptUri(result.imageData)
                    arrayListOf(result.imageData).processScannedUris(
                        requireContext(),
                        itemizationListener
                    )
                }
            }
            is ImageCaptureResult.Error -> {
                navigation.present(result.key)
            }
            else -> {
                // ignore
            }
        }
    }

    /**
     * The result can arrive while the fragment is not resumed, so the scan of the captured image
     * waits until it is.
     */
    private val imageCaptureForServerScanResult by registerParentForNavigationResult<ImageCaptureResult> { result ->
        launchWhenResumed() {
            scanCapturedImage(result)
        }
    }

    /**
     * Plain capture for an attached receipt, with no scan. Like the server path, applying it waits
     * until the fragment is resumed.
     */
    private val imageCaptureResult by registerParentForNavigationResult<ImageCaptureResult> { result ->
        launchWhenResumed() {
            applyImageCaptureResult(result)
        }
    }

    /**
     * Registered as a field initializer so registration happens before the fragment is created,
     * which the Activity Result API requires. Results from system camera or gallery intents arrive
     * here.
     */
    private val addReceiptLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onReceiptAdded(it.resultCode, it.data)
        }

    /**
     * Scoped to the activity, so the loading state is shared with other fragments of the same
     * activity.
     */
    internal val robotLoadingViewModel: RobotLoadingViewModel by activityViewModels()

    val date get() = addDetailData.date.value

    val groupId get() = addDetailData.groupId.value

    val notes get() = addDetailData.notes.value

    val memo get() = addDetailData.memo.value

    val repeatInterval get() = addDetailData.repeatInterval.value

    val scannedReceipt get() = addDetailData.scannedReceipt.value

    /**
     * @return The URI of the new receipt or null if no change was made.
     */
    val newReceiptUri: Uri? get() {
        val receiptUri = addDetailData.receiptUri.value
        val originalReceiptUri = addDetailData.originalReceiptUri.value

        return if (receiptUri != null && receiptUri != originalReceiptUri) {
            receiptUri
        } else {
            null
        }
    }

    val reminder get() = addDetailData.reminder.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the register below reads permissionRequestRegister.
        Injector.get().inject(this@AddDetailFragment)
        prefs = Injector.get().prefs()

        // The empty lambda is only a placeholder. checkCameraPermission assigns the real granted
        // action before each request.
        cameraPermissionCallback = PermissionRequest.CameraPermissionCallback(
            R.string.camera_permission_additional_context_message,
            R.string.camera_permission_denied_permanently_message
        ) {}
        // Registered in onCreate so the permission launcher exists before the fragment starts. The
        // source screen from the key is passed along with it.
        cameraPermissionRequest = permissionRequestRegister.registerCameraRequest(
            this,
            navigation.key.fromScreen,
            cameraPermissionCallback
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AddDetailsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Remove the temporary file created for a camera capture, unless the fragment is only
        // recreated for a configuration change and the kept receipt uri still points to it.
        if (activity?.isChangingConfigurations != true) {
            addDetailData.outputFileUri.value?.let { outputUri ->
                ZenrilorFileManager.removeLocalFile(outputUri)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Button styles are refreshed from the stored data each time the screen returns to the
        // front, for example after an external camera or gallery app closes.
        updateReceiptButton()
        // If the user cannot view groups, don't show the ui.
        if (shouldShowGroups()) {
            updateGroupButton(addDetailData.groupId.value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before setupViews so that, for server scans, upload data is already being created
        // before the user can start a capture.
        warmUploadData()
        setupViews()
    }

    private fun chooseDate() {
        // A host-supplied callback takes priority. Otherwise the picker opens, seeded with the
        // current date, repeat interval and reminder, using -1L when there is no reminder.
        dateButtonCallback?.let { callback ->
            callback.invoke()
        } ?: run {
            eventTracking.logEvent(buildEvent("date tapped"))
            datePickerResult.push(
                AddDetailDatePickerKey(
                    AddDetailDatePickerResult(
                        addDetailData.date.value,
                        addDetailData.repeatInterval.value,
                        addDetailData.reminder.value?.toLong() ?: -1L
                    ),
                    navigation.key.showRecurringOptions
                )
            )
        }
    }

    private fun chooseGroup() {
        eventTracking.logEvent(buildEvent("group picker tapped"))
        // The selected group id comes back through pickGroupResult.
        pickGroupResult.push(AddDetailGroupPickerKey())
    }

    private fun changeNotes() {
        eventTracking.logEvent(buildEvent("note icon tapped"))
        // The memo field is shown only when the navigation key allows it, and the result returns
        // through addNotesResult.
        addNotesResult.push(
            AddDetailAddNoteKey(
                AddDetailAddNoteResult(
                    note = addDetailData.notes.value,
                    memo = addDetailData.memo.value
                ),
                navigation.key.showMemo
            )
        )
    }

    /**
     * Stores the scan first, so the receipt is already in the shared data when the listener is
     * told about it.
     */
    private fun handleFancyScanResults(receipt: ScannedReceipt) {
        addDetailData.updateScannedReceiptData(receipt)
        itemizationListener?.onNewScannedReceipt(receipt)
    }

    /**
     * Reset the receipt button to its state without a receipt.
     */
    private fun resetReceiptButton() {
        // When the upload test case is active, the gem icon appears only if the receipt_upload ad
        // feature is visible, and otherwise the button has no image. Without the test case, the
        // plain empty camera icon is used, tinted only for the PLAIN scan theme.
        val isReceiptUploadFeatureEnabled = featureAvailability.testPresentAndMatchesTestCase("receipt_upload_pro_2023_07", "enabled")

        if (isReceiptUploadFeatureEnabled) {
            if (featureAvailability.getAdFeature("receipt_upload").visible) {
                binding.detailImageButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_camera_gem, requireActivity().theme))
            } else {
                binding.detailImageButton.setImageDrawable(null)
            }
        } else {
            binding.detailImageButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_camera_empty, requireActivity().theme))
            // Styling for the plain icon
            if (receiptScanningFeature.theme == ScanTheme.PLAIN) {
                binding.detailImageButton.imageTintList =
                    ColorStateList.valueOf(MaterialColors.getColor(binding.dateButton, R.attr.textBrandedBalancePositiveLarge))
            }
        }
    }

    private fun resetGroupButton() {
        // When grouping is disabled by the key, the button shows the non-group label with a
        // disabled icon and no icon tint. Otherwise it shows the choose-group prompt in the
        // secondary text color.
        if (navigation.key.disableGroup) {
            binding.groupButton.text = this.getString(R.string.non_group_expenses__short)
            binding.groupButton.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_group_disabled, requireActivity().theme)
            binding.groupButton.iconTint = null
            binding.groupButton.setTextColor(MaterialColors.getColor(binding.groupButton, R.attr.colorOnBackgroundSecondary))
        } else {
            binding.groupButton.text = this.getString(R.string.choose_group)
            binding.groupButton.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_group_empty, requireActivity().theme)
            val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
            @ColorInt
            val colors = intArrayOf(MaterialColors.getColor(binding.groupButton, R.attr.colorOnBackgroundSecondary))
            binding.groupButton.setTextColor(ColorStateList(states, colors))
        }
    }

    private fun shouldShowGroups(): Boolean {
        // If the user cannot view groups, don't show the ui.
        return dataManager.groups.count() != 0
    }

    private fun setupViews() {
        // The data model raises this flag when a receipt uri should be applied. Only true values
        // refresh the receipt button.
        addDetailData.shouldProcessReceiptUri.observe(viewLifecycleOwner) { processReceipt ->
            if (processReceipt) {
                processReceiptUri()
            }
        }

        // Date and repeat interval are watched separately, but both feed updateDateIcon with the
        // latest value of the other, so either change gives the same icon.
        addDetailData.date.observe(viewLifecycleOwner) { selectedDate ->
            updateDateIcon(
                selectedDate,
                addDetailData.repeatInterval.value
            )
        }
        addDetailData.repeatInterval.observe(viewLifecycleOwner) { repeatInterval ->
            updateDateIcon(
                addDetailData.date.value,
                repeatInterval
            )
        }
        addDetailData.groupId.observe(viewLifecycleOwner) { groupId ->
            updateGroupButton(groupId)
        }
        addDetailData.notes.observe(viewLifecycleOwner) { notes ->
            updateNotesButton(
                notes,
                addDetailData.memo.value
            )
        }
        addDetailData.memo.observe(viewLifecycleOwner) { memo ->
            updateNotesButton(
                addDetailData.notes.value,
                memo
            )
        }
        // When the receipt uri becomes null while a scan is still stored, the listener is told,
        // the stored scan is dropped, and the scan's saved data is cleared in a coroutine. A null
        // uri with no stored scan does nothing.
        addDetailData.receiptUri.observe(
            viewLifecycleOwner
        ) { receiptUri ->
            addDetailData.scannedReceipt.value?.let { receipt ->
                if (receiptUri == null) {
                    itemizationListener?.onScannedReceiptRemoved(receipt)
                    addDetailData.updateScannedReceiptData(null)
                    lifecycleScope.launch {
                        clearReceiptScanData(receipt)
                    }
                }
            }
        }
        // Only results that grant access are processed. The feature name picks between upload and
        // scan, and unknown names are ignored.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { result ->
            if (result.hasAccess) {
                featureAdViewModel.processFeatureResult(result) { featureName: String? ->
                    when (featureName) {
                        "receipt_upload" -> {
                            launchUploadReceipt()
                        }
                        "receipt_scanning" -> {
                            launchScanReceipt()
                        }
                        else -> {}
                    }
                }
            }
        }

        // A disabled date button still gets its listener, and updateDateIcon shows the disabled
        // icon for the same key flag.
        binding.dateButton.isEnabled = !navigation.key.disableDate
        binding.dateButton.setOnClickListenerWithThrottle {
            chooseDate()
        }

        // Plain Date icon tinting
        if (receiptScanningFeature.theme == ScanTheme.PLAIN) {
            binding.dateButton.imageTintList =
                ColorStateList.valueOf(MaterialColors.getColor(binding.dateButton, R.attr.textBrandedBalancePositiveLarge))
        }

        binding.groupButton.isEnabled = !navigation.key.disableGroup
        binding.groupButton.setOnClickListenerWithThrottle {
            chooseGroup()
        }

        binding.notesButton.setOnClickListenerWithThrottle {
            changeNotes()
        }

        binding.detailImageButton.setOnClickListenerWithThrottle {
            eventTracking.logEvent(buildEvent("camera icon tapped"))
            // An existing receipt opens the view/edit screen. With no receipt, the add-receipt
            // flow starts.
            addDetailData.receiptUri.value?.let {
                launchViewEditImageScreen()
            } ?: run {
                addReceiptAction()
            }
        }
    }

    private fun addReceiptAction() {
        // Without the test case, the app sheet opens straight away. With it, only accessFeature is
        // called here, and the featureAdResult observer in setupViews opens the sheet once access
        // is granted.
        val isReceiptUploadFeatureEnabled = featureAvailability.testPresentAndMatchesTestCase("receipt_upload_pro_2023_07", "enabled")
        if (!isReceiptUploadFeatureEnabled) {
            launchUploadReceipt()
        } else {
            // Access goes through the ad feature; once granted, featureAdResult launches the upload
            featureAdViewModel.accessFeature("receipt_upload")
        }
    }

    private fun launchScanReceipt() {
        // Needs the scanning feature to be visible, enabled and to have scan techniques. Server
        // scan takes priority. The native capture opens only if native scan is set and the admin
        // simple feature is on, and otherwise nothing happens.
        if (receiptScanningFeature.visible && receiptScanningFeature.enabled && receiptScanningFeature.hasScanTechniques) {
            if (receiptScanningFeature.isServerScan) {
                imageCaptureForServerScanResult.push(
                    ImageCaptureNavigationKey(
                        ImageCaptureRequestType.URI,
                        navigation.key.fromScreen
                    )
                )
            } else {
                if (receiptScanningFeature.isNativeScan && featureAvailability.isSimpleFeatureEnabled("admin")) {
                    imageCaptureForNativeScanResult.push(
                        ImageCaptureNavigationKey(
                            ImageCaptureRequestType.URI,
                            navigation.key.fromScreen
                        )
                    )
                }
            }
        }
    }

    private fun onReceiptAdded(resultCode: Int, data: Intent?) {
        // A cancelled pick, or a result from which ImageUtils gets no image uri, leaves the
        // receipt unchanged.
        if (resultCode == RESULT_OK) {
            val imageUri = ImageUtils.getImageUri(data)
            imageUri?.let { handleReceiptUri(it) }
        }
    }

    internal fun handleReceiptUri(receiptUri: Uri) {
        // Uses the view lifecycle, so it needs a created view, and applying the uri waits until
        // that view is resumed.
        viewLifecycleOwner.launchWhenResumed {
            applyReceiptUri(receiptUri)
        }
    }

    private fun processReceiptUri() {
        addDetailData.receiptUri.value?.let {
            updateReceiptButton()
        }
    }

    private fun updateDateIcon(selectedDate: Date?, repeatInterval: String?) {
        // A disabled date always shows the disabled icon, whatever the date or repeat values.
        if (navigation.key.disableDate) {
            binding.dateButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_date_disabled, requireContext().theme))
            return
        }
        // only show date value if not repeating
        val isRepeat = repeatInterval != null && repeatInterval != "never"
        binding.dateValue.visibility = if (isRepeat || selectedDate == null) View.GONE else View.VISIBLE
        val dateIcon = if (isRepeat) {
            R.drawable.ic_date_filled_repeat
        } else if (selectedDate != null) {
            R.drawable.ic_date_filled
        } else {
            R.drawable.ic_date_empty
        }
        binding.dateButton.setImageDrawable(ResourcesCompat.getDrawable(resources, dateIcon, requireContext().theme))
        // The day text is set whenever a date exists, even when the repeat case has hidden it.
        if (selectedDate != null) {
            val cal = Calendar.getInstance()
            cal.time = selectedDate
            val day = cal[Calendar.DAY_OF_MONTH]
            binding.dateValue.text = day.toString()
        }
    }

    private fun updateGroupButton(groupId: Long?) {
        // A group id that matches no stored group still gets the filled icon, but with the
        // non-group label.
        if (groupId != null) {
            val group: Group? = dataManager.getGroupForLocalId(groupId)
            if (group != null) {
                binding.groupButton.text = group.name
            } else {
                binding.groupButton.text = this.getString(R.string.non_group_expenses__short)
            }
            binding.groupButton.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_group_filled, requireActivity().theme)
            val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
            @ColorInt
            val colors = intArrayOf(MaterialColors.getColor(binding.groupButton, R.attr.colorOnBackground))
            binding.groupButton.setTextColor(ColorStateList(states, colors))
        } else {
            // With no group id, settle-all keys show the settle-all label in the filled style, and
            // all other keys fall back to resetGroupButton.
            if (navigation.key.isSettleAllBalances) {
                binding.groupButton.text = this.getString(R.string.payment_balance_settle_all)
                binding.groupButton.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_group_filled, requireActivity().theme)
                val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
                @ColorInt
                val colors = intArrayOf(MaterialColors.getColor(binding.groupButton, R.attr.colorOnBackground))
                binding.groupButton.setTextColor(ColorStateList(states, colors))
            } else {
                resetGroupButton()
            }
        }
    }

    private fun updateNotesButton(notes: String?, memo: String?) {
        // Either a non-empty note or a non-empty memo switches the button to the filled icon.
        if (!notes.isNullOrEmpty() || !memo.isNullOrEmpty()) {
            binding.notesButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_notes_filled, requireActivity().theme))
        } else {
            binding.notesButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_notes_empty, requireActivity().theme))
        }
    }

    private fun updateReceiptButton() {
        // Any receipt uri gives the filled camera icon. With no uri, the flag-dependent empty
        // style from resetReceiptButton is used.
        addDetailData.receiptUri.value?.let {
            binding.detailImageButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_camera_filled, requireActivity().theme))
            // Styling for the plain icon
            if (receiptScanningFeature.theme == ScanTheme.PLAIN) {
                binding.detailImageButton.imageTintList =
                    ColorStateList.valueOf(MaterialColors.getColor(binding.dateButton, R.attr.textBrandedBalancePositiveLarge))
            }
        } ?: run {
            resetReceiptButton()
        }
    }

    private fun warmUploadData() {
        // Only server scans need upload data. It is created once, because an existing upload key
        // skips creation, and the coroutine is tied to the view lifecycle.
        if (receiptScanningFeature.isServerScan) {
            if (uploadViewModel.getUploadKey() == null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    uploadViewModel.createUploadImageData(UploadImageType.RECEIPT)
                }
            }
        }
    }

    /**
     * Read again from FeatureAvailability on each access, so later checks see the current feature
     * state.
     */
    private val receiptScanningFeature get() = featureAvailability.receiptScanningFeature

    private fun launchUploadReceipt() {
        // The capture target is saved in the shared data, so onDestroy can delete the temporary
        // file.
        val outputFileUri = ImageUtils.getOutputFileUri(requireContext())
        addDetailData.updateOutputFileUri(outputFileUri)
        val appList = ImageUtils.getAppList(requireActivity(), outputFileUri, addReceiptLauncher)
        // Each app button's click is wrapped. Camera capture intents go to in-app capture when
        // scan techniques exist, or otherwise ask for camera permission before launching the
        // intent through addReceiptLauncher. Every other app keeps its original click listener.
        for (button in appList) {
            val oldClickListener = button.onClickListener
            button.onClickListener = View.OnClickListener {
                if (button.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                    if (receiptScanningFeature.hasScanTechniques) {
                        imageCaptureResult.push(
                            ImageCaptureNavigationKey(
                                ImageCaptureRequestType.URI,
                                navigation.key.fromScreen
                            )
                        )
                    } else {
                        checkCameraPermission {
                            addReceiptLauncher.launch(button.intent)
                        }
                    }
                } else {
                    oldClickListener.onClick(it)
                }
            }
        }

        // The scan button is added only when an itemization listener exists to receive results and
        // scanning is visible. Tapping it asks for camera permission, then requests
        // receipt_scanning access.
        if (itemizationListener != null && receiptScanningFeature.visible) {
            val scanButton =
                AppButton(
                    this.requireContext(),
                    R.string.scan_receipt_text,
                    when (receiptScanningFeature.theme) {
                        ScanTheme.PLAIN -> R.drawable.ic_scan_receipt_plain
                        else -> R.drawable.ic_scan_receipt_pro
                    },
                    null,
                    View.OnClickListener {
                        eventTracking.logEvent(buildProEvent("scan receipt tapped"))
                        checkCameraPermission {
                            featureAdViewModel.accessFeature("receipt_scanning")
                        }
                    }
                )
            // Inserted at position min(count, 2). With one app it goes last, at index 1. With five
            // apps it becomes the third entry, at index 2.
            val insertIndex = if (appList.count() < 3) appList.count() else 2
            appList.add(insertIndex, scanButton)
        }

        ImageUtils.showBottomSheetDialog(appList, requireActivity(), null)
    }

    private fun checkCameraPermission(action: () -> Unit) {
        // Replaces whatever action was there, so an earlier pending action is dropped if a new
        // request starts before the first is granted.
        cameraPermissionCallback.onPermissionGrantedAction = action
        cameraPermissionRequest.requestPermission()
    }

    private fun launchViewEditImageScreen() {
        // The second argument tells the edit screen whether a scanned receipt exists.
        editImageResult.push(
            AddDetailEditImageKey(
                addDetailData.receiptUri.value,
                addDetailData.scannedReceipt.value != null
            )
        )
    }

    /**
     * Casts the parent directly, so it requires the parent to be AddExpenseRootFragment and throws
     * otherwise.
     */
    internal val scanViewModel get() = (parentFragment as AddExpenseRootFragment).scanViewModel

    /**
     * Implemented by the host to receive itemize requests and to hear when a scanned receipt is
     * added or removed.
     */
    interface ItemizationListener {
        fun onItemizationRequested()
        fun onNewScannedReceipt(receipt: ScannedReceipt)
        fun onScannedReceiptRemoved(receipt: ScannedReceipt)
    }

    fun updateGroupId(newGroupId: Long?) {
        // Lets the host set the group from outside. The groupId observer then updates the button.
        addDetailData.updateGroupId(newGroupId)
    }

    /**
     * Passing null brings back the built-in date picker.
     */
    fun setDateButtonCallback(callback: (() -> Unit)?) {
        dateButtonCallback = callback
    }

    fun setItemizationListener(requestListener: ItemizationListener) {
        itemizationListener = requestListener
    }

    fun setTrackingContext(trackingContext: TrackingContext) {
        this.trackingContext = trackingContext
    }

    fun setProTrackingContext(proTrackingContext: TrackingContext) {
        this.proTrackingContext = proTrackingContext
    }

    /**
     * Both event builders attach the currently selected group id when the event is built.
     */
    private fun buildEvent(eventName: String): TrackingEvent = trackingContext.buildEvent(eventName).setGroupId(addDetailData.groupId.value)

    internal fun buildProEvent(eventName: String): TrackingEvent = proTrackingContext.buildEvent(eventName).setGroupId(addDetailData.groupId.value)

    fun rescanReceipt() {
        // Goes through the same checks as launchScanReceipt, so it does nothing when scanning is
        // unavailable.
        launchScanReceipt()
    }

    fun runServerScanForReceipt(uploadKey: String) {
        // Turns loading on only if it is not already active, so an existing loading state is kept
        // rather than restarted.
        if (!robotLoadingViewModel.isLoadingActive()) {
            robotLoadingViewModel.setLoading(true)
        }

        // run either level 1 scan or level 1 and level 2 scans
        launchWhenResumed {
            val receiptServiceOptions = receiptScanningFeature.scanTechniques
            // If any scan technique is level two, the level-one and level-two scans run
            // concurrently and select returns whichever result is ready first. Otherwise only the
            // level-one scan runs.
            val scanResult = if (receiptServiceOptions.any { it.serviceLevel == ReceiptScanLevel.SCAN_LEVEL_TWO.value }) {
                val levelOneDeferred = async { scanViewModel.createLevelOneScan(uploadKey) }
                val levelTwoDeferred = async { scanViewModel.createLevelTwoScan(uploadKey) }

                select<ScanReceiptViewModel.ScanReceiptResult> {
                    levelOneDeferred.onAwait {
                        it
                    }
                    levelTwoDeferred.onAwait {
                        it
                    }
                }
            } else {
                scanViewModel.createLevelOneScan(uploadKey)
            }

            // disable loading ui
            robotLoadingViewModel.setLoading(false)
            // Loading is already off here, so the result handling runs without the loading screen.
            // A scanned receipt goes to handleFancyScanResults, and an error presents its
            // navigation key.
            when (scanResult) {
                is ScanReceiptViewModel.ScanReceiptResult.ScanResult -> {
                    handleFancyScanResults(scanResult.scannedReceipt)
                }
                is ScanReceiptViewModel.ScanReceiptResult.Error -> {
                    navigation.present(scanResult.navigationKey)
                }
            }
        }
    }
}
