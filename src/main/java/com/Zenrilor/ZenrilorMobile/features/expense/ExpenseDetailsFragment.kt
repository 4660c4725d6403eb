/*
 * Shows one locally stored expense on a screen styled by its category and lets the user edit,
 * delete, restore, recategorize and attach a receipt, and open the related friend, group, card or
 * imported transaction. The navigation key supplies the local expense id, theme and entry context.
 * The view model holds the expense as LiveData, and each new value flows through onExpenseLoaded
 * into the top section, toolbar menu, category icon and comment bar. User actions build
 * ExpenseTask objects, queue them on DataManager and post the task's expense back into the view
 * model, so the screen updates before the server replies. A sectioned RecyclerView holds the
 * details, an optional web chart and the comments, and a server reload runs on resume and on each
 * DataManager update while the fragment is resumed.
 */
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
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.text.DateFormat
import javax.inject.Inject
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.Share
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionInclusions
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageAction
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi.ApiResponse
import kotlinx.coroutines.launch
import android.app.Activity
import android.net.Uri
import android.view.View
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewInsetsBuilder
import com.Zenrilor.ZenrilorMobile.features.shared.views.collapsingToolbarInsets
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.core.close
import dev.enro.core.present
import dev.enro.core.push
import java.io.IOException
import com.Zenrilor.ZenrilorMobile.data.Category
import com.Zenrilor.ZenrilorMobile.data.ExpenseComment
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentsSection
import com.Zenrilor.ZenrilorMobile.features.shared.CategoryChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdRes
import com.Zenrilor.ZenrilorMobile.model.CategoryModel
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import dev.enro.core.NavigationInstruction
import dev.enro.core.container.pop
import dev.enro.core.container.push
import dev.enro.core.result.NavigationResultScope
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import java.util.Locale
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.insets.ColorProtection
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getFixedUriIfLocalFile
import com.Zenrilor.ZenrilorMobile.utils.WebViewWrapper
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Date
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionUpsellNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import dev.enro.core.navigationContext
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import com.Zenrilor.ZenrilorMobile.utils.errorsList
import com.facebook.drawee.generic.RoundingParams
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

/**
 * MenuProvider makes this fragment the toolbar's menu source once setupFragmentWithMenuProvider
 * runs in onViewCreated; the menu is then driven by onCreateMenu, onPrepareMenu and
 * onMenuItemSelected.
 */
