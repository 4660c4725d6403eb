/*
 * Runs the deposit screen: the user enters an amount, picks a bank-account funding source and
 * submits the transfer through the view model. The screen switches between an edit mode, where a
 * text watcher sends each typed amount to the view model, and a confirm mode, where the transfer
 * button starts attemptTransfer. LiveData observers on amount, currency code, funding source
 * options and edit mode drive the views. A loading animation and a timed change animation hide the
 * funding source details until the options have loaded. attemptTransfer branches on failure,
 * success or precondition, and a confirmed precondition calls it again with a confirmation code.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorPayFundsFlowScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.FundingSourceSettingsDialogEventProvider
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.SelectPaymentFundingSourceEventProvider
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PDepositFundsFlowNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.UUID
import javax.inject.Inject

@NavigationDestination(ZenrilorP2PDepositFundsFlowNavigationKey::class)
class ZenrilorP2PDepositFundsFlowScreen : BaseNavigationFragment() {
    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    /**
     * Assigned in onCreateView. Every listener, observer and timer below reaches views through it,
     * so they must run only after the view exists.
     */
    internal lateinit var binding: ZenrilorPayFundsFlowScreenLayoutBinding

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    /**
     * Supplies the key's fundingSourceId to the view model factory. It also closes the screen,
     * either plainly from the toolbar or with a true result after a successful deposit.
     */
    val navigation by navigationHandle<ZenrilorP2PDepositFundsFlowNavigationKey>()

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    /**
     * Pattern for the read-only amount label: always two decimals and no grouping, so 5 shows as
     * "5.00" and 1234.5 as "1234.50".
     */
    private val amountFormatter = DecimalFormat("0.00")

    /**
     * Keeps the watcher currently attached to editAmountView. Each entry into edit mode can then
     * remove it before adding a new one; otherwise the listeners would pile up and every keystroke
     * would update the amount once per entry.
     */
    private var amountTextWatcher: TextWatcher? = null

    /**
     * The factory looks up the funding source through the injected repository only when the key
     * carries an id. A missing id and a repository miss both pass null wallet data. The injected
     * fields must already be set when this first runs.
     */
    val viewModel by enroViewModels<ZenrilorP2PDepositFundsFlowViewModel> {
        createWithFactory { state ->
            val fundingSourceId = navigation.key.fundingSourceId
            val walletFundingSourceData = if (fundingSourceId != null) {
                val fundingSource = fundingSourceRepository.getFundingSource(fundingSourceId)
                fundingSource?.walletFundingSourceData
            } else {
                null
            }

            ZenrilorP2PDepositFundsFlowViewModel(
                state,
                walletFundingSourceData,
                modernCoreApi,
            )
        }
    }

    /**
     * Result channel for the funding source picker opened from the details row. Both callbacks
     * wait until the view is resumed, so binding and keyboard calls act on a live, visible screen.
     */
    private val selectPaymentFundingSourceResult by registerForNavigationResult<SelectPaymentFundingSourceResult>(
        onClosed = {
            viewLifecycleOwner.launchWhenResumed {
                logEvent("Wallet: hide payment funding source")
                // On cancel the amount field loses focus and the keyboard closes; on a result the
                // field gets focus again instead.
                binding.editAmountView.clearFocus()
                UIUtilities.hideKeyboard(requireActivity())
            }
        },
        onResult = { selectedFundingSourceResult ->
            viewLifecycleOwner.launchWhenResumed {
                logEvent("Wallet: hide payment funding source")
                binding.editAmountView.focusAndShowKeyboard()

                // Picking the source that is already selected stops here: no selection event is
                // logged and the selection is not updated.
                if (selectedFundingSourceResult.userSelectedFundingSourceUUID == viewModel.transferFundingSourceSelection?.fundingSource?.uuid) {
                    return@launchWhenResumed
                }
                selectedFundingSourceResult.userSelectedFundingSourceUUID.let { fundingSourceId ->
                    logEvent("Wallet: funding source selected") {
                        it.fundingSourceId = fundingSourceId
                        // The status is taken from the currently loaded options. If the picked id
                        // is not among them, the event goes out without a status.
                        viewModel.fundingSourceOptionsForFlow.value?.fundingSources?.firstOrNull { fsOption ->
                            fsOption.fundingSource?.uuid == fundingSourceId
                        }?.fundingSource?.let { fs ->
                            it.fundingSourceStatus =
                                fundingSourceRepository.getFundingSourceStatusDescription(fs)
                        }
                    }
                    // Runs only after the selection event is logged, so that event still carries
                    // the previous selection's defaults where the lambda does not override them.
                    updateSelectedFundingSource(selectedFundingSourceResult)
                }
            }
        }
    )

    // Removes the loading view that attemptTransfer added.
    private fun hideLoadingView(loadingView: LoadingView) {
        loadingView.removeFromScreen()
    }

    /**
     * Waits until the lifecycle is at least RESUMED before adding the loading view, then suspends
     * on initiateTransfer. confirmationCode is null on the first attempt and set only when a
     * precondition dialog is confirmed. Each outcome removes the loading view through a
     * lifecycleScope launch.
     */
    suspend fun attemptTransfer(confirmationCode: String? = null) {
        val loadingView = lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
            LoadingView.addLoadingViewToScreenWithDelay(
                requireActivity(),
                binding.fundsFlowScreenLayout,
                getString(R.string.transfering)
            )
        }

        // A null response ends the attempt silently: only the loading view is removed and no
        // dialog is shown.
        val response = viewModel.initiateTransfer(confirmationCode) ?: run {
            lifecycleScope.launch {
                hideLoadingView(loadingView)
            }
            return
        }

        when (response) {
            is ModernCoreApi.ApiResponse.Failure -> {
                lifecycleScope.launch {
                    hideLoadingView(loadingView)
                }
                // The status is compared as the string "400". Only that case replaces
                // formRequestUUID with a fresh random UUID, so later events and picker keys carry
                // the new guid. Any other failure keeps the current one.
                if (response.error.status == "400") {
                    val formRequestUuid = UUID.randomUUID().toString()
                    viewModel.formRequestUUID = formRequestUuid
                }
                // Shows the server's own error title and detail with a single OK button.
                MaterialDialog(requireContext())
                    .title(text = response.error.title)
                    .message(text = response.error.detail)
                    .positiveButton(R.string.ok)
                    .show()
            }

            is ModernCoreApi.ApiResponse.Success -> {
                // A success counts only when the response data has a "wallet_funding_source" key.
                // Any other success body shows the generic unknown error dialog.
                val hasFundingSource =
                    response.responseData.containsKey("wallet_funding_source")
                if (hasFundingSource) {
                    // The loading view stays up during a foreground refresh. It is removed, and
                    // the screen closed with true, only in the refresh completion callback.
                    backgroundJobManager.requestRefreshWithCompletion(
                        BackgroundJobManager.SyncType.Foreground,
                        lifecycleScope
                    ) {
                        lifecycleScope.launch {
                            hideLoadingView(loadingView)
                        }
                        navigation.closeWithResult(true)
                    }
                } else {
                    lifecycleScope.launch {
                        hideLoadingView(loadingView)
                    }
                    MaterialDialog(requireContext())
                        .title(R.string.error)
                        .message(R.string.general_unknown_error)
                        .positiveButton(R.string.ok)
                        .show()
                }
            }

            is ModernCoreApi.ApiResponse.Precondition -> {
                lifecycleScope.launch {
                    hideLoadingView(loadingView)
                }
                // The server may leave the cancel label out; the app's own "go back" string is
                // used then.
                val preconditionCancelButtonText =
                    response.preconditionData.cancelButtonText
                        ?: getString(R.string.no_go_back)

                MaterialDialog(requireContext()).show {
                    title(text = response.preconditionData.title)
                    message(text = response.preconditionData.detail)
                    // Confirming logs the event and runs attemptTransfer again with the server's
                    // confirmation code. That retry can itself return another precondition, which
                    // repeats this dialog.
                    positiveButton(text = response.preconditionData.confirmButtonText) {
                        logEvent(viewModel.preconditionAlertConfirmedEvent)
                        lifecycleScope.launch {
                            attemptTransfer(response.preconditionData.confirmationCode)
                        }
                    }
                    // Cancelling only logs and dismisses; no further transfer is attempted.
                    negativeButton(text = preconditionCancelButtonText) {
                        logEvent(viewModel.preconditionAlertCanceledEvent)
                        it.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Logs the confirm event and the amount edit status first. A transfer is attempted only when
     * the selection has bank account data. No selection, or a selection without bank data, shows
     * the "funding source required" dialog instead.
     */
    private fun confirmTransferAction() {
        logEvent(viewModel.confirmTransferEventName)
        logEvent("Wallet: amount edit status") {
            it.state = viewModel.getAmountEditStatus()
        }
        val fundingSourceDetails =
            viewModel.transferFundingSourceSelection?.fundingSource?.bankAccountFundingSourceData

        fundingSourceDetails ?: run {
            requireContext().let { c ->
                MaterialDialog(c)
                    .title(R.string.funding_source_required)
                    .message(R.string.funding_source_required_msg)
                    .positiveButton(R.string.ok) {
                        logEvent("Wallet: funding source required alert dismissed")
                    }
                    .show()
            }
            return
        }

        lifecycleScope.launch {
            attemptTransfer()
        }
    }

    /**
     * Fades the details row in to full opacity and the loading animation out to zero, then stops
     * the loader's playback. It returns at once while shouldShowChangeAnimation is true, because
     * the change animation's timer clears that flag before calling here.
     */
    fun dismissFundingSourcesLoadingAnimation(fastDismiss: Boolean) {
        if (viewModel.shouldShowChangeAnimation) {
            return
        }

        binding.fundingSourceDetailsLayout.clearAnimation()
        binding.fundingSourceLoadingAnimation.clearAnimation()

        // A fast dismiss uses the platform's medium animation time. The slow 1100 ms fade is used
        // when called from showChangeAnimation.
        val ANIM_TIME =
            if (fastDismiss) resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            else 1100L

        binding.fundingSourceDetailsLayout.apply {
            visibility = View.VISIBLE
            animate().apply {
                alpha(1f)
                duration = ANIM_TIME
                // Clears any listener left on this view's property animator so an earlier callback
                // cannot fire at the end of this fade.
                setListener(null)
            }
        }

        binding.fundingSourceLoadingAnimation.animate().apply {
            alpha(0f)
            duration = ANIM_TIME
            // withEndAction runs only if the fade ends normally; a cancelled fade leaves the
            // loader playing.
            withEndAction {
                binding.fundingSourceLoadingAnimation.cancelAnimation()
            }
        }
    }

    /**
     * Requires amount to hold a value. A valid amount leaves edit mode through the suspending view
     * model call. An invalid one keeps edit mode and shows the view model's error text; dismissing
     * that dialog focuses the field and reopens the keyboard.
     */
    private fun exitEditMode() {
        logEvent("Wallet: next tapped")
        val amount = viewModel.amount.value!!
        if (viewModel.isValidAmount(amount)) {
            lifecycleScope.launch {
                viewModel.updateInEditMode(requireContext(), false)
            }
            return
        }

        MaterialDialog(requireContext())
            .title(R.string.invalid_amount)
            .message(text = viewModel.invalidAmountErrorString(requireContext()))
            .positiveButton(R.string.ok) {
                logEvent("Wallet: invalid amount dismissed")
                binding.editAmountView.focusAndShowKeyboard()
            }.show()
    }

    /**
     * The getter builds a new provider on every access; it carries only event names for the
     * picker's settings dialog.
     */
    private val fundingSourceSettingsEventProvider
        get() = FundingSourceSettingsDialogEventProvider(
            verifyFundingSourceEventName = "Wallet: verify funding source tapped",
            updateFundingSourceCredentialsEventName = "Wallet: update credentials tapped",
            removeFundingSourceEventName = "Wallet: remove funding source tapped",
            removeFundingSourceCanceledEventName = "Wallet: remove funding source canceled",
            removeFundingSourceConfirmedEventName = "Wallet: remove funding source confirmed",
            contactSupportEventName = "Wallet: contact support tapped",
            verificationRequiredEventName = "Wallet: additional verification required tapped",
        )

    /**
     * Also rebuilt on each access, so screenName reflects the view model's value at the moment the
     * picker is opened.
     */
    private val walletEventProviderForFlow: SelectPaymentFundingSourceEventProvider
        get() = SelectPaymentFundingSourceEventProvider(
            fundingSourceEventName = "Wallet: funding source tapped",
            fundingSourceNotAvailableAlertShownEventName = "Wallet: FS not available alert shown",
            fundingSourceNotAvailableAlertDismissedEventName = "Wallet: FS not available alert dismissed",
            addFundingSourceEventName = "Wallet: add funding source tapped",
            screenName = viewModel.eventTrackingFromScreen
        )

    /**
     * Every event gets the form guid, screen name and the current selection's id. A status is
     * added only when that id matches a loaded option. attributes runs last, so callers can
     * overwrite any of these fields.
     */
    fun logEvent(
        eventName: String,
        attributes: ((TrackingEvent) -> Unit)? = null
    ) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            it.guid = viewModel.formRequestUUID
            it.fromScreen = viewModel.screenName
            it.fundingSourceId = viewModel.transferFundingSourceSelection?.fundingSource?.uuid
            viewModel.fundingSourceOptionForId(it.fundingSourceId)?.fundingSource?.let { fs ->
                it.fundingSourceStatus = fundingSourceRepository.getFundingSourceStatusDescription(fs)
            }

            attributes?.invoke(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate. The viewModel delegate and all @Inject fields depend
        // on it, so nothing may touch them earlier.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment framework adds the returned root
        // itself.
        binding = ZenrilorPayFundsFlowScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's navigation action closes the screen without a result.
        setupFragmentWithMenuProvider(
            getString(viewModel.screenTitle),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )

        binding.editAmountView.configureForCurrencyInput()
        binding.fromAvatar.setPlaceholderImageVector(viewModel.fromAvatar)
        binding.toAvatar.setPlaceholderImageVector(viewModel.toAvatar)

        // The balance string resource takes the current wallet balance text as its format
        // argument.
        binding.balanceLabel.text = getString(
            viewModel.balanceLabelText,
            viewModel.currentWalletBalanceText
        )
        binding.fundingSourceLabel.text =
            getString(viewModel.fundingSourceLabelText)

        // One throttled button has two roles. In edit mode it hides the keyboard and validates the
        // amount; otherwise it starts the confirm path.
        binding.transferButton.setOnClickListenerWithThrottle {
            // Compared with true, so an unset edit mode counts as confirm mode.
            if (viewModel.inEditMode.value == true) {
                UIUtilities.hideKeyboard(requireActivity())
                exitEditMode()
            } else {
                confirmTransferAction()
            }
        }

        // Enter, Done and Next all confirm the entered amount
        binding.editAmountView.setOnEditorActionListener { _, actionId, event ->
            if ((actionId == EditorInfo.IME_NULL && event != null && event.action == KeyEvent.ACTION_DOWN)
                || (actionId == EditorInfo.IME_ACTION_DONE)
                || (actionId == EditorInfo.IME_ACTION_NEXT)
            ) {
                UIUtilities.hideKeyboard(requireActivity())
                exitEditMode()
            }
            // Returns true for every editor action, including ones that do not match above, so the
            // field consumes them all.
            true
        }

        // Tapping the read-only amount enters edit mode; the inEditMode observer then swaps the
        // layouts.
        binding.amountViewLayout.setOnClickListenerWithThrottle {
            logEvent("Wallet: edit amount tapped")
            lifecycleScope.launch {
                viewModel.updateInEditMode(requireContext(), true)
            }
        }

        // Tapping before the options list exists only logs the event, because the picker is pushed
        // only when fundingSources is non-null.
        binding.fundingSourceDetailsLayout.setOnClickListenerWithThrottle {
            val event = if (viewModel.transferFundingSourceSelection != null) {
                "Wallet: funding source tapped"
            } else {
                "Wallet: select a funding source tapped"
            }
            logEvent(event)
            viewModel.fundingSourceOptionsForFlow.value?.fundingSources?.let {
                // The picker gets the current guid, amount, options and selected id. Its answer
                // comes back through selectPaymentFundingSourceResult.
                selectPaymentFundingSourceResult.push(
                    SelectPaymentFundingSourceNavigationKey(
                        guid = viewModel.formRequestUUID,
                        amount = viewModel.amount.value!!,
                        fundingSourceOptions = it,
                        selectedFundingSourceId = viewModel.transferFundingSourceSelection?.fundingSource?.uuid,
                        eventProvider = walletEventProviderForFlow,
                        settingsEventProvider = fundingSourceSettingsEventProvider,
                        paymentType = SelectPaymentFundingSource.PaymentType.DEPOSIT
                    )
                )
            }
        }

        // Each amount change recomputes button alpha and balance colour. A null amount would throw
        // on the non-null assertion.
        viewModel.amount.observe(viewLifecycleOwner) { amount ->
            binding.transferButton.alpha = viewModel.nextButtonAlpha(amount!!)

            val textColor = viewModel.balanceTextColor(amount)
            binding.balanceLabel.setTextColor(
                MaterialColors.getColor(binding.balanceLabel, textColor)
            )

            // For example, an amount of 20 shows as "20.00" in the read-only label.
            binding.amountView.text = amountFormatter.format(amount)
        }

        // Shows the symbol for the code as the repository resolves it for the current user.
        viewModel.currencyCodeData.observe(viewLifecycleOwner) {
            binding.currency.text = currencyRepository.getCurrencySymbolForCurrencyCode(
                it!!,
                dataManager.currentUser
            )
        }

        // Loaded options refresh the details at once. Unloaded options are handled only when edit
        // mode is exactly false: with no list yet the details are hidden behind the loader; with a
        // list present the details refresh once after a one-second timer. In edit mode nothing
        // happens here, and the edit-mode observer sets the state on exit.
        viewModel.fundingSourceOptionsForFlow.observe(viewLifecycleOwner) {
            if (it.loaded) {
                updateTransferFundingSourceDetails()
            } else if (viewModel.inEditMode.value == false) {
                if (it.fundingSources == null) {
                    binding.fundingSourceDetailsLayout.alpha = 0f
                    showFundingSourcesLoadingAnimation()
                } else {
                    // Ticks are ignored; only onFinish does any work, one second after start.
                    val refreshTimer = object : CountDownTimer(1000, 100) {
                        override fun onTick(millisUntilFinished: Long) {
                        }

                        override fun onFinish() {
                            updateTransferFundingSourceDetails()
                        }
                    }
                    refreshTimer.start()
                }
            }
        }

        // Swaps between the edit field and the read-only amount and funding source rows, and
        // recolours the button bar.
        viewModel.inEditMode.observe(viewLifecycleOwner) { inEditMode ->
            val amountVisibility = if (inEditMode) View.VISIBLE else View.GONE
            val originalVisibility = if (inEditMode) View.GONE else View.VISIBLE
            val buttonBackgroundAttr = if (inEditMode) {
                R.attr.colorBackground
            } else {
                R.attr.colorSecondaryBackgroundLight
            }

            binding.editAmountViewLayout.visibility = amountVisibility
            binding.amountViewLayout.visibility = originalVisibility
            binding.fundingSourceLayout.visibility = originalVisibility
            binding.transferButtonLayout.setBackgroundColor(
                MaterialColors.getColor(binding.transferButtonLayout, buttonBackgroundAttr)
            )

            // In confirm mode the button label embeds the formatted amount and currency, so both
            // LiveData values must be set.
            binding.transferButton.text = if (inEditMode) {
                getString(R.string.next)
            } else {
                getString(
                    viewModel.confirmFlowTransferTextResId,
                    UIUtilities.currencyDisplayString(
                        amount = viewModel.amount.value!!,
                        currencyCode = viewModel.currencyCodeData.value!!
                    )
                )
            }

            if (inEditMode) {
                binding.editAmountCurrency.text = viewModel.currencyCodeData.value?.let { code ->
                    currencyRepository.getCurrencySymbolForCurrencyCode(code, dataManager.currentUser)
                }
                // Seeds the field with the current amount before the new watcher is attached.
                binding.editAmountView.setCurrencyAmount(viewModel.amount.value!!)
                // Every text change pushes the field's currency amount to the view model.
                amountTextWatcher?.let { binding.editAmountView.removeTextChangedListener(it) }
                amountTextWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        viewModel.updateAmount(binding.editAmountView.getCurrencyAmount())
                    }
                }.also { binding.editAmountView.addTextChangedListener(it) }
                binding.editAmountView.focusAndShowKeyboard()
                // Puts the cursor after the last character so typing continues at the end of the
                // amount.
                binding.editAmountView.setSelection(binding.editAmountView.length())
            } else if (viewModel.fundingSourceOptionsForFlow.value?.loaded == true) {
                // Leaving edit mode with loaded options follows the same three-way branch as
                // updateTransferFundingSourceDetails. If the screen is not resumed, opacity is set
                // directly and no animation runs.
                if (viewModel.shouldShowChangeAnimation) {
                    showChangeAnimation()
                } else if (isResumed) {
                    dismissFundingSourcesLoadingAnimation(true)
                } else {
                    binding.fundingSourceDetailsLayout.alpha = 1f
                }
            } else {
                // Leaving edit mode before the options have loaded keeps the loader playing.
                showFundingSourcesLoadingAnimation()
            }
        }
    }

    /**
     * Hides the details and starts the loader at once. One second later it clears the flag, plays
     * the change animation and runs the slow 1100 ms fade-in. The flag must be cleared first,
     * because the dismiss call returns early while it is true.
     */
    private fun showChangeAnimation() {
        object: CountDownTimer(1000, 100) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                viewModel.shouldShowChangeAnimation = false
                binding.fundingSourceChangeAnimation.playAnimation()
                dismissFundingSourcesLoadingAnimation(false)
            }

        }.start()

        binding.fundingSourceDetailsLayout.clearAnimation()
        binding.fundingSourceDetailsLayout.alpha = 0f
        showFundingSourcesLoadingAnimation()
    }

    @Parcelize
    data class FundingSourcesState(
        val fundingSources: ArrayList<FundingSourceOption>?,
        val loaded: Boolean
    ) : Parcelable

    /**
     * Starts from the "nothing selected" look: prompt text, red bank icon, error colour and a
     * button dimmed to 0.4. It switches to name, last four digits with cost and time, grey icon
     * and full opacity only when the selection has bank account data. The alpha set here holds
     * until the next amount change recomputes it.
     */
    fun updateTransferFundingSourceDetails() {
        var details: String? = null
        var displayDetails = false
        var alpha = 0.4f
        var name: String = getString(R.string.select_funding_source)
        var logo = R.drawable.ic_bank_red
        var iconColorAttr = R.attr.colorError

        val transferFundingSourceSelection = viewModel.transferFundingSourceSelection
        val fundingSourceDetails =
            transferFundingSourceSelection?.fundingSource?.bankAccountFundingSourceData
        if (transferFundingSourceSelection != null && fundingSourceDetails != null) {
            name = fundingSourceDetails.name
            details = UIUtilities.constructBankAccountDetailsString(
                getString(
                    R.string.funding_source_last_four,
                    fundingSourceDetails.lastFour
                ),
                transferFundingSourceSelection.transferCost,
                transferFundingSourceSelection.transferTime
            )
            displayDetails = true
            alpha = 1f
            logo = R.drawable.ic_bank_grey
            iconColorAttr = R.attr.colorOnBackground
        }

        binding.transferButton.alpha = alpha
        binding.fundingSourceImage.setPlaceholderImageVector(logo)
        binding.fundingSourceName.setTextColor(
            MaterialColors.getColor(binding.fundingSourceName, iconColorAttr)
        )
        binding.fundingSourceName.text = name
        binding.fundingSourceLastFour.text = details
        binding.fundingSourceLastFour.visibility = if (displayDetails) View.VISIBLE else View.GONE

        if (viewModel.shouldShowChangeAnimation) {
            showChangeAnimation()
        } else if (isResumed) {
            dismissFundingSourcesLoadingAnimation(true)
        } else {
            binding.fundingSourceDetailsLayout.alpha = 1f
        }
    }

    /**
     * Resets opacity to 1 because the dismiss fade leaves the loader at 0; without this the
     * replayed animation would stay invisible.
     */
    fun showFundingSourcesLoadingAnimation() {
        binding.fundingSourceLoadingAnimation.clearAnimation()
        binding.fundingSourceLoadingAnimation.alpha = 1f
        binding.fundingSourceLoadingAnimation.visibility = View.VISIBLE
        binding.fundingSourceLoadingAnimation.playAnimation()
    }
}
