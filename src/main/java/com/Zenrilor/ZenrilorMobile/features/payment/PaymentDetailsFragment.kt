/*
 * Shows one payment, looked up by local id from the navigation key, as a sectioned list: a header
 * row, an optional transfer-details section for non-offline payments, a receipt preview and a
 * comments section, with a comment bar embedded below. PaymentDetailsViewModel holds the current
 * payment, its details map, funding source and KYC status as LiveData, and the observers set up in
 * onViewCreated push each new value into the sections. A change of funding source, KYC status or
 * connected account calls loadExpense, which refetches the expense from the server, saves it
 * locally and posts it back into the view model. While the fragment is resumed, a data-manager
 * delegate feeds local changes into the same view model. Toolbar actions edit, delete or restore
 * the payment, and callbacks from the details section drive the cancel, refund, verification and
 * onboarding flows.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.CellPaymentReceiptPreviewBinding
import com.Zenrilor.ZenrilorMobile.databinding.FragmentPaymentDetailsBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarNavigationKey
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentsSection
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentServiceConfiguration
import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getDataMimeType
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getFixedUriIfLocalFile
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBooleanOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.PaymentDetailsSection
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView
import com.Zenrilor.ZenrilorMobile.features.shared.views.allowZoomInRecyclerView
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.chip.Chip
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.contourColorInt
import com.mikepenz.iconics.utils.contourWidthDp
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.view.IconicsImageView
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Navigation destination for PaymentDetailsNavigationKey. The key supplies the payment's local id,
 * an optional notification action, and the friendship or group id the screen was opened from. The
 * fragment implements the details section's action-handler interface, so buttons in that section
 * call back into the fragment. It also implements MenuProvider for the toolbar menu.
 */
@NavigationDestination(PaymentDetailsNavigationKey::class)
class PaymentDetailsFragment : BaseNavigationFragment(), PaymentDetailsSection.UserActionHandler, MenuProvider {

  @Inject lateinit var crashReporter: CrashReporter
  @Inject lateinit var eventTracking: EventTracking
  @Inject lateinit var fundingSourceRepository: FundingSourceRepository
  @Inject lateinit var dataManager: DataManager
  @Inject lateinit var coreApi: CoreApi
  @Inject lateinit var modernCoreApi: ModernCoreApi
  @Inject lateinit var fileManager: ZenrilorFileManager

  @Inject lateinit var paymentOptionsUtilities: PaymentOptionsUtilities
  @Inject lateinit var enrollmentApi: EnrollmentApi
  @Inject lateinit var featureAvailability: FeatureAvailability
  @Inject lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

  private val navigation by navigationHandle<PaymentDetailsNavigationKey>()
  /**
   * The factory runs only when the view model is first created and reads the payment from the
   * local store. A null payment is accepted here; onViewCreated then closes the screen. The lambda
   * uses dataManager and featureAvailability, so the view model can only be created after
   * injection.
   */
  internal val viewModel: PaymentDetailsViewModel by enroViewModels {
    createWithFactory {
      val payment = dataManager.getExpenseForLocalId(navigation.key.paymentId)
      PaymentDetailsViewModel(it, payment, featureAvailability)
    }
  }

  /**
   * Copied from the key in onViewCreated and consumed by performNotifActionIfExpected, which
   * clears it. Later payment updates therefore do not repeat the comment focus or the restore
   * dialog.
   */
  private var notificationAction: NotificationActionType? = null

  val friendshipId: Long? get() = navigation.key.launchedFromFriendshipId
  val groupId: Long? get() = navigation.key.launchedFromGroupId

  /**
   * Receives the result of the add-payment screen that editPaymentAction opens. Only a completed
   * payment shows the saved snackbar; a cancelled edit shows nothing.
   */
  private val addPaymentResult by registerForNavigationResult<PaymentResultData> {
    if (it.paymentCompleted) {
      Snackbar.make(binding.mainLayout, getString(R.string.checkmark_expense_saved), Snackbar.LENGTH_LONG).show()
    }
  }

  private lateinit var prefs: Prefs_
  private lateinit var style: StyleUtils

  private lateinit var dataDelegate: IZenrilorDataUpdates
  private var paymentDetailsSection: PaymentDetailsSection? = null
  private lateinit var receiptSection: ReceiptPreviewSection
  private lateinit var commentBar: CommentBarFragment
  private lateinit var dateFormat: DateFormat
  private lateinit var adapter: SectionedRecyclerViewAdapter

  /**
   * Drives the bank-account connection flow for the P2P banking product. Its connectedAccountUUID,
   * errorData and loadingAction streams are observed in onViewCreated, and the flow is started by
   * the funding-source and verification callbacks.
   */
  internal val fundingSourceConnectionViewModel: AccountConnectionViewModel by enroViewModels {
    createWithFactory { savedStateHandle ->
      accountConnectionViewModelFactory.create(
        savedStateHandle,
        navigation,
        BankingProduct.TYPE_P2P,
        compoundViewLifecycleOwner,
        "payment_details_user_action"
      )
    }
  }