@NavigationDestination(ExpenseDetailsNavigationKey::class)
class ExpenseDetailsFragment : BaseNavigationFragment(), HalfSheetContext,
    MenuProvider {

    /**
     * Built lazily from the expense found by the key's local id; the !! throws if that lookup
     * fails, so onViewCreated and onPrepareMenu look the expense up before anything touches the
     * view model.
     */
    val viewModel by enroViewModels<ExpenseDetailsViewModel>(factoryProducer = {
        createWithFactory {
            ExpenseDetailsViewModel(it, dataManager.getExpenseForLocalId(navigation.key.expenseId)!!, featureAvailability)
        }
    })
    /**
     * The key carries the local expense id, the theme to inflate with, an optional notification
     * action, the entry screen name and the group or friendship id the screen was opened from.
     */
    val navigation by navigationHandle<ExpenseDetailsNavigationKey>()

    // Menu Items
    private lateinit var editExpense : MenuItem
    /**
     * These items are reassigned on every onPrepareMenu pass, which also recomputes their
     * visibility from the expense's deleted state.
     */
    private lateinit var deleteExpense : MenuItem
    private lateinit var restoreExpense : MenuItem
    private lateinit var addReceipt : MenuItem

    /**
     * Inflated in onCreateView with an inflater wrapped in the key's theme.
     */
    private lateinit var binding: FragmentExpenseDetailsBinding
    /**
     * Injected fields are filled by the Injector call in onCreate, so they may only be read from
     * onCreate onward or inside lazy lambdas such as the view model factories.
     */
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var currencyRepository: CurrencyRepository
    @Inject lateinit var categoryRepository: CategoryRepository
    @Inject lateinit var coreApi : CoreApi
    @Inject lateinit var modernCoreApi : ModernCoreApi
    @Inject lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject lateinit var apiHostProvider: ApiHostProvider
    @Inject lateinit var enrollmentApi: EnrollmentApi
    @Inject lateinit var featureAvailability: FeatureAvailability
    /**
     * Parsed in onViewCreated with FromScreen.valueOf, which throws IllegalArgumentException when
     * the key's string names no constant of the enum.
     */
    private lateinit var fromScreen : FromScreen
    /**
     * Copied from the key in onViewCreated, consumed and cleared by performNotifActionIfExpected
     * so it fires once, and passed on by refreshFragment when the screen is rebuilt with a new
     * theme.
     */
    private var notificationAction : NotificationActionType? = null

    @Inject lateinit var eventTracking : EventTracking
    @Inject lateinit var permissionRequestRegister : PermissionRequestRegister

    /**
     * Its onPermissionGrantedAction is replaced on each checkCameraPermission call, so a grant
     * launches the camera intent from the latest request.
     */
    private lateinit var cameraPermissionCallback : PermissionRequest.CameraPermissionCallback
    private lateinit var cameraPermissionRequest : PermissionRequest

    /**
     * accessFeature(name) on this model answers through featureAdResult, which onViewCreated
     * observes and routes to onFeatureAdResult.
     */
    private val featureAdViewModel by enroViewModels<FeatureAdViewModel>(factoryProducer = {
        createWithFactory { FeatureAdViewModel(it, featureAvailability) }
    })

    /**
     * Child fragment embedded in onViewCreated; it reports added comments and is asked for input
     * focus and enabled state by the expense and notification handlers.
     */
    private lateinit var commentBar : CommentBarFragment

    /**
     * Passed to the camera permission registration and stamped as the from-screen on each event
     * logged through logEvent.
     */
    override val trackingScreen : String = "expense_details"

    private lateinit var style : StyleUtils
    private lateinit var prefs : Prefs_

    /**
     * Medium date style in the default locale, built in onCreate and used for all created,
     * updated, deleted and repeat dates.
     */
    private lateinit var dateFormat: DateFormat
    /**
     * Reloads the expense from the server; added to DataManager in onResume and removed in
     * onPause.
     */
    private lateinit var dataDelegate : IZenrilorDataUpdates

    /**
     * Holds the top, chart and comment sections in that order, so position itemCount - 1 is the
     * last comment row used when scrolling to comments.
     */
    private lateinit var adapter: SectionedRecyclerViewAdapter

    /**
     * Of these values only CARD_TRANSACTION_DETAIL is compared against the parsed enum, to hide
     * the per-person share breakdown.
     */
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

    /**
     * showSplitDetails passes true for every row except the final one, so with three shares the
     * rows get true, true, false and only the final row is drawn without a bottom branch.
     */
    private fun addBalanceDetailBranch(balanceDetailText: CharSequence?, linearLayout: LinearLayout, isLast: Boolean) {
        val branch = BranchingTextView(requireContext())
        branch.showBottomBranch(isLast)
        branch.setBranchDetail(balanceDetailText)
        linearLayout.addView(branch)
    }

    /**
     * The output URI is made first and stored in the saved-state handle, so onReceiptAdded can
     * fall back to it when a camera app writes to that file and returns no data, even after the
     * process is recreated.
     */
    private fun addReceipt() {
        val imageUri = ImageUtils.getOutputFileUri(requireContext())
        viewModel.updateOutputFileUri(imageUri)
        val appList =
            ImageUtils.getAppList(
                requireActivity(),
                imageUri,
                addReceiptLauncher
            )
        // Each chooser button keeps its own listener, wrapped so the pick is logged as camera or
        // gallery by the intent's action before acting.
        appList.forEach { button ->
            val oldClickListener = button.onClickListener
            button.onClickListener = View.OnClickListener {
                val eventName = if (button.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                    "Expense: upload from camera selected"
                } else {
                    "Expense: upload from gallery selected"
                }
                logEvent(
                    TrackingEvent(eventName)
                        .setMethod(button.label.toString())
                )
                // Camera intents wait for the CAMERA permission, so they launch from the
                // permission callback; every other app keeps its original click behavior.
                if (button.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                    checkCameraPermission(button.intent)
                } else {
                    oldClickListener.onClick(it)
                }
            }
        }
        ImageUtils.showBottomSheetDialog(appList, requireActivity(), null)
    }

    /**
     * When the receipt upload test case is enabled, access is gated by the feature ad model and a
     * granted "receipt_upload" result calls addReceipt from onFeatureAdResult; otherwise the
     * chooser opens directly.
     */
    private fun addReceiptAction() {
        logEvent(TrackingEvent("Expense: camera icon tapped"))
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
     * Receives the category id picked on the chooser opened from updateCategory; the expense is
     * copied into an update task, the category set, the task queued and its expense posted so the
     * UI changes right away.
     */
    val categoryResult by registerForNavigationResult<Long> { result ->
        logEvent(TrackingEvent("Expense: category selected").setCategoryId(result))
        val expenseTask = ExpenseTask.updateExpenseTask(viewModel.expenseData.value as Expense)
        expenseTask.categoryId = result
        dataManager.enqueueExpenseTask(expenseTask)
        viewModel.updateExpense(expenseTask.getExpense())
    }

    /**
     * The result is not read; on return onResume reloads the expense from the server.
     */
    private val editExpenseResult by registerForNavigationResult<AddExpenseResult> { }

    private val editImageResult by registerForNavigationResult<AddDetailEditImageResult> { }

    /**
     * Presented by getTransaction with the imported transaction modal key.
     */
    private val transactionModalResult by registerForNavigationResult<Any> { this@ExpenseDetailsFragment.handleTransactionModalResult(it) }

    /**
     * Registered as a property initializer because AndroidX requires activity-result launchers to
     * be registered before the fragment is started.
     */
    private var addReceiptLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        onReceiptAdded(result.resultCode, result.data)
    }

    /**
     * Sets the grant action before requesting, so an already granted permission or a later grant
     * both launch the given intent.
     */
    private fun checkCameraPermission(intent: Intent?) {
        cameraPermissionCallback.onPermissionGrantedAction = {
            addReceiptLauncher.launch(intent!!)
        }
        cameraPermissionRequest.requestPermission()
    }

    /**
     * The confirm handler only queues the delete when the current expense is not already deleted,
     * then closes with true; cancel only logs.
     */
    private fun deleteExpenseAction() {
        logEvent(TrackingEvent("Nav: delete expense tapped"))
        MaterialDialogShim(requireContext()).show {
            title(R.string.delete_expense_title)
            message(R.string.delete_expense_text)
            positiveButton(R.string.ok) {
                logEvent(TrackingEvent("Nav: delete expense confirmed"))
                // Rechecked at confirm time because the expense may have changed while the dialog
                // was open.
                if (viewModel.expenseData.value?.deletedAt == null) {
                    val deleteTask = ExpenseTask.deleteExpenseTask(viewModel.expenseData.value as Expense)
                    dataManager.enqueueExpenseTask(deleteTask)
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
    

        private val emptyCallback = {}

        private fun setupInsets(fragment: ExpenseDetailsFragment, builder: ViewInsetsBuilder) {
            builder.apply {
                collapsingToolbarInsets(
                    fragment.binding.root,
                    fragment.binding.mainLayout,
                )
            }
        }

        private fun applyEditIcon(
            fragment: ExpenseDetailsFragment,
            color: Int,
            iconicsDrawable: IconicsDrawable,
        ) {
            iconicsDrawable.apply {
                icon = OutlinedGoogleMaterial.Icon.gmo_create
                colorInt = MaterialColors.getColor(fragment.binding.toolbar, color)
                sizeDp = 24
                paddingDp = 3
            }
        }

        private fun applyDeleteIcon(
            fragment: ExpenseDetailsFragment,
            color: Int,
            iconicsDrawable: IconicsDrawable,
        ) {
            iconicsDrawable.apply {
                icon = OutlinedGoogleMaterial.Icon.gmo_delete_outline
                colorInt = MaterialColors.getColor(fragment.binding.toolbar, color)
                sizeDp = 24
                paddingDp = 3
            }
        }

        private fun applyAddPhotoIcon(
            fragment: ExpenseDetailsFragment,
            color: Int,
            iconicsDrawable: IconicsDrawable,
        ) {
            iconicsDrawable.apply {
                icon = OutlinedGoogleMaterial.Icon.gmo_add_a_photo
                colorInt = MaterialColors.getColor(fragment.binding.toolbar, color)
                sizeDp = 24
                paddingDp = 1
            }
        }

        private fun onCreateExpenseChanged(fragment: ExpenseDetailsFragment, show: Boolean) {
            val expense = fragment.dataManager
                .getExpenseForLocalId(fragment.navigation.key.expenseId)
            expense?.let { fragment.viewModel.updateExpense(it) }
            fragment.viewModel.updateKycStatus(
                fragment.featureAvailability
                    .getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus
            )
        }

        private fun closeOnNavigationClick(fragment: ExpenseDetailsFragment, view: View) {
            UIUtilities.hideKeyboard(fragment.requireActivity())
            fragment.navigation.close()
        }
    

        /**
         * Precedence runs null, then deleted, then debt consolidation, then the parent category; a
         * deleted food expense gets the Deleted theme, and any subcategory shares its parent's
         * theme. Unknown or missing parents fall back to the base expense theme.
         */
        fun themeForExpense(expense: Expense?, categoryRepository: CategoryRepository): Int {
            if (expense == null) return R.style.Theme_Zenrilor_Expense
            if (expense.deletedAt != null) return R.style.Theme_Zenrilor_Expense_Deleted
            if (expense.creationMethod == "debt_consolidation") return R.style.Theme_Zenrilor_Expense_Consolidation
            val parentCategory = categoryRepository.getParentCategoryForId(expense.categoryIdForExpense)
            return when (parentCategory?.categoryId) {
                Category.ID_ENTERTAINMENT -> R.style.Theme_Zenrilor_Expense_Entertainment
                Category.ID_FOOD_AND_DRINK -> R.style.Theme_Zenrilor_Expense_FoodAndDrink
                Category.ID_HOME -> R.style.Theme_Zenrilor_Expense_Home
                Category.ID_LIFE -> R.style.Theme_Zenrilor_Expense_Life
                Category.ID_TRANSPORTATION -> R.style.Theme_Zenrilor_Expense_Transportation
                Category.ID_UTILITIES -> R.style.Theme_Zenrilor_Expense_Utilities
                else -> R.style.Theme_Zenrilor_Expense
            }
        }
    

        /**
         * Compared against the key's fromScreen string in updateTransactionInformation; it equals
         * the name of the FromScreen constant, so valueOf accepts it too.
         */
        const val IMPORTED_TRANSACTION_DETAIL = "IMPORTED_TRANSACTION_DETAIL"
    
}

    // Deleted expenses show their description and price struck through
    private fun descriptionAndPriceForExpense(expense: Expense): Pair<CharSequence, CharSequence> {
        val description = expense.description ?: ""
        if (expense.deletedAt != null) {
            val descriptionText = style.builder(description).strike().commit()
            val priceText = style.builder(UIUtilities.currencyDisplayString(expense)).strike().commit()
            return Pair(descriptionText, priceText)
        }
        return Pair(description, UIUtilities.currencyDisplayString(expense))
    }

    /**
     * Picks a sentence by which amounts are non-zero. With both non-zero, payer detail shows only
     * what was paid, multi-payer shows paid and owed, and any other call shows only owed: a
     * current user who paid 30 and owes 10 on a single-payer expense reads as owing 10. A share
     * with neither amount reads as not involved.
     */
    private fun getShareText(share: Share, isForPayerDetail: Boolean = false, isMultiPayer: Boolean = false): CharSequence {
        val paid = share.paidShareValue.toDouble()
        val owed = share.owedShareValue.toDouble()
        val isCurrentUser = share.person == dataManager.currentUser
        val name = share.person.firstNameAndLastInitial
        // Both amounts are formatted in the expense's currency, read from the view model rather
        // than the share.
        val paidString = UIUtilities.currencyDisplayString(paid, viewModel.expenseData.value!!.currencyCode)
        val owedString = UIUtilities.currencyDisplayString(owed, viewModel.expenseData.value!!.currencyCode)
        return when {
            !CurrencyModel.isEqualToZero(paid) && !CurrencyModel.isEqualToZero(owed) -> {
                when {
                    isForPayerDetail -> when {
                        isCurrentUser -> style.commit(R.string.you_paid_AMOUNT, paidString)
                        else -> style.commit(R.string.PERSON_paid_AMOUNT, name, paidString)
                    }
                    isMultiPayer -> when {
                        isCurrentUser -> style.commit(R.string.you_paid_AMOUNT_and_owe_AMOUNT, paidString, owedString)
                        else -> style.commit(R.string.PERSON_paid_AMOUNT_and_owes_AMOUNT, name, paidString, owedString)
                    }
                    else -> when {
                        isCurrentUser -> style.commit(R.string.you_owe_AMOUNT, owedString)
                        else -> style.commit(R.string.PERSON_owes_AMOUNT, name, owedString)
                    }
                }
            }
            !CurrencyModel.isEqualToZero(paid) -> when {
                isCurrentUser -> style.commit(R.string.you_paid_AMOUNT, paidString)
                else -> style.commit(R.string.PERSON_paid_AMOUNT, name, paidString)
            }
            !CurrencyModel.isEqualToZero(owed) -> when {
                isCurrentUser -> style.commit(R.string.you_owe_AMOUNT, owedString)
                else -> style.commit(R.string.PERSON_owes_AMOUNT, name, owedString)
            }
            else -> when {
                isCurrentUser -> style.commit(R.string.you_are_not_involved, name)
                else -> style.commit(R.string.PERSON_is_not_involved, name)
            }
        }
    }

    /**
     * An expense in a group may be edited only if every person on its shares is still a group
     * member; with no group id, or a group that can't be found locally, the check passes through
     * the ?: true.
     */
    private fun editExpenseAction() {
        viewModel.expenseData.value?.let {
            val editExpenseDataAppropriate = it.groupId?.let { groupId ->
                dataManager.getGroupForLocalId(groupId)?.let { group ->
                    val groupUsers = group.users as ArrayList<Person>
                    val relevantUsers = it.shares.map { share -> share.person }
                    groupUsers.containsAll(relevantUsers)
                }
            } ?: true

            if (!editExpenseDataAppropriate) {
                MaterialDialogShim(requireContext()).show {
                    title(R.string.whoops)
                    positiveButton(R.string.ok)
                    message(R.string.cannot_edit_expense_error_msg)
                }
                return
            }

            // A deleted expense is routed to the restore dialog instead of the editor.
            if (it.deletedAt != null) {
                restoreExpenseAction()
                return
            }

            logEvent(TrackingEvent("Nav: edit transaction tapped").setIsPayment(it.isPayment))

            editExpenseResult.push(AddExpenseNavigationKey(localExpenseId = it.id))
        }
    }

    // region Transactions
    private fun getTransaction(expense: Expense) {
        val transactionId = expense.transactionId ?: return
        lifecycleScope.launch {
            val rsp = modernCoreApi.getImportedTransaction(transactionId)
            when (rsp) {
                is ApiResponse.Success -> {
                    // The response map is expected to hold the transaction under "data" and its
                    // inclusions under "included".
                    val transaction = rsp.responseData["data"] as ImportedTransaction
                    val includes = rsp.responseData["included"] as ImportedTransactionInclusions

                    dataManager.saveImportedTransactionSources(includes.sources)

                    // True unless this screen was opened from the modal shown over a source
                    val fromSource = navigation.key.fromScreen != "IMPORTED_TRANSACTION_MODAL_OVER_SOURCE"

                    // Source details can't be launched again when this screen was opened from the
                    // modal shown over a source.
                    transactionModalResult.present(
                        ImportedTransactionModalNavigationKey(
                        importedTransaction = transaction,
                        fromScreen = "EXPENSE_DETAILS",
                        canLaunchImportedTransactionSourceDetails = fromSource
                    ))
                }
                is ApiResponse.Failure -> {
                    // Failures show the server's detail text, or a generic message when it has
                    // none.
                    val msg = rsp.error.detail ?: getString(R.string.general_unknown_error)
                    UIUtilities.showErrorAlert(requireActivity(), msg)
                }
                is ApiResponse.Precondition -> {
                    // no op
                }
            }
        }
    }
    // region Receipt Navigation
    private fun onReceiptAdded(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            logEvent(TrackingEvent("Expense: receipt submitted"))
            val uri = ImageUtils.getImageUri(data) ?: viewModel.outputFileUri.value
            handleReceiptUri(uri)
        }
    }

    /**
     * A null URI ends here without queuing anything.
     */
    private fun handleReceiptUri(uri: Uri?) {
        if (uri != null) {
            // SavedStateHandle.set updates the backing LiveData at once, so receiptUri.value read
            // below is this URI.
            viewModel.updateReceiptUri(uri)
        } else {
            return
        }

        // An IOException while building the image task is recorded to Crashlytics and nothing is
        // queued or shown.
        try {
            val task = dataManager.buildImageTaskForExpense(
                viewModel.expenseData.value!!,
                viewModel.receiptUri.value!!,
            )

            // A null task means no upload is queued and the expense stays as it was.
            if (task != null) {
                dataManager.enqueueExpenseTask(task)
                viewModel.updateExpense(task.expense)
            }
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Skips when the local expense is gone or the current one has no server id; a successful fetch
     * is saved locally and posted, while failures are ignored.
     */
    private fun loadExpense() {
        if (dataManager.getExpenseForLocalId(navigation.key.expenseId) == null) return
        val expense = viewModel.expenseData.value ?: return
        expense.expenseId?.toLong()?.let { expenseId ->
            lifecycleScope.launch {
                when (val result = coreApi.getExpense(expenseId)) {
                    is CoreApi.ApiResponse.Success -> {
                        (result.responseData["expense"] as Expense?)?.let { expense ->
                            dataManager.saveExpense(expense)
                            viewModel.updateExpense(expense)
                        }
                    }

                    is CoreApi.ApiResponse.Failure -> {}
                }
            }
        }
    }

    // endregion
    // region Relevant Cards
    private suspend fun loadWalletCardAccount(): PrimaryWalletCardResult {
        var primaryWalletCardResult: PrimaryWalletCardResult? = null
        val walletCards: List<WalletCard>? = dataManager.walletCards
        val primaryWalletCardAccount: WalletCardAccount? = dataManager.walletCardAccount

        walletCards!!.firstOrNull {
            it.walletCardId == primaryWalletCardAccount?.primaryVirtualWalletCardId
        }?.let {
            return PrimaryWalletCardResult.PrimaryWalletCard(it)
        }

        when (val result = modernCoreApi.getZenrilorWalletCardAccounts()) {
            is ModernCoreApi.ApiResponse.Success -> {
                // Saves all returned cards and accounts, then looks for the first account's
                // primary virtual card among the included cards.
                if (result.responseData["data"] != null) {
                    val cardAccounts = result.responseData["data"] as ArrayList<WalletCardAccount>
                    val includedCards = result.responseData["included"] as ArrayList<WalletCard>

                    dataManager.saveWalletCards(includedCards)
                    dataManager.saveWalletCardAccounts(cardAccounts)

                    includedCards.firstOrNull { card ->
                        card.walletCardId == cardAccounts.firstOrNull()?.primaryVirtualWalletCardId
                    }?.let {
                        primaryWalletCardResult = PrimaryWalletCardResult.PrimaryWalletCard(
                            primaryWalletCard = it
                        )
                    }
                }
            }

            is ModernCoreApi.ApiResponse.Failure -> {
                primaryWalletCardResult = PrimaryWalletCardResult.Error(
                    errorMessage = result.error.detail
                        ?: getString(R.string.general_unknown_error)
                )
            }

            is ModernCoreApi.ApiResponse.Precondition -> {}
        }

        // Missing data, no matching card, or a precondition response all end as an Error with the
        // generic message.
        return primaryWalletCardResult ?: PrimaryWalletCardResult.Error(
            errorMessage = getString(R.string.general_unknown_error)
        )
    }

    /**
     * Does nothing unless the wallet cards banking feature is visible; the lookup waits until the
     * view is resumed, then pushes the card details or presents the error screen.
     */
    fun onCardsAction() {
        if (featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS).visible) {
            viewLifecycleOwner.launchWhenResumed {
                when (val result = loadWalletCardAccount()) {
                    is PrimaryWalletCardResult.PrimaryWalletCard -> navigation.push(
                        ZenrilorWalletCardDetailsNavigationKey(
                            result.primaryWalletCard.walletCardId
                        )
                    )

                    is PrimaryWalletCardResult.Error -> {
                        ShowErrorNavigationKey(
                            message = result.errorMessage
                        ).also {
                            navigation.present(it)
                        }
                    }
                }
            }
        }
    }

    // region Helpers
    private fun logEvent(event: TrackingEvent) {
        event.setExpenseIdFromExpense(viewModel.expenseData.value)
            .setGroupId(viewModel.expenseData.value?.groupId)
            .setFromScreen(trackingScreen)

        eventTracking.logEvent(event)
    }

    /**
     * Results without access are ignored; the feature name picks the follow-up action.
     */
    private fun onFeatureAdResult(fragment: ExpenseDetailsFragment, res: FeatureAdRes) {
        if (!res.hasAccess) return

        fragment.featureAdViewModel.processFeatureResult(res) { featureName ->
            when (featureName) {
                "charts" -> {
                    // Charts open only for an expense with a server id.
                    fragment.viewModel.expenseData.value?.expenseId?.let {
                        ProFeatureUtils.loadCharts(
                            fragment.requireActivity(), ProFeatureUtils.ChartType.EXPENSE,
                            it.toLong()
                        )
                    }
                }
                "receipt_upload" -> fragment.addReceipt()
                "wallet_cards" -> {
                    // Users who still need P2P onboarding start the data collection wizard; others
                    // go straight to card onboarding.
                    if (fragment.featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
                        val params = DataCollectionParams.CardsDataCollectionParams(entryPoint = "cards_general")
                        fragment.navigation.push(DataCollectionWizardNavigationKey(params))
                    } else {
                        fragment.navigation.push(ZenrilorWalletCardOnboardingNavigationKey())
                    }
                }
                "transaction_import" -> {
                }
            }
        }
    }

    private fun onCommentBarLayoutChanged(
        fragment: ExpenseDetailsFragment,
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (bottom < oldBottom) {
            if (fragment.commentBar.isInputFocused()) {
                fragment.binding.expenseDetails.postDelayed({
                    fragment.binding.expenseDetails.smoothScrollToPosition(fragment.adapter.itemCount - 1)
                }, 50)
            }
        }
    }

    private fun createCommentBarFragment(): CommentBarFragment {
        return CommentBarFragment()
    }

    /**
     * Passes the list and the comment bar's focus state so the section can decide how to refresh
     * and scroll.
     */
    private fun onCommentsRefreshed(
        section: CommentsSection,
        fragment: ExpenseDetailsFragment,
        e: Expense
    ) {
        section.updateCommentsFromExpense(
            e,
            fragment.binding.expenseDetails,
            fragment.commentBar.isInputFocused()
        )
    }

    /**
     * Reads the comment's expense back from local storage, so a comment posted from the bar
     * refreshes the comment section with stored data.
     */
    private fun onCommentExpenseLoaded(
        fragment: ExpenseDetailsFragment,
        function: Function1<Expense, Unit>,
        comment: ExpenseComment
    ) {
        fragment.dataManager.getExpenseForLocalId(comment.expenseId)?.let {
            function.invoke(it)
        }
    }

    private fun onChartDataLoaded(section: ChartsSection, data: ChartData) {
        section.update(data)
    }

    /**
     * A null expense closes the screen. When the theme for the expense differs from the key's
     * theme, the screen is rebuilt and nothing else is updated, since this instance is being
     * replaced.
     */
    private fun onExpenseLoaded(
        fragment: ExpenseDetailsFragment,
        section: ExpenseDetailsTopSection,
        view: View,
        function: Function1<Expense, Unit>,
        it: Expense?
    ) {
        if (it == null) {
            fragment.navigation.close()
            return
        }

        val appTheme = themeForExpense(it, fragment.categoryRepository)
        if (fragment.navigation.key.theme != appTheme) {
            fragment.refreshFragment(appTheme)
        } else {
            section.updateExpense(it)

            // Invalidating the menu reruns onPrepareMenu, which recomputes edit, delete, receipt
            // and restore visibility.
            fragment.binding.toolbar.invalidateMenu()
            fragment.binding.titleLabel.text = fragment.descriptionAndPriceForExpense(it).first
            fragment.updateCategory(it)

            // The add-comment view is enabled only while the expense is not deleted.
            fragment.commentBar.updateAddCommentView(view, it.deletedAt == null)

            // Runs after the views are filled so focusing the comment bar and scrolling act on the
            // rendered list.
            fragment.performNotifActionIfExpected()
            function.invoke(it)
        }
    }

    private fun onFundingSourceUpdated(fragment: ExpenseDetailsFragment, it: FundingSource?) {
        fragment.loadExpense()
    }

    private fun onTextUpdated(fragment: ExpenseDetailsFragment, it: String?) {
        fragment.loadExpense()
    }

    /**
     * Comment and reply actions focus the comment input and scroll to the last row; an undelete
     * action opens the restore dialog. The field is cleared afterwards so later expense updates
     * don't repeat it.
     */
    private fun performNotifActionIfExpected() {
        notificationAction?.let {
            if (it == NotificationActionType.COMMENT || it == NotificationActionType.REPLY) {
                commentBar.requestInputFocus()
                binding.expenseDetails.smoothScrollToPosition(adapter.itemCount - 1)
            }
            if (notificationAction === NotificationActionType.UNDELETE_EXPENSE) {
                restoreExpenseAction()
            }
            notificationAction = null
        }
    }

    /**
     * Pops this entry from the parent container's backstack and pushes an equal key with the new
     * theme, carrying the pending notification action. The new instance inflates with that theme
     * in onCreateView, for example after an expense moves from a food category to a home category.
     */
    private fun refreshFragment(theme: Int) {
        navigation.executeInstruction(
            NavigationInstruction.OnParentContainer {
                backstack = backstack.pop().push(
                    ExpenseDetailsNavigationKey(
                        navigation.key.expenseId,
                        theme,
                        notificationAction,
                        navigation.key.fromScreen,
                        navigation.key.canLaunchTransactionDetails,
                        launchedFromGroupId = navigation.key.launchedFromGroupId,
                        launchedFromFriendshipId = navigation.key.launchedFromFriendshipId
                    )
                )
            }
        )
    }

    private fun removeReceipt() {
        val task = ExpenseTask.deleteExpenseImageTask(viewModel.expenseData.value)
        dataManager.enqueueExpenseTask(task)
        viewModel.updateExpense(task.expense)
    }

    /**
     * The confirm handler returns without queuing when the expense is no longer deleted, so a
     * second restore is never queued for it.
     */
    private fun restoreExpenseAction() {
        logEvent(TrackingEvent("Expense: undelete expense tapped"))

        MaterialDialogShim(requireContext()).show {
            title(R.string.undelete_this_expense)
            message(R.string.this_will_restore_the_expense_for_everyone_involved)
            positiveButton(R.string.ok) {
                logEvent(TrackingEvent("Expense: undelete expense confirmed"))

                //make sure the expense hasn't already been undeleted
                if (viewModel.expenseData.value?.deletedAt == null) return@positiveButton
                val task = ExpenseTask.undeleteExpenseTask(viewModel.expenseData.value)
                dataManager.enqueueExpenseTask(task)
                viewModel.updateExpense(task.expense)
            }
            negativeButton(R.string.cancel_button) {
                logEvent(TrackingEvent("Expense: undelete expense cancelled"))
            }
        }
    }

    /**
     * Starts by showing the icon and hiding the picker; a settle-up expense keeps a fixed icon,
     * and a non-deleted expense in the general category shows the picker, whose choice returns
     * through categoryResult.
     */
    private fun updateCategory(expense: Expense) {
        binding.categoryPicker.visibility = View.GONE
        binding.categoryIcon.visibility = View.VISIBLE

        if (expense.creationMethod == "debt_consolidation") {
            //this is a settling everything up expense
            binding.categoryIcon.setImageResource(R.drawable.ic_settle_all_balances)
            return
        }

        val category = categoryRepository.getCategoryForId(expense.categoryIdForExpense.toLong())
        if (Category.ID_GENERAL == category?.categoryId && expense.deletedAt == null) {
            //open up the category picker!
            binding.categoryPicker.setOnClickListenerWithThrottle {
                categoryResult.open(CategoryChooserKey())
            }
            binding.categoryPicker.visibility = View.VISIBLE
            binding.categoryIcon.visibility = View.GONE
            return
        }

        // A missing category or icon URL shows the loading placeholder.
        val url = category?.resolveIcon(CategoryModel.IconType.Transparent)
        if (url != null) {
            binding.categoryIcon.setImageURI(Uri.parse(url), null)
        } else {
            binding.categoryIcon.setImageResource(R.drawable.ic_category_loading_image)
        }
    }


    /**
     * Non-null when opened from a friendship; with either this or groupId set,
     * updateRelationshipButton hides the relationship chip.
     */
    val friendshipId: Long?
        get() = navigation.key.launchedFromFriendshipId

    val groupId: Long?
        get() = navigation.key.launchedFromGroupId

    /**
     * Injection must run first because everything after it reads injected fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().newActivitySubcomponent(ActivityModule(requireActivity())).inject(this)

        style = StyleUtils(requireContext())
        prefs = Injector.get().prefs()
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())

        dataDelegate = IZenrilorDataUpdates { loadExpense() }
        lifecycleScope.launch {
            // repeatOnLifecycle collects updates only while resumed and cancels collection on
            // pause, so each emission reloads the expense only while the screen is in front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                dataManager.updateFlow.collect {
                    loadExpense()
                }
            }
        }

        cameraPermissionCallback = PermissionRequest.CameraPermissionCallback(
            additionalContextMessage = R.string.camera_permission_additional_context_message,
            deniedPermanentlyMessage = R.string.camera_permission_denied_permanently_message,
            onPermissionDeniedAction = {
            }
        )
        // The callback's denied action does nothing; the grant action is filled in by
        // checkCameraPermission.
        cameraPermissionRequest = permissionRequestRegister.registerCameraRequest(this, trackingScreen, cameraPermissionCallback)
    }

    /**
     * onPrepareMenu is called right after inflating so icons and visibility are set on the first
     * display.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.expense_details_menu, menu)
        onPrepareMenu(menu)
    }

    /**
     * The theme from the key is applied only here, through the wrapped inflater, which is why a
     * theme change goes through refreshFragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contextThemeWrapper = ContextThemeWrapper(
            inflater.context,
            navigation.key.theme
        )
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        binding = FragmentExpenseDetailsBinding.inflate(localInflater, container, false)
        return binding.root
    }

    /**
     * Returns true for the four handled items and false for any other.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.editExpense -> {
                editExpenseAction()
                true
            }
            R.id.deleteExpense -> {
                deleteExpenseAction()
                true
            }
            R.id.addReceipt -> {
                addReceiptAction()
                true
            }
            R.id.restoreExpense -> {
                restoreExpenseAction()
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Pairs with addDelegate in onResume so the delegate is registered only while the screen is in
     * front.
     */
    override fun onPause() {
        super.onPause()
        dataManager.removeDelegate(dataDelegate)
    }

    /**
     * Edit and delete show only for live expenses and restore only for deleted ones; the receipt
     * action needs a live expense without a receipt and, under the receipt test, a visible ad
     * feature. A deleted expense shows only restore.
     */
    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        // With no local expense the view model can't be built and the screen is about to close,
        // so the menu is left as inflated.
        if (dataManager.getExpenseForLocalId(navigation.key.expenseId) == null) return

        val isDeleted = viewModel.expenseData.value?.deletedAt != null

        editExpense = menu.findItem(R.id.editExpense).apply {
            icon = IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_edit
                sizeDp = 24
                // All three icons take the theme's title text color so they match the themed
                // toolbar.
                colorInt = MaterialColors.getColor(requireContext(), R.attr.titleTextColor, "")
            }
            isVisible = !isDeleted
        }
        deleteExpense = menu.findItem(R.id.deleteExpense).apply {
            icon = IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_delete
                sizeDp = 24
                colorInt = MaterialColors.getColor(requireContext(), R.attr.titleTextColor, "")
            }
            isVisible = !isDeleted
        }
        addReceipt = menu.findItem(R.id.addReceipt).apply {
            icon = IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_photo
                sizeDp = 24
                colorInt = MaterialColors.getColor(requireContext(), R.attr.titleTextColor, "")
            }
            // In the receipt upload test, the action also depends on the ad feature being visible.
            val hasReceiptsFeatureByFeatureSwitch = when {
                featureAvailability.testPresentAndMatchesTestCase("receipt_upload_pro_2023_07", "enabled") -> {
                    val adFeatureStatus = featureAvailability.getAdFeature("receipt_upload")
                    !isDeleted && viewModel.expenseData.value?.receiptPath.isNullOrBlank() && adFeatureStatus.visible
                }
                else -> {
                    !isDeleted && viewModel.expenseData.value?.receiptPath.isNullOrBlank()
                }
            }
            isVisible = hasReceiptsFeatureByFeatureSwitch
        }
        restoreExpense = menu.findItem(R.id.restoreExpense).apply {
            isVisible = isDeleted
        }
    }

    /**
     * Reloads from the server before registering the delegate, so returning from the editor
     * refreshes the expense.
     */
    override fun onResume() {
        super.onResume()
        loadExpense()
        dataManager.addDelegate(dataDelegate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read here from the key each time the view is created; performNotifActionIfExpected
        // clears it once handled.
        notificationAction = navigation.key.notificationAction

        setupFragmentWithMenuProvider(
            null,
            { },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        ) {
        }

        // Colors the top inset with the header background attribute of the current theme.
        binding.insetProtection.setProtections(
            listOf(
                ColorProtection(
                    WindowInsetsCompat.Side.TOP,
                    MaterialColors.getColor(binding.toolbar, R.attr.colorHeaderBackgroundOverride)
                )
            )
        )

        this.binding.expenseDetails.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        }

        binding.expenseDetails.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Shrinks and fades the category icon as the list scrolls and slides the title label
            // up by the same offset, stopping at zero, so it settles into place once the header is
            // gone.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.run {
                    val iconLayout = categoryIconLayout
                    if (iconLayout.height == 0) return // avoid dividing-by-zero
                    val scroll = recyclerView.computeVerticalScrollOffset().toFloat()
                    // Scale is one minus the scroll offset over the icon height, clamped: with a
                    // 100px icon and 25px scrolled the icon draws at 0.75 scale and alpha, moved
                    // up by 12.5px and left by a quarter of half its width.
                    val scaleFactor = 1f - (scroll / iconLayout.height).coerceIn(0f..1f)
                    iconLayout.scaleX = scaleFactor
                    iconLayout.scaleY = scaleFactor
                    iconLayout.alpha = scaleFactor
                    iconLayout.translationY = (-iconLayout.height / 2f) * (1f - scaleFactor)
                    iconLayout.translationX = (-iconLayout.width / 2f) * (1f - scaleFactor)
                    // Below half size the icon area stops responding, so the shrinking picker
                    // can't be tapped.
                    iconLayout.isEnabled = scaleFactor > 0.5f

                    // title label translation
                    titleLabel.translationY = (23f.getDPValue(requireContext()) + titleLabel.height + ((titleLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) - scroll)
                        .coerceAtLeast(0f)
                }
            }
        })

        fromScreen =
            FromScreen.valueOf(navigation.key.fromScreen)
        val expense =
            dataManager.getExpenseForLocalId(navigation.key.expenseId)
        // Without a local expense the screen closes once resumed and none of the sections, comment
        // bar or observers are set up.
        if (expense == null) viewLifecycleOwner.launchWhenResumed { navigation.close() }
        else {
            val commentSection =
                CommentsSection(
                    getString(R.string.comments),
                    expense,
                    dataManager.currentUser
                )
            adapter = SectionedRecyclerViewAdapter()
            binding.expenseDetails.adapter = adapter
            val topSection = ExpenseDetailsTopSection(expense)
            val chartSection =
                ChartsSection()
            // Order matters: the comment section must stay last for the scroll-to-bottom in the
            // notification and comment handlers.
            adapter.setSections(
                ArrayList<SectionedRecyclerViewAdapter.Section>().also { list ->
                    list.add(topSection)
                    list.add(chartSection)
                    list.add(commentSection)
                }
            )

            val expenseId = expense.expenseId
            // Reuses the child found under the tag after recreation, or embeds a new one keyed by
            // the server expense id.
            commentBar = embedOrRetrieveChildFragment(R.id.commentBar, CommentBarNavigationKey(expenseId), "commentBarFragmentTag")
            { CommentBarFragment() }

            // Shared by the comment-bar path and the expense observer, so both refresh the comment
            // section the same way.
            val onExpenseChanged: (Expense) -> Unit = { e -> onCommentsRefreshed(commentSection, this, e) }
            commentBar.addedComment.observe(viewLifecycleOwner) { comment ->
                onCommentExpenseLoaded(this, onExpenseChanged, comment)
            }

            // Chart data is derived from the expense, so each expense change can add, remove or
            // reload the chart row.
            viewModel.chartData.observe(
                viewLifecycleOwner
            ) { chartData ->
                chartSection.update(chartData)
            }

            // Main render path: each posted expense goes through onExpenseLoaded, which may close
            // or rebuild the screen.
            viewModel.expenseData.observe(
                viewLifecycleOwner
            ) { updatedExpense ->
                onExpenseLoaded(this, topSection, view, onExpenseChanged, updatedExpense)
            }

            viewModel.fundingSource.observe(
                viewLifecycleOwner
            ) { _ ->
            }

            viewModel.kycStatus.observe(
                viewLifecycleOwner
            ) { _ ->
            }

            // Delivers the answers to accessFeature calls made for charts, receipts, wallet cards
            // and transaction import.
            featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { res ->
                onFeatureAdResult(this, res)
            }
        }
    }


    /**
     * Equality decides whether ChartsSection updates; updatedAt is included so an edited expense
     * reloads its chart, and a height of zero or less means the default size.
     */
    data class ChartData(
        val serverExpenseId: Long?,
        val expenseUpdatedAt: Date?,
        val isVisible: Boolean,
        val serverHeight: Long
    )

    /**
     * The web wrapper is created on the first bind; later binds ask the existing wrapper to load
     * its initial authenticated URL again.
     */
    inner class ChartsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val webView: WebView = itemView.findViewById(R.id.webView)
        val loadingView: ProgressBar = itemView.findViewById(R.id.loadingView)
        val chartsFrame: FrameLayout = itemView.findViewById(R.id.chartsFrame)
        var webViewUtils: WebViewWrapper? = null

        fun bindChartData(serverExpenseId: Long, height: Long) {
            // A height of 200 sets the frame to 200dp and puts height=200 in the URL; a height of
            // 0 leaves the frame as laid out and requests 150.
            if (height > 0) {
                val layoutParams = chartsFrame.layoutParams
                layoutParams.height = height.toFloat().getDPValue(requireContext())
                chartsFrame.layoutParams = layoutParams
            }
            val url = "charts/expense_details?expense_id=$serverExpenseId&platform=android&height=${if (height > 0) height else 150L}"
            val wrapper = webViewUtils
            if (wrapper != null) {
                wrapper.loadInitialAuthenticatedUrl()
            } else {
                webViewUtils = WebViewWrapper(
                    context = requireContext(),
                    webView = webView,
                    source = WebViewSource.Url(url),
                    userAgent = null,
                    client = ChartsViewHolderWebViewClient(this),
                    apiHostProvider = apiHostProvider,
                    callback = object : WebViewWrapper.ConfigureCallback { override fun onViewReady(webSettings: WebSettings?) {
                        webSettings?.also {
                            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                                WebSettingsCompat.setAlgorithmicDarkeningAllowed(it, true)
                            }
                        }
                        webViewUtils?.loadInitialAuthenticatedUrl()
                    } }
                )
            }
        }
    }

    /**
     * Has one row when the data says the chart is visible and none otherwise.
     */
    private inner class ChartsSection : SectionedRecyclerViewAdapter.Section() {
        private var data: ChartData? = null

        override fun getItemCount(): Int =
                if (data?.isVisible == true) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.expense_details_cell_charts, parent, false)
            return ChartsViewHolder(view)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = viewHolder as ChartsViewHolder
            data?.let { d ->
                val id = d.serverExpenseId
                if (id != null) {
                    viewHolder.bindChartData(id, d.serverHeight)
                }
            }
            // Only ACTION_UP is consumed, logging the tap and requesting the charts feature; other
            // touch events return false.
            viewHolder.webView.setOnTouchListener { _, event ->
                if (event.action == android.view.MotionEvent.ACTION_UP) {
                    logEvent(TrackingEvent("Pro: view charts tapped"))
                    viewExpenseChart()
                    true
                } else false
            }
        }

        private fun viewExpenseChart() {
            data?.let {
                featureAdViewModel.accessFeature("charts")
            }
        }

        /**
         * Equal data is ignored. A visibility flip changes the row count, so it goes through
         * notifyForChanges; other changes rebind row 0.
         */
        fun update(newData: ChartData) {
            if (newData != data) {
                // A change in visibility adds or removes the row, so the listener applies it as a structural change
                if ((data?.isVisible ?: false) != newData.isVisible) {
                    sectionListener?.notifyForChanges(this) {
                        data = newData
                    }
                } else {
                    data = newData
                    sectionListener?.notifyContentChanged(this, listOf(0))
                }
            }
        }
    }

    /**
     * Always one row; updateExpense swaps the held expense and rebinds that row.
     */
    private inner class ExpenseDetailsTopSection(
        private var expense: Expense
    ) : SectionedRecyclerViewAdapter.Section(null) {
        override fun getItemCount(): Int = 1
        lateinit var sectionViewHolder: ExpenseDetailsTopSectionViewHolder

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.expense_details_top_section_layout, parent, false)
            return ExpenseDetailsTopSectionViewHolder(view)
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = viewHolder as ExpenseDetailsTopSectionViewHolder
            this.sectionViewHolder = viewHolder
            
            // A blank receipt path yields no URI, making the thumbnail click do nothing; the
            // editor opens the original receipt path when there is one.
            val receiptUri = expense.receiptPath?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
            viewHolder.thumbnail.setOnClickListenerWithThrottle {
                receiptUri?.let { uri ->
                    logEvent(TrackingEvent("Expense: receipt thumbnail tapped"))
                    var imageUri = uri
                    expense.originalReceiptPath?.let {
                        imageUri = Uri.parse(it)
                    }
                    editImageResult.push(AddDetailEditImageKey(imageUri, false))
                }
            }

            // A path without a scheme is treated as a local file and converted before loading.
            val scheme = receiptUri?.scheme
            val imageUri = if (scheme != null) receiptUri else receiptUri?.getFixedUriIfLocalFile()
            viewHolder.thumbnail.setImageURI(imageUri, null)

            val description = expense.description ?: ""
            if (expense.deletedAt != null) {
                viewHolder.description.text = style.builder(description).strike().commit()
                viewHolder.price.text = style.builder(UIUtilities.currencyDisplayString(expense)).strike().commit()
            } else {
                viewHolder.description.text = description
                viewHolder.price.text = UIUtilities.currencyDisplayString(expense)
            }
            
            // updateTransactionInformation runs after the price is set because it appends a marker
            // to that text for unconfirmed transactions.
            viewHolder.updateRelationshipButton(expense)
            viewHolder.updateExpenseDateText(expense)
            viewHolder.updateTransactionInformation(expense)
            viewHolder.showSplitDetails(expense)
        }

        fun updateExpense(newExpense: Expense) {
            expense = newExpense
            sectionListener?.notifyContentChanged(this, listOf(0))
        }
    }

    private inner class ExpenseDetailsTopSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val description: TextView = itemView.findViewById(R.id.description)
        val price: TextView = itemView.findViewById(R.id.expensePrice)
        val relationshipLayout: FrameLayout = itemView.findViewById(R.id.relationshipLayout)
        val thumbnail: SimpleDraweeView = itemView.findViewById(R.id.receiptThumbnail)
        private val friendButton: Chip = itemView.findViewById(R.id.friendButton)
        private val groupButton: Chip = itemView.findViewById(R.id.groupButton)
        private val addedByText: TextView = itemView.findViewById(R.id.addedByText)
        private val updatedByText: TextView = itemView.findViewById(R.id.updatedByText)
        private val transactionInfo: MaterialCardView = itemView.findViewById(R.id.transactionInfo)
        private val pendingIcon: ImageView = itemView.findViewById(R.id.pendingIcon)
        val payerAvatar: SimpleDraweeView = itemView.findViewById(R.id.payerAvatar)
        val payerDetailText: TextView = itemView.findViewById(R.id.payerDetailText)
        val shareDetails: LinearLayout = itemView.findViewById(R.id.shareDetails)

        /**
         * These rows are shown, hidden and wired by updateTransactionInformation and the two
         * helpers it calls.
         */
        var viewTransactionDetailsRow: ConstraintLayout = itemView.findViewById(R.id.viewTransactionDetailsLayout)
        var viewTransactionDetailsCaret: ImageView = itemView.findViewById(R.id.caratTransactionDetails)
        var viewTransactionDetailsIcon: SWDraweeView = itemView.findViewById(R.id.transactionIcon)
        var addedByTransactionRow: ConstraintLayout = itemView.findViewById(R.id.addedByTransactionLayout)
        var addedByTransactionCaret: ImageView = itemView.findViewById(R.id.caretAddedByTransaction)
        var addedBySWCardRow: ConstraintLayout = itemView.findViewById(R.id.addedBySWCardLayout)
        var addedBySWCardCaret: ImageView = itemView.findViewById(R.id.caretAddedByWalletCard)

        private fun onImportedTransactionUpsellClicked(fragment: ExpenseDetailsFragment, expense: Expense, view: View) {
            fragment.navigation.push(ImportedTransactionUpsellNavigationKey(
                expenseId = expense.expenseId
            ))
        }

        private fun onImportedTransactionFeatureClicked(fragment: ExpenseDetailsFragment, view: View) {
            fragment.featureAdViewModel.accessFeature("transaction_import")
        }

        private fun onWalletCardFeatureClicked(fragment: ExpenseDetailsFragment, view: View) {
            fragment.featureAdViewModel.accessFeature("wallet_cards")
        }

        /**
         * The transition override is added before the push so it applies to this navigation from
         * the expense screen to the friendship screen.
         */
        private fun onFriendRelationshipClicked(fragment: ExpenseDetailsFragment, person: Person, view: View) {
            fragment.logEvent(TrackingEvent("Expense: relationship tapped").setFriendId(person.personId))
            fragment.navigationContext.controller.addOverride(TransitionActivityViewsExecutor.build(
                8,
                0,
                listOf(R.id.fab),
                ExpenseDetailsFragment::class,
                FriendshipScreen::class))
            fragment.navigation.push(FriendshipDetailNavigationKey(person.id, true))
        }
        private fun onGroupRelationshipClicked(group: Group?, fragment: ExpenseDetailsFragment, view: View) {
            group?.let { thisGroup ->
                fragment.logEvent(TrackingEvent("Expense: relationship tapped"))
                fragment.navigationContext.controller.addOverride(TransitionActivityViewsExecutor.build(
                    8,
                    0,
                    listOf(R.id.fab),
                    ExpenseDetailsFragment::class,
                    GroupScreenFragment::class))
                fragment.navigation.push(GroupDetailNavigationKey(thisGroup.id))
            }
        }



        /**
         * Status is pending for unconfirmed transactions; for an expense outside a group the event
         * also gets the first share person who is not the current user.
         */
        private fun onTransactionDetailsClicked(isPending: Boolean, expense: Expense, fragment: ExpenseDetailsFragment, view: View) {
            val status = if (isPending) "pending" else "posted"
            val tracking = TrackingEvent("Expense: view transaction details tapped").setFundingSourceId(expense.transactionId).setStatus(status)
            if (expense.groupId == null) {
                expense.shares.firstOrNull { it.person != fragment.dataManager.currentUser }?.person?.let { tracking.setFriendId(it.personId) }
            }
            fragment.logEvent(tracking)
            fragment.getTransaction(expense)
        }

        /**
         * Sets the payer avatar first; getPayerDetailText may replace it with the first payer's
         * avatar when several people paid.
         */
        fun showSplitDetails(expense: Expense){
            expense.payer?.let { payer ->
                payerAvatar.setImageURI(payer.avatarLarge, null)
            }
            val payerDetailsPair = getPayerDetailText(expense)
            payerDetailText.text = payerDetailsPair.second
            if (fromScreen != FromScreen.CARD_TRANSACTION_DETAIL) {
                shareDetails.removeAllViews()

                val sortedShares = expense.shares
                // Sorts the expense's own share list in place, and the boolean from the payer text
                // chooses the multi-payer wording for each row.
                sortShares(sortedShares as ArrayList<Share>)
                val balanceDetailTexts = sortedShares.map { share ->
                    getShareText(share, isMultiPayer = payerDetailsPair.first)
                }.filterNotNull()
                balanceDetailTexts.forEachIndexed { index, balanceDetailText ->
                    addBalanceDetailBranch(balanceDetailText, shareDetails, index < balanceDetailTexts.size - 1)
                }
            }

        }

        // Sorts the shares and moves the current user's share to the front.
        fun sortShares(shares: ArrayList<Share>){
            shares.sort()
            val currentUserShares = shares.filter { share: Share ->  share.person == dataManager.currentUser  }
            if(currentUserShares.isNotEmpty()){
                shares.remove(currentUserShares[0])
                shares.add(0,currentUserShares[0])
            }
        }
    
        /**
         * Uses three modes, sync error, pending update or normal history; the first line goes to
         * addedByText and any others, joined by newlines, to updatedByText. A normal live expense
         * whose date differs from its creation date and that was later updated gives date,
         * added-by and updated-by lines.
         */
        fun updateExpenseDateText(expense: Expense) {
            val text = ArrayList<CharSequence>()
            if (expense.errorBit != null && expense.errorBit == true) {
                val errors = expense.errorsList(dataManager)
                // A missing or empty currency code picks the invalid-currency message; otherwise
                // the sync failure message is used.
                var errorMessage = getString(
                    if (expense.currencyCode != null && expense.currencyCode != "") {
                        R.string.this_transaction_failed_to_sync_with_the_server
                    } else {
                        R.string.this_expense_does_not_have_a_valid_currency_code
                    }
                )
                if (errors.isNotEmpty()) {
                    // The stored errors are appended after a space, one per line.
                    errorMessage += " ".plus(TextUtils.join("\n", errors)).trimIndent()
                }
                text.add(
                    style.builder(errorMessage).colorAttr(R.attr.colorError).commit()
                )
            } else if (dataManager.expenseHasPendingUpdates(expense)) {
                text.add(
                    style.builder(R.string.this_expense_has_not_yet_synced_with_the_server).colorAttr(R.attr.colorError).commit()
                )
            } else {
                // A missing creation time counts as now for the comparisons below.
                val createdAt = expense.createdAt ?: Date()
                val createdDateString = dateFormat.format(createdAt)

                val dateString = dateFormat.format(expense.date)
                // only indicate date if it differs from created date
                if (dateString != createdDateString) {
                    text.add(dateFormat.format(expense.date))
                }

                if (expense.createdBy == dataManager.currentUser) {
                    text.add(getString(R.string.added_by_you_on_DATE, createdDateString))
                } else {
                    val firstName = if (expense.createdBy != null) expense.createdBy.firstNameAndLastInitial else "?"
                    text.add(getString(R.string.added_by_PERSON_on_DATE, firstName, createdDateString))
                }
                // The updated line appears only when the update time is after the creation time.
                if (expense.updatedAt != null && expense.updatedAt!!.after(createdAt)) {
                    val updatedDateString = dateFormat.format(expense.updatedAt)
                    if (expense.updatedBy == dataManager.currentUser) {
                        text.add(getString(R.string.updated_by_you_on_DATE, updatedDateString))
                    } else if (expense.updatedBy != null) {
                        text.add(getString(R.string.updated_by_PERSON_on_DATE, expense.updatedBy.firstNameAndLastInitial, updatedDateString))
                    } else {
                        text.add(getString(R.string.last_updated_on_DATE__legacy, updatedDateString))
                    }
                }
                if (expense.deletedAt != null) {
                    val deletedDateString = dateFormat.format(expense.deletedAt)
                    val deleteString = if (expense.deletedBy == dataManager.currentUser) {
                        getString(R.string.deleted_by_you_on_DATE, deletedDateString)
                    } else if (expense.deletedBy != null) {
                        getString(R.string.deleted_by_PERSON_on_DATE, expense.deletedBy.firstNameAndLastInitial, deletedDateString)
                    } else {
                        getString(R.string.deleted_on_DATE, deletedDateString)
                    }

                    text.add(style.builder(deleteString).colorAttr(R.attr.colorError).commit())
                } else {
                    val repeatIntervalString = expense.getHumanReadableRepeatIntervalString(requireContext())
                    // The repeat line needs both a next repeat time and a non-blank interval
                    // description.
                    if (expense.nextRepeatTimestamp != null && repeatIntervalString != null && !repeatIntervalString.isBlank()) {
                        text.add(repeatIntervalString + " | " + getString(R.string.next_bill_on_DATE, dateFormat.format(expense.nextRepeatTimestamp)))
                    }
                }
            }

            // With no lines both texts are hidden.
            if (text.isNotEmpty()) {
                addedByText.text = text[0]
                addedByText.visibility = View.VISIBLE
                if (text.size > 1) {
                    updatedByText.text = style.join("\n", text.subList(1, text.size))
                    updatedByText.visibility = View.VISIBLE
                } else {
                    updatedByText.visibility = View.GONE
                }
            } else {
                updatedByText.visibility = View.GONE
                addedByText.visibility = View.GONE
            }
        }

        /**
         * Called only for imported transactions created by another user. With the feature enabled,
         * the caret shows and the row responds only when no import source is still connected,
         * since a disabled view does not deliver clicks; a visible but disabled feature sends taps
         * to the feature ad flow.
         */
        fun updateForMethodImportedTransaction(expense: Expense) {
            val bankingImports = featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT)
            if (bankingImports.visible) {
                viewTransactionDetailsRow.visibility = View.GONE
                addedBySWCardRow.visibility = View.GONE
                addedByTransactionRow.visibility = View.VISIBLE
                val sources = dataManager.importedTransactionSources
                // A source counts as connected while its discardedAt is null.
                val connectedBank = sources.any { it.discardedAt == null }
                if (bankingImports.enabled) {
                    addedByTransactionCaret.visibility = if (!connectedBank) View.VISIBLE else View.GONE
                    addedByTransactionRow.isEnabled = !connectedBank
                    addedByTransactionRow.setOnClickListenerWithThrottle {
                        onImportedTransactionUpsellClicked(this@ExpenseDetailsFragment, expense, it)
                    }
                } else {
                    addedByTransactionRow.setOnClickListenerWithThrottle {
                        onImportedTransactionFeatureClicked(this@ExpenseDetailsFragment, it)
                    }
                }
            } else {
                viewTransactionDetailsRow.visibility = View.GONE
                addedByTransactionRow.visibility = View.GONE
                addedBySWCardRow.visibility = View.GONE
            }
        }

        /**
         * The chip shows only when the screen was not opened from a group or a friend.
         */
        fun updateRelationshipButton(expense: Expense) {
            // Don't show the button if we came from a group or friend already
            // Default: don't show button
            if (groupId == null && friendshipId == null) {
                val context = requireContext()
                val avatarView = SWDraweeView(context)

                // An expense without a group but with more than two shares uses local group id 0.
                val localGroupId = if (expense.groupId != null) {
                    expense.groupId
                } else if (expense.shares.size > 2) {
                    0L
                } else {
                    null
                }

                if (localGroupId != null) {
                    val group = dataManager.getGroupForLocalId(localGroupId)
                    groupButton.apply {
                        text = group?.name
                        val round = RoundingParams.fromCornersRadius(16f)
                        avatarView.hierarchy.roundingParams = round
                        avatarView.setImageURI(group?.avatarUri, this@ExpenseDetailsTopSectionViewHolder)
                        chipIcon = avatarView.drawable
                        setOnClickListenerWithThrottle {
                            onGroupRelationshipClicked(group, this@ExpenseDetailsFragment, it)
                        }
                    }
                    friendButton.visibility = View.GONE
                    groupButton.visibility = View.VISIBLE
                } else {
                    // With two or more shares the chosen person is the second share when the first
                    // is the current user, else the first; a single share is shown only when it is
                    // someone else's. For shares [current user, A] the chip shows A.
                    val person = if (expense.shares.size > 1) {
                        val share = expense.shares[if (expense.shares[0].person == dataManager.currentUser) 1 else 0]
                        share.person
                    } else if (expense.shares[0].person != dataManager.currentUser) {
                        expense.shares[0].person
                    } else {
                        null
                    }

                    // No other person hides both the chip and its layout.
                    val displayNonGroupButton = person != null
                    if (displayNonGroupButton) {
                        friendButton.apply {
                            text = person!!.name
                            val round = RoundingParams.fromCornersRadius(5f)
                            round.setRoundAsCircle(true)
                            avatarView.hierarchy.roundingParams = round
                            avatarView.setImageURI(person.avatarLarge, null)
                            chipIcon = avatarView.drawable
                            setOnClickListenerWithThrottle {
                                onFriendRelationshipClicked(this@ExpenseDetailsFragment, person, it)
                            }
                        }
                    }

                    friendButton.visibility = if (displayNonGroupButton) View.VISIBLE else View.GONE
                    relationshipLayout.visibility = if (displayNonGroupButton) View.VISIBLE else View.GONE
                    groupButton.visibility = View.GONE
                }
            } else {
                relationshipLayout.visibility = View.GONE
            }
        }

        /**
         * Only imported and wallet card transactions show any transaction rows; all others hide
         * every row and the info card.
         */
        fun updateTransactionInformation(expense: Expense) {
            val isImportedTransaction = expense.transactionMethod == "imported_transaction"
            val isWalletCardTransaction = expense.transactionMethod == "wallet_card"
            if (!isImportedTransaction && !isWalletCardTransaction) {
                viewTransactionDetailsRow.visibility = View.GONE
                addedByTransactionRow.visibility = View.GONE
                addedBySWCardRow.visibility = View.GONE
                transactionInfo.visibility = View.GONE
                return
            }

            // A confirmation flag that is null counts as unconfirmed, which appends "*" to the
            // price and shows the pending clock icon matching dark or light mode.
            val confirmed = expense.transactionConfirmed == true
            if (!confirmed) {
                price.text = price.text.toString() + "*"
                pendingIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, if (UIUtilities.isDarkModeEnabled(binding.root)) R.drawable.ic_schedule_gray_dark else R.drawable.ic_schedule_gray_light, null)
                )
            }
            transactionInfo.visibility = if (!confirmed) View.VISIBLE else View.GONE

            // The creator gets the view-details row; other users see the added-by row for the
            // transaction type.
            if (expense.createdBy == dataManager.currentUser) {
                addedByTransactionRow.visibility = View.GONE
                addedBySWCardRow.visibility = View.GONE
                viewTransactionDetailsRow.visibility = if (navigation.key.fromScreen != ExpenseDetailsFragment.IMPORTED_TRANSACTION_DETAIL) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The caret, row visibility and enabled state all follow the key's
                // canLaunchImportedTransactionDetails flag.
                viewTransactionDetailsCaret.visibility = if (navigation.key.canLaunchImportedTransactionDetails) View.VISIBLE else View.GONE
                viewTransactionDetailsRow.visibility = if (navigation.key.canLaunchImportedTransactionDetails) View.VISIBLE else View.GONE
                viewTransactionDetailsRow.isEnabled = navigation.key.canLaunchImportedTransactionDetails
                // Wallet card transactions get the card icon; imported ones get the debit card
                // icon.
                val imageResId = if (expense.transactionMethod == "wallet_card") R.drawable.ic_sw_card_green else R.drawable.ic_debit_card_icon_purple
                viewTransactionDetailsIcon.setImageResource(imageResId)
                viewTransactionDetailsRow.setOnClickListenerWithThrottle {
                    onTransactionDetailsClicked(!confirmed, expense, this@ExpenseDetailsFragment, it)
                }
            } else if (isImportedTransaction) {
                updateForMethodImportedTransaction(expense)
            } else if (isWalletCardTransaction) {
                updateViewForWalletCardTransaction()
            }
        }
    
        private lateinit var payerAvatars: Array<SimpleDraweeView>
        private lateinit var payerText: TextView
        private lateinit var payeeText: TextView
        private lateinit var splitEvenlyText: TextView
        private lateinit var splitUnevenlyText: TextView

        private lateinit var viewTransactionDetailsText: TextView

        private lateinit var allBadges: View

        private lateinit var addedBySWCardTitle: TextView
        private lateinit var bankTransferImage: SimpleDraweeView
        private lateinit var bankTransactionName: TextView
        private lateinit var importedTransactionDate: TextView
        private lateinit var importedTransactionAmount: TextView

        /**
         * With the wallet card feature visible, the card row shows and the caret is hidden when
         * the feature is enabled and the user holds a card that is not closed. Otherwise the row
         * offers the wallet cards feature only when P2P is visible and enabled.
         */
        fun updateViewForWalletCardTransaction() {
            val walletFeature = featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS)

            if (walletFeature.visible) {
                addedBySWCardRow.isVisible = true
                viewTransactionDetailsRow.isVisible = false
                addedByTransactionRow.isVisible = false
                // A card counts as open while its closedAt is null.
                val hasOpenCards = dataManager.walletCards.any { it.closedAt == null }

                if (walletFeature.enabled && hasOpenCards) {
                    addedBySWCardCaret.isVisible = false
                } else {
                    val p2pFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                    if (p2pFeature.visible && p2pFeature.enabled) {
                        addedBySWCardCaret.isVisible = true
                        addedBySWCardRow.setOnClickListenerWithThrottle { onWalletCardFeatureClicked(this@ExpenseDetailsFragment, it) }
                    } else {
                        addedBySWCardCaret.isVisible = false
                    }
                }
            } else {
                addedBySWCardRow.isVisible = false
                viewTransactionDetailsRow.isVisible = false
                addedByTransactionRow.isVisible = false
            }
        }

        /**
         * Generate text detailing who paid and how much
         * @return a `Boolean` that is true only when more than one person paid,
         * and a `CharSequence` representing who paid how much
         */
        fun getPayerDetailText(expense: Expense): Pair<Boolean, CharSequence> {
            // Only shares with a non-zero paid amount count as payers
            val payers = expense.shares.filter { !CurrencyModel.isEqualToZero(it.paidShareValue.toDouble()) }

            val showName: Boolean
            val payersDetailText: CharSequence

            // With no payers the text still reports one person paying the full amount. With one
            // payer it uses the payer-detail form of getShareText. With several, for example three
            // payers of 90, it reports three people paying 90 and returns true so the share rows
            // use multi-payer wording.
            if (payers.isEmpty()) {
                // Edge case, no one paid
                showName = false
                payersDetailText =
                    style.commit(
                        R.string.N_people_paid_AMOUNT,
                        1,
                        style
                            .builder(
                                UIUtilities.currencyDisplayString(expense.amount, expense.currencyCode)
                            )
                    )
            } else if (payers.size == 1) {
                showName = false
                payersDetailText = getShareText(payers[0], true)
            } else {
                // Format like "{Number_of_people} people paid ${total_amount}"
                showName = true
                payersDetailText =
                    style.commit(
                        R.string.N_people_paid_AMOUNT,
                        payers.size,
                        style
                            .builder(
                                UIUtilities.currencyDisplayString(expense.amount, expense.currencyCode)
                            )
                    )
                // Replaces the avatar set by showSplitDetails with that of the first payer in
                // share order.
                payerAvatar.setImageURI(payers[0].person.avatarLarge, null)
            }
            return showName to payersDetailText
        }

    
}


    /**
     * The two URIs and the KYC status live in the SavedStateHandle and survive process recreation;
     * the expense and funding source are plain LiveData rebuilt from the constructor.
     */
    class ExpenseDetailsViewModel(
        private val handle: SavedStateHandle,
        expense: Expense,
        val featureAvailability: FeatureAvailability,
    ) : ViewModel() {
        val outputFileUri: LiveData<Uri?> = handle.getLiveData(KEY_OUTPUT_FILE_URI, null)
        val receiptUri: LiveData<Uri?> = handle.getLiveData(KEY_RECEIPT_URI, null)
        val expenseData: LiveData<Expense> = MutableLiveData(expense)
        val fundingSource: LiveData<FundingSource?> = MutableLiveData()
        /**
         * Starts from the saved value, or from the current P2P onboarding status when nothing is
         * saved.
         */
        val kycStatus: LiveData<String?> =
            handle.getLiveData(
                KEY_KYC_STATUS,
                featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus,
            )

        /**
         * postValue delivers on the main thread later, and several posts before delivery collapse
         * into the last one.
         */
        fun updateExpense(newExpense: Expense) {
            (expenseData as MutableLiveData<Expense>).postValue(newExpense)
        }

        fun updateFundingSource(newFundingSource: FundingSource?) {
            (this.fundingSource as MutableLiveData<FundingSource?>).postValue(newFundingSource)
        }

        /**
         * Posts only when the status differs from the current value.
         */
        fun updateKycStatus(status: String?) {
            if (status != this.kycStatus.value) {
                (this.kycStatus as MutableLiveData<String?>).postValue(status)
            }
        }

        fun updateOutputFileUri(uri: Uri?) {
            handle[KEY_OUTPUT_FILE_URI] = uri
        }

        fun updateReceiptUri(uri: Uri?) {
            handle[KEY_RECEIPT_URI] = uri
        }

        /**
         * Recomputed on each expense value: the chart shows only for a live, non-consolidation
         * expense with a server id while the chart ad feature is visible, and the ad feature also
         * supplies the height.
         */
        val chartData: LiveData<ChartData> =
            expenseData.map {
                val expenseTrackingAdFeature = featureAvailability.getAdFeature("expense_details_chart")
                val shouldShow =
                    it.creationMethod != "debt_consolidation" &&
                            expenseTrackingAdFeature.visible &&
                            it.deletedAt == null &&
                            it.expenseId != null

                return@map ChartData(it.expenseId, it.updatedAt, shouldShow, expenseTrackingAdFeature.height)
            }

        /**
         * Keys for the saved-state entries above.
         */
        companion object {
            private const val KEY_OUTPUT_FILE_URI = "KEY_OUTPUT_FILE_URI"
            private const val KEY_RECEIPT_URI = "KEY_RECEIPT_URI"
            private const val KEY_KYC_STATUS = "KEY_KYC_STATUS"
        }
    }

    /**
     * The two outcomes of loadWalletCardAccount; onCardsAction handles both.
     */
    private sealed class PrimaryWalletCardResult {
        class PrimaryWalletCard(val primaryWalletCard: WalletCard) : PrimaryWalletCardResult()

        class Error(val errorMessage: String) : PrimaryWalletCardResult()
    }


}
