/*
 * Runs the send-payment screen, where the user sets an amount, currency and funding source for a
 * payment between two people, then pays through a payment service. onViewCreated wires the views
 * to SWPPaymentViewModel and watches its LiveData and flows, and the screen switches between an
 * amount-entry edit state and a confirmation state. In edit state nextAction builds an ExpenseTask
 * and asks paymentUtils for a prepayment. Its callback stores the PrePayment and leaves edit
 * state. In confirmation state nextAction needs a funding source, runs the first-payment check,
 * and then payAction steps viewModel.intentAdapter through its flows via the activity result
 * launcher. viewModel.isPaymentInProgress guards against double submission, and onCreate must
 * inject dependencies before the view model or binding is used.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FirstPaymentModuleExplainerModalBinding
import com.Zenrilor.ZenrilorMobile.databinding.FragmentEditPaymentScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.FundingSourceSettingsDialogEventProvider
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.SelectPaymentFundingSourceEventProvider
import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentServiceConfiguration
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult
import com.Zenrilor.ZenrilorMobile.features.shared.SendPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.identityDescription
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewUtils
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials
import com.Zenrilor.ZenrilorMobile.utils.PaymentUtils
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.utils.colorInt
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Enro destination for SendPaymentNavigationKey, whose key supplies the starting value (amount,
 * currency, both people's local ids, group), the payment service, the expense guid and flags such
 * as isRefund, shouldSkipEditState and isDefaultFlow.
 */
@NavigationDestination(SendPaymentNavigationKey::class)
class SendPaymentScreen : BaseNavigationFragment() {

    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    /**
     * Used only by refreshPrePayment to re-fetch the current prepayment after the funding source
     * changes.
     */
    @Inject
    lateinit var coreApi: CoreApi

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

    /**
     * Builds prepayments through createPrePayment with a PrePaymentCallback; see
     * getPrePaymentAndProceedToConfirmationScreen.
     */
    @Inject
    lateinit var paymentUtils: PaymentUtils

    @Inject
    lateinit var phoneUtil: PhoneUtil

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var recentCurrenciesRepository: RecentCurrenciesRepository

    /**
     * Its shouldCloseView flow is collected in onViewCreated, and each emission runs
     * onBackPressed.
     */
    @Inject
    lateinit var swpRepository: SwpRepository

    /**
     * Embedded child form in fragment_frame_layout; its date, groupId and notes feed the
     * ExpenseTask, and its groupId is added to every tracking event.
     */
    internal lateinit var expenseDetails: AddDetailFragment
    /**
     * Created in onViewCreated and hosting firstPaymentWarningModalBinding; its close and cancel
     * buttons only report visibility false to the view model.
     */
    internal lateinit var firstPaymentWarningDialog: BottomSheetDialog
    internal lateinit var firstPaymentWarningModalBinding: FirstPaymentModuleExplainerModalBinding
    /**
     * Assigned in onCreateView, so it is usable from onViewCreated onward.
     */
    internal lateinit var binding: FragmentEditPaymentScreenLayoutBinding
    /**
     * Both people are resolved with !! in onViewCreated, so a local id with no matching Person
     * throws there.
     */
    private lateinit var fromPerson: Person
    private lateinit var toPerson: Person
    lateinit var styleUtils: StyleUtils
    /**
     * Non-null only while the loading overlay is on screen; showLoadingDialog and
     * hideLoadingDialog check it so the overlay is never added twice.
     */
    private var loadingView: LoadingView? = null

    /**
     * Close requests from Enro go through onBackPressed, so a close may only toggle edit state
     * instead of leaving the screen.
     */
    internal val navigation: TypedNavigationHandle<SendPaymentNavigationKey> by navigationHandle {
        onCloseRequested {
            onBackPressed()
        }
    }

    /**
     * Built lazily on first access from the navigation key's values; dataManager must already be
     * injected, which holds because the first access comes in onViewCreated, after onCreate.
     */
    internal val viewModel: SWPPaymentViewModel by enroViewModels {
        createWithFactory { savedStateHandle ->
            SWPPaymentViewModel(
                    savedStateHandle,
                    navigation.key.shouldSkipEditState,
                    navigation.key.startingValue,
                    navigation.key.startingValue.toLocalPersonId,
                    navigation.key.startingValue.fromLocalPersonId,
                    dataManager,
                    navigation.key.isDefaultFlow,
            )
        }
    }

    /**
     * Chosen currency code: logged, added to recent currencies and pushed to the view model, whose
     * currentValueData observer then updates the symbol label.
     */
    private val currencyResult by registerForNavigationResult<String> {
        logEvent(TrackingEvent("Payment: currency confirmed").setCurrencyCode(it))

        recentCurrenciesRepository.addToRecentCurrencies(it)
        viewModel.updateCurrencyCode(it)
    }