  /**
   * One full turn every 3000 ms with a linear interpolator, repeating without end, since a
   * repeatCount of -1 means infinite. It spins the payment service icon while a payment has errors
   * or pending updates. A single instance is shared by all binds, so setPaymentIcon replaces its
   * listener on each call.
   */
  private val syncAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.495f, Animation.RELATIVE_TO_SELF, 0.507f).apply {
    repeatCount = -1
    duration = 3000L
    interpolator = LinearInterpolator()
  }

  /**
   * Can stay null. The loading observer uses a safe call, so nothing is shown when no view has
   * been set.
   */
  internal var loadingView: LoadingView? = null
  internal lateinit var binding: FragmentPaymentDetailsBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val activity = requireActivity()
    // Injection has to come first, because the style helper, the delegate and the view-model
    // factories below all use injected fields.
    Injector.get().newActivitySubcomponent(ActivityModule(activity)).inject(this)
    style = StyleUtils(requireContext())
    prefs = Injector.get().prefs()
    dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
    // dataManager calls this delegate only between onResume and onPause, which is when it is
    // registered. It rereads the payment by local id and skips the update if the payment is gone.
    // It also refreshes the KYC status, which updateKycStatus ignores when unchanged.
    dataDelegate = IZenrilorDataUpdates {
      dataManager.getExpenseForLocalId(navigation.key.paymentId)?.let { payment ->
        viewModel.updatePayment(payment)
      }
      viewModel.updateKycStatus(featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus)
    }
    lifecycleScope.launch {
      // repeatOnLifecycle starts the collection each time the fragment reaches RESUMED and cancels
      // it when the fragment drops below that state.
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectActiveBankFundingSource()
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val _binding = FragmentPaymentDetailsBinding.inflate(inflater, container, false)
    // binding is lateinit and only valid from this point on. The section view holders inflate
    // their layouts with binding.mainLayout's context.
    binding = _binding
    return binding.root
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.payment_details_menu, menu)
    // Calls onPrepareMenu at once so icons and visibility are right on first display. The payment
    // observer later calls invalidateMenu to run it again.
    onPrepareMenu(menu)
  }

  /**
   * Edit and delete are shown only for a payment that is not deleted, and restore only for a
   * deleted one. A null payment counts as not deleted. A disabled delete or restore stays visible
   * but uses the tertiary background color; tapping it explains why in onMenuItemSelected.
   */
  override fun onPrepareMenu(menu: Menu) {
    super<MenuProvider>.onPrepareMenu(menu)
    val payment = viewModel.paymentData.value
    val isDeleted = payment?.deletedAt != null

    menu.findItem(R.id.editPayment).apply {
      icon = IconicsDrawable(requireContext()).apply {
        icon = OutlinedGoogleMaterial.Icon.gmo_create
        colorInt = MaterialColors.getColor(binding.toolbar.root, R.attr.titleTextColor)
        sizeDp = 24
        paddingDp = 3
      }
      isVisible = !isDeleted
    }
    menu.findItem(R.id.deletePayment).apply {
      // For example, a P2P payment still in progress inside the test gives true here, so the
      // delete icon gets the muted color.
      val iconColorAttr = when (shouldDisableDeleteAction()) {
        true -> R.attr.colorTertiaryBackground
        false -> R.attr.titleTextColor
      }
      icon = IconicsDrawable(requireContext()).apply {
        icon = OutlinedGoogleMaterial.Icon.gmo_delete_outline
        colorInt = MaterialColors.getColor(binding.toolbar.root, iconColorAttr)
        sizeDp = 24
        paddingDp = 3
      }
      isVisible = !isDeleted
    }
    menu.findItem(R.id.restorePayment).apply {
      isVisible = isDeleted
      val titleColorAttr = when (shouldDisableRestoreAction()) {
        true -> R.attr.colorTertiaryBackground
        false -> R.attr.titleTextColor
      }
      // The restore item is shown as text rather than an icon, so its color comes from a styled
      // title.
      title = style.builder(R.string.restore).colorAttr(titleColorAttr).commit()
    }
  }

  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    return when (menuItem.itemId) {
      R.id.editPayment -> {
        editPaymentAction()
        true
      }
      R.id.deletePayment -> {
        // shouldDisableDeleteAction returns true only when the user is not involved or the status
        // is preparing or in progress. Those are exactly the two checks below, so the null message
        // branch is only a fallback. The "non participant" value replaces the status in the
        // tracking event.
        when (shouldDisableDeleteAction()) {
          true -> {
            val payment = viewModel.paymentData.value
            var eventValue: String? = null
            val isNotInvolved = payment?.payer != dataManager.currentUser && payment?.payee != dataManager.currentUser
            val messageRes = when (isNotInvolved) {
              true -> {
                eventValue = "non participant"
                R.string.cannot_delete_swp_payment_not_involved_error_msg
              }
              else -> {
                val status = payment?.backwardsCompatibleTransactionStatus
                if (status == PAYMENT_STATUS_PREPARING || status == PAYMENT_STATUS_IN_PROGRESS) {
                  R.string.cannot_delete_swp_payment_error_msg
                } else {
                  null
                }
              }
            }
            messageRes?.let { messageId ->
              MaterialDialog(requireContext()).show {
                title(R.string.cannot_delete_swp_payment_error_title)
                message(messageId)
                positiveButton(R.string.ok) {
                  logEvent(TrackingEvent("Nav: expense cannot be deleted tapped"), eventValue)
                }
              }
            }
          }
          false -> deletePaymentAction()
        }
        true
      }
      R.id.restorePayment -> {
        // A disabled restore shows the explanation dialog instead; restorePaymentAction runs only
        // when restore is allowed.
        when (shouldDisableRestoreAction()) {
          true -> {
            MaterialDialog(requireContext()).show {
              title(R.string.cannot_restore_swp_payment_error_title)
              message(R.string.cannot_restore_swp_payment_error_msg)
              positiveButton(R.string.ok) {
                logEvent(TrackingEvent("Nav: expense cannot be restored tapped"))
              }
            }
          }
          false -> restorePaymentAction()
        }
        true
      }
      else -> false
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    notificationAction = navigation.key.notificationAction

    // The back lambda hides the soft keyboard before closing, so the keyboard does not stay open
    // over the previous screen.
    setupFragmentWithMenuProvider(
      null,
      {
        UIUtilities.hideKeyboard(requireActivity())
        navigation.close()
      },
      toolbarId = R.id.toolbar,
      textViewTitleId = R.id.titleLabel,
      menuProvider = this
    )

    binding.paymentDetails.addOnLayoutChangeListener {
          _, _, _, _, bottom, _, _, _, oldBottom ->
      if (bottom < oldBottom) {
        // the list shrank while the comment input has focus: keep the last entries visible
        if (commentBar.isInputFocused()) {
          // The 50 ms delay lets the RecyclerView finish laying out at its new height before it
          // scrolls. The last adapter item belongs to the comments section, because that section
          // is added last.
          binding.paymentDetails.postDelayed({
            binding.paymentDetails.smoothScrollToPosition(adapter.itemCount - 1)
          }, 50)
        }
      }
    }

    // With no local payment, the screen closes once resumed. The return skips all section and
    // observer setup, so adapter, receiptSection and commentBar remain uninitialized on this path.
    val payment = dataManager.getExpenseForLocalId(navigation.key.paymentId)
    if (payment == null) {
      lifecycleScope.launchWhenResumed {
        navigation.close()
      }
      return
    }

    // Setup comment section
    val commentSectionTitle = getString(R.string.comments)
    val commentsSection = CommentsSection(commentSectionTitle, payment, dataManager.currentUser)
    // The section order is header, optional details, receipt, then comments. Code that scrolls to
    // adapter.itemCount - 1 relies on comments being last.
    adapter = SectionedRecyclerViewAdapter()
    binding.paymentDetails.adapter = adapter

    val sections = mutableListOf<SectionedRecyclerViewAdapter.Section>()
    val topSection = PaymentDetailsTopSection(payment)
    sections.add(topSection)

    // Offline payments have no transfer status, so no details section is created and
    // paymentDetailsSection stays null. This is why every later use of it goes through a safe
    // call.
    if (payment.transactionMethod != Expense.PAYMENT_METHOD_OFFLINE) {
      val backwardsCompatibleTransactionStatus = payment.backwardsCompatibleTransactionStatus
      paymentDetailsSection = PaymentDetailsSection(
        backwardsCompatibleTransactionStatus,
        dataManager,
        detailsEntriesKey = KEY_PAYMENT_DETAILS_ENTRIES,
        userActionHandler = this
      )
      paymentDetailsSection?.let { sections.add(it) }
    }

    val receiptTitle = getString(R.string.receipt)
    receiptSection = ReceiptPreviewSection(payment, receiptTitle)

    sections.add(receiptSection)
    sections.add(commentsSection)

    adapter.setSections(sections)

    //region Comment Bar Setup
    commentBar = embedOrRetrieveChildFragment(
      R.id.commentBar,
      CommentBarNavigationKey(payment.expenseId),
      "commentBarFragmentTag"
    ) { CommentBarFragment() }

    // Shared by the added-comment observer and the payment observer. Both hand the whole expense
    // to the comments section, along with whether the comment input has focus.
    val processComments: (Expense) -> Unit = {
      commentsSection.updateCommentsFromExpense(it, binding.paymentDetails, commentBar.isInputFocused())
    }
    // A newly added comment is not inserted directly. The expense it belongs to is reread from the
    // local store by the comment's expenseId, and the section is rebuilt from it.
    commentBar.addedComment.observe(viewLifecycleOwner) { comment ->
      dataManager.getExpenseForLocalId(comment.expenseId)?.let {
        processComments(it)
      }
    }
    //endregion

    viewModel.paymentData.observe(viewLifecycleOwner) { expense ->
      if (expense == null) {
        navigation.close()
        return@observe
      }

      topSection.updatePayment(expense)

      paymentDetailsSection?.updateExpenseStatus(expense.backwardsCompatibleTransactionStatus)

      receiptSection.updatePayment(expense)

      // Reruns onPrepareMenu, so delete and restore visibility and tinting follow the new status
      // and deleted state.
      binding.toolbar.toolbar.invalidateMenu()

      // The comment bar is enabled only while the payment is not deleted.
      commentBar.updateAddCommentView(view, expense.deletedAt == null)
      performNotifActionIfExpected()
      processComments(expense)
    }

    // A null details map is replaced by an empty map before it reaches the section.
    viewModel.paymentDetails.observe(viewLifecycleOwner) { p2pDetails ->
      paymentDetailsSection?.updatePaymentDetails(p2pDetails ?: hashMapOf())
    }

    // Clearing the details first shows that they are stale. loadExpense then refetches both the
    // payment and its details from the server.
    viewModel.fundingSource.observe(viewLifecycleOwner) {
      paymentDetailsSection?.invalidatePaymentDetails()
      // refresh the payment (which will also refresh payment details)
      loadExpense()
    }

    viewModel.kycStatus.observe(viewLifecycleOwner) {
      paymentDetailsSection?.invalidatePaymentDetails()
      // refresh the payment (which will also refresh payment details)
      loadExpense()
    }

    // A null or blank account UUID is ignored. Only a real connection triggers the refetch.
    fundingSourceConnectionViewModel.connectedAccountUUID.observe(viewLifecycleOwner) { accountUUID ->
      if (!accountUUID.isNullOrBlank()) {
        paymentDetailsSection?.invalidatePaymentDetails()
        // refresh the payment (which will also refresh payment details)
        loadExpense()
      }
    }

    // Only errors not yet marked handled are shown, and launchWhenResumed holds the dialog back
    // until the fragment is resumed.
    fundingSourceConnectionViewModel.errorData.observe(viewLifecycleOwner) { errorData ->
      if (errorData != null && !errorData.handled) {
        lifecycleScope.launchWhenResumed {
          AccountConnectionViewModel.showErrorData(this@PaymentDetailsFragment, errorData)
        }
      }
    }

    fundingSourceConnectionViewModel.loadingAction.observe(viewLifecycleOwner) { loading ->
      if (loading != null) {
        lifecycleScope.launchWhenResumed {
          // The first element of the pair controls visibility. A null or false first element hides
          // the loading view.
          loadingView?.isVisible = loading.first == true
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Hides any bottom navigation bar found inside this fragment's own view.
    view?.findViewById<View>(R.id.bottomNavBar)?.visibility = View.GONE
    // The payment is refetched from the server on every resume. The delegate is registered here
    // and removed in onPause, so local updates arrive only while the screen is resumed.
    loadExpense()
    dataManager.addDelegate(dataDelegate)
  }

  override fun onPause() {
    super.onPause()
    dataManager.removeDelegate(dataDelegate)
  }

  /**
   * Delete is disabled only for zenrilor_p2p payments under the experiment below. It is disabled
   * then if the current user is neither payer nor payee, or if the payment is preparing or in
   * progress. Every other payment stays deletable, and so does a missing payment.
   */
  private fun shouldDisableDeleteAction(): Boolean {
    val paymentData = viewModel.paymentData.value
    val isP2PPayment = paymentData?.transactionMethod != null && paymentData.transactionMethod == "zenrilor_p2p"
    val payerPayeeDoesNotContainCurrentUser = paymentData?.payer != dataManager.currentUser && paymentData?.payee != dataManager.currentUser
    // A null status is not in the list, so contains returns false for it.
    val paymentPreparationInProgress = arrayListOf(PAYMENT_STATUS_PREPARING, PAYMENT_STATUS_IN_PROGRESS).contains(paymentData?.backwardsCompatibleTransactionStatus)
    return when {
      // For example, take a P2P payment in the test where the current user is the payer and the
      // status is "in_progress". The result is true. With status "completed", it is false.
      isP2PPayment && isInHideDeleteRestoreTest() -> (payerPayeeDoesNotContainCurrentUser || paymentPreparationInProgress)
      else -> false
    }
  }

  /**
   * Restore is disabled only for zenrilor_p2p payments in a terminal status under the same
   * experiment.
   */
  private fun shouldDisableRestoreAction(): Boolean {
    val paymentData = viewModel.paymentData.value
    val isP2PPayment = paymentData?.transactionMethod != null && paymentData.transactionMethod == "zenrilor_p2p"
    // A null payment counts as not terminated.
    val isPaymentTerminated = paymentData?.hasTerminalStatus() == true
    return when {
      isP2PPayment && isInHideDeleteRestoreTest() && paymentData != null -> isPaymentTerminated
      else -> false
    }
  }

  /**
   * True only when this test is present and the user is in its "disable_buttons" case. Otherwise
   * both shouldDisable checks return false and every action stays enabled.
   */
  private fun isInHideDeleteRestoreTest(): Boolean {
    return featureAvailability.testPresentAndMatchesTestCase(
      "swpay_hide_delete_and_restore_2023_02",
      "disable_buttons"
    )
  }

//region Menu Options Handlers
  private fun editPaymentAction() {
    viewModel.paymentData.value?.let { paymentData ->
      // a group payment can't be edited once any of its participants has left the group
      if (paymentData.groupId != null) {
        // If the group is not found locally, the membership check is skipped and editing
        // continues.
        dataManager.getGroupForLocalId(paymentData.groupId)?.let { group ->
          val groupUsers = group.users as ArrayList<Person>
          val sharePeople = paymentData.shares.map { it.person }
          // For example, with shares for A, B and C and a group that now holds only A and B,
          // containsAll is false and editing is blocked.
          if(!groupUsers.containsAll(sharePeople)) {
            MaterialDialogShim(requireContext()).show {
              title(R.string.whoops)
              positiveButton(R.string.ok)
              message(R.string.cannot_edit_expense_error_msg)
            }
            return
          }
        }
      }
      // A deleted payment takes the restore flow instead, and no edit-tapped event is logged for
      // it.
      if (paymentData.deletedAt != null) return restorePaymentAction() //If the expense has been deleted, do restore flow instead
      logEvent(TrackingEvent("Nav: edit transaction tapped"))
      // Pushed through addPaymentResult, so the edit screen's result reaches the snackbar
      // callback. The payment is passed by its local id.
      addPaymentResult.push(AddPaymentNavigationKey(
        null,
        PaymentSource.FromExpense(paymentData.id)
      ))
    }
  }

  private fun deletePaymentAction() {
    logEvent(TrackingEvent("Nav: delete expense tapped"))
    // P2P payments name their service in the confirmation text; other payments use the
    // cash-payment wording.
    val paymentDeletionText = when (viewModel.paymentData.value!!.isP2PPayment) {
      true -> getString(R.string.delete_payment_text, PaymentServiceConfiguration.getDeprecatedP2PServiceName(viewModel.paymentData.value!!))
      false -> getString(R.string.delete_cash_payment_text)
    }
    val paymentDeletionTitle = getString(R.string.delete_payment_title)
    MaterialDialogShim(requireContext()).show {
      title(text = paymentDeletionTitle)
      message(text = paymentDeletionText)
      positiveButton(R.string.ok) {
        logEvent(TrackingEvent("Nav: delete expense confirmed"))
        // Deletion is queued as an expense task for dataManager to process. The screen then closes
        // with result true without waiting for the task.
        val deleteExpenseTask = ExpenseTask.deleteExpenseTask(viewModel.paymentData.value)
        dataManager.enqueueExpenseTask(deleteExpenseTask)
        navigation.closeWithResult(true)
      }
      negativeButton(R.string.cancel_button) {
        logEvent(TrackingEvent("Nav: delete expense cancelled"))
      }
    }
  }

  private fun restorePaymentAction() {
    // P2P payments get restore wording and a Restore button; all other payments get the undelete
    // wording and an OK button.
    val payment = viewModel.paymentData.value!!
    val title: String
    val message: Int
    val positiveBtnName: Int
    if (payment.transactionMethod == "zenrilor_p2p") {
      title = getString(R.string.restore_payment)
      message = R.string.restore_payment_text
      positiveBtnName = R.string.restore
    } else {
      title = getString(R.string.undelete_this_payment)
      message = R.string.this_will_restore_the_expense_for_everyone_involved
      positiveBtnName = R.string.ok
    }
    logEvent(TrackingEvent("Payment: undelete expense tapped"))
    MaterialDialogShim(requireContext()).show {
      title(text = title)
      message(message)
      positiveButton(positiveBtnName) {
        logEvent(TrackingEvent("Payment: undelete expense confirmed"))
        // After the undelete task is queued, the task's expense is posted to the view model. The
        // screen, menu and comment bar then update without waiting for a server round trip.
        ExpenseTask.undeleteExpenseTask(viewModel.paymentData.value).apply {
          dataManager.enqueueExpenseTask(this)
          viewModel.updatePayment(expense)
        }
      }
      negativeButton(R.string.cancel_button) {
        logEvent(TrackingEvent("Payment: undelete expense cancelled"))
      }
    }
  }

  private fun loadExpense() {
    // Returns without doing anything when there is no payment or it has no expenseId. The server
    // is queried by that id converted to Long, not by the local id.
    val paymentData = viewModel.paymentData.value ?: return
    val expenseId = paymentData.expenseId?.toLong() ?: return
    lifecycleScope.launch {
      val response = coreApi.getExpense(expenseId)
      when (response) {
        is CoreApi.ApiResponse.Success -> {
          // The response map is read under the keys "expense" and "payment_details". A missing
          // expense leaves the screen unchanged.
          val expense = response.responseData["expense"] as Expense?
          val p2pDetails = response.responseData["payment_details"] as HashMap<String, Any>?
          if (expense != null) {
            handleLoadExpenseResponse(expense, p2pDetails)
          }
        }
        is CoreApi.ApiResponse.Failure -> {
          // On failure, only the details section is told there are no details; the payment itself
          // is kept.
          paymentDetailsSection?.updatePaymentDetails(null)
        }
      }
    }
  }
  //endregion

//region Payment Action Handlers

  override fun onPendingManualVerificationAction() {
    logEvent(TrackingEvent("Payment: verify funding source tapped"))
    // Runs only when an active bank funding source exists. The connection flow then opens on that
    // account's uuid.
    val bankFundingSource = fundingSourceRepository.activeBankFundingSource.value ?: return
    fundingSourceConnectionViewModel.initiateAccountConnectionFlow(
      initialAccountId = bankFundingSource.uuid
    )
  }

  override fun onCancelPaymentAction() {
    // Confirming calls performCancelPayment without a confirmation code. A precondition response
    // may then ask for a second confirmation.
    logEvent(TrackingEvent("Payment: cancel payment tapped"))
    MaterialDialogShim(requireContext()).show {
      title(R.string.cancel_payment_title)
      message(text = getString(R.string.cancel_payment_text, viewModel.paymentData.value!!.payee.firstNameAndLastInitial))

      negativeButton(R.string.not_now) {
        logEvent(TrackingEvent("Payment: cancel payment canceled"))
      }

      positiveButton(R.string.cancel_payment) {
        logEvent(TrackingEvent("Payment: cancel payment confirmed"))
        performCancelPayment()
      }
    }
  }

  override fun onContactSupportAction() {
    val paymentData = viewModel.paymentData.value ?: return
    logEvent(TrackingEvent("Payment: contact support tapped"))
    // The support reference is the first 8 characters of the transaction id, upper-cased and
    // prefixed with "P-". For example, "abcdef12-…" becomes "P-ABCDEF12".
    val transactionId = paymentData.transactionId.substring(0, 8).uppercase(Locale.ROOT)
    UIUtilities.launchP2PSupportEmail(requireContext(), "P-$transactionId", navigation)
  }

  override fun onOnboardingAdAction() {}

  override fun onLaunchTopUpFAQAction() {}

  override fun onUpgradeAppAction() { UIUtilities.openZenrilorPageInGooglePlayStoreApp(requireActivity()) }

  override fun onNeedsKYCAction() {
    // If a promotion is on offer, the wizard records that an incentive was offered and uses the
    // promotion entry point. Otherwise it uses the plain pending-payment entry point.
    val promotion = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).promotion
    logEvent(TrackingEvent("Payment: KYC prompt tapped"))
    navigation.push(
      DataCollectionWizardNavigationKey(
        DataCollectionParams.P2PDataCollectionParams(
          paymentId = navigation.key.paymentId,
          incentiveOffered = promotion != null,
          entryPoint = if (promotion != null) "pending_payment_with_promotion" else "pending_payment"
        )
      )
    )
  }

  override fun onNeedsFundingSourceAction() {
    logEvent(TrackingEvent("Payment: connect funding prompt tapped"))
    fundingSourceConnectionViewModel.initiateAccountConnectionFlow()
  }

  override fun onPendingVenmoAction() {
    // Opens a fixed help page in a web view.
    logEvent(TrackingEvent("Payment: how do I claim payment tapped"))
    navigation.push(
      WebViewNavigationKey(
        WebViewSource.Url("https://www.app.example/redirect/pending_venmo_2023_01")
      )
    )
  }

  override fun onRefundPaymentAction() {
    logEvent(TrackingEvent("Payment: send back payment tapped"))

    // check the available balance
    val availableBalance = fundingSourceRepository.walletFundingSource
      ?.walletFundingSourceData
      ?.availableBalance

    // Converting the amount through its decimal string keeps the displayed value. A floating value
    // of 10.1 becomes exactly 10.1, not the long binary expansion the double constructor would
    // produce.
    val refundAmount = viewModel.paymentData.value
      ?.amount
      ?.toString()
      ?.let { BigDecimal(it) }

    // Without a wallet balance or a payment amount, the tap does nothing.
    if (availableBalance == null || refundAmount == null) return

    // The comparison uses BigDecimal.compareTo, so scale does not matter: 10.10 and 10.1 compare
    // as equal, and no dialog is shown.
    if (availableBalance < refundAmount) {
      MaterialDialogShim(requireContext()).show {
        title(R.string.insufficient_funds_title)
        message(R.string.insufficient_funds_msg)
        positiveButton(R.string.ok)
      }
      return
    }

    val payment = viewModel.paymentData.value ?: return
    val payerId = payment.payer.id
    val currentUserId = dataManager.requireCurrentUser().id
    // Rounds half up to two places, so 12.345 becomes 12.35.
    val amount = refundAmount.setScale(2, RoundingMode.HALF_UP)
    val currencyCode = payment.currencyCode

    // the refund goes from the current user back to the payer
    val paymentRefundValue = PaymentValue(amount, currencyCode, currentUserId!!, payerId!!, payment.groupId)
    // A fresh random id is generated per tap, so each tap opens a new refund draft. No result is
    // registered for this push.
    val refundPaymentId = UUID.randomUUID().toString()

    navigation.push(AddPaymentNavigationKey(
      refundPaymentId,
      PaymentSource.FromCurrentValue(paymentRefundValue),
      isRefund = true
    ))
  }

  /**
   * The first call passes no code. If the server answers with a precondition, its dialog can call
   * this function again with the server's confirmation code. Declining reloads the payment
   * instead.
   */
  internal fun performCancelPayment(confirmationCode: String? = null) {
    val paymentData = viewModel.paymentData.value ?: return
    val expenseId = paymentData.expenseId?.toLong() ?: return
    lifecycleScope.launch {
      // Details are cleared before the request, so the section shows them as stale while the
      // cancel is in flight.
      paymentDetailsSection?.invalidatePaymentDetails()
      when (val response = modernCoreApi.cancelZenrilorPayPayment(expenseId, confirmationCode)) {
        is ModernCoreApi.ApiResponse.Success -> {
          val expense = response.responseData["expense"] as Expense
          val p2pDetails = response.responseData["payment_details"] as HashMap<String, Any>?
          handleLoadExpenseResponse(expense, p2pDetails)
        }
        is ModernCoreApi.ApiResponse.Failure -> UIUtilities.showAlert(requireActivity(), response.error.detail, response.error.title)
        is ModernCoreApi.ApiResponse.Precondition -> {
          val cancelButtonText = response.preconditionData.cancelButtonText ?: getString(R.string.no_go_back)
          val positiveCallback: (MaterialDialog) -> Unit = { performCancelPayment(response.preconditionData.confirmationCode) }
          val negativeCallback: (MaterialDialog) -> Unit = { loadExpense() }
          MaterialDialog(requireContext()).show {
            title(text = response.preconditionData.title)
            message(text = response.preconditionData.detail)
            positiveButton(text = response.preconditionData.confirmButtonText, click = positiveCallback)
            negativeButton(text = cancelButtonText, click = negativeCallback)
          }
        }
      }
    }
  }

  /**
   * A null payment closes the screen. Otherwise the payment is saved locally before the view model
   * is updated. The payment is posted asynchronously with postValue, but the details are set
   * synchronously, so details can arrive at observers before the payment does.
   */
  private fun handleLoadExpenseResponse(payment: Expense?, paymentDetails: HashMap<String, Any>?) {
    if (payment == null) {
      navigation.close()
      return
    }
    dataManager.saveExpense(payment)
    viewModel.updatePayment(payment)
    viewModel.updatePaymentDetails(paymentDetails)
  }
//endregion

//region Sections
  private inner class PaymentDetailsTopSection(payment: Expense) : SectionedRecyclerViewAdapter.Section(null) {
    /**
     * Holds the latest payment for this single-row header section. Every bind redraws the row from
     * this value.
     */
    private var payment = payment
    /**
     * Kept from the last bind. updatePayment redraws through it directly; until a bind has
     * happened, it asks the adapter to rebind position 0.
     */
    var sectionViewHolder: PaymentDetailsTopSectionViewHolder? = null
    private val itemCount = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
      val view = LayoutInflater.from(binding.mainLayout.context).inflate(R.layout.payment_details_description_section, parent, false)
      return PaymentDetailsTopSectionViewHolder(view)
    }

    override fun getItemCount(): Int {
      return itemCount
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
      sectionViewHolder = viewHolder as PaymentDetailsTopSectionViewHolder
      sectionViewHolder!!.updateView(payment)
    }

    fun updatePayment(newPayment: Expense) {
      payment = newPayment
      if (sectionViewHolder == null) {
        sectionListener?.notifyContentChanged(this, listOf(0))
      } else {
        sectionViewHolder!!.updateView(payment)
      }
    }
  }

  /**
   * Header row showing the description, amount, service and status icons, relationship chip and
   * date lines. All of them are redrawn from one payment in updateView.
   */
  inner class PaymentDetailsTopSectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val description: TextView = view.findViewById(R.id.description)
    val paymentServiceIcon: SimpleDraweeView = view.findViewById(R.id.paymentServiceIcon)
    val paymentStatusIcon: IconicsImageView = view.findViewById(R.id.paymentStatusIcon)
    val price: TextView = view.findViewById(R.id.expensePrice)
    val relationshipLayout: FrameLayout = view.findViewById(R.id.relationshipLayout)
    val offlinePaymentText: TextView = view.findViewById(R.id.offlinePaymentText)
    private val friendButton: Chip = view.findViewById(R.id.friendButton)
    private val groupButton: Chip = view.findViewById(R.id.groupButton)
    private val addedByText: TextView = view.findViewById(R.id.addedByText)
    private val updatedByText: TextView = view.findViewById(R.id.updatedByText)

    fun updateView(payment: Expense) {
      val description = getPaymentDescription(payment)
      // A deleted payment, or one in a terminal status, shows its description and amount struck
      // through.
      val isDeleted = payment.isDeletedOrHasTerminalStatus()

      if (isDeleted) {
        this.description.text = style.builder(description).strike().commit()

        price.text = style.builder(UIUtilities.currencyDisplayString(payment)).strike().commit()
      }
      else {
        this.description.text = description
        price.text = UIUtilities.currencyDisplayString(payment)
      }

      offlinePaymentText.visibility = if (payment.transactionMethod == Expense.PAYMENT_METHOD_OFFLINE) View.VISIBLE else View.GONE

      updatePaymentIcon(payment)
      updateRelationshipButton(payment)
      updatePaymentDateText(payment)
    }

    private fun updatePaymentIcon(payment: Expense) {
      // syncingAnimationSet has three states. While a payment has an error or pending updates, the
      // icon is set, and the spin started, only when the flag is null. Once synced, a true flag is
      // reset to false without touching the icon. Any other value redraws the plain icon.
      val paymentTransactionStatus = payment.errorBit == true || dataManager.expenseHasPendingUpdates(payment)
      if (paymentTransactionStatus) {
        if (viewModel.syncingAnimationSet == null) {
          setPaymentIcon(payment)
        }
      } else {
        if (viewModel.syncingAnimationSet == true) {
          viewModel.syncingAnimationSet = false
        } else {
          setPaymentIcon(payment)
        }
      }

      // The defaults are a faded service icon with the status badge shown. Completed and unknown
      // restore full opacity and hide the badge. A status not listed leaves the badge as it was.
      paymentServiceIcon.alpha = 0.4f
      paymentStatusIcon.visibility = View.VISIBLE

      when (viewModel.paymentData.value!!.backwardsCompatibleTransactionStatus) {
        PAYMENT_STATUS_PREPARING, PAYMENT_STATUS_IN_PROGRESS -> {
          paymentStatusIcon.icon = IconicsDrawable(requireContext()).apply {
            icon = OutlinedGoogleMaterial.Icon.gmo_swap_horiz
            colorInt = MaterialColors.getColor(paymentStatusIcon, R.attr.textColorPositiveBalance)
            sizeDp = 32
            contourWidthDp = 4
            contourColorInt = MaterialColors.getColor(paymentStatusIcon, R.attr.colorBackground)
          }
        }
        PAYMENT_STATUS_COMPLETED, PAYMENT_STATUS_UNKNOWN -> {
          paymentServiceIcon.alpha = 1.0f
          paymentStatusIcon.visibility = View.GONE
        }
        PAYMENT_STATUS_FAILED, PAYMENT_STATUS_CANCELED, PAYMENT_STATUS_EXPIRED -> {
          paymentStatusIcon.icon = IconicsDrawable(requireContext()).apply {
            icon = OutlinedGoogleMaterial.Icon.gmo_close
            colorInt = MaterialColors.getColor(paymentStatusIcon, R.attr.colorError)
            sizeDp = 32
            contourWidthDp = 4
            contourColorInt = MaterialColors.getColor(paymentStatusIcon, R.attr.colorBackground)
          }
        }
      }
    }

    private fun setPaymentIcon(payment: Expense) {
      // Falls back to the offline icon when the transaction method is null or empty.
      var serviceIconName: String? = Expense.PAYMENT_METHOD_OFFLINE

      if (!TextUtils.isEmpty(payment.transactionMethod)) {
        serviceIconName = payment.transactionMethod
      }

      val paymentTransactionStatus: Boolean = payment.errorBit == true || dataManager.expenseHasPendingUpdates(payment)
      paymentServiceIcon.setImageURI(Uri.parse(UIUtilities.getPaymentIconUrl(serviceIconName!!, null, null)), null)
      if (paymentTransactionStatus) {
        val isP2P = serviceIconName == "zenrilor_p2p"
        val replaceIconOnRepeat = !isP2P

        // Non-P2P payments swap their service icon for the syncing drawable while it spins. P2P
        // payments spin their own service icon.
        if (!isP2P) {
          paymentServiceIcon.hierarchy.setImage(ContextCompat.getDrawable(context!!, R.drawable.ic_syncing), 1f, false)
        }

        // The repeat count is reset on each call because the animation instance is shared.
        syncAnimation.repeatCount = -1
        syncAnimation.setAnimationListener(object : Animation.AnimationListener {
          override fun onAnimationRepeat(animation: Animation?) {
            // On the first repeat, after 3000 ms, a non-P2P payment cancels the spin, restores its
            // service icon and clears the flag. Later binds therefore do not restart the spin. A
            // P2P spin continues.
            if (replaceIconOnRepeat) {
              animation?.cancel()
              paymentServiceIcon.setImageURI(Uri.parse(UIUtilities.getPaymentIconUrl(serviceIconName!!, null, null)), null)
              viewModel.syncingAnimationSet = false
            }
          }

          override fun onAnimationStart(animation: Animation?) {
          }

          override fun onAnimationEnd(animation: Animation?) {
          }
        })
        paymentServiceIcon.startAnimation(syncAnimation)
      }
    }

    private fun updatePaymentDateText(payment: Expense) {
      // The first line goes to addedByText and any remaining lines, joined with newlines, go to
      // updatedByText.
      val textLines: MutableList<CharSequence> = ArrayList()
      val hasError = payment.errorBit == true
      val definedCurrencyCode = payment.currencyCode != null && payment.currencyCode != ""

      // For example, an error payment with two failed tasks gives two text lines: the date, then
      // the failure message followed by each task's error on its own line.
      if (hasError) {
        val errorDetails = ArrayList<String>()
        for (task in dataManager.getExpenseTasksForExpense(payment)) {
          if (task.status == ExpenseTask.ERROR) {
            errorDetails.add(task.validationErrorString(requireContext(), dataManager.requireCurrentUser().id))
          }
        }

        // If the currency code is missing or empty, the message blames the currency code instead
        // of syncing.
        val failedToSyncErrorString: String =
          if (definedCurrencyCode) getString(R.string.this_transaction_failed_to_sync_with_the_server)
          else getString(R.string.this_expense_does_not_have_a_valid_currency_code)

        val errorString: String =
          if (errorDetails.size > 0) {
            failedToSyncErrorString + (" " + TextUtils.join("\n", errorDetails)).trimIndent()
          } else {
            failedToSyncErrorString
          }

        textLines.add(dateFormat.format(payment.date))
        textLines.add(style.builder(errorString).colorAttr(R.attr.colorError).commit())
      } else if (dataManager.expenseHasPendingUpdates(payment)) {
        textLines.add(dateFormat.format(payment.date))
        textLines.add(style.builder(R.string.this_expense_has_not_yet_synced_with_the_server)
          .colorAttr(R.attr.colorError)
          .commit())
      } else {
        // When createdAt is null, the current time is shown.
        val createdAt = payment.createdAt ?: Date()
        val formattedDate = dateFormat.format(createdAt)

        // The method comparison ignores case. Offline payments say who added them; all other
        // payments name the service they were sent through.
        if (Expense.PAYMENT_METHOD_OFFLINE.equals(payment.transactionMethod, true)) {
          if (payment.createdBy == dataManager.currentUser) {
            textLines.add(getString(R.string.added_by_you_on_DATE, formattedDate))
          } else {
            val firstNameAndLastInitial = payment.createdBy?.firstNameAndLastInitial ?: "?"
            textLines.add(getString(R.string.added_by_PERSON_on_DATE, firstNameAndLastInitial, formattedDate))
          }
        } else {
          val serviceName = style.builder(PaymentServiceConfiguration.getDeprecatedP2PServiceName(payment)).bold()
          textLines.add(style.builder(R.string.sent_via_METHOD_on_DATE, serviceName, formattedDate).commit())
        }
      }

      if (textLines.isNotEmpty()) {
        addedByText.text = textLines[0]
        if (textLines.size > 1) {
          updatedByText.text = style.join("\n", textLines.subList(1, textLines.size))
        } else {
          updatedByText.visibility = View.GONE
        }
      } else {
        updatedByText.visibility = View.GONE
        addedByText.visibility = View.GONE
      }
    }

    private fun updateRelationshipButton(payment: Expense) {
      // the relationship button is only shown when the screen was not opened from a friendship or group
      if ((navigation.key.launchedFromFriendshipId != null) || (navigation.key.launchedFromGroupId != null)) {
        relationshipLayout.visibility = View.GONE
        return
      }

      val drawee = SWDraweeView(requireContext())

      // Without a groupId, a payment with more than two shares still takes the group branch with
      // id 0L. Two or fewer shares take the friend branch.
      val groupId: Long? = when {
        payment.groupId != null -> payment.groupId
        (payment.shares.size > 2) -> 0L
        else -> null
      }

      if (groupId != null) {
        val group = dataManager.getGroupForLocalId(groupId)
        groupButton.text = group?.name
        val roundingParams = RoundingParams.fromCornersRadius(16f)
        drawee.hierarchy.roundingParams = roundingParams
        // The drawee serves only as a holder whose drawable becomes the chip icon.
        drawee.setImageURI(group?.avatarUri, this)
        groupButton.chipIcon = drawee.drawable
        groupButton.setOnClickListenerWithThrottle {
          // A group that is not found leaves the chip visible, but tapping it does nothing.
          if (group != null) {
            logEvent(TrackingEvent("Payment: relationship tapped"))
            // The transition override is registered before the push so this navigation uses it.
            this@PaymentDetailsFragment.navigationContext.controller.addOverride(
              TransitionActivityViewsExecutor.build(8, 0, listOf(R.id.fab), PaymentDetailsFragment::class, GroupScreenFragment::class)
            )
            navigation.push(GroupDetailNavigationKey(group.id))
          }
        }
        friendButton.visibility = View.GONE
        groupButton.visibility = View.VISIBLE
      }
      else {
        // With two or more shares, the first share that is not the current user is shown. For
        // example, shares [me, Bob] or [Bob, me] both show Bob. A single share shows its person
        // only if it is not the current user.
        val friendToShow: Person? = when {
          payment.shares.size > 1 -> {
            val firstShareIsMePerson = payment.shares[0].person == dataManager.currentUser
            if (firstShareIsMePerson) payment.shares[1].person else payment.shares[0].person
          }
          payment.shares[0].person != dataManager.currentUser -> payment.shares[0].person
          else -> null
        }

        if (friendToShow != null) {
          friendButton.text = friendToShow.name
          val roundingParams = RoundingParams.fromCornersRadius(5f)
          roundingParams.setRoundAsCircle(true)
          drawee.hierarchy.roundingParams = roundingParams
          drawee.setImageURI(friendToShow.avatarLarge, null)
          friendButton.chipIcon = drawee.drawable

          friendButton.setOnClickListenerWithThrottle {
            logEvent(TrackingEvent("Payment: relationship tapped").setFriendId(friendToShow.personId))
            this@PaymentDetailsFragment.navigationContext.controller.addOverride(
              TransitionActivityViewsExecutor.build(8, 0, listOf(R.id.fab), PaymentDetailsFragment::class, FriendshipScreen::class)
            )
            navigation.push(FriendshipDetailNavigationKey(friendToShow.id, true))
          }
        }

        // The chip and its layout are hidden together when no friend was found.
        val hasRelationship = friendToShow != null
        friendButton.isVisible = hasRelationship
        relationshipLayout.isVisible = hasRelationship
        groupButton.visibility = View.GONE
      }
    }

    fun getPaymentDescription(payment: Expense): String {
      val shares = payment.shares
      // Only payments with exactly two shares get a sentence. Any other share count returns the
      // unknown-error string.
      if (shares.size == 2) {
        val paidBy: Person
        val paidTo: Person

        // The payer is the first share if its paid value is positive, otherwise the second. For
        // example, shares paying 0 and 20 give the second person as payer.
        if (shares[0].paidShareValue > 0.0) {
          paidBy = shares[0].person
          paidTo = shares[1].person
        } else {
          paidBy = shares[1].person
          paidTo = shares[0].person
        }

        // A null description, or exactly "Payment", gives the shorter wording without a
        // description.
        return if (payment.description != null && payment.description != "Payment") {
          when {
            paidBy != dataManager.currentUser && paidTo != dataManager.currentUser -> getString(R.string.PERSON_paid_PERSON_for_DESCRIPTION, paidBy.firstNameAndLastInitial, paidTo.firstNameAndLastInitial, payment.description)
            paidBy == dataManager.currentUser -> getString(R.string.YOU_paid_PERSON_for_DESCRIPTION, paidTo.firstNameAndLastInitial, payment.description)
            else -> getString(R.string.PERSON_paid_YOU_for_DESCRIPTION, paidBy.firstNameAndLastInitial, payment.description)
          }
        } else {
          when {
            paidBy != dataManager.currentUser && paidTo != dataManager.currentUser -> getString(R.string.PERSON_paid_PERSON, paidBy.firstNameAndLastInitial, paidTo.firstNameAndLastInitial)
            paidBy == dataManager.currentUser -> getString(R.string.YOU_paid_PERSON, paidTo.firstNameAndLastInitial)
            else -> getString(R.string.PERSON_paid_YOU, paidBy.firstNameAndLastInitial)
          }
        }
      }
      return getString(R.string.an_unknown_error_occured)
    }
  }

  inner class ReceiptPreviewSection(payment: Expense, title: CharSequence?) : SectionedRecyclerViewAdapter.Section(title) {
    /**
     * Derived from originalReceiptUri by that property's setter. A property initializer writes the
     * backing field directly, so the setter does not run at construction and this starts out null.
     * Only updatePayment goes through the setter.
     */
    internal var localReceiptUri: Uri? = null
    private var originalReceiptUri: Uri? = payment.originalReceiptPath?.let { Uri.parse(it) }
      set(value) {
        field = value
        localReceiptUri = value?.getFixedUriIfLocalFile()
      }

    override fun getItemCount(): Int {
      // The section has one row when a receipt path exists and no rows otherwise.
      return if (originalReceiptUri != null) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_payment_receipt_preview, parent, false)
      return ReceiptPreviewViewHolder(view, parent, crashReporter)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
      val cellHolder = viewHolder as ReceiptPreviewViewHolder
      // If a local copy is known, it is shown without downloading.
      localReceiptUri?.let {
        lifecycleScope.launchWhenResumed {
          cellHolder.updateLocalReceiptUri(localReceiptUri, fileManager)
        }
      } ?: run {
        if (originalReceiptUri != null) {
          // Otherwise the remote receipt is downloaded. The cached uri is stored in
          // localReceiptUri so that later binds skip the download. UI changes wait for the
          // fragment to be resumed.
          lifecycleScope.launchWhenResumed {
            cellHolder.showLoading()
          }
          fileManager.cacheSharedContentForSharing(
            originalReceiptUri.toString(),
            originalReceiptUri?.getDataMimeType(requireContext().contentResolver),
            object : ZenrilorFileManager.DownloadCallbacks {
              override fun onFileDownloaded(sharebleFile: Uri) {
                val cachedUri = sharebleFile
                localReceiptUri = cachedUri
                lifecycleScope.launchWhenResumed {
                  cellHolder.updateLocalReceiptUri(cachedUri, fileManager)
                }
              }

              override fun onDownloadFailed(errorMessage: String?) {
                lifecycleScope.launchWhenResumed {
                  cellHolder.showError(errorMessage)
                }
              }
            }
          )
        }
        else {
          // With no receipt uri at all, the generic error text is shown.
          lifecycleScope.launchWhenResumed {
            cellHolder.showError(null)
          }
        }
      }
    }

    fun updatePayment(payment: Expense) {
      originalReceiptUri = payment.originalReceiptPath?.let { Uri.parse(it) }
    }
  }

  /**
   * A nested, not inner, class, so the crash reporter is passed in explicitly. Pinch zoom inside
   * the RecyclerView is enabled once per holder in init.
   */
  @SuppressLint("ClickableViewAccessibility")
  class ReceiptPreviewViewHolder(view: View, val parent: ViewGroup, val crashReporter: CrashReporter) : RecyclerView.ViewHolder(view) {
    internal var binding: CellPaymentReceiptPreviewBinding = CellPaymentReceiptPreviewBinding.bind(itemView)

    init {
      binding.imageView.allowZoomInRecyclerView(parent, false, true)
    }

    suspend fun updateLocalReceiptUri(uri: Uri?, fileManager: ZenrilorFileManager) {
      withContext(Dispatchers.Main) {
        // local receipt previews are not rendered; the error state is shown instead
        showError(null)
      }
    }

    /**
     * Makes exactly the given child visible and hides the other three. A view outside the list
     * hides all four.
     */
    internal fun showOnly(view: View) {
      with(binding) {
        listOf(
            pdfPager,
            errorTextView,
            imageView,
            loadingView
          ).forEach {
            it.isVisible = it == view
          }
      }
    }

    suspend fun showError(errorMessage: String?) {
      // Switches to the main thread, so download callbacks can call it from anywhere. A null
      // message shows the generic error text.
      withContext(Dispatchers.Main) {
        with(binding) {
          showOnly(errorTextView)
          errorTextView.text = errorMessage ?: itemView.context.getString(R.string.general_unknown_error)
        }
      }
    }

    suspend fun showLoading() {
      withContext(Dispatchers.Main) {
        with(binding) {
          showOnly(loadingView)
        }
      }
    }
  }
