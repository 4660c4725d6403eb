/*
 * A screen for sending a payment through a connected bank account. The user first edits an amount
 * and currency in an edit state and then sees a confirm state. Pressing Next creates a prepayment
 * through PaymentUtils from an ExpenseTask built out of the embedded detail fragment. After that,
 * the view model's intent adapter launches external payment activities one flow at a time, and
 * each result is fed back until the final flow. Once the final flow has run, a background refresh
 * is awaited, and the screen then closes or shows an error. viewModel.isInEditState decides which
 * layout is shown, isPaymentInProgress blocks repeated submits, and loadingView holds the single
 * overlay.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.PayByBankPaymentScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment
import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentServiceConfiguration
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewUtils
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.PaymentUtils
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Date
import javax.inject.Inject

/**
 * The navigation key supplies the starting value, the payment service, the guid and the flags that
 * are read all through this screen.
 */
@NavigationDestination(PayByBankPaymentNavigationKey::class)
class PayByBankPaymentScreen : BaseNavigationFragment() {

    /**
     * Filled by Injector in onCreate, so none of the injected fields may be read before onCreate
     * has run.
     */
    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var paymentUtils: PaymentUtils

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var recentCurrenciesRepository: RecentCurrenciesRepository

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * The view model is built from the key's shouldSkipEditState and startingValue, so its first
     * edit state and amount come from the navigation key.
     */
    internal val viewModel: PayByBankPaymentViewModel by enroViewModels {
        createWithFactory { handle ->
            PayByBankPaymentViewModel(
                handle,
                navigation.key.shouldSkipEditState,
                navigation.key.startingValue
            )
        }
    }

    /**
     * Close requests go through onBackPressed so that a close can step back between states instead
     * of always leaving the screen.
     */
    val navigation: TypedNavigationHandle<PayByBankPaymentNavigationKey> by navigationHandle<PayByBankPaymentNavigationKey> {
        onCloseRequested {
            onBackPressed()
        }
    }

    /**
     * Receives the code picked in the currency chooser. Updating the view model fires the
     * currentValueData observer, which then redraws the currency symbol.
     */
    private val currencyResult by registerForNavigationResult<String> { result ->
        logEvent(TrackingEvent("Payment: currency confirmed").setCurrencyCode(result))
        recentCurrenciesRepository.addToRecentCurrencies(result)
        viewModel.updateCurrencyCode(result)
    }

    /**
     * Set in onViewCreated from the key's local person ids. injectAttributes reads these, so no
     * event may be logged before they are set.
     */
    private lateinit var fromPerson: Person
    private lateinit var toPerson: Person

