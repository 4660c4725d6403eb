package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.Intent
import android.provider.MediaStore
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.BranchingTextView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.FragmentExpenseDetailsBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.closeWithResult
import dev.zalvator.core.navigationHandle
import dev.zalvator.core.result.registerForNavigationResult
import dev.zalvator.viewmodel.enroViewModels
import java.text.DateFormat
import javax.inject.Inject

@NavigationDestination(ExpenseDetailsNavigationKey::class)
class ExpenseDetailsFragment : BaseNavigationFragment(), HalfSheetContext,
    MenuProvider {

    val viewModel by enroViewModels<ExpenseDetailsViewModel>(factoryProducer = { defaultViewModelProviderFactory })
    val navigation by navigationHandle<ExpenseDetailsNavigationKey>()

    // Menu Items
    private lateinit var editExpense : MenuItem
    private lateinit var deleteExpense : MenuItem
    private lateinit var restoreExpense : MenuItem
    private lateinit var addReceipt : MenuItem

    private lateinit var binding: FragmentExpenseDetailsBinding
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var currencyRepository: CurrencyRepository
    @Inject lateinit var categoryRepository: CategoryRepository
    @Inject lateinit var coreApi : CoreApi
    @Inject lateinit var modernCoreApi : ModernCoreApi
    @Inject lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject lateinit var apiHostProvider: ApiHostProvider
    @Inject lateinit var enrollmentApi: EnrollmentApi
    @Inject lateinit var featureAvailability: FeatureAvailability
    private lateinit var fromScreen : FromScreen
    private var notificationAction : NotificationActionType? = null

    @Inject lateinit var eventTracking : EventTracking
    @Inject lateinit var permissionRequestRegister : PermissionRequestRegister

    private lateinit var cameraPermissionCallback : PermissionRequest.CameraPermissionCallback
    private lateinit var cameraPermissionRequest : PermissionRequest

    private val featureAdViewModel by enroViewModels<FeatureAdViewModel>(factoryProducer = { defaultViewModelProviderFactory })

    private lateinit var commentBar : CommentBarFragment

    private var trackingScreen : String = "expense_details"

    private lateinit var style : StyleUtils
    private lateinit var prefs : Prefs_

    private lateinit var dateFormat: DateFormat
    private lateinit var dataDelegate : IZenrilorDataUpdates<*>

    private lateinit var adapter: SectionedRecyclerViewAdapter

    enum class FromScreen {
        RELATIONSHIP_DETAILS,
        EXPENSE_ADDED_TOAST,
        CARD_TRANSACTION_DETAIL,
        NOTIFICATIONS,
        ZENRILOR_PAY,
        IMPORTED_TRANSACTION_DETAIL,
        IMPORTED_TRANSACTION_MODAL,
        IMPORTED_TRANSACTION_MODAL_OVER_SOURCE
    }

    private fun addBalanceDetailBranch(balanceDetailText: CharSequence?, linearLayout: LinearLayout, isLast: Boolean) {
        val branch = BranchingTextView(requireContext())
        branch.showBottomBranch(isLast)
        branch.setBranchDetail(balanceDetailText)
        linearLayout.addView(branch)
    }

    private fun addReceipt() {
        val imageUri = ImageUtils.getOutputFileUri(requireContext())
        // The URI is stored before the chooser opens, because the camera intent is built to write
        // its photo to this URI.
        viewModel.updateOutputFileUri(imageUri)
        val appList =
            ImageUtils.getAppList(
                requireActivity(),
                imageUri,
                addReceiptLauncher
            )
        appList.forEach { button ->
            val oldClickListener = button.onClickListener
            button.setOnClickListener {
                val eventName = if (button.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                    "Expense: upload from camera selected"
                } else {
                    "Expense: upload from gallery selected"
                }
                logEvent(
                    TrackingEvent(eventName)
                        .setMethod(button.label.toString())
                )
                // Camera apps go through the permission check, and their original listener never
                // runs. Gallery apps keep their original behaviour.
                if (button.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                    checkCameraPermission(button.intent)
                } else {
                    oldClickListener.onClick(it)
                }
            }
        }
        ImageUtils.showBottomSheetDialog(appList, requireActivity(), null)
    }

    private fun addReceiptAction() {
        logEvent(TrackingEvent("Expense: camera icon tapped"))
        // While this test case is enabled, receipt upload is routed through the feature ad flow
        // instead of opening the picker directly.
        if (featureAvailability.testPresentAndMatchesTestCase(
                "receipt_upload_pro_2023_07",
                "enabled"
            )
        ) {
            featureAdViewModel.accessFeature("receipt_upload")
        } else {
            addReceipt()
        }
    }

    /**
     * Navigation results are registered as properties so the callback is in place before any
     * result can be delivered.
     */
    val categoryResult by registerForNavigationResult<Long> { result ->
        logEvent(TrackingEvent("Expense: category selected").setCategoryId(result))
        // The cast throws if no expense is loaded yet, so the category result must only arrive
        // while an expense is shown.
        val expenseTask = ExpenseTask.updateExpenseTask(viewModel.expenseData.value as Expense)
        expenseTask.categoryId = result
        dataManager.enqueueExpenseTask(expenseTask)
        // The view model gets the task's copy right away, so the new category shows before the
        // queued task syncs.
        viewModel.updateExpense(expenseTask.getExpense())
    }

    private val editExpenseResult by registerForNavigationResult<AddExpenseResult> { }

    private val editImageResult by registerForNavigationResult<AddDetailEditImageResult> { }

    private val transactionModalResult by registerForNavigationResult<Any> { }

    /**
     * Activity result launchers must be registered while the fragment is being created, so this
     * stays a property initializer rather than being made lazily in addReceipt.
     */
    private var addReceiptLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        onReceiptAdded(result.resultCode, result.data)
    }

    private fun checkCameraPermission(intent: Intent?) {
        // The granted action is replaced on every call, so only the most recently chosen camera
        // intent is launched, and only after permission is granted.
        cameraPermissionCallback.setOnPermissionGrantedAction {
            addReceiptLauncher.launch(intent)
        }
        cameraPermissionRequest.requestPermission()
    }

    private fun deleteExpenseAction() {
        logEvent(TrackingEvent("Nav: delete expense tapped"))
        MaterialDialogShim(requireContext()).show {
            title(R.string.delete_expense_title)
            message(R.string.delete_expense_text)
            positiveButton(R.string.ok) {
                logEvent(TrackingEvent("Nav: delete expense confirmed"))
                // An expense that is already deleted is left alone, and the screen stays open
                // instead of closing.
                if (viewModel.expenseData.value?.deletedAt == null) {
                    val deleteTask = ExpenseTask.deleteExpenseTask(viewModel.expenseData.value as Expense)
                    dataManager.enqueueExpenseTask(deleteTask)
                    // Closes with true once the delete task is queued, not after it completes.
                    navigation.closeWithResult(true)
                }
            }
            negativeButton(R.string.cancel_button) {
                logEvent(TrackingEvent("Nav: delete expense cancelled"))
            }
        }
    }

    companion object {
        private const val METHOD_IMPORTED_TRANSACTION = "imported_transaction"
        private const val METHOD_WALLET_CARD = "wallet_card"
    }
}