//endregion

  class PaymentDetailsViewModel(
    handle: SavedStateHandle,
    payment: Expense?,
    featureAvailability: FeatureAvailability
  ) : ViewModel() {
    /**
     * The view model keeps the payment, its details, the funding source and the KYC status as
     * LiveData. It exposes them as read-only and writes them through casts in its update methods.
     */
    companion object {
      private const val KEY_KYC_STATUS = "KEY_KYC_STATUS"
    }

    /**
     * updatePayment posts asynchronously, so it can be called from any thread, but a read of value
     * right after it may still return the old payment.
     */
    val paymentData: LiveData<Expense?> = MutableLiveData(payment)
    fun updatePayment(newPayment: Expense) {
      (paymentData as MutableLiveData<Expense?>).postValue(newPayment)
    }

    val paymentDetails: LiveData<HashMap<String, Any>?> = MutableLiveData()
    /**
     * Sets the value directly, so this must be called on the main thread.
     */
    fun updatePaymentDetails(p2pDetails: HashMap<String, Any>?) {
      (paymentDetails as MutableLiveData<HashMap<String, Any>?>).value = p2pDetails
    }

    val fundingSource: LiveData<FundingSource?> = MutableLiveData()
    fun updateFundingSource(newFundingSource: FundingSource?) {
      (fundingSource as MutableLiveData<FundingSource?>).postValue(newFundingSource)
    }

    /**
     * Backed by the SavedStateHandle, so the value survives process recreation. The banking
     * feature supplies the initial value.
     */
    val kycStatus: LiveData<String?> = handle.getLiveData(
      KEY_KYC_STATUS,
      featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus
    )
    fun updateKycStatus(status: String?) {
      // The comparison is case-sensitive. "pending" against "Pending" posts an update, and null
      // against null does not.
      if (!status.equals(kycStatus.value, ignoreCase = false)) {
        (kycStatus as MutableLiveData<String?>).postValue(status)
      }
    }

    /**
     * Stored in the SavedStateHandle as a nullable Boolean; updatePaymentIcon reads it as three
     * states.
     */
    var syncingAnimationSet: Boolean? by handle.propertyBooleanOrNull()
  }

