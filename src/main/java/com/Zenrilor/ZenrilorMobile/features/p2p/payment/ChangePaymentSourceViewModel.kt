/*
 * Backs a screen for choosing how a payment is funded. It builds a PaymentSourceUiState from the
 * navigation key through PaymentSourceUiStateFactory, routes taps on funding sources and payment
 * options, and closes with a PaymentMethodResult that carries the choice and the
 * refreshPaymentMethods flag. Each tap is checked against feature and onboarding state. Depending
 * on that state it closes at once, shows an error, or opens a follow-up flow whose Enro result
 * handler decides whether to close. One-off UI events go out through SharedFlows, while loading,
 * spotlight, data-collection and screen state are StateFlows. Every tracking event passes through
 * injectAttributes before it is logged.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPaymentMethodsQuery
import com.Zenrilor.ZenrilorMobile.features.relationship.group.LoadingState
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ChangePaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupPromptNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankInviteFriendNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPDebitCardSettingsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceSettingsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPWalletTermsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SnackbarNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.model.PaymentMethod
import com.Zenrilor.ZenrilorMobile.model.PaymentMethodResult
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import dev.enro.core.closeWithResult
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.navigationHandle

import java.util.UUID

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The constructor is built by Dagger assisted injection through Factory. All per-screen inputs,
 * such as the payment value, date, defaults and event providers, come from the Enro navigation key
 * rather than constructor parameters.
 */