    /**
     * Registered as a field initializer because an activity result launcher has to exist before
     * the fragment reaches CREATED; every result goes through the delayed
     * paymentServiceResultAction.
     */
    private val paymentServiceResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        paymentServiceResultAction(result.resultCode, result.data)
    }

    /**
     * updateUserSelectedFundingSourceId reports whether the selection was applied; only then is
     * the prepayment fetched again, so cost and transfer time match the new source.
     */
    private val selectPaymentFundingSourceResult by registerForNavigationResult<SelectPaymentFundingSourceResult> { result ->
        val actionSuccessful = viewModel.updateUserSelectedFundingSourceId(result.userSelectedFundingSourceUUID)
        if (actionSuccessful) {
            refreshPrePayment()
        }
    }

    /**
     * Wires the UI in a fixed order: toolbar, child details form, people, listeners, modal, flow
     * collectors, LiveData observers, the edit-state observer posted to amountView, and refund
     * lock-down last.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = this@SendPaymentScreen

        setupFragmentWithMenuProvider(
            getString(R.string.record_payment_send_payment),
            navigationAction = { screen.onBackPressed() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )

        // Stored in the view model and later added to tracking events as the method; the
        // unprocessable-request retry clears it.
        viewModel.updateIncentivePromotionKey(navigation.key.promotionKey)
        // Read now but applied at the end, because disableEditing must replace click listeners set
        // below.
        val isRefund = navigation.key.isRefund

        // If we have one group mode enabled, payments default to the group if it exists
        val groupId = navigation.key.startingValue.groupId ?: if (dataManager.oneGroupModeEnabled()) {
            dataManager.concreteGroups[0]?.groupId
        } else {
            null
        }

        // The tag lets a child already attached under "addDetailFragment" be retrieved rather than
        // built again, and the factory runs only when a new one is needed.
        expenseDetails =
            embedOrRetrieveChildFragment(
                container = R.id.fragment_frame_layout,
                key = AddDetailNavigationKey(
                    fromScreen = "edit_payment",
                    groupId = groupId,
                    localExpenseId = null,
                    isSettleAllBalances = navigation.key.isSettleAllBalances,
                ),
                tag = "addDetailFragment",
                childFactory = {
                    AddDetailFragment().apply {
                        // Events from the child get a "Payment: " prefix and this screen's
                        // attributes from injectAttributes.
                        setTrackingContext { event ->
                            injectAttributes(TrackingEvent("Payment: $event"))
                        }
                    }
                }
            )

        fromPerson = dataManager.getPersonForLocalId(navigation.key.startingValue.fromLocalPersonId)!!
        toPerson = dataManager.getPersonForLocalId(navigation.key.startingValue.toLocalPersonId)!!
        // Each emission closes the screen or flips edit state, depending on the rule in
        // onBackPressed.
        lifecycleScope.launch {
            swpRepository.shouldCloseView.collect {
                onBackPressed()
            }
        }

        // Wording depends on which side the current user is on; when the user is neither payer nor
        // payee, both names are shown.
        binding.transactText.text = if (fromPerson == dataManager.currentUser) {
            getString(R.string.partner_payment_description_you_paying_friend, toPerson.firstNameAndLastInitial)
        } else if (toPerson == dataManager.currentUser) {
            getString(R.string.partner_payment_description_friend_paying_you, fromPerson.firstNameAndLastInitial)
        } else {
            getString(R.string.PERSON_is_sending_PERSON, fromPerson.firstNameAndLastInitial, toPerson.firstNameAndLastInitial)
        }

        // True only when the service lists exactly one currency; a null list gives false, so the
        // chooser opens with null currencies.
        val onlyHasOneCurrency = navigation.key.paymentService.company.currencies?.size?.equals(1) == true

        binding.currency.setOnClickListenerWithThrottle {
            logEvent(TrackingEvent("Payment: currency symbol tapped"))

            // With a single currency the chooser is never opened; an error dialog names the
            // service and the current currency code instead.
            if (onlyHasOneCurrency) {
                val serviceName = PaymentServiceConfiguration.getDeprecatedP2PServiceName(navigation.key.paymentService.company.serviceKey)
                MaterialDialogShim(requireContext()).show {
                    title(R.string.error)
                    message(text = getString(R.string.partner_payment_edit_currency_code_error,
                        serviceName, viewModel.currentValueData.value!!.currencyCode))
                    positiveButton(R.string.ok)
                }

                return@setOnClickListenerWithThrottle
            }

            currencyResult.open(CurrencyChooserKey(navigation.key.paymentService.company.currencies))
        }

        // The keyboard Done action and the next button both lead into nextAction, which has its
        // own in-progress guard.
        binding.amountView.setOnEditorActionListener(ViewUtils.OnDoneListener {
            nextAction()
        })
        // Tapping the amount or its layout re-enters edit state, and the isInEditState observer
        // then focuses the field and hides the funding-source section.
        binding.amountView.setOnClickListenerWithThrottle {
            viewModel.updateEditState(true)
        }

        binding.amountViewLayout.setOnClickListenerWithThrottle {
            viewModel.updateEditState(true)
        }

        binding.nextButton.setOnClickListenerWithThrottle {
            nextAction()
        }

        // Each text change parses the field and pushes the amount to the view model; the
        // currentValueData observer writes back only when the amounts differ, which stops the two
        // from feeding each other.
        binding.amountView.configureForCurrencyInput()
        binding.amountView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // not handling this change until after the edit is finished
            }

            override fun afterTextChanged(p0: Editable?) {
                val amount = binding.amountView.getCurrencyAmount()
                viewModel.updateCurrentValue(amount = amount)
            }
        })

        binding.fromUserAvatar.setImageURI(fromPerson.avatarMedium, null)
        binding.toUserAvatar.setImageURI(toPerson.avatarMedium, null)

        // The identity line describes the other party and is hidden when the current user is
        // neither person.
        val currentUser = dataManager.currentUser
        val identityDescription = when (currentUser) {
            fromPerson -> toPerson.identityDescription(requireContext())
            toPerson -> fromPerson.identityDescription(requireContext())
            else -> null
        }

        binding.identityLabel.text = identityDescription
        binding.identityLabel.isVisible = identityDescription != null

        // Inflated with the root only for layout params (attach is false) and then handed to the
        // bottom sheet; its next button calls payAction directly, skipping
        // checkFirstPaymentWarning.
        firstPaymentWarningModalBinding = FirstPaymentModuleExplainerModalBinding.inflate(
            LayoutInflater.from(requireContext()),
            binding.root,
            false,
        )
        firstPaymentWarningModalBinding.nextButton.setOnClickListener {
            payAction()
        }
        firstPaymentWarningModalBinding.closeButton.setOnClickListener {
            viewModel.updateFirstPaymentModalVisibility(false)
        }
        firstPaymentWarningModalBinding.cancelButton.setOnClickListener {
            viewModel.updateFirstPaymentModalVisibility(false)
        }
        firstPaymentWarningDialog = BottomSheetDialog(requireContext())
        firstPaymentWarningDialog.setContentView(firstPaymentWarningModalBinding.root)


        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.firstPaymentWarning.collect(FirstPaymentContentCollector(this@SendPaymentScreen))
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // first says whether to warn, and second must then hold the amount (!!), which is
            // shown in the starting currency; the negative button leaves edit state to keep the
            // requested amount.
            viewModel.showRequestAmountDiscrepancyWarning.collect {
                if (it.first) {
                    MaterialDialogShim(requireContext()).show {
                        title(R.string.pay_different_amount_warning_title)
                        message(text = getString(R.string.pay_different_amount_warning, UIUtilities.currencyDisplayString(it.second!!, navigation.key.startingValue.currencyCode)))
                        positiveButton(R.string.pay_different_amount_warning_positive)
                        negativeButton(R.string.keep_requested_amount_warning_negative) {
                            viewModel.updateEditState(false)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.disclosureContent.collect(DisclosureContentCollector(this@SendPaymentScreen))
        }

        // Defaults describe an unusable source: prompt text, red bank icon, error colour, hidden
        // details and a dimmed 0.4 next button. Only a selection whose id matches an option in the
        // current PrePayment, with wallet or bank data present, replaces them.
        viewModel.fundingSourceSelection.observe(viewLifecycleOwner) { selection ->
            var fundingSourceName: String? = getString(R.string.select_funding_source)
            var nextButtonAlpha = 0.4f
            var fundingSourceIcon = R.drawable.ic_bank_red
            var fundingSourceNameColor = R.attr.colorError
            var fundingSourceDetails: String? = null
            var fundingSourceDetailsVisibility = View.GONE
            var shouldRefresh = false
            if (selection != null) {
                val fundingSourceId = selection.first
                shouldRefresh = selection.second
                // The id is looked up in the current prepayment's options; with no prepayment or
                // no matching option, option is null and the defaults stay.
                val option = (viewModel.prepaymentData.value as PrePayment?)?.optionForFundingSourceId(fundingSourceId)
                val fundingSource = option?.fundingSource
                // A null or unrecognised primary type falls to the empty else branch, leaving the
                // defaults.
                when (FundingSource.Type.from(fundingSource?.primaryType)) {
                    FundingSource.Type.WALLET -> {
                        val walletData = fundingSource?.walletFundingSourceData
                        if (option != null && walletData != null) {
                            fundingSourceName = getString(R.string.zenrilor_pay_balance)
                            // Wallet details are built from the amount in the field, the available
                            // balance and currency, and the option's transfer cost and time.
                            fundingSourceDetails = UIUtilities.constructWalletBalanceDetailsString(
                                requireContext(),
                                binding.amountView.getCurrencyAmount(),
                                walletData.availableBalance,
                                walletData.currencyCode,
                                option.transferCost,
                                option.transferTime,
                            )
                            fundingSourceIcon = R.drawable.ic_wallet_balance_icon
                            nextButtonAlpha = 1f
                            fundingSourceDetailsVisibility = View.VISIBLE
                            fundingSourceNameColor = R.attr.colorOnBackground
                        }
                    }
                    FundingSource.Type.BANK_ACCOUNT -> {
                        val bankData = fundingSource?.bankAccountFundingSourceData
                        if (option != null && bankData != null) {
                            fundingSourceName = bankData.name
                            // Bank details show the last four digits with the option's transfer
                            // cost and time; the account name replaces the prompt.
                            fundingSourceDetails = UIUtilities.constructBankAccountDetailsString(
                                getString(R.string.funding_source_last_four, bankData.lastFour),
                                option.transferCost,
                                option.transferTime,
                            )
                            fundingSourceIcon = R.drawable.ic_bank_grey
                            nextButtonAlpha = 1f
                            fundingSourceDetailsVisibility = View.VISIBLE
                            fundingSourceNameColor = R.attr.colorOnBackground
                        }
                    }
                    else -> {}
                }
            }

            // currentValueData's observer also sets this alpha from the amount, so whichever
            // observer fires last decides it.
            binding.nextButton.alpha = nextButtonAlpha
            binding.fundingSourceImage.setPlaceholderImageVector(fundingSourceIcon)
            binding.fundingSourceName.setTextColor(MaterialColors.getColor(binding.fundingSourceName, fundingSourceNameColor))
            binding.fundingSourceName.text = fundingSourceName
            binding.fundingSourceLastFour.text = fundingSourceDetails
            binding.fundingSourceLastFour.visibility = fundingSourceDetailsVisibility

            // The swap animation runs only when the selection asks for a refresh and the screen is
            // not editing: the details hide, the loading animation plays, after 250 ms the change
            // animation replaces it, and its end shows the details again.
            if (shouldRefresh && viewModel.isInEditState.value == false) {
                val refreshTimer = object : CountDownTimer(250L, 50L) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        binding.fundingSourceLoadingAnimationWrapper.visibility = View.GONE
                        binding.fundingSourceChangeAnimation.visibility = View.VISIBLE
                        binding.fundingSourceChangeAnimation.playAnimation()
                    }
                }
                // Clearing listeners first keeps one end listener per emission instead of stacking
                // one for each refresh.
                binding.fundingSourceChangeAnimation.removeAllAnimatorListeners()
                binding.fundingSourceChangeAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.fundingSourceChangeAnimation.visibility = View.GONE
                        binding.fundingSourceDetailsLayout.visibility = View.VISIBLE
                    }
                })
                // INVISIBLE rather than GONE keeps the details' space, so the layout does not jump
                // while animations play over it.
                binding.fundingSourceDetailsLayout.visibility = View.INVISIBLE
                // Started only if not already playing, so a repeat emission does not restart the
                // loading loop.
                if (!binding.fundingSourceLoadingAnimation.isAnimating) {
                    binding.fundingSourceLoadingAnimationWrapper.visibility = View.VISIBLE
                    binding.fundingSourceLoadingAnimationWrapper.alpha = 1f
                    binding.fundingSourceLoadingAnimation.playAnimation()
                }
                refreshTimer.start()
            } else {
                // Without a prepayment the loading animation is left running; once one exists it
                // is stopped and hidden.
                if (viewModel.prepaymentData.value != null) {
                    if (binding.fundingSourceLoadingAnimation.isAnimating) {
                        binding.fundingSourceLoadingAnimation.cancelAnimation()
                    }
                    binding.fundingSourceLoadingAnimationWrapper.visibility = View.GONE
                }
                binding.fundingSourceDetailsLayout.visibility = View.VISIBLE
            }
        }
        // Writes the amount back only when it differs. BigDecimal != compares scale too, so 2.5
        // against 2.50 still triggers a write.
        viewModel.currentValueData.observe(viewLifecycleOwner) { value ->
            if (binding.amountView.getCurrencyAmount() != value.amount) {
                binding.amountView.setCurrencyAmount(value.amount)
            }
            val currencySymbol = currencyRepository.getCurrencySymbolForCurrencyCode(value.currencyCode, dataManager.currentUser)
            if (currencySymbol != binding.currency.text.toString()) {
                binding.currency.text = currencySymbol
            }
            // compareTo-based >, so scale is ignored here: 0.00 or less dims the button to 0.4,
            // and any positive amount gives 1.
            binding.nextButton.alpha = if (value.amount > BigDecimal.ZERO) 1f else 0.4f
        }

        // The event name tells a first selection from a change. The refresh flag is cleared before
        // the chooser opens, and opening needs a prepayment (!!) whose options are copied into an
        // ArrayList.
        binding.fundingSourceDetailsLayout.setOnClickListenerWithThrottle {
            val eventName = if (viewModel.fundingSourceSelection.value?.first == null) {
                "Payment: select a funding source tapped"
            } else {
                "Payment: funding source tapped"
            }
            logEvent(TrackingEvent(eventName))
            viewModel.updateFundingSourceSelection(viewModel.fundingSourceSelection.value?.first, false)
            selectPaymentFundingSourceResult.open(
                SelectPaymentFundingSourceNavigationKey(
                    navigation.key.guid,
                    binding.amountView.getCurrencyAmount(),
                    ArrayList((viewModel.prepaymentData.value as PrePayment?)!!.fundingSourceOptions),
                    viewModel.fundingSourceSelection.value?.first,
                    sendPaymentEventProvider,
                    fundingSourceSettingsEventProvider,
                    paymentType = SelectPaymentFundingSource.PaymentType.PAYMENT,
                    isDefaultFlow = navigation.key.isDefaultFlow,
                    currentValue = viewModel.currentValueData.value,
                )
            )
        }

        // Posted so the observers and focus listener are attached only after amountView has gone
        // through its current layout pass, when focusing it and showing the keyboard can take
        // effect.
        binding.amountView.post {
            viewModel.isInEditState.observe(viewLifecycleOwner) { isInEditState ->
                if (isInEditState) {
                    binding.amountView.focusAndShowKeyboard()
                    // A 72 dp minimum width is converted to pixels so the empty field stays
                    // tappable.
                    binding.amountView.minWidth = UIUtilities.getDimensionInPxForValueInDp(72f, requireContext()).toInt()
                    // DecimalFormat uses the default locale's symbols, so the hint reads 0.00, or
                    // 0,00 where a comma is the decimal separator.
                    binding.amountView.hint = DecimalFormat("0.00").format(0L)
                    binding.amountView.setSelection(binding.amountView.length())
                    binding.nextButton.text = getString(R.string.next)
                    binding.fragmentFrameLayout.visibility = View.VISIBLE
                    binding.fundingSourceDetailsLayout.visibility = View.GONE
                    binding.fundingSourceSelectionBackgroundView.visibility = View.GONE
                    binding.fundingSourceLoadingAnimationWrapper.visibility = View.GONE
                    binding.fundingSourceChangeAnimation.visibility = View.GONE
                    binding.fundingSourceSelectionTitle.visibility = View.GONE
                    binding.editPrepaymentButton.visibility = View.GONE
                } else {
                    UIUtilities.hideKeyboard(requireActivity())
                    binding.amountView.clearFocus()
                    binding.amountView.minWidth = 0
                    binding.amountView.hint = ""
                    // Needs currentValueData to be set (!!); gives text like "Pay <name> <amount>"
                    // from the current amount and currency.
                    binding.nextButton.text = getString(
                        R.string.pay_PERSON_AMOUNT,
                        toPerson.firstNameAndLastInitial,
                        UIUtilities.currencyDisplayString(
                            viewModel.currentValueData.value!!.amount,
                            viewModel.currentValueData.value!!.currencyCode,
                        )
                    )
                    binding.fragmentFrameLayout.visibility = View.GONE
                    binding.fundingSourceDetailsLayout.visibility = View.VISIBLE
                    binding.fundingSourceSelectionBackgroundView.visibility = View.VISIBLE
                    binding.fundingSourceSelectionTitle.visibility = View.VISIBLE
                    binding.editPrepaymentButton.visibility = View.VISIBLE
                }
            }
            // Acts only while resumed, so focus changes during restore or teardown do not flip
            // edit state; setAmountEdited compares the starting amount with the current one by
            // BigDecimal equality.
            binding.amountView.setOnFocusChangeListener { _, hasFocus ->
                if (isResumed) {
                    viewModel.updateEditState(hasFocus)
                    val amountBeforeEditing = navigation.key.startingValue.amount
                    val amountAfterEditing = viewModel.currentValueData.value!!.amount
                    viewModel.setAmountEdited(amountBeforeEditing != amountAfterEditing)
                }
            }
            // When the screen opens outside edit state with no prepayment yet, the prepayment is
            // fetched at once instead of waiting for the next tap.
            if (viewModel.prepaymentData.value == null && viewModel.isInEditState.value == false) {
                getPrePaymentAndProceedToConfirmationScreen()
            }
        }

        // Runs last so its alert listeners replace the edit listeners set above.
        if (isRefund) {
            disableEditing()
        }
    }

    /**
     * Refund lock-down: the edit icon is greyed, amount, currency and edit taps show an alert, and
     * the amount field can no longer take focus, so no keyboard appears.
     */
    private fun disableEditing() {
        binding.editPrepaymentButton.icon?.apply {
            colorInt = MaterialColors.getColor(
                binding.editPrepaymentButton,
                R.attr.colorOnBackgroundSecondary
            )
        }
        binding.editPrepaymentButton.setOnClickListenerWithThrottle {
            showCannotEditAlert()
        }
        binding.amountView.isFocusable = false
        binding.amountView.setOnClickListenerWithThrottle {
            showCannotEditAlert()
        }
        binding.currency.setOnClickListenerWithThrottle {
            showCannotEditAlert()
        }
        binding.fundingSourceDetailsLayout.setOnClickListenerWithThrottle {
            MaterialDialogShim(requireContext()).show {
                title(R.string.cannot_change_funding_source_title)
                message(R.string.cannot_change_funding_source_msg)
                positiveButton(R.string.ok)
            }
        }
    }

    private fun showCannotEditAlert() {
        MaterialDialogShim(requireContext()).show {
            title(R.string.cannot_edit_this_payment_title)
            message(R.string.cannot_edit_this_payment_msg)
            positiveButton(R.string.ok)
        }
    }

    /**
     * A getter, so each access builds a new provider; the strings are event names the
     * funding-source settings dialog logs.
     */
    private val fundingSourceSettingsEventProvider: FundingSourceSettingsDialogEventProvider
        get() = FundingSourceSettingsDialogEventProvider(
            "Payment: verify funding source tapped",
            "Payment: update credentials tapped",
            "Payment: remove funding source tapped",
            "Payment: remove funding source canceled",
            "Payment: remove funding source confirmed",
            "Payment: contact support tapped",
            "Payment: additional verification required tapped"
        )

    /**
     * Event names and a screen name the funding-source chooser uses for its own tracking; built
     * again on each access.
     */
    private val sendPaymentEventProvider: SelectPaymentFundingSourceEventProvider
        get() = SelectPaymentFundingSourceEventProvider(
            "Payment: funding source tapped",
            "Payment: FS not available alert shown",
            "Payment: FS not available alert dismissed",
            "Payment: add funding source tapped",
            "funding_source_selection"
        )

    /**
     * Defers the error until the view lifecycle is resumed, so it needs a view lifecycle owner
     * when invoked.
     */
    val onCreatePrepaymentUnretryableError: (String) -> Unit = { errorMessage ->
        // Notify to the user that the prepayment has failed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            showPrepaymentUnretryableError(errorMessage)
        }
    }

    /**
     * A task that fails isValid for the current user shows its validation message and makes no
     * request. A valid one marks the payment in progress and passes the held prepayment's id, or
     * null on the first fetch.
     */
    private fun getPrePaymentAndProceedToConfirmationScreen() {
        val prepaymentExpenseTask = getPrepaymentExpenseTask()
        if (prepaymentExpenseTask.isValid(requireContext(), dataManager.requireCurrentUser().id)) {
            viewModel.isPaymentInProgress = true
            paymentUtils.createPrePayment(
                prepaymentExpenseTask,
                navigation.key.paymentService.clientExtras ?: hashMapOf(),
                getPrepaymentCallback(prepaymentExpenseTask),
                (viewModel.prepaymentData.value as PrePayment?)?.prePaymentId
            )
        } else {
            onCreatePrepaymentUnretryableError(prepaymentExpenseTask
                .validationErrorString(requireContext(), dataManager.requireCurrentUser().id))
        }
    }

    /**
     * On success the prepayment is stored, the in-progress flag cleared and edit state left, which
     * switches to the confirmation layout. An unprocessable_request error starts a foreground sync
     * and offers a retry that drops the promotion key and builds a new callback; any other error
     * is shown as unretryable.
     */
    private fun getPrepaymentCallback(prepaymentExpenseTask: ExpenseTask): PaymentUtils.PrePaymentCallback = object : PaymentUtils.PrePaymentCallback {
        override fun onPrePaymentComplete(prePayment: PrePayment) {
            viewModel.updatePrePayment(prePayment, navigation.key.paymentService)
            viewModel.isPaymentInProgress = false
            viewModel.updateEditState(false)
            hideLoadingDialog()
        }

        override fun onError(errorMessage: String, data: Map<String, Any>?) {
            if (data?.get("unprocessable_request") as? Boolean == true) {
                backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)

                MaterialDialogShim(requireContext()).show {
                    title(R.string.error)
                    message(text = errorMessage)
                    positiveButton(R.string.ok) {
                        showLoadingDialog(getString(R.string.loading))
                        viewModel.updateIncentivePromotionKey(null)
                        paymentUtils.createPrePayment(
                            prepaymentExpenseTask,
                            navigation.key.paymentService.clientExtras ?: hashMapOf(),
                            getPrepaymentCallback(prepaymentExpenseTask),
                            (viewModel.prepaymentData.value as PrePayment?)?.prePaymentId
                        )
                    }
                }
            } else {
                onCreatePrepaymentUnretryableError.invoke(errorMessage)
            }
        }
    }

    /**
     * The guid comes from the navigation key, so every rebuild of the task shares one guid. The
     * date falls back to now when the form has none, and the BigDecimal amount goes to the shares
     * as a Double.
     */
    private fun getPrepaymentExpenseTask() = ExpenseTask.addExpenseTask().also {
        it.setGuid(navigation.key.guid)
        it.setPayment(true)
        it.setCurrencyCode(viewModel.currentValueData.value!!.currencyCode)
        it.setDate(expenseDetails.date ?: Date())
        it.setGroupId(expenseDetails.groupId)
        it.setNotes(expenseDetails.notes)
        it.setTransactionMethod(navigation.key.paymentService.company.serviceKey)
        it.setCreationMethod(navigation.key.paymentService.company.serviceKey)
        it.configureSimpleSharesForCost(
            fromPerson,
            toPerson,
            viewModel.currentValueData.value!!.amount.toDouble(),
        )
        it.taskCreatedAt = System.currentTimeMillis()
    }

    /**
     * Clears the overlay and the in-progress flag so the user can try again after the alert.
     */
    internal fun handlePaymentError(errorMessage: String) {
        hideLoadingDialog()
        UIUtilities.showErrorAlert(requireActivity(), errorMessage)
        viewModel.isPaymentInProgress = false
    }

    /**
     * onFinalFlow is read before processIntentResult and moveToNextFlowAndGetIntent, which can
     * change the flow. A successful step with a next intent launches it. A final step shows a
     * cancelling or processing overlay and completes once background refresh is idle; any other
     * outcome just clears the in-progress flag.
     */
    private fun handlePaymentServiceResult(resultCode: Int, data: Intent?) {
        hideLoadingDialog()
        val onFinalFlow = viewModel.intentAdapter!!.isOnFinalFlow()

        val result = viewModel.intentAdapter!!.processIntentResult(resultCode, data)
        val nextServiceIntent = if (result.isSuccessful) {
            viewModel.intentAdapter!!.moveToNextFlowAndGetIntent(requireContext(), result.getServiceData())
        } else null

        if (nextServiceIntent != null) {
            paymentServiceResultLauncher.launch(nextServiceIntent)
        } else if (onFinalFlow) {
            // Only the exact string "canceled" selects the cancelling text; any other result,
            // failures included, shows processing.
            val message = if ("canceled" == result.paymentResult) getString(R.string.cancelling) else getString(R.string.processing)
            showLoadingDialog(message)


            backgroundJobManager.performWorkWhileNotRefreshing {
                lifecycleScope.launchWhenResumed {
                    completePaymentAndClose(result, this)
                }
            }
        } else {
            viewModel.isPaymentInProgress = false
        }
    }

    /**
     * The loading animation keeps running until the user dismisses this dialog.
     */
    private fun handleRefreshPrePaymentError(errorMessage: String) {
        MaterialDialog(requireContext()).show {
            title(R.string.error)
            message(text = errorMessage)
            positiveButton(R.string.ok) {
                // Stop animation upon dismissing the dialog
                if (binding.fundingSourceLoadingAnimation.isAnimating) {
                    binding.fundingSourceLoadingAnimationWrapper.visibility = View.GONE
                    binding.fundingSourceLoadingAnimation.cancelAnimation()
                }
            }
        }
    }

    /**
     * 250 ms one-shot with ignored ticks: if it finishes before the refresh returns, the details
     * are hidden and the loading animation starts.
     */
    private val refreshPrepaymentTimer = object : CountDownTimer(250.toLong(), 50.toLong()) {
        override fun onTick(p0: Long) {}

        override fun onFinish() {
            binding.fundingSourceDetailsLayout.visibility = View.INVISIBLE
            binding.fundingSourceLoadingAnimationWrapper.visibility = View.VISIBLE
            binding.fundingSourceLoadingAnimationWrapper.alpha = 1f
            binding.fundingSourceLoadingAnimation.playAnimation()
        }
    }


    /**
     * Needs an existing prepayment id (!!). A reply within 250 ms cancels the timer before any
     * animation shows. A success without a "prepayment" entry counts as an unknown error, and a
     * present one is cast to PrePayment and stored.
     */
    private fun refreshPrePayment() {
        lifecycleScope.launchWhenResumed {
            // If the response doesn't come back soon enough, the timer starts the loading animation.
            // Otherwise, the timer is cancelled below.
            refreshPrepaymentTimer.start()

            val refreshPrepaymentTask =
                    coreApi.refreshPrepayment((viewModel.prepaymentData.value as PrePayment?)?.prePaymentId!!)
            refreshPrepaymentTimer.cancel()

            when (refreshPrepaymentTask) {
                is CoreApi.ApiResponse.Success -> {
                    if (refreshPrepaymentTask.responseData["prepayment"] != null) {
                        val prepayment = refreshPrepaymentTask.responseData["prepayment"] as PrePayment
                        viewModel.updatePrePayment(prepayment, navigation.key.paymentService)
                    } else {
                        handleRefreshPrePaymentError(getString(R.string.general_unknown_error))
                    }
                }
                is CoreApi.ApiResponse.Failure -> {
                    handleRefreshPrePaymentError(refreshPrepaymentTask.errorMessage)
                }
            }
        }
    }

    /**
     * Waits until resumed and skips adding when an overlay already exists or the activity is
     * finishing.
     */
    private fun showLoadingDialog(message: String) {
        lifecycleScope.launchWhenResumed {
            if (loadingView == null && (activity?.isFinishing != true)) {
                loadingView = LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.editPaymentScreenLayout, message)
            }
        }
    }


    /**
     * Also deferred until resumed, so a hide requested while paused runs after a show queued
     * earlier.
     */
    internal fun hideLoadingDialog() {
        lifecycleScope.launchWhenResumed {
            loadingView?.let { view ->
                view.removeFromScreen()
                loadingView = null
            }
        }
    }

    /**
     * Injection comes first because the view model factory and all later setup read the injected
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)

        styleUtils = StyleUtils(requireContext())

        exitTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditPaymentScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Mutates the given event and returns it, adding screen, guid, payment method, selected source
     * id, any promotion key, the group and, when the current user is a party, the other party's
     * friendship data.
     */
    private fun injectAttributes(trackingEvent: TrackingEvent): TrackingEvent {
        trackingEvent.setFromScreen("add_payment_multiple_funding_sources")
        trackingEvent.setExpenseGuid(navigation.key.guid)
        trackingEvent.setPaymentMethod(navigation.key.paymentService.company.serviceKey)
        trackingEvent.setFundingSourceId(viewModel.fundingSourceSelection.value?.first)
        viewModel.incentivePromotionKey.value?.let { trackingEvent.setMethod(it) }

        val friend: Person? =
                when (dataManager.currentUser) {
                    fromPerson -> toPerson
                    toPerson -> fromPerson
                    else -> null
                }

        val friendship: Friendship? = friend?.let { dataManager.getFriendshipForPersonServerId(it.personId) }
        trackingEvent.setFriendIdFromFriendship(friendship)
        trackingEvent.setVenmoIndicator(friendship?.showVenmoIndicator())
        return trackingEvent.setGroupId(expenseDetails.groupId)
    }

    private fun logEvent(trackingEvent: TrackingEvent) {
        eventTracking.logEvent(injectAttributes(trackingEvent))
    }

    /**
     * Closes when shouldSkipEditState differs from isInEditState, otherwise flips edit state. With
     * skip false, back while editing closes, and back while confirming returns to editing. With
     * skip true it works the other way round. A null edit state counts as different and closes.
     */
    internal fun onBackPressed() {
        if (navigation.key.shouldSkipEditState != viewModel.isInEditState.value) {
            logEvent(TrackingEvent("Payment: close modal tapped"))
            UIUtilities.hideKeyboard(requireActivity())
            navigation.close()
        } else {
            viewModel.updateEditState(!viewModel.isInEditState.value!!)
        }
    }

    /**
     * Ignored while a payment is in progress. In edit state it logs the amount change and fetches
     * a prepayment. Otherwise it requires a funding source and passes payAction to
     * checkFirstPaymentWarning as the continuation.
     */
    private fun nextAction() {
        if (viewModel.isPaymentInProgress) return
        if (viewModel.isInEditState.value!!) {
            val amountBeforeEditing = navigation.key.startingValue.amount
            val amountAfterEditing = viewModel.currentValueData.value!!.amount
            logEvent(TrackingEvent("Payment: next tapped"))
            // Starting 10 and current 10 give "static_10"; starting 10 and current 12 give
            // "10_12", using BigDecimal's string form.
            val amountEdit =  if(amountBeforeEditing == amountAfterEditing) "static_${amountBeforeEditing}" else "${amountBeforeEditing}_${amountAfterEditing}";
            val editStatusEvent = TrackingEvent("Payment: amount edit status").setState(amountEdit);
            logEvent(editStatusEvent);

            getPrePaymentAndProceedToConfirmationScreen()
            return
        }

        logEvent(TrackingEvent("Payment: save payment tapped"))

        if (viewModel.fundingSourceSelection.value?.first == null) {
            logEvent(TrackingEvent("Payment: Funding source required alert shown"))
            MaterialDialog(requireContext()).show {
                title(R.string.funding_source_required)
                message(R.string.funding_source_required_msg)
                positiveButton(R.string.ok) {
                    logEvent(TrackingEvent("Payment: funding source required alert dismissed"))
                }
            }
            return
        }

        val screen = this
        viewModel.checkFirstPaymentWarning { screen.payAction() }
    }

    /**
     * Guarded again because the first-payment modal calls this directly. The adapter moves to its
     * next flow before currentFlow is read, and a "native" flow skips the external activity,
     * feeding RESULT_OK with the chosen source id straight into the result path.
     */
    private fun payAction() {
        UIUtilities.hideKeyboard(requireActivity())
        if (viewModel.isPaymentInProgress) return
        viewModel.isPaymentInProgress = true

        val nextServiceIntent = viewModel.intentAdapter?.moveToNextFlowAndGetIntent(requireContext(), hashMapOf())
        when (viewModel.intentAdapter?.currentFlow) {
            "native" -> {
                paymentServiceResultAction(Activity.RESULT_OK, Intent().apply {
                    putExtra(EXTRA_KEY_SENDER_FUNDING_SOURCE_ID, viewModel.fundingSourceSelection.value?.first)
                })
            }
            else -> paymentServiceResultLauncher.launch(nextServiceIntent)
        }
    }

    /**
     * The flow name is captured now and checked after a 100 ms delay; the result is dropped if the
     * adapter is null or has moved to another flow by then.
     */
    private fun paymentServiceResultAction(resultCode: Int, data: Intent?) {
        val intentAdapterFlowName = viewModel.intentAdapter?.currentFlow
        // Only handle the result if the adapter is still on the same flow after the delay
        Handler(Looper.getMainLooper()).postDelayed({
            if (intentAdapterFlowName != null && intentAdapterFlowName == viewModel.intentAdapter?.currentFlow) {
                handlePaymentServiceResult(resultCode, data)
            }
        }, 100)
    }

    /**
     * Extra that carries the sender's funding source id in the synthetic result payAction builds
     * for the native flow.
     */
    companion object {
        const val EXTRA_KEY_SENDER_FUNDING_SOURCE_ID = "sender_funding_source_id"
    }
}