    /**
     * The child fragment that supplies the date, group and notes when the expense task is built.
     */
    internal lateinit var expenseDetails: AddDetailFragment
    private lateinit var binding: PayByBankPaymentScreenLayoutBinding
    /**
     * Null means no overlay is on screen. showLoadingDialog checks it so that a second overlay is
     * never stacked on the first.
     */
    private var loadingView: LoadingView? = null


    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires.
     * Every external payment step returns its result here.
     */
    private val paymentServiceResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        paymentServiceResultAction(result.resultCode, result.data)
    }

    /**
     * The flow is read before the coroutine starts. If the adapter is missing or has no current
     * flow, the result is dropped and nothing else happens.
     */
    private fun paymentServiceResultAction(resultCode: Int, data: Intent?) {
        val flow = viewModel.intentAdapter?.currentFlow
        lifecycleScope.launch {
            if (flow != null) {
                handlePaymentServiceResult(resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.get().inject(this)

        // Uses a fade as the exit transition when another screen replaces this one.
        val transitionInflater = TransitionInflater.from(requireContext())
        exitTransition =
            transitionInflater.inflateTransition(com.Zenrilor.ZenrilorMobile.R.transition.fade)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PayByBankPaymentScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            title = getString(com.Zenrilor.ZenrilorMobile.R.string.pay_by_bank),
            navigationAction = {
                onBackPressed()
            },
            toolbarId = com.Zenrilor.ZenrilorMobile.R.id.toolbar,
            textViewTitleId = com.Zenrilor.ZenrilorMobile.R.id.titleLabel,
            menuProvider = null
        )

        // Picks the key's group id first. If that is null, it uses the first concrete group when
        // one-group mode is on, and otherwise null. For example, a key with no group and one-group
        // mode on gives concreteGroups[0]'s id.
        val groupId =
            navigation.key.startingValue.groupId ?: if (dataManager.oneGroupModeEnabled()) {
                dataManager.concreteGroups[0]?.groupId
            } else {
                null
            }
        // An existing child found under the "addDetailFragment" tag is reused after recreation, so
        // the factory lambda only runs when no such child exists.
        expenseDetails = embedOrRetrieveChildFragment(
            com.Zenrilor.ZenrilorMobile.R.id.fragment_frame_layout,
            AddDetailNavigationKey(
                fromScreen = "edit_payment",
                localExpenseId = null,
                groupId = groupId,
                isSettleAllBalances = navigation.key.isSettleAllBalances
            ),
            "addDetailFragment"
        ) {
            AddDetailFragment().apply {
                setTrackingContext { injectAttributes(TrackingEvent("Payment: $it")) }
            }
        }

        // The non-null assertions throw if either local person id cannot be resolved.
        fromPerson = dataManager.getPersonForLocalId(navigation.key.startingValue.fromLocalPersonId)!!
        toPerson = dataManager.getPersonForLocalId(navigation.key.startingValue.toLocalPersonId)!!

        // The wording depends on which side is the current user. A payment between two other
        // people uses the third-person string.
        binding.transactText.text = if (fromPerson == dataManager.currentUser) {
            getString(
                com.Zenrilor.ZenrilorMobile.R.string.partner_payment_description_you_paying_friend,
                toPerson.firstNameAndLastInitial
            )
        } else if (toPerson == dataManager.currentUser) {
            getString(
                com.Zenrilor.ZenrilorMobile.R.string.partner_payment_description_friend_paying_you,
                fromPerson.firstNameAndLastInitial
            )
        } else {
            getString(
                com.Zenrilor.ZenrilorMobile.R.string.PERSON_is_sending_PERSON,
                fromPerson.firstNameAndLastInitial,
                toPerson.firstNameAndLastInitial
            )
        }

        // Computed once. If the company lists no currencies, the size check is false, so tapping
        // the symbol opens the chooser.
        val hasSingleCurrency =
            navigation.key.paymentService.company.currencies?.size == 1

        binding.currency.setOnClickListenerWithThrottle {
            logEvent(TrackingEvent("Payment: currency symbol tapped"))
            // A provider with only one currency can't switch, so explain instead of opening the chooser
            if (hasSingleCurrency) {
                val paymentCompanyName = PaymentServiceConfiguration.getDeprecatedP2PServiceName(navigation.key.paymentService.company.serviceKey)
                MaterialDialogShim(requireContext()).show {
                    title(com.Zenrilor.ZenrilorMobile.R.string.error)
                    message(
                        text = getString(
                            com.Zenrilor.ZenrilorMobile.R.string.partner_payment_edit_currency_code_error,
                            paymentCompanyName,
                            viewModel.currentValueData.value!!.currencyCode
                        )
                    )
                    positiveButton(com.Zenrilor.ZenrilorMobile.R.string.ok)
                }
            } else {
                currencyResult.push(CurrencyChooserKey(navigation.key.paymentService.company.currencies))
            }
        }

        // The keyboard's Done key acts the same as tapping Next.
        binding.amountView.setOnEditorActionListener(ViewUtils.OnDoneListener {
            nextAction()
        })

        // Tapping the amount or the edit button while confirming returns the screen to the edit
        // state.
        binding.amountView.setOnClickListenerWithThrottle {
            viewModel.updateEditState(true)
        }

        binding.editPrepaymentButton.setOnClickListenerWithThrottle {
            viewModel.updateEditState(true)
        }

        binding.nextButton.setOnClickListenerWithThrottle {
            nextAction()
        }

        binding.amountView.configureForCurrencyInput()

        // Each edit pushes the parsed amount into the view model. The observer below writes back
        // only when the values differ, which keeps the two from calling each other in a loop.
        binding.amountView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.updateCurrentValue(amount = binding.amountView.getCurrencyAmount())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        val connectedAccount = featureAvailability.payByBankFeature.requireConnectedAccount
        binding.fromUserAvatar.setImageURI(fromPerson.avatarMedium, null)
        // The bank logo is drawn only when the account has an image URL.
        connectedAccount.imageUrl?.let {
            val backgroundColor = MaterialColors.getColor(
                binding.bankIndicator,
                com.Zenrilor.ZenrilorMobile.R.attr.colorBackground
            )
            // A border in the screen's background color plus circular rounding makes the logo look
            // cut out where it overlaps the avatars.
            binding.bankIndicator.hierarchy.roundingParams = RoundingParams.fromCornersRadius(5f).apply {
                setBorder(backgroundColor, 6f)
                setPadding(4f)
                setRoundAsCircle(true)
            }
            binding.bankIndicator.setImageURI(it, null)
        }
        binding.navToBankLabel.text = getString(
            com.Zenrilor.ZenrilorMobile.R.string.pay_by_bank_navigation_to_bank_website_label,
            connectedAccount.name
        )
        binding.toUserAvatar.setImageURI(toPerson.avatarMedium, null)

        // Setting the field only when the amounts differ avoids resetting the cursor during
        // typing. An amount of zero or less dims Next to 0.4 alpha, but the button stays
        // clickable, and isValid still decides later whether the payment goes ahead.
        viewModel.currentValueData.observe(viewLifecycleOwner) {
            if (binding.amountView.getCurrencyAmount() != it.amount) {
                binding.amountView.setCurrencyAmount(it.amount)
            }

            val currencySymbol =
                currencyRepository.getCurrencySymbolForCurrencyCode(
                    it.currencyCode,
                    dataManager.currentUser
                )

            if (currencySymbol != binding.currency.text.toString()) {
                binding.currency.text = currencySymbol
            }

            binding.nextButton.alpha = if (it.amount > BigDecimal.ZERO) 1f else 0.4f
        }

        // Posting waits until amountView is attached and laid out, so focusing it and showing the
        // keyboard can take effect.
        binding.amountView.post {
            viewModel.isInEditState.observe(viewLifecycleOwner) {
                // Edit state shows the keyboard and the detail fragment, and hides the bank label
                // and edit button. The confirm state reverses this and labels Next with the
                // recipient and the formatted amount.
                if (it) {
                    binding.amountView.focusAndShowKeyboard()
                    binding.amountView.minWidth = UIUtilities.getDimensionInPxForValueInDp(72f, requireContext()).toInt()
                    // The hint comes out as "0.00".
                    binding.amountView.hint = DecimalFormat("0.00").format(0)
                    binding.amountView.setSelection(binding.amountView.length())
                    binding.nextButton.text = getString(com.Zenrilor.ZenrilorMobile.R.string.next)
                    binding.bottomContentBackgroundView.setBackgroundColor(
                        ResourcesCompat.getColor(binding.bottomContentBackgroundView.resources, android.R.color.transparent, null)
                    )
                    binding.fragmentContainerLayout.isVisible = true
                    binding.navToBankLabel.isGone = true
                    binding.editPrepaymentButton.isGone = true
                } else {
                    UIUtilities.hideKeyboard(requireActivity())
                    binding.amountView.clearFocus()
                    binding.amountView.minWidth = 0
                    binding.amountView.hint = ""
                    binding.nextButton.text =
                        getString(
                            com.Zenrilor.ZenrilorMobile.R.string.pay_PERSON_AMOUNT,
                            toPerson.firstNameAndLastInitial,
                            UIUtilities.currencyDisplayString(
                                viewModel.currentValueData.value!!.amount,
                                viewModel.currentValueData.value!!.currencyCode
                            )
                        )
                    binding.bottomContentBackgroundView.setBackgroundColor(
                        MaterialColors.getColor(
                            binding.bottomContentBackgroundView,
                            com.Zenrilor.ZenrilorMobile.R.attr.colorSecondaryBackgroundLight
                        )
                    )
                    binding.navToBankLabel.isVisible = true
                    binding.editPrepaymentButton.isVisible = true
                    binding.fragmentContainerLayout.isGone = true
                }
            }

            // When the key asks to skip editing, the prepayment is created as soon as the screen
            // opens, and its completion action does nothing.
            if (navigation.key.shouldSkipEditState) {
                getPrePaymentAndProceedWithNextAction { }
            }
        }
    }

    /**
     * Every tracked event passes through injectAttributes first, so each event carries the same
     * payment context.
     */
    private fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(injectAttributes(event))
    }

    /**
     * The friend is the other party only when the current user is one side of the payment.
     * Otherwise the friendship id is null. expenseDetails must already be set, because its groupId
     * is read here.
     */
    private fun injectAttributes(event: TrackingEvent): TrackingEvent {
        val friend = if (dataManager.currentUser == fromPerson) toPerson else {
            if (dataManager.currentUser == toPerson) fromPerson else null
        }
        event.setFromScreen(viewModel.fromScreen)
            .setExpenseGuid(navigation.key.guid)
            .setPaymentMethod(navigation.key.paymentService.company.serviceKey)
            .setFriendIdFromFriendship(if (friend != null) dataManager.getFriendshipForPersonServerId(friend.personId) else null)
            .setGroupId(expenseDetails.groupId)

        return event
    }

    /**
     * Validates the task before any network call. A valid task sets isPaymentInProgress, which
     * makes nextAction ignore taps until a callback clears it. If the view model already holds a
     * PrePayment, its id is passed along with the task.
     */
    private fun getPrePaymentAndProceedWithNextAction(nextAction: () -> Unit) {
        val expenseTask = getPrepaymentExpenseTask()
        if (expenseTask.isValid(requireContext(), dataManager.requireCurrentUser().id)) {
            viewModel.isPaymentInProgress = true
            showLoadingDialog(getString(com.Zenrilor.ZenrilorMobile.R.string.loading))
            paymentUtils.createPrePayment(
                expenseTask,
                navigation.key.paymentService.clientExtras ?: hashMapOf(),
                getPrepaymentCallback(expenseTask, nextAction),
                (viewModel.prepaymentData.value as? PrePayment)?.prePaymentId
            )
        } else {
            onCreatePrepaymentUnretryableError(expenseTask.validationErrorString(requireContext(), dataManager.requireCurrentUser().id))
        }
    }

    /**
     * Each retry builds a fresh callback around the same task and action, so the original
     * nextAction still runs after a retried success.
     */
    private fun getPrepaymentCallback(expenseTask: ExpenseTask, nextAction: () -> Unit): PaymentUtils.PrePaymentCallback =
        object : PaymentUtils.PrePaymentCallback {

            override fun onPrePaymentComplete(prePayment: PrePayment) {
                hideLoadingDialog()
                // The prepayment is stored before nextAction runs, because that action may read
                // viewModel.intentAdapter.
                viewModel.updatePrePayment(prePayment, navigation.key.paymentService)
                viewModel.isPaymentInProgress = false
                nextAction()
            }

            override fun onError(error: String, errorData: Map<String, Any>?) {
                hideLoadingDialog()
                // Only a Boolean true under "unprocessable_request" counts as retryable. It starts
                // a foreground sync, and tapping OK resubmits the same task, built with the amount
                // from the first attempt.
                if (errorData?.get("unprocessable_request") == true) {
                    backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                    MaterialDialogShim(requireContext()).show {
                        title(com.Zenrilor.ZenrilorMobile.R.string.error)
                        message(text = error)
                        positiveButton(com.Zenrilor.ZenrilorMobile.R.string.ok) {
                            showLoadingDialog(getString(com.Zenrilor.ZenrilorMobile.R.string.loading))
                            paymentUtils.createPrePayment(
                                expenseTask,
                                navigation.key.paymentService.clientExtras ?: hashMapOf(),
                                getPrepaymentCallback(expenseTask, nextAction),
                                (viewModel.prepaymentData.value as? PrePayment)?.prePaymentId
                            )
                        }
                    }
                } else {
                    onCreatePrepaymentUnretryableError(error)
                }
            }
        }

    /**
     * Deferred until the view lifecycle is resumed, so the alert is not shown while the screen is
     * in the background.
     */
    val onCreatePrepaymentUnretryableError: (String) -> Unit = { error ->
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            handlePaymentError(error)
        }
    }

    /**
     * A new task is built on each call. The date falls back to now, the amount is passed as a
     * Double, so BigDecimal 12.50 becomes 12.5, and the service key sets both the transaction and
     * creation methods.
     */
    private fun getPrepaymentExpenseTask(): ExpenseTask {
        val expenseTask = ExpenseTask.addExpenseTask()
        expenseTask.setGuid(navigation.key.guid)
        expenseTask.setPayment(true)
        expenseTask.setCurrencyCode(viewModel.currentValueData.value!!.currencyCode)
        expenseTask.setDate(expenseDetails.date ?: Date())
        expenseTask.setGroupId(expenseDetails.groupId)
        expenseTask.setNotes(expenseDetails.notes)
        expenseTask.setTransactionMethod(navigation.key.paymentService.company.serviceKey)
        expenseTask.setCreationMethod(navigation.key.paymentService.company.serviceKey)

        expenseTask.configureSimpleSharesForCost(
            fromPerson,
            toPerson,
            viewModel.currentValueData.value!!.amount.toDouble()
        )
        expenseTask.taskCreatedAt = System.currentTimeMillis()

        return expenseTask
    }

    /**
     * Returns early without a view, because viewLifecycleOwner is only available while the view
     * exists. No overlay is added if one is already showing or the activity is finishing.
     */
    private fun showLoadingDialog(message: String) {
        if (view == null) return

        viewLifecycleOwner.launchWhenResumed {
            if (loadingView == null && !(activity?.isFinishing == true)) {
                loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                    requireActivity(),
                    binding.editPaymentScreenLayout,
                    message
                )
            }
        }
    }

    /**
     * Next works in two stages. In the edit state it logs the amount change, creates the
     * prepayment and then leaves edit mode. In the confirm state it creates the prepayment and
     * then launches the adapter's next service intent.
     */
    private fun nextAction() {
        if (viewModel.isPaymentInProgress) return
        if (!viewModel.isInEditState.value!!) {
            logEvent(TrackingEvent("Payment: save payment tapped"))
            UIUtilities.hideKeyboard(requireActivity())
            if (!viewModel.isPaymentInProgress) {
                getPrePaymentAndProceedWithNextAction {
                    // Moves the adapter to its next flow with empty service data and launches that
                    // intent. Its result arrives in paymentServiceResultAction.
                    paymentServiceResultLauncher.launch(viewModel.intentAdapter?.moveToNextFlowAndGetIntent(requireContext(), hashMapOf()))
                }
            }
        } else {
            val event = TrackingEvent("Payment: amount edit status")
            // BigDecimal equality includes scale. A start of 10.00 with an unchanged 10.00 logs
            // "static_10.00", and a change to 12.50 logs "10.00_12.50".
            val value = if (navigation.key.startingValue.amount == viewModel.currentValueData.value!!.amount) {
                "static_${navigation.key.startingValue.amount}"
            } else {
                "${navigation.key.startingValue.amount}_${viewModel.currentValueData.value!!.amount}"
            }

            logEvent(TrackingEvent("Payment: next tapped"))
            logEvent(event.setState(value))

            getPrePaymentAndProceedWithNextAction {
                viewModel.updateEditState(false)
            }
        }
    }

    /**
     * Clearing the progress flag is what lets the next tap on Next submit again.
     */
    internal fun handlePaymentError(message: String) {
        hideLoadingDialog()
        UIUtilities.showErrorAlert(requireActivity(), message)
        viewModel.isPaymentInProgress = false
    }

    /**
     * isOnFinalFlow is read before the result is processed and the adapter advanced. A successful
     * step that yields another intent launches it and stops here. Otherwise, on the final flow, it
     * waits for background work and then closes or shows an error. When the flow is not final, it
     * only clears the progress flag.
     */
    fun handlePaymentServiceResult(resultCode: Int, returnedIntent: Intent?) {
        hideLoadingDialog()
        val onFinalServiceFlow = viewModel.intentAdapter!!.isOnFinalFlow()
        val completePrepaymentData =
            viewModel.intentAdapter!!.processIntentResult(resultCode, returnedIntent)
        val intent = if (completePrepaymentData.isSuccessful) {
            viewModel.intentAdapter!!.moveToNextFlowAndGetIntent(requireContext(), completePrepaymentData.getServiceData())
        } else {
            null
        }
        if (intent != null) {
            paymentServiceResultLauncher.launch(intent)
            return
        }
        if (onFinalServiceFlow) {
            var loadingMessage = getString(com.Zenrilor.ZenrilorMobile.R.string.processing)
            // Only the exact result "canceled" switches the overlay text to cancelling.
            if ("canceled" == completePrepaymentData.paymentResult) {
                loadingMessage = getString(com.Zenrilor.ZenrilorMobile.R.string.cancelling)
            }

            showLoadingDialog(loadingMessage)

            // The outcome is shown only once background work is not refreshing and the fragment is
            // resumed, so the screen closes after that work has finished.
            backgroundJobManager.performWorkWhileNotRefreshing {
                lifecycleScope.launchWhenResumed {
                    hideLoadingDialog()
                    if (completePrepaymentData.isSuccessful) {
                        navigation.close()
                    } else {
                        handlePaymentError(getString(com.Zenrilor.ZenrilorMobile.R.string.error))
                    }
                }
            }
        } else {
            viewModel.isPaymentInProgress = false
        }
    }

    /**
     * The overlay is removed once resumed, and the reference is cleared so that a later show can
     * add a new one.
     */
    internal fun hideLoadingDialog() {
        if (view == null) return

        viewLifecycleOwner.launchWhenResumed {
            loadingView?.let {
                it.removeFromScreen()
                loadingView = null
            }
        }
    }

    /**
     * Back closes the screen when the current state differs from the key's skip flag, and
     * otherwise toggles the state. With skip false, back from editing closes the screen and back
     * from confirm returns to editing. With skip true, back from confirm closes the screen and
     * back from editing goes to confirm.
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
}