class ChangePaymentSourceViewModel @AssistedInject constructor(
    private val stringLoader: StringLoader,
    private val dataManager: DataManager,
    private val featureAvailability: FeatureAvailability,
    private val fundingSourceRepository: FundingSourceRepository,
    private val eventTracking: EventTracking,
    private val getPaymentMethods: GetPaymentMethodsQuery,
    private val prefs: Prefs_,
    private val onboardingTrackingContext: OnboardingTrackingContext,
    private val paymentSourceUiStateFactory: PaymentSourceUiStateFactory,
) : ViewModel() {

    /**
     * Holds the payment data half of the latest factory result. createUiState and the FIX branch
     * of showAccountActionModal write it. It must stay declared above _uiState, because _uiState's
     * initializer calls createUiState; a later declaration would reset it to null after that call.
     */
    private var paymentData: StandardPaymentData? = null

    /**
     * Takes no assisted parameters, so create only hands Dagger's injected dependencies to a new
     * instance.
     */
    @AssistedFactory
    interface Factory {
        fun create(): ChangePaymentSourceViewModel
    }

    /**
     * Every read of navigation.key below depends on this handle. It also closes the screen with a
     * PaymentMethodResult and pushes or presents follow-up destinations.
     */
    private val navigation: TypedNavigationHandle<ChangePaymentNavigationKey> by navigationHandle<ChangePaymentNavigationKey>()

    /**
     * Starts as a default LoadingState. showLoadingState and dismissLoadingState replace it whole
     * rather than editing fields.
     */
    private val _isLoading = MutableStateFlow(LoadingState())
    val isLoading: StateFlow<LoadingState> = _isLoading.asStateFlow()

    /**
     * onAddFundingSourceClick emits null here to ask the screen to start adding a funding source.
     * A MutableSharedFlow with no replay drops the value if nothing is collecting at that moment.
     */
    internal val _fundingSourceAction = MutableSharedFlow<String?>()
    val fundingSourceAction: SharedFlow<String?> = _fundingSourceAction

    /**
     * Carries a payment option's own alert together with its tracking event, so the collector can
     * show the dialog and log it. Funding-source errors go through showErrorAlert instead.
     */
    private val _alertDialogAction = MutableSharedFlow<Pair<AlertDialogInfo, TrackingEvent>>()
    val alertDialogAction: SharedFlow<Pair<AlertDialogInfo, TrackingEvent>> = _alertDialogAction

    /**
     * Asks the screen to confirm with the user before the tapped option is selected. The answer
     * comes back through onVenmoConfirmationResult.
     */
    private val _venmoConfirmationAction = MutableSharedFlow<PaymentSourceData>()
    val venmoConfirmationAction: SharedFlow<PaymentSourceData> = _venmoConfirmationAction

    /**
     * Set to true just before a data-collection flow starts. handleDataCollectionResult uses it to
     * tell a real return from that flow from an unrelated call, and resets it to false.
     */
    private val _dataCollectionStatus = MutableStateFlow(false)
    val dataCollectionStatus: StateFlow<Boolean> = _dataCollectionStatus
    /**
     * Becomes true at most once per stored preference, in showSpotlightForOnboarding. Any
     * onboarding entry, dismissal or action turns it off again.
     */
    private val _showSpotlight = MutableStateFlow(false)
    val showSpotlight: StateFlow<Boolean> = _showSpotlight.asStateFlow()

    /**
     * The also block runs during construction, so the spotlight check happens once per ViewModel.
     * _showSpotlight must already exist, which its earlier declaration guarantees.
     */
    private val _uiState = MutableStateFlow(createUiState()).also { showSpotlightForOnboarding() }
    val uiState: StateFlow<PaymentSourceUiState> = _uiState.asStateFlow()

    /**
     * Becomes true whenever the list shown here differs from what the caller passed in. These
     * cases are a removed source, a new account that is not usable yet, or an account-action
     * result. Every close result carries the flag so the caller can refetch.
     */
    internal var refreshPaymentMethods = false

    /**
     * The FIX branch rebuilds the SWP items, so they reflect the fixed account (feature state is
     * re-read from the stored metadata on every call). The REMOVE branch only drops the matching
     * source locally and flags the caller to refetch.
     */
    private val showAccountActionModal by registerForNavigationResult<Pair<AccountSettingsAction, String>> { pair ->
        when (pair.first) {
            // Each SWP item is rebuilt from its current data list through the factory, with the
            // action, account id, payment value and date. Other item types are left as they are.
            AccountSettingsAction.FIX -> {
                // The rebuild reads and writes _uiState inside a coroutine. The new state is
                // published only after all SWP items are replaced.
                viewModelScope.launch {
                    val paymentSources = _uiState.value.paymentSources.toMutableList()

                    paymentSources.forEach { paymentSourceItem ->
                        if (paymentSourceItem is ChangePaymentSourceItem.SWPPaymentSourceItem) {
                            // The factory returns a pair: first is the new payment data kept in
                            // paymentData, second is the new data list for the item.
                            val newPaymentData = paymentSourceUiStateFactory.updatePaymentsAfterAction(
                                paymentSourceItem.data as MutableList,
                                pair.first,
                                pair.second,
                                navigation.key.paymentValue,
                                navigation.key.date
                            )
                            paymentData = newPaymentData.first

                            val newPaymentSourceItem = paymentSourceItem.copy(data = newPaymentData.second)

                            // Replaces the item in place by its index in the copied list, so item
                            // order on screen is kept.
                            paymentSources[paymentSources.indexOf(paymentSourceItem)] = newPaymentSourceItem
                        }
                    }

                    _uiState.value = _uiState.value.copy(paymentSources = paymentSources)
                }
            }
            // Runs synchronously, unlike the FIX branch. The flag is set before the state changes,
            // so any later close reports that a refetch is needed.
            AccountSettingsAction.REMOVE -> {
                refreshPaymentMethods = true
                val currentState = _uiState.value
                val paymentSources = currentState.paymentSources.map { paymentSourceItem ->
                    if (paymentSourceItem is ChangePaymentSourceItem.SWPPaymentSourceItem) {
                        // For example, if pair.second is "acct-1", only FundingSource entries
                        // whose accountId equals "acct-1" are dropped. PaymentOption entries
                        // inside SWP items stay.
                        paymentSourceItem.copy(data = paymentSourceItem.data.filterNot { paymentSourceData ->
                            paymentSourceData is PaymentSourceData.FundingSource && paymentSourceData.accountId == pair.second
                        })
                    } else {
                        paymentSourceItem
                    }
                }
                _uiState.value = currentState.copy(paymentSources = paymentSources)
            }
        }
    }

    /**
     * The Boolean result is ignored. Whatever comes back from the terms screen, the screen closes
     * with the current selection from uiState, and nothing happens when there is no selection.
     */
    private val acceptTermsResult by registerForNavigationResult<Boolean> { _ ->
        uiState.value.currentSelection?.let {
            onCloseWithSelection(it)
        }
    }

    /**
     * Shown when the friend can be invited but this user has no pay-by-bank account yet. A true
     * answer chains into the same setup flow that handlePayByBankOptionClick pushes directly.
     */
    private val payByBankPromptResult by
        registerForNavigationResult<Boolean> { shouldConnect ->
            if (shouldConnect) {
                payByBankAccountCheckResult.push(PayByBankAccountSetupNavigationKey())
            }
        }

    /**
     * On a connected account, closes with service "pay_by_bank" and the connected account's
     * identifier read fresh from the feature state. That identifier may be null if the feature
     * reports no connected account.
     */
    private val payByBankAccountCheckResult by
        registerForNavigationResult<Boolean> { accountConnected ->
            if (accountConnected) {
                onCloseWithSelection(
                    PaymentMethod(
                        "pay_by_bank",
                        featureAvailability.payByBankFeature.connectedAccount?.identifier
                    )
                )
            }
        }

    /**
     * After a sent invite, the screen closes through closeWithSelectedSource. The result therefore
     * depends on whether the current selection is a funding source, not on the pay-by-bank option
     * that was tapped.
     */
    private val payByBankInviteResult by
        registerForNavigationResult<Boolean> { inviteToZenrilorSent ->
            if (inviteToZenrilorSent) {
                closeWithSelectedSource()
            }
        }

    /**
     * Passing no text shows the loader without a message.
     */
    fun showLoadingState(loadingText: String? = null) {
        _isLoading.value = LoadingState(isLoading = true, message = loadingText)
    }

    fun dismissLoadingState() {
        _isLoading.value = LoadingState()
    }

    /**
     * Proceeds if a data-collection flow was started here, or if an account id is given anyway.
     * For example, status false with id null returns at once, while status false with id "abc"
     * still refetches.
     */
    fun handleDataCollectionResult(newlyConnectedAccountId: String?) {
        if (!_dataCollectionStatus.value && newlyConnectedAccountId == null) return
        _dataCollectionStatus.value = false
        viewModelScope.launch { loadPaymentMethodsFromRemote(newlyConnectedAccountId) }
    }

    /**
     * Fetches methods for this payment and shows the loader for the whole call. On success it
     * either closes with a usable source or rebuilds the screen from the server's funding source
     * options.
     */
    private suspend fun loadPaymentMethodsFromRemote(newlyConnectedAccountId: String?) {
        showLoadingState()
        // With no guid on the key, each call sends a freshly generated random UUID, so repeated
        // fetches for the same screen do not share an id.
        when (val result = getPaymentMethods(
            amount = navigation.key.paymentValue.amount,
            paymentUUID = navigation.key.guid ?: UUID.randomUUID().toString(),
            currencyCode = navigation.key.paymentValue.currencyCode,
            localRecipientId = navigation.key.paymentValue.toLocalPersonId,
            groupId = navigation.key.paymentValue.groupId,
            date = navigation.key.date,
        )) {
            is RemoteResponse.Success -> {
                dismissLoadingState()
                val newApiFundingSources = arrayListOf<FundingSourceOption>()
                // A null option list leaves newApiFundingSources empty, and createUiState then
                // receives an empty list rather than null.
                result.value.zenrilorPayFundingSourceOptions?.let {
                    newApiFundingSources.addAll(it)
                }

                if (newlyConnectedAccountId != null) {
                    // Matched by the funding source uuid. If nothing matches, both flags below
                    // fall back to false and the screen is rebuilt instead of closing.
                    val newFundingSource = newApiFundingSources.find { it.fundingSource?.uuid == newlyConnectedAccountId }

                    // Auto-selects only when the account is enabled and needs no action. For
                    // example, enabled true with needsAction true keeps the user here with the
                    // refreshed list and marks refreshPaymentMethods.
                    val needsAction = newFundingSource?.needsAction ?: false
                    val isEnabled = newFundingSource?.enabled ?: false
                    if (isEnabled && !needsAction) {
                        onCloseWithSelection(PaymentMethod("zenrilor_p2p", newlyConnectedAccountId))
                    } else {
                        refreshPaymentMethods = true
                        _uiState.value = createUiState(newApiFundingSources)
                    }

                } else {
                    val currentlyEnabledDefault = result.value.default
                    // With no new account, a server default is auto-selected only when it is a
                    // zenrilor_p2p method. Any other default leaves the user on this screen.
                    if (currentlyEnabledDefault != null && currentlyEnabledDefault.paymentService == "zenrilor_p2p") {
                        onCloseWithSelection(currentlyEnabledDefault)
                    } else {
                        _uiState.value = createUiState(newApiFundingSources)
                    }
                }
            }

            is RemoteResponse.Failure -> {
                dismissLoadingState()
                // A failure with no message dismisses the loader and leaves the current state
                // untouched, with no snackbar.
                result.message?.let { message ->
                    navigation.present(SnackbarNavigationKey(TextModel.Text(message)))
                }
            }
        }
    }

    /**
     * Fills screen, expense, group, payer, recipient, friend and funding-source fields on the
     * given event and returns that same instance.
     */
    private fun injectAttributes(event: TrackingEvent): TrackingEvent {
        event.fromScreen = navigation.key.eventProvider.screenName
        event.expenseGuid = navigation.key.guid
        val groupId =
            if (navigation.key.paymentValue.groupId == null || navigation.key.paymentValue.groupId != 0L) {
                navigation.key.paymentValue.groupId
            } else {
                null
            }
        event.groupId = groupId
        val recipient =
            dataManager.getPersonForLocalId(
                navigation.key.paymentValue.toLocalPersonId
            )
        event.recipientId = recipient?.personId
        val payer =
            dataManager.getPersonForLocalId(
                navigation.key.paymentValue.fromLocalPersonId
            )
        event.payerId = payer?.personId
        // Compares the current user with the recipient first and the payer second, so the friend
        // id is the other party. If the current user is neither, the friendship lookup gets null.
        val otherUserId = when (dataManager.currentUser) {
            recipient -> {
                payer?.id
            }

            payer -> {
                recipient?.id
            }

            else -> null
        }
        event.setFriendIdFromFriendship(dataManager.getFriendshipForLocalId(otherUserId))
        val multipleFundingSourcesVisible = featureAvailability.getAdFeature("multiple_funding_sources").visible
        val activeBankAccounts = fundingSourceRepository.getActiveBankAccounts()
        // fundingSourceId is attached only when the multiple_funding_sources ad feature is hidden
        // and exactly one active bank account exists. With zero or two or more accounts, the field
        // is left unset.
        if (multipleFundingSourcesVisible.not() && activeBankAccounts.isNotEmpty()) {
            if (activeBankAccounts.size == 1) {
                event.fundingSourceId = activeBankAccounts[0].uuid
            }
        }
        return event
    }

    /**
     * With apiFundingSources null, the factory builds the state only from the options on the
     * navigation key. Server results are passed in after a refetch. paymentData is updated as a
     * side effect.
     */
    private fun createUiState(apiFundingSources: List<FundingSourceOption>? = null): PaymentSourceUiState {
        val result =
            paymentSourceUiStateFactory.create(
                navigation.key.paymentValue,
                navigation.key.date,
                navigation.key.default,
                navigation.key.fundingSourceOptions,
                navigation.key.paymentRequest,
                apiFundingSources
            )
        paymentData = result.paymentData
        return result.uiState
    }

    private fun handleFundingSourceClick(paymentMethod: PaymentSourceData.FundingSource) {
        logPaymentMethodTapped(paymentMethod)
        // The needs-action check comes first, so a source that needs action or has either review
        // status opens the settings modal even if it is enabled. Status matching ignores case.
        if (paymentMethod.needsAction ||
            paymentMethod.statusDescription.equals(
                "MISMATCH_ACCOUNT_NEEDS_REVIEW",
                ignoreCase = true
            ) ||
            paymentMethod.statusDescription.equals(
                "MISMATCH_DOCS_NEEDS_REVIEW",
                ignoreCase = true
            )) {
            showAccountSettingsModal(paymentMethod)
        } else if (paymentMethod.isEnabled) {
            onCloseWithSelection(paymentMethod)
        } else {
            // Reached only for a source that needs no action, has neither review status and is not
            // enabled.
            handleErrorAlerts(paymentMethod)
        }
    }

    /**
     * Dispatches on the concrete subtype. It is public, so the screen can also trigger the same
     * alerts.
     */
    fun handleErrorAlerts(paymentMethod: PaymentSourceData) {
        when (paymentMethod) {
            is PaymentSourceData.PaymentOption -> {
                handlePaymentOptionError(paymentMethod)
            }

            is PaymentSourceData.FundingSource -> {
                handleFundingSourceError(paymentMethod)
            }
        }
    }

    private fun handleFundingSourceError(paymentMethod: PaymentSourceData.FundingSource) {
        // Uses the source's own alert title and body when present. Otherwise it falls back to the
        // generic not-available strings.
        paymentMethod.alert?.let {
            showErrorAlert(Error(title = it.title, message = it.body))
        } ?: run {
            showDefaultFundingSourceError()
        }
    }

    private fun showDefaultFundingSourceError() {
        val title = stringLoader.getString(R.string.funding_source_not_available_error_title)
        val message = stringLoader.getString(R.string.funding_source_not_available_error_msg)
        showErrorAlert(Error(title, message))
    }

    private fun handlePaymentOptionError(paymentMethod: PaymentSourceData.PaymentOption) {
        paymentMethod.alert?.let {
            // The event name and status come from the alert itself, so each alert type is tracked
            // under its own name when the dialog is shown.
            val event = TrackingEvent(it.trackingEventName)
                .setPaymentMethod(paymentMethod.serviceId)
                .setStatus(it.status)
            viewModelScope.launch {
                _alertDialogAction.emit(Pair(it, event))
            }
        } ?: showDefaultPaymentOptionError()
    }

    private fun showDefaultPaymentOptionError() {
        val title = stringLoader.getString(R.string.payment_options_help_alert_title)
        val message = stringLoader.getString(R.string.payment_options_help_alert_text)
        showErrorAlert(Error(title, message))
    }

    fun onAddFundingSourceClick() {
        logEvent(TrackingEvent(navigation.key.eventProvider.addFundingSourceEventName))
        viewModelScope.launch {
            // The status is raised before the emit, so the data-collection result that follows is
            // accepted by handleDataCollectionResult even when it carries no new account id.
            _dataCollectionStatus.value = true
            _fundingSourceAction.emit(null)
        }
    }

    /**
     * Only a FundingSource selection is returned as a chosen method. Any other selection, or none,
     * closes with just the refreshPaymentMethods flag.
     */
    private fun closeWithSelectedSource() {
        (uiState.value.currentSelection as? PaymentSourceData.FundingSource)?.let {
            val result = PaymentMethod(it.serviceId, it.accountId)
            onCloseWithSelection(result)
        } ?: navigation.closeWithResult(PaymentMethodResult(refreshPaymentMethods = refreshPaymentMethods))
    }

    /**
     * Back goes through the same path as a sent pay-by-bank invite, so a selected funding source
     * is still reported when leaving.
     */
    fun onBackClick() {
        closeWithSelectedSource()
    }

    fun onPaymentMethodClick(paymentMethod: PaymentSourceData) {
        when (paymentMethod) {
            is PaymentSourceData.FundingSource -> {
                handleFundingSourceClick(paymentMethod)
            }

            is PaymentSourceData.PaymentOption -> {
                handlePaymentOptionClick(paymentMethod)
            }
        }
    }

    /**
     * A disabled option always shows an error first. An enabled option is routed by its service
     * id, and unknown ids close with that id and no account.
     */
    private fun handlePaymentOptionClick(paymentMethod: PaymentSourceData) {
        logPaymentMethodTapped(paymentMethod)
        if (!paymentMethod.isEnabled) {
            handleErrorAlerts(paymentMethod)
        } else {
            when (paymentMethod.serviceId) {
                "zenrilor_p2p" -> {
                    handleZenrilorPaymentOptionClick(paymentMethod)
                }

                "pay_by_bank" -> {
                    handlePayByBankOptionClick(paymentMethod)
                }

                "venmo" -> {
                    handleVenmoPaymentOptionClick(paymentMethod)
                }

                else -> {
                    onCloseWithSelection(paymentMethod)
                }
            }
        }
    }

    private fun handleZenrilorPaymentOptionClick(paymentMethod: PaymentSourceData) {
        val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        // Checked in order: pending review blocks with an error, then onboarding opens the
        // data-collection wizard, then terms may be required before closing.
        if (bankingFeature.onboardingStatus == "pending_review") {
            logEvent(
                onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "P2P: pay with bank account tapped"
                )
            )
            val title = stringLoader.getString(R.string.zenrilor_payments_not_available)
            val message = stringLoader.getString(R.string.zenrilor_payments_not_available_text)
            showErrorAlert(Error(title, message))
        } else if (bankingFeature.needsOnboarding) {
            logEvent(
                onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "P2P: pay with bank account tapped"
                )
            )
            updateShowSpotlight(false)
            onSwpOnboarding()
        } else {
            logEvent(
                onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "Payment: send via Wallet Pay"
                )
            )
            if (bankingFeature.walletTermsRequired) {
                // The terms result handler closes with the current selection, not with
                // paymentMethod.
                acceptTermsResult.push(SWPWalletTermsNavigationKey())
            } else {
                onCloseWithSelection(paymentMethod)
            }
        }
    }

    private fun handlePayByBankOptionClick(
        paymentMethod: PaymentSourceData
    ) {
        val payByBankFeatureStatus = featureAvailability.payByBankFeature
        // Resolves the other party's local id by comparing the current user's id with the payer
        // and recipient ids on the key. If it matches neither, no friendship is looked up.
        val otherUserId = when (dataManager.currentUser?.id) {
            navigation.key.paymentValue.fromLocalPersonId -> {
                navigation.key.paymentValue.toLocalPersonId
            }

            navigation.key.paymentValue.toLocalPersonId -> {
                navigation.key.paymentValue.fromLocalPersonId
            }

            else -> null
        }

        val friendship = otherUserId?.let {
            dataManager.getFriendshipForLocalId(it)
        }
        val isFriendInvitableToPayByBank =
            friendship?.isInvitableToThirdPartyService("pay_by_bank") == true

        // Four cases. With an invitable friend and no account, the setup prompt is shown. With no
        // account otherwise, setup starts directly. With an account and an invitable friend, the
        // invite screen opens. In all other cases, the option is selected at once.
        if (isFriendInvitableToPayByBank && payByBankFeatureStatus.hasAccountConnected.not()) {
            // If the friend has no first name, the prompt is not shown and the tap has no visible
            // effect beyond logging.
            friendship?.person?.firstName?.let { firstName ->
                payByBankPromptResult.present(
                    PayByBankAccountSetupPromptNavigationKey(firstName)
                )
            }
        } else if (payByBankFeatureStatus.hasAccountConnected.not()) {
            logEvent(
                TrackingEvent("Pay by bank: enable pay by bank tapped")
            )
            payByBankAccountCheckResult.push(PayByBankAccountSetupNavigationKey())
        } else if (isFriendInvitableToPayByBank) {
            payByBankInviteResult.present(
                PayByBankInviteFriendNavigationKey(
                    friendshipId = friendship.id.toLong(),
                    amount = navigation.key.paymentValue.amount.toEngineeringString(),
                    currencyCode = navigation.key.paymentValue.currencyCode
                )
            )
        } else {
            onCloseWithSelection(paymentMethod)
        }
    }

    /**
     * Funding sources are tracked with their account, status and a combined state string. Other
     * options get only an enabled or disabled status.
     */
    private fun logPaymentMethodTapped(paymentMethod: PaymentSourceData) {
        val event = TrackingEvent("Payment: payment method selected").apply {
            setPaymentMethod(paymentMethod.serviceId)
        }

        val state: String
        if (paymentMethod is PaymentSourceData.FundingSource) {
            // For example, an enabled source that needs action gives
            // "enabled_true_needs_action_true".
            state =
                "enabled_${paymentMethod.isEnabled}_needs_action_${paymentMethod.needsAction}"
            event.fundingSourceId = paymentMethod.accountId
            event.fundingSourceStatus = paymentMethod.statusDescription
            event.state = state
        } else {
            event.setStatus(if (paymentMethod.isEnabled) "enabled" else "disabled")
        }

        logEvent(event)
    }

    /**
     * All logging in this class goes through here so that injectAttributes runs on every event.
     */
    private fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(injectAttributes(event))
    }

    private fun onSwpOnboarding() {
        viewModelScope.launch {
            val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
            // A blank promotion key counts as none. The incentive is offered only when a key
            // exists and onboarding is still needed.
            val p2pPromoKey = bankingFeature.promotion?.promotionKey?.takeIf { it.isNotBlank() }
            val showPromoScreen = p2pPromoKey != null && bankingFeature.needsOnboarding
            // Raised before the push so the wizard's result is accepted by
            // handleDataCollectionResult.
            _dataCollectionStatus.value = true
            navigation.push(
                DataCollectionWizardNavigationKey(
                    flowParams = DataCollectionParams.P2PDataCollectionParams(
                        paymentValue = navigation.key.paymentValue,
                        incentiveOffered = showPromoScreen,
                        entryPoint = "sending_payment"
                    )
                )
            )
        }
    }

    private fun showAccountSettingsModal(paymentMethod: PaymentSourceData.FundingSource) {
        // Debit cards get their own settings modal. Every other funding source type uses the
        // general one. Both modals report back through showAccountActionModal with an action and
        // an account id.
        showAccountActionModal.open(
            if (paymentMethod.fundingSourceType == FundingSource.Type.DEBIT_CARD) SWPDebitCardSettingsModalNavigationKey(
                paymentMethod.accountId,
                navigation.key.settingsDialogEventProvider
            )
            else SWPFundingSourceSettingsModalNavigationKey(
                paymentMethod.accountId,
                navigation.key.settingsDialogEventProvider
            )
        )
    }

    /**
     * Presents a navigation error screen rather than using alertDialogAction.
     */
    private fun showErrorAlert(error: Error) {
        navigation.present(ShowErrorNavigationKey(error.title, error.message))
    }

    /**
     * Pushes a web view showing the payment option terms page.
     */
    fun showPaymentOptionTerms() {
        viewModelScope.launch {
            navigation.push(
                WebViewNavigationKey(
                    WebViewSource.Url("https://www.p2p-payments.example/terms/p2p")
                )
            )
        }
    }

    fun onSpotlightDismissed() {
        logEvent(TrackingEvent("P2P: get started dismissed").setFieldType("coachmark"))
        updateShowSpotlight(false)
    }

    /**
     * Unlike dismissal, the action also starts onboarding straight away.
     */
    fun onSpotlightAction() {
        logEvent(TrackingEvent("P2P: get started tapped").setFieldType("coachmark"))
        updateShowSpotlight(false)
        onSwpOnboarding()
    }

    /**
     * Shows the spotlight only if it was never recorded as shown and the P2P banking feature is
     * visible and still needs onboarding. The preference is written as soon as it is shown, so it
     * appears at most once per stored preferences.
     */
    fun showSpotlightForOnboarding() {
        val isOnboardingShown =
            prefs.sharedPreferences.getBoolean(SPOTLIGHT_P2P_ONBOARDING_SHOWN, false)
        val featureStatus = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        val isAccessible = featureStatus.visible && featureStatus.needsOnboarding
        if (!isOnboardingShown && isAccessible) {
            _showSpotlight.value = true
            prefs.sharedPreferences.edit {
                putBoolean(SPOTLIGHT_P2P_ONBOARDING_SHOWN, true)
            }
        }
    }

    fun updateShowSpotlight(show: Boolean) {
        _showSpotlight.value = show
    }

    /**
     * Converts a tapped source into a PaymentMethod. Only funding sources carry an account id, and
     * options pass null.
     */
    private fun onCloseWithSelection(paymentSource: PaymentSourceData) {
        val payData = when (paymentSource) {
            is PaymentSourceData.FundingSource -> {
                PaymentMethod(paymentSource.serviceId, paymentSource.accountId)
            }

            else -> {
                PaymentMethod(paymentSource.serviceId, null)
            }
        }
        onCloseWithSelection(payData)
    }

    private fun handleVenmoPaymentOptionClick(paymentMethod: PaymentSourceData) {
        // Resolves to the other party's local id when the current user is the payer or the recipient
        val userLocalId = when (dataManager.currentUser?.id) {
            navigation.key.paymentValue.fromLocalPersonId -> {
                navigation.key.paymentValue.toLocalPersonId
            }
            navigation.key.paymentValue.toLocalPersonId -> {
                navigation.key.paymentValue.fromLocalPersonId
            }
            else -> null
        }
        val member = dataManager.getFriendshipForLocalId(userLocalId)
        // A missing friendship counts as no indicator, so the option is selected without asking
        // for confirmation.
        val recipientHasVenmo = member?.showVenmoIndicator() == true
        if (recipientHasVenmo) {
            viewModelScope.launch {
                _venmoConfirmationAction.emit(paymentMethod)
            }
        } else {
            onCloseWithSelection(paymentMethod)
        }
    }

    /**
     * A cancel only logs the event and leaves the screen open with nothing selected.
     */
    fun onVenmoConfirmationResult(confirmed: Boolean, paymentMethod: PaymentSourceData) {
        if (confirmed) {
            val event = TrackingEvent(
                "Payment: check with venmo recipient confirmed"
            )
            logEvent(event)

            onCloseWithSelection(paymentMethod)
        } else {
            val event = TrackingEvent(
                "Payment: check with venmo recipient canceled"
            )
            logEvent(event)
        }
    }

    fun onThirdPartyButtonTapped() {
        logEvent(TrackingEvent("Payment: third-party options expanded"))
    }

    /**
     * Every selection path ends here, so the close result always carries the current
     * refreshPaymentMethods flag.
     */
    fun onCloseWithSelection(paymentMethod: PaymentMethod) {
        navigation.closeWithResult(PaymentMethodResult(paymentMethod, refreshPaymentMethods))
    }

    companion object {
        /**
         * The shared-preferences key that records the P2P onboarding spotlight as already shown.
         */
        private const val SPOTLIGHT_P2P_ONBOARDING_SHOWN = "spotlight_p2p_onboarding_shown"
    }
}
