/*
 * Hosts the wallet withdrawal flow: it shows the balance and the amount, which can be read-only or
 * editable, and a nested container whose bottom screen is either a speed-option picker or a
 * withdrawal detail screen for the chosen speed. View model LiveData drives the views, and each
 * edit to the amount goes back through updateAmount. A transfer runs from confirmTransferAction
 * through initiateTransfer into handleTransferResult. A success that carries a wallet funding
 * source registers dataDelegate with DataManager and starts a foreground refresh, and the delegate
 * then closes the flow with a true result. The bottomKey field stops a second bottom screen from
 * being pushed until launchSelectWithdrawalFundingSource clears it.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorPayWithdrawFundsFlowScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.FundingSourceSettingsDialogEventProvider
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.SelectPaymentFundingSourceEventProvider
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PEditAmountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PInstantWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PLegacyWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PSpeedOptionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PStandardWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PWithdrawFundsFlowNavigationKey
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
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.container.accept
import dev.enro.core.fragment.container.FragmentNavigationContainer
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.text.DecimalFormat
import java.util.UUID
import javax.inject.Inject

@NavigationDestination(ZenrilorP2PWithdrawFundsFlowNavigationKey::class)
class ZenrilorP2PWithdrawFundsFlowScreen : BaseNavigationFragment() {
    /**
     * The close-request handler just calls close(), so closing this destination goes ahead without
     * extra handling.
     */
    val navigation: TypedNavigationHandle<ZenrilorP2PWithdrawFundsFlowNavigationKey> by navigationHandle<ZenrilorP2PWithdrawFundsFlowNavigationKey> {
        onCloseRequested { close() }
    }

    /**
     * The filter lists the five keys that can be hosted in fragment_container_view; keys outside
     * this list are not shown in this container.
     */
    val rootContainer: FragmentNavigationContainer by navigationContainer(
        containerId = R.id.fragment_container_view,
        filter = accept {
            key {
                it is ZenrilorP2PSpeedOptionsNavigationKey ||
                it is ZenrilorP2PEditAmountNavigationKey ||
                it is ZenrilorP2PInstantWithdrawalNavigationKey ||
                it is ZenrilorP2PStandardWithdrawalNavigationKey ||
                it is ZenrilorP2PLegacyWithdrawalNavigationKey
            }
        }
    )

    /**
     * This is assigned in onCreateView, and because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ZenrilorPayWithdrawFundsFlowScreenLayoutBinding

    /**
     * This is built in onCreate but is only registered with dataManager when a transfer succeeds
     * and its response has a wallet_funding_source entry.
     */
    var dataDelegate: IZenrilorDataUpdates? = null

    /**
     * The pattern always gives two fraction digits, at least one integer digit and no grouping: 5
     * becomes "5.00", 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
     */
    private val amountFormatter = DecimalFormat("0.00")

    /**
     * The current watcher is kept so that entering edit mode again can remove it before adding a
     * new one; otherwise watchers would pile up and updateAmount would run once per watcher on
     * every keystroke.
     */
    private var amountTextWatcher: TextWatcher? = null

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var modernCoreApi: ModernCoreApi
    /**
     * The factory reads fundingSourceId from the navigation key. A null id, or an id the
     * repository doesn't know, passes null funding source data to the view model. The factory uses
     * injected fields, so the view model must not be created before the injection in onCreate.
     */
    val viewModel: ZenrilorP2PWithdrawFundsFlowViewModel by enroViewModels(
        factoryProducer = {
            createWithFactory { handle ->
                val navKey = navigation.key
                val fundingSourceId = navKey.fundingSourceId
                val fundingSourceData = fundingSourceId?.let { id ->
                    fundingSourceRepository.getFundingSource(id)?.walletFundingSourceData
                }

                ZenrilorP2PWithdrawFundsFlowViewModel(handle, fundingSourceData, modernCoreApi)
            }
        }
    )
    /**
     * A non-null value means a loading overlay is on screen. hideLoadingView removes it and sets
     * this back to null, and confirmTransferAction checks for null so it never adds a second
     * overlay.
     */
    private var loadingView: LoadingView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come before anything reads the injected fields or creates viewModel.
        Injector.get().inject(this)

        // The callback is posted to the main looper so that the view removal and the close in
        // handleFundsFlowSuccess run on the UI thread. A false flag does nothing, so the loading
        // view stays up.
        dataDelegate = IZenrilorDataUpdates { newDataAvailable ->
            Handler(Looper.getMainLooper()).post {
                if (newDataAvailable) {
                    handleFundsFlowSuccess()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to its parent here, because the fragment manager adds the
        // returned root itself.
        binding = ZenrilorPayWithdrawFundsFlowScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState:  Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title comes from a string resource id chosen by the view model, and the back
        // navigation closes the whole flow.
        setupFragmentWithMenuProvider(
            title = getString(viewModel.screenTitle),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )

        binding.balanceLabel.text = getString(
            viewModel.balanceLabelText,
            viewModel.currentWalletBalanceText
        )

        // This reacts to a hardware Enter key-down (IME_NULL with an ACTION_DOWN event), Done or
        // Next. Returning true consumes every editor action, including ones that do not match, so
        // the default IME handling never runs.
        binding.editAmountView.setOnEditorActionListener { _, actionId, event ->
            if ((actionId == EditorInfo.IME_NULL && event != null && event.action == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                UIUtilities.hideKeyboard(requireActivity())
                exitEditMode()
            }
            true
        }

        // Taps are throttled, and the switch into edit mode waits until the view lifecycle is
        // resumed.
        binding.amountViewLayout.setOnClickListenerWithThrottle {
            logEvent(eventName = "Wallet: edit amount tapped")
            viewLifecycleOwner.launchWhenResumed {
                viewModel.updateInEditMode(requireContext(), true)
            }
        }

        binding.fromAvatar.setPlaceholderImageVector(viewModel.fromAvatar)

        // A toAvatar of -1 fades the destination avatar out and sets it to GONE when the fade
        // ends. Any other value hides the view, swaps in the placeholder, then fades it in from
        // alpha 0 to 1.
        viewModel.withdrawalSpeedOption.observe(viewLifecycleOwner) { speedOption ->
            val shortAnimationDuration: Int = resources.getInteger(android.R.integer.config_shortAnimTime)
            if (viewModel.toAvatar == -1) {
                binding.toAvatar.animate()
                    .alpha(0F)
                    .setDuration(shortAnimationDuration.toLong())
                    .setListener(object: AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.toAvatar.visibility = View.GONE
                        }
                    })
            } else {
                // Hide the view before the new placeholder fades in
                binding.toAvatar.visibility = View.INVISIBLE
                binding.toAvatar.setPlaceholderImageVector(viewModel.toAvatar)

                // Then fade it in
                binding.toAvatar.alpha = 0F
                binding.toAvatar.visibility = View.VISIBLE
                // The view keeps the same animator across animate() calls, so the fade-out
                // listener from the other branch would stay attached; setListener(null) clears it
                // so it can't set the view to GONE after the fade-in.
                binding.toAvatar.animate()
                    .alpha(1F)
                    .setDuration(shortAnimationDuration.toLong())
                    .setListener(null)
            }
        }


        // A null amount throws here. The label colour is read from the theme attribute that
        // balanceTextColor picks for this amount.
        viewModel.amount.observe(viewLifecycleOwner) { amount ->
            binding.balanceLabel.setTextColor(MaterialColors.getColor(binding.balanceLabel, viewModel.balanceTextColor(amount!!)))
        }

        viewModel.currencyCodeData.observe(viewLifecycleOwner) {
            binding.currency.text = currencyRepository.getCurrencySymbolForCurrencyCode(it!!, dataManager.currentUser)
        }

        // The read-only and editable amount layouts switch visibility together, so only one of
        // them is ever shown.
        viewModel.inEditMode.observe(viewLifecycleOwner) { inEditMode ->
            binding.editAmountViewLayout.visibility = if (inEditMode) View.VISIBLE else View.GONE
            binding.amountViewLayout.visibility = if (inEditMode) View.GONE else View.VISIBLE

            if (inEditMode) {
                // The amount at the moment edit mode starts is saved in the view model, along with
                // the currency symbol and the field contents set below.
                viewModel.editModeInitialAmount = viewModel.amount.value!!
                binding.editAmountCurrency.text = viewModel.currencyCodeData.value?.let {
                    currencyRepository.getCurrencySymbolForCurrencyCode(it, dataManager.currentUser)
                }
                binding.editAmountView.setCurrencyAmount(viewModel.amount.value!!)
                amountTextWatcher?.let { binding.editAmountView.removeTextChangedListener(it) }
                // The new watcher is added only after setCurrencyAmount has filled the field, so
                // it doesn't report that fill. Each later change is parsed with getCurrencyAmount
                // and passed to updateAmount.
                amountTextWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

                    override fun afterTextChanged(s: Editable?) {
                        viewModel.updateAmount(binding.editAmountView.getCurrencyAmount())
                    }
                }.also { binding.editAmountView.addTextChangedListener(it) }
            } else {
                // Leaving edit mode shows the amount through amountFormatter, for example 12.5 as
                // "12.50".
                binding.amountView.text = amountFormatter.format(viewModel.amount.value!!)
            }
        }

        // This chooses the bottom screen. An INSTANT option gives the instant key. Any other
        // option gives the legacy key if isLegacyWithdrawal is true (a null value throws) and the
        // standard key if not. A null option gives the speed-options key. Once bottomKey is set,
        // later emissions are ignored: a first null pushes speed options, and a later INSTANT
        // emission is skipped until launchSelectWithdrawalFundingSource resets bottomKey.
        viewModel.withdrawalSpeedOption.observe(viewLifecycleOwner) { option ->
            if (bottomKey != null) return@observe

            val key: NavigationKey.SupportsPush = option?.let {
                if (it.type == SpeedOption.Type.INSTANT) {
                    ZenrilorP2PInstantWithdrawalNavigationKey()
                } else if (viewModel.isLegacyWithdrawal.value!!) {
                    ZenrilorP2PLegacyWithdrawalNavigationKey()
                } else {
                    ZenrilorP2PStandardWithdrawalNavigationKey()
                }
            } ?: ZenrilorP2PSpeedOptionsNavigationKey()

            bottomKey = key
            // The key is pushed through this destination's handle, and the filter on rootContainer
            // lets these keys be hosted in the nested container.
            navigation.push(key)
        }

        // Funding source options load at most once here. Loading is skipped when the state is
        // still null or already marked loaded, and any error object returned is shown as a dialog.
        viewLifecycleOwner.launchWhenResumed {
            val fundingSourcesState = viewModel.fundingSourceOptionsForFlow.value
            if (fundingSourcesState == null || fundingSourcesState.loaded) return@launchWhenResumed

            viewModel.loadFundingSourceOptions(requireContext())?.let { error ->
                MaterialDialog(requireContext()).show {
                    title(text = error.title)
                    message(text = error.detail)
                    positiveButton(R.string.ok)
                }
            }
        }
    }

    /**
     * If the picker closes without a result, the whole withdrawal flow closes too. A result passes
     * the chosen funding source UUID to the view model.
     */
    private val selectPaymentFundingSourceResult by registerForNavigationResult<SelectPaymentFundingSourceResult>(
        onClosed = {
            viewLifecycleOwner.launchWhenResumed {
                navigation.close()
            }
        }
    ) { selectedFundingSourceResult ->
        viewLifecycleOwner.launchWhenResumed {
            viewModel.updateUserSelectedFundingSource(requireContext(), selectedFundingSourceResult.userSelectedFundingSourceUUID)
        }
    }

    /**
     * This holds the bottom screen key pushed last; while it is non-null, the speed option
     * observer pushes nothing.
     */
    private var bottomKey: NavigationKey.SupportsPush? = null

    /**
     * These are the event names the funding source settings dialog logs for each of its actions.
     */
    private fun getFundingSourceSettingsEventProvider(): FundingSourceSettingsDialogEventProvider {
        return FundingSourceSettingsDialogEventProvider(
            verifyFundingSourceEventName = "Wallet: verify funding source tapped",
            updateFundingSourceCredentialsEventName = "Wallet: update credentials tapped",
            removeFundingSourceEventName = "Wallet: remove funding source tapped",
            removeFundingSourceCanceledEventName = "Wallet: remove funding source canceled",
            removeFundingSourceConfirmedEventName = "Wallet: remove funding source confirmed",
            contactSupportEventName = "Wallet: contact support tapped",
            verificationRequiredEventName = "Wallet: additional verification required tapped"
        )
    }

    /**
     * The screen name comes from the view model, so these events report which screen opened the
     * picker.
     */
    private fun getWalletEventProviderForFlow(): SelectPaymentFundingSourceEventProvider {
        return SelectPaymentFundingSourceEventProvider(
            fundingSourceEventName = "Wallet: funding source tapped",
            fundingSourceNotAvailableAlertShownEventName = "Wallet: FS not available alert shown",
            fundingSourceNotAvailableAlertDismissedEventName = "Wallet: FS not available alert dismissed",
            addFundingSourceEventName = "Wallet: add funding source tapped",
            screenName = viewModel.eventTrackingFromScreen
        )
    }

    /**
     * This is reached only through dataDelegate, after the refresh that follows a successful
     * transfer; it removes the overlay and closes the flow with a true result.
     */
    private fun handleFundsFlowSuccess() {
        hideLoadingView()
        navigation.closeWithResult(true)
    }

    /**
     * A null response returns at once and leaves any loading overlay in place. Failure and
     * Precondition responses hide the overlay and show a dialog. A Success with a
     * wallet_funding_source entry keeps the overlay until the refresh reaches dataDelegate; a
     * Success without that entry shows a generic error.
     */
    internal fun handleTransferResult(result: ModernCoreApi.ApiResponse?) {
        if (result == null) return

        when (result) {
            is ModernCoreApi.ApiResponse.Failure -> {
                hideLoadingView()

                // Only the exact status string "400" replaces the UUID. The new value is then used
                // in later tracking events and in the next funding source picker key.
                if (result.error.status == "400") { // Bad Request, use a new form request UUID
                    viewModel.formRequestUUID = UUID.randomUUID().toString()
                }

                MaterialDialog(requireContext()).show {
                    title(text = result.error.title)
                    message(text = result.error.detail)
                    positiveButton(R.string.ok)
                }
            }
            is ModernCoreApi.ApiResponse.Success -> {
                if (result.responseData.containsKey("wallet_funding_source")) {
                    dataManager.addDelegate(dataDelegate)
                    backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                } else {
                    hideLoadingView()

                    MaterialDialog(requireContext()).show {
                        title(R.string.error)
                        message(R.string.general_unknown_error)
                        positiveButton(R.string.ok)
                    }
                }
            }
            is ModernCoreApi.ApiResponse.Precondition -> {
                hideLoadingView()

                MaterialDialog(requireContext()).show {
                    title(text = result.preconditionData.title)
                    message(text = result.preconditionData.detail)
                    // Confirming logs the event and calls initiateTransfer again with the
                    // confirmation code. That response comes back through this method, so a
                    // further precondition opens another dialog.
                    positiveButton(text = result.preconditionData.confirmButtonText) {
                        logEvent(eventName = viewModel.preconditionAlertConfirmedEvent)
                        viewLifecycleOwner.launchWhenResumed {
                            handleTransferResult(viewModel.initiateTransfer(result.preconditionData.confirmationCode))
                        }
                    }
                    // When the server sends no cancel label, the local "no, go back" string is
                    // used.
                    negativeButton(
                        text = result.preconditionData.cancelButtonText ?: getString(R.string.no_go_back)
                    ) {
                        logEvent(eventName = viewModel.preconditionAlertCanceledEvent)
                        it.dismiss()
                    }
                }
            }
        }
    }

    /**
     * When no overlay exists, this does nothing apart from setting the field to null again.
     */
    private fun hideLoadingView() {
        loadingView?.removeFromScreen()
        loadingView = null
    }

    /**
     * Both animations run on delightLayout. The enter animation makes the bird and its layout
     * visible when it starts, and the exit animation hides them with GONE when it ends, so they
     * stay on screen for the whole animation.
     */
    fun animateHummingbird(isEnterAnimation: Boolean) {

        var animation = AnimationUtils.loadAnimation(context, R.anim.hummingbird_enter_animation)
        if(isEnterAnimation) {
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation) {
                    binding.hummingBird.visibility = View.VISIBLE
                    binding.delightLayout.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(anim: Animation) { }

                override fun onAnimationRepeat(anim: Animation) { }
            })
        } else {
            // The enter animation loaded above is replaced here by the exit animation.
            animation = AnimationUtils.loadAnimation(context, R.anim.hummingbird_exit_animation)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation) { }

                override fun onAnimationEnd(anim: Animation) {
                    binding.hummingBird.visibility = View.GONE
                    binding.delightLayout.visibility = View.GONE
                }

                override fun onAnimationRepeat(anim: Animation) { }
            })
        }

        binding.delightLayout.startAnimation(animation)
    }

    /**
     * Setup waits until the view lifecycle is resumed. It sets the field up for currency input,
     * focuses it with the keyboard shown and puts the cursor after the last character.
     */
    fun configureEditAmountView() {
        viewLifecycleOwner.launchWhenResumed {
            binding.editAmountView.configureForCurrencyInput()
            binding.editAmountView.focusAndShowKeyboard()
            binding.editAmountView.setSelection(binding.editAmountView.length())
        }
    }

    /**
     * Two events are logged first. A transfer then needs a selected funding source; without one, a
     * dialog is shown and the method returns before any network call.
     */
    fun confirmTransferAction() {
        logEvent(eventName = viewModel.confirmTransferEventName)
        logEvent(eventName = "Wallet: amount edit status") {
            state = viewModel.getAmountEditStatus()
        }

        if (viewModel.transferFundingSourceSelection?.fundingSource == null) {
            MaterialDialog(requireContext()).show {
                title(R.string.funding_source_required)
                message(R.string.funding_source_required_msg)
                positiveButton(R.string.ok) {
                    logEvent(eventName = "Wallet: funding source required alert dismissed")
                }
            }
            return
        }

        viewLifecycleOwner.launchWhenResumed {
            // The overlay is added only if none is showing and the activity isn't finishing, and
            // it uses the delayed variant of LoadingView.
            if (loadingView == null && activity?.isFinishing != true) {
                loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                    requireActivity(),
                    binding.withdrawFundsFlowScreenLayout,
                    getString(R.string.transfering)
                )
            }

            // The first attempt passes no confirmation code; a code is sent only after the user
            // confirms a precondition dialog.
            val transferResult = viewModel.initiateTransfer(null)
            handleTransferResult(transferResult)
        }

    }

    /**
     * A valid amount leaves edit mode. An invalid one shows the view model's error text, and
     * closing that dialog puts focus and the keyboard back on the amount field.
     */
    fun exitEditMode() {
        logEvent(eventName = "Wallet: next tapped")
        if (viewModel.isValidAmount(viewModel.amount.value!!)) {
            viewLifecycleOwner.launchWhenResumed {
                viewModel.updateInEditMode(requireContext(), false)
            }
        } else {
            MaterialDialog(requireContext()).show {
                title(R.string.invalid_amount)
                message(text = viewModel.invalidAmountErrorString(requireContext()))
                positiveButton(R.string.ok) {
                    logEvent(eventName = "Wallet: invalid amount dismissed")
                    binding.editAmountView.focusAndShowKeyboard()
                }
            }
        }
    }

    /**
     * The destination avatar is cleared and hidden, and bottomKey is reset so the speed option
     * observer will push a new bottom screen after the selection. The picker key carries the form
     * UUID, the amount (null throws), the options, the current selection's UUID, both event
     * providers, the speed option name and the WITHDRAW type.
     */
    fun launchSelectWithdrawalFundingSource(fundingSources: ArrayList<FundingSourceOption>) {
        binding.toAvatar.setImageURI("")
        binding.toAvatar.hierarchy.setPlaceholderImage(null)
        binding.toAvatar.visibility = View.INVISIBLE
        bottomKey = null

        selectPaymentFundingSourceResult.push(
            SelectPaymentFundingSourceNavigationKey(
                viewModel.formRequestUUID,
                viewModel.amount.value!!,
                fundingSources,
                viewModel.transferFundingSourceSelection?.fundingSource?.uuid,
                getWalletEventProviderForFlow(),
                getFundingSourceSettingsEventProvider(),
                viewModel.withdrawalSpeedOption.value?.type?.optionName,
                SelectPaymentFundingSource.PaymentType.WITHDRAW
            )
        )
    }

    /**
     * Every event gets the form UUID, the screen name and the selected funding source id. It also
     * gets the source's status description when the view model knows that id, and the speed
     * option's enabled flag, option and title when one is set. The caller's attributes run last,
     * so they can overwrite any of these fields.
     */
    fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            guid = viewModel.formRequestUUID
            fromScreen = viewModel.screenName
            val fundingSourceId = viewModel.transferFundingSourceSelection
                ?.fundingSource
                ?.uuid
            this.fundingSourceId = fundingSourceId

            viewModel.fundingSourceOptionForId(fundingSourceId)
                ?.fundingSource
                ?.let { fundingSource ->
                    fundingSourceStatus = fundingSourceRepository.getFundingSourceStatusDescription(fundingSource)
                }

            viewModel.withdrawalSpeedOption.value?.let { option ->
                status = option.enabled.toString()
                method = option.option
                fieldType = option.title
            }

            attributes?.invoke(this)
        }
    }
}
