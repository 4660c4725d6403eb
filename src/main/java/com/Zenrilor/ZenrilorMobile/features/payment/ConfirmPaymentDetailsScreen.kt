/*
 * Settle-up payment screen reached through a ConsolidatedPaymentNavigationKey. It shows the
 * amount, currency, funding source and payment parties, and embeds an AddDetailFragment that holds
 * the memo, date, group, notes and receipt. User actions on the views go to
 * ConfirmPaymentDetailsViewModel. Each of the view model's flows is collected into a dedicated
 * collector class that receives this screen and drives the internal members below. Injection in
 * onCreate has to happen before either view model or styleUtils is touched. The edit state is
 * toggled by focus, taps and back presses, and a refund disables editing altogether.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentConfirmPaymentDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.PrepaymentCompletionState
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentServiceConfiguration
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ConsolidatedPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewUtils
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.utils.colorInt
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@NavigationDestination(ConsolidatedPaymentNavigationKey::class)
class ConfirmPaymentDetailsScreen : BaseNavigationFragment() {

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var viewModelFactory: ConfirmPaymentDetailsViewModel.Factory
    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory
    @Inject
    lateinit var featureAvailability: FeatureAvailability

    internal lateinit var binding: FragmentConfirmPaymentDetailsLayoutBinding
    internal lateinit var expenseDetails: AddDetailFragment
    lateinit var styleUtils: StyleUtils
    /**
     * Close requests from the navigation handle go through onBackPressed, so system back and the
     * toolbar arrow share the same edit-state logic.
     */
    internal val navigation by navigationHandle<ConsolidatedPaymentNavigationKey> {
        onCloseRequested { onBackPressed() }
    }
    @Inject
    lateinit var currencyRepository: CurrencyRepository
    /**
     * The view model is created lazily from the injected factory, so it must not be read before
     * the injection in onCreate has set viewModelFactory.
     */
    internal val viewModel: ConfirmPaymentDetailsViewModel by enroViewModels {
        createWithFactory { handle ->
            viewModelFactory.create(handle)
        }
    }
    /**
     * Built with this screen's navigation handle, the P2P banking product and
     * compoundViewLifecycleOwner, so the account connection flow runs as part of this screen.
     */
    internal val accountConnectionViewModel: AccountConnectionViewModel by enroViewModels {
        createWithFactory { savedStateHandle ->
            accountConnectionViewModelFactory.create(
                savedStateHandle,
                navigation,
                BankingProduct.TYPE_P2P,
                compoundViewLifecycleOwner,
                "add_payment_funding_source_selection",
            )
        }
    }
    /**
     * Null whenever no loading overlay is on screen; showLoadingDialog and hideLoadingDialog both
     * read and reset it.
     */
    private var loadingView: LoadingView? = null
    /**
     * Registered while the property is initialised, at construction, because the Activity Result
     * API needs registration before the fragment is created. Each result is handed to
     * handlePaymentServiceResult together with this screen inside a coroutine.
     */
    internal val paymentServiceResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            lifecycleScope.launch {
                handlePaymentServiceResult(this@ConfirmPaymentDetailsScreen, result)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills every @Inject field; all later uses of dataManager, the factories or the view
        // models depend on this call.
        Injector.get().inject(this)
        styleUtils = StyleUtils(requireContext())

        val transition = TransitionInflater.from(requireContext())
        // The fade transition plays when another destination replaces this screen.
        exitTransition = transition.inflateTransition(R.transition.fade)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentConfirmPaymentDetailsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to re-check its status on every resume, including returns from an
        // activity started through paymentServiceResultLauncher.
        viewModel.checkStatusOnResume()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            getString(R.string.settle_up),
            navigationAction = {
                onBackPressed()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )
        // Forwards the navigation key's promotion key, which may be absent, to the view model
        // before any collector starts.
        viewModel.updateIncentivePromotionKey(navigation.key.promotionKey)
        val isRefund = navigation.key.isRefund
        // The group id is resolved in this order: the key's groupId if it is set; otherwise, in
        // one-group mode, the first concrete group's id; otherwise null. For example, a null key
        // groupId with one-group mode enabled gives getConcreteGroups()[0]?.groupId. Because of
        // the tag, a child fragment that already exists is retrieved, and the factory lambda runs
        // only when none is found.
        expenseDetails =
            embedOrRetrieveChildFragment(
                R.id.fragment_frame_layout,
                AddDetailNavigationKey(
                    "edit_payment",
                    null,
                    navigation.key.startingValue.groupId
                        ?: if (!dataManager.oneGroupModeEnabled()) null else dataManager.getConcreteGroups()[0]?.groupId,
                    showMemo = true,
                    isSettleAllBalances = navigation.key.isSettleAllBalances,
                ),
                tag = "addDetailFragment",
            ) {
                AddDetailFragment().apply {
                    // Each tracking context from the child is prefixed with "Payment: " and sent
                    // to the view model as a TrackingEvent.
                    setTrackingContext { trackingContext ->
                        viewModel.injectAttributes(TrackingEvent("Payment: $trackingContext"))
                    }
                }
            }

        // Collection runs only while the view lifecycle is at least STARTED, the default state for
        // flowWithLifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.paymentMethodState
                .flowWithLifecycle(lifecycle)
                .collect(PaymentMethodCollector(this@ConfirmPaymentDetailsScreen))
        }
        binding.currency.setOnClickListenerWithThrottle {
            viewModel.onCurrencyTapped()
        }
        binding.amountView.setOnEditorActionListener(
            ViewUtils.OnDoneListener {
                // The latest memo, date, group, notes and receipt are pushed before onNextTapped
                // on the keyboard Done action. The next button below calls onNextTapped alone.
                viewModel.updatePaymentDetails(expenseDetails.getPaymentDetails())
                viewModel.onNextTapped()
            },
        )
        binding.amountView.setOnClickListenerWithThrottle {
            // Tapping the amount field or its layout puts the screen into edit state.
            viewModel.updateEditState(true)
        }
        binding.amountViewLayout.setOnClickListenerWithThrottle {
            viewModel.updateEditState(true)
        }
        binding.nextButton.setOnClickListenerWithThrottle {
            viewModel.onNextTapped()
        }
        binding.amountView.configureForCurrencyInput()
        binding.amountView.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Every text change is parsed into a currency amount and sent to the view
                    // model, so it always holds the typed value.
                    viewModel.updateCurrentValue(binding.amountView.getCurrencyAmount())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            },
        )
        // Each part of the screen is bound by its own collector while the view is at least STARTED.
        val screen = this
        viewLifecycleOwner.lifecycleScope.launch {
            launch { viewModel.showWarning.flowWithLifecycle(lifecycle).collect(WarningDetailsCollector(screen)) }
            launch { viewModel.disclosureContent.flowWithLifecycle(lifecycle).collect(DisclosureContentCollector(screen)) }
            launch { viewModel.pendingPaymentIntent.flowWithLifecycle(lifecycle).collect(PendingActionCollector(screen)) }
            launch { viewModel.animationAction.flowWithLifecycle(lifecycle).collect(PendingAnimationCollector(screen)) }
            launch { viewModel.paymentPartyDetails.flowWithLifecycle(lifecycle).collect(PaymentPartyDetailsCollector(screen)) }
            // Unlike the others, this collector also receives the enclosing coroutine scope.
            launch { viewModel.viewConfiguration.flowWithLifecycle(lifecycle).collect(PaymentDetailsCollector(this, screen)) }
            launch { viewModel.nextButtonConfiguration.flowWithLifecycle(lifecycle).collect(NextButtonStateCollector(screen)) }
            launch { viewModel.currentValueData.flowWithLifecycle(lifecycle).collect(PaymentValueCollector(screen)) }
            // This one has no flowWithLifecycle, so it keeps collecting for as long as the view's
            // lifecycle scope is alive, even while the screen is stopped.
            launch { viewModel.accountConnectionRequests.collect(AccountConnectionUrlCollector(screen)) }
        }
        // Collected only while RESUMED, so completion never closes the screen in the background.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.prepaymentState
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect(PrepaymentCompletionCollector(screen))
        }
        binding.fundingSourceDetailsLayout.setOnClickListenerWithThrottle {
            viewModel.launchFundingSourceSelection()
        }
        // The error is shown only after resume, so an error that arrives while paused is kept
        // and shown later, and only once.
        accountConnectionViewModel.errorData.observe(viewLifecycleOwner) { error ->
            if (error != null && !error.handled) {
                launchWhenResumed {
                    showAccountConnectionError(this@ConfirmPaymentDetailsScreen, error)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The screen's own loading wins; the account connection's loading shows otherwise.
            // Collection runs only while RESUMED.
            viewModel.loadingState
                .combine(accountConnectionViewModel.loadingAction.asFlow()) { viewModelState, connectionState ->
                    combineLoadingState(this@ConfirmPaymentDetailsScreen, viewModelState, connectionState ?: (false to null))
                }.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect(LoadingStateCollector(this@ConfirmPaymentDetailsScreen))
        }
        // Posting defers the focus listener until queued view work has run, so focus changes
        // during initial setup are not reported. The isResumed check also ignores focus changes
        // while the screen is not in the foreground.
        binding.amountView.post {
            binding.amountView.setOnFocusChangeListener { _, hasFocus ->
                if (isResumed) {
                    // Details are captured before the edit state changes, so the view model keeps
                    // what the user entered in the child fragment.
                    viewModel.updatePaymentDetails(expenseDetails.getPaymentDetails())
                    viewModel.updateEditState(hasFocus)
                }
            }
        }
        // A refund always opens read-only.
        if (isRefund) {
            // Runs last, after the editable click handlers have been attached above.
            disableEditing()
        }
    }

    // The receiver is unused; the details are always read from the embedded expenseDetails fragment.
    private fun AddDetailFragment.getPaymentDetails(): ConfirmPaymentDetailsViewModel.PaymentDetails {
        val memo = expenseDetails.memo
        // A missing date falls back to the current time.
        val paymentDate = expenseDetails.date ?: Date()
        val groupId = expenseDetails.groupId
        val notes = expenseDetails.notes
        val receiptUri = expenseDetails.newReceiptUri

        return ConfirmPaymentDetailsViewModel.PaymentDetails(
            memo,
            paymentDate,
            groupId,
            notes,
            receiptUri,
        )
    }

    private fun disableEditing() {
        binding.editPrepaymentButton.icon?.apply {
            // Tints the edit button with the secondary on-background colour so it looks inactive.
            colorInt = MaterialColors.getColor(binding.editPrepaymentButton, R.attr.colorOnBackgroundSecondary)
        }
        binding.editPrepaymentButton.setOnClickListenerWithThrottle {
            showCannotEditAlert()
        }
        // Makes the amount field non-focusable so the keyboard cannot open; taps on it now show
        // the alert instead.
        binding.amountView.isFocusable = false
        binding.amountViewLayout.setOnClickListenerWithThrottle {
            showCannotEditAlert()
        }
        binding.amountView.setOnClickListenerWithThrottle {
            showCannotEditAlert()
        }
        binding.currency.setOnClickListenerWithThrottle {
            showCannotEditAlert()
        }
        binding.fundingSourceDetailsLayout.setOnClickListenerWithThrottle {
            // The funding source gets its own message, different from the general cannot-edit
            // alert.
            MaterialDialogShim(requireContext()).show {
                title(res = R.string.cannot_change_funding_source_title)
                message(res = R.string.cannot_change_funding_source_msg)
                positiveButton(R.string.ok)
            }
        }
    }

    private fun onBackPressed() {
        // when pressing back, we reset the expense edit state to whatever it was supposed to be
        if (navigation.key.shouldSkipEditState !=
            viewModel.isInEditState.value
        ) {
            viewModel.logEvent(TrackingEvent("Payment: close modal tapped"))
            UIUtilities.hideKeyboard(requireActivity())
            navigation.close()
        } else {
            viewModel.run {
                updatePaymentDetails(expenseDetails.getPaymentDetails())
                updateEditState(!isInEditState.value)
            }
        }
    }

    private fun showCannotEditAlert() {
        MaterialDialogShim(requireContext()).show {
            title(res = R.string.cannot_edit_this_payment_title)
            message(res = R.string.cannot_edit_this_payment_msg)
            positiveButton(R.string.ok)
        }
    }

    internal fun showLoadingDialog(message: String?) {
        launchWhenResumed {
            // Nothing is shown once the activity is finishing. An existing overlay only gets new
            // text, so repeated calls never stack overlays.
            if (!(activity?.isFinishing ?: false)) {
                if (loadingView != null) {
                    loadingView?.setLoadingText(message)
                } else {
                    loadingView =
                        LoadingView.addLoadingViewToScreenWithDelay(
                            requireActivity(),
                            binding.editPaymentScreenLayout,
                            message,
                        )
                }
            }
        }
    }

    internal fun showDateAlert() {
        // This uses the view lifecycle owner, while the other helpers use the fragment's own
        // launchWhenResumed. If no selected payment method or payment service is present, nothing
        // is shown.
        viewLifecycleOwner.launchWhenResumed {
            viewModel.selectedPaymentMethod?.paymentService?.let {
                // The payment service's display name is resolved into the error text before it is
                // passed to the view model.
                viewModel.showDateAlert(
                    getString(
                        R.string.p2p_date_error_desc,
                        PaymentServiceConfiguration.getP2PServiceName(it).resolve(requireContext()),
                    ),
                )
            }
        }
    }

    internal fun hideLoadingDialog() {
        launchWhenResumed {
            this@ConfirmPaymentDetailsScreen.loadingView?.removeFromScreen()
            // The reference is cleared so the next showLoadingDialog adds a fresh overlay rather
            // than updating one that has been removed.
            this@ConfirmPaymentDetailsScreen.loadingView = null
        }
    }

    /**
     * Public entry point for a raw result code and intent. It is forwarded to the view model only
     * once the screen is resumed.
     */
    fun handlePaymentServiceResult(resultCode: Int, intent: Intent?) {
        launchWhenResumed {
            viewModel.processPaymentServiceResult(resultCode, intent)
        }
    }
}