//region Logging
  internal fun logEvent(trackingEvent: TrackingEvent, statusOverride: String? = null) {
    // When a payment is loaded, the event gets payment status, method and the other party's id. A
    // status override, such as "non participant", replaces the payment's status.
    viewModel.paymentData.value?.let {
      val status = statusOverride ?: it.backwardsCompatibleTransactionStatus
      val method = it.transactionMethod
      // if the current user paid, the other party is the payee; otherwise it is the payer
      val partnerPersonId = (if (it.payer == dataManager.currentUser) it.payee else it.payer).personId
      trackingEvent.apply {
        this.setIsPayment(true)
        this.setPaymentStatus(status!!)
        this.setPaymentMethod(method)
        this.setFriendId(partnerPersonId)
      }
    }

    // The expense id, group id and screen name are added even when no payment is loaded.
    trackingEvent.setExpenseIdFromExpense(viewModel.paymentData.value)
      .setGroupId(viewModel.paymentData.value?.groupId)
      .setFromScreen("payment_details")
    eventTracking.logEvent(trackingEvent)
  }
//endregion
  private fun performNotifActionIfExpected() {
    if (notificationAction != null) {
      // A comment or reply notification focuses the comment input and scrolls to the last item,
      // where the comments section sits. An undelete notification opens the restore dialog. Either
      // way, the action is cleared so it runs once.
      if (notificationAction == NotificationActionType.COMMENT || notificationAction == NotificationActionType.REPLY) {
        commentBar.requestInputFocus()
        binding.paymentDetails.smoothScrollToPosition(adapter.itemCount - 1)
      }
      if (notificationAction == NotificationActionType.UNDELETE_EXPENSE) {
        restorePaymentAction()
      }
      notificationAction = null
    }
  }

  companion object {
    /**
     * Status strings are compared with backwardsCompatibleTransactionStatus. The entries key
     * identifies the details section's entries.
     */
    private const val KEY_PAYMENT_DETAILS_ENTRIES = "payment_detail_entries"
    private const val PAYMENT_STATUS_COMPLETED = "completed"
    private const val PAYMENT_STATUS_PREPARING = "preparing"
    private const val PAYMENT_STATUS_IN_PROGRESS = "in_progress"
    private const val PAYMENT_STATUS_FAILED = "failed"
    private const val PAYMENT_STATUS_CANCELED = "canceled"
    private const val PAYMENT_STATUS_EXPIRED = "expired"
    private const val PAYMENT_STATUS_UNKNOWN = "unknown"
  }
}
