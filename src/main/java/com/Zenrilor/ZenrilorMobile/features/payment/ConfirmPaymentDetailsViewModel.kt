/*
 * Keeps the confirm-payment screen's state in flows backed by a SavedStateHandle, so the amount,
 * details, edit mode, chosen method, prepayment id and pending actions survive process death. The
 * user's choice and edit mode form a history of load triggers that resolves into
 * paymentMethodState, and the view, button, party and disclosure flows derive from it plus the
 * current value. Tapping next leaves edit mode, opens funding source selection, records a cash
 * expense task, or creates a prepayment on the server. A created prepayment saves its id and
 * raises a Requested action, which claimPendingIntent hands out once before
 * processPaymentServiceResult completes it.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CompletePrepaymentCommand
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CreatePrepaymentCommand
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPaymentMethodsQuery
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentIntentQuery
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentStateQuery
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.PrepaymentCompletionState
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentServiceConfiguration
import com.Zenrilor.ZenrilorMobile.features.shared.ConsolidatedPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.relationship.group.LoadingState
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.History
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ColorModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ImageModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.model.PaymentMethod
import com.Zenrilor.ZenrilorMobile.model.PaymentMethods
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.closeWithResult
import dev.enro.core.present
import dev.enro.viewmodel.navigationHandle
import dev.enro.viewmodel.registerForNavigationResult
import java.math.BigDecimal
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * State of the confirm-payment screen: the amount, the chosen payment method, and the prepayment
 * that a payment service completes. Cash payments are recorded directly as expense tasks.
 */
class ConfirmPaymentDetailsViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    private val createPrepayment: CreatePrepaymentCommand,
    private val completePrepayment: CompletePrepaymentCommand,
    private val getPaymentMethods: GetPaymentMethodsQuery,
    private val getPrepaymentStateQuery: GetPrepaymentStateQuery,
    private val getPrepaymentIntentQuery: GetPrepaymentIntentQuery,
    val dataManager: DataManager,
    private val featureSupport: FeatureSupportProvider,
    private val eventTracking: EventTracking,
    private val backgroundJobManager: BackgroundJobManager,
    val stringLoader: StringLoader,
    val featureAvailability: FeatureAvailability,
    private val recentCurrenciesRepository: RecentCurrenciesRepository,
    private val paymentOptionsUtilities: PaymentOptionsUtilities,
) : ViewModel() {
    /**
     * Values compared against PaymentMethod.paymentService throughout; a service matching none of
     * them falls to the generic server-list branches.
     */
    companion object {
        private const val CASH = "cash"
        private const val ZENRILOR_P2P = "zenrilor_p2p"
        private const val PAY_BY_BANK = "pay_by_bank"
        private const val VENMO = "venmo"
    }

    /**
     * The SavedStateHandle is supplied by the caller at creation, while every other constructor
     * dependency is injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(savedStateHandle: SavedStateHandle): ConfirmPaymentDetailsViewModel
    }

    /**
     * Parcelable so it can be saved under "payment_details"; a non-null groupId here overrides the
     * group of the current value when a task is built or methods are loaded.
     */
    @Parcelize
    data class PaymentDetails(
        val memo: String?,
        val date: Date,
        val groupId: Long?,
        val notes: String?,
        val receiptUri: Uri?,
    ) : Parcelable

    /**
     * Loading lasts until the selection resolves; Unselected keeps the currency code; cashOnly is
     * a ready-made Selected holding a cash method.
     */
    sealed class PaymentMethodState {
        object Loading : PaymentMethodState()
        data class Selected(val currentSelection: PaymentMethod) : PaymentMethodState()
        data class Unselected(val currencyCode: String) : PaymentMethodState()

        companion object {
            val cashOnly = Selected(PaymentMethod(CASH))
        }
    }

    /**
     * Set only by loadPaymentMethods. While it is not Loaded, every non-cash method fails
     * findValidSelectedPaymentMethod and isPaymentMethodEligibleForPayment.
     */
    sealed class ServerPaymentMethodsState {
        object NotLoaded : ServerPaymentMethodsState()
        data class Loaded(val paymentMethods: PaymentMethods) : ServerPaymentMethodsState()
        object Failed : ServerPaymentMethodsState()
    }

    /**
     * A change to either field starts a new resolution of paymentMethodState; loadTriggerHistory
     * pairs each trigger with the one before it.
     */
    data class LoadTrigger(val userSelectedMethod: PaymentMethod?, val isInEditState: Boolean)

    /**
     * needsOnboarding switches a P2P button title to next in buildNextButtonState.
     */
    data class KYCAccountStatus(val needsOnboarding: Boolean, val hasPayByBankAccountConnected: Boolean)

    /**
     * Requested marks an action the UI must act on once; None means there is nothing left to do.
     */
    enum class PendingAction { None, Requested }

    /**
     * Chosen from the selected service in buildPaymentPartyDetails, and only DIRECT hides the sub
     * avatars.
     */
    enum class PaymentArrowType { SWP, PBB, DIRECT }

    /**
     * buildNextButtonState gives a null title only while loading, together with enabled false and
     * loading true.
     */
    data class NextButtonState(
        val title: TextModel?,
        val enabled: Boolean = true,
        val backgroundColor: ColorModel = ColorModel.AttrColor(R.attr.colorPrimary),
        val foregroundColor: ColorModel = ColorModel.AttrColor(R.attr.colorOnPrimary),
        val loading: Boolean = false,
    )

    /**
     * The subtitle visibility default follows the subtitle passed in, so a null subtitle is hidden
     * unless the flag is set explicitly.
     */
    data class PaymentMethodConfiguration(
        val paymentMethodTitle: TextModel,
        val paymentMethodSubtitle: TextModel?,
        val imageVector: ImageModel?,
        val paymentMethodTitleColorAttr: ColorModel = ColorModel.AttrColor(R.attr.colorOnBackground),
        val isPaymentSelectionTitleVisible: Boolean = true,
        val isPaymentMethodSubtitleVisible: Boolean = paymentMethodSubtitle != null,
        val isCurrencySelectionEnabled: Boolean = false,
        val shouldAnimate: Boolean = false,
    )

    /**
     * Built from paymentMethodState combined with isInEditState.
     */
    data class ViewConfiguration(
        val inEditMode: Boolean,
        val isPaymentSelectionVisible: Boolean,
        val paymentMethodConfiguration: PaymentMethodConfiguration,
    )

    /**
     * buildPaymentPartyDetails sets fromBankIndicator to null and derives showSubAvatars from
     * arrowType.
     */
    data class PaymentPartyDetails(
        val screenTitle: TextModel,
        val descriptionText: TextModel?,
        val fromAvatar: ImageModel?,
        val toAvatar: ImageModel?,
        val toContactEmail: String?,
        val showVenmoWarning: Boolean,
        val showSubAvatars: Boolean,
        val fromBankIndicator: Uri?,
        val arrowType: PaymentArrowType,
    )

    /**
     * visible is true only when text is neither null nor blank, as disclosureContent computes it.
     */
    data class DisclosureContent(val text: String?, val visible: Boolean)

    /**
     * warningText is built even when showWarning is false, so the view should check the flag
     * first.
     */
    data class WarningDetails(val showWarning: Boolean, val warningText: TextModel?)

    /**
     * The key supplies the starting value, guid, expense id and the refund and skip-edit flags;
     * the saved flows below read it while the instance is constructed.
     */
    val navigation: TypedNavigationHandle<ConsolidatedPaymentNavigationKey> by navigationHandle()

    /**
     * Each flow writes back to the handle under its key, and its default applies only when that
     * key is not already saved.
     */
    val currentValueData: MutableStateFlow<PaymentValue> =
        savedStateHandle.getMutableStateFlow("current_value", navigation.key.startingValue)
    /**
     * The default date is the moment this view model is first created, and the group comes from
     * the starting value.
     */
    val paymentDetailsSavedFlow: MutableStateFlow<PaymentDetails> =
        savedStateHandle.getMutableStateFlow(
            "payment_details",
            PaymentDetails(null, Date(), navigation.key.startingValue.groupId, null, null),
        )
    // A payment that starts with an amount skips editing; one without starts in the amount field.
    val isInEditState: MutableStateFlow<Boolean> =
        savedStateHandle.getMutableStateFlow("edit_state", !navigation.key.shouldSkipEditState)
    /**
     * Null means no explicit choice, in which case findValidSelectedPaymentMethod falls back to
     * the server's default method.
     */
    private val userSelectedMethod: MutableStateFlow<PaymentMethod?> =
        savedStateHandle.getMutableStateFlow("user_selected_method", null)
    /**
     * Exposed as animationAction and cleared by markAnimationComplete.
     */
    val animationActionSavedFlow: MutableStateFlow<PendingAction> =
        savedStateHandle.getMutableStateFlow("animation_action", PendingAction.None)
    /**
     * Becomes Requested only after a prepayment is created with an intent; resetAction clears it,
     * and claimPendingIntent calls resetAction.
     */
    private val pendingActionSavedFlow: MutableStateFlow<PendingAction> =
        savedStateHandle.getMutableStateFlow("pending_action", PendingAction.None)
    /**
     * Saved so processPaymentServiceResult can complete the same prepayment after a restore; it is
     * also passed back into createPrepayment on a later attempt, and prepaymentState follows it.
     */
    private val prepaymentId: MutableStateFlow<Long?> =
        savedStateHandle.getMutableStateFlow("prepayment_id", null)
    /**
     * Returned in PaymentResultData when a cash payment closes the screen.
     */
    val incentivePromotionKey: MutableStateFlow<String?> =
        savedStateHandle.getMutableStateFlow("incentive_promotion_key", null)
    /**
     * Not saved in the handle, so after a restore it starts NotLoaded until loadPaymentMethods
     * runs again.
     */
    val serverPaymentMethodsState = MutableStateFlow<ServerPaymentMethodsState>(ServerPaymentMethodsState.NotLoaded)
    /**
     * Holds one entry per running withLoading block; minus removes a single matching entry, so
     * overlapping blocks keep loading shown until the last one ends.
     */
    private val activeLoadingStates = MutableStateFlow<List<LoadingState>>(emptyList())

    val animationAction: Flow<PendingAction> = animationActionSavedFlow
    val pendingPaymentIntent: Flow<PendingAction> = pendingActionSavedFlow
    val loadingState: Flow<LoadingState> = LoadingStateFlow(activeLoadingStates)
    /**
     * The one-slot buffer lets tryEmit succeed without suspending while a collector is busy; with
     * the slot full, or with no collector at all, the request is dropped.
     */
    val accountConnectionRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /**
     * Receives the currency chosen after onCurrencyTapped; the code is recorded as recent and
     * replaces only the currency, keeping the amount and people.
     */
    private val currencyResult by registerForNavigationResult<String> { currencyCode ->
        recentCurrenciesRepository.addToRecentCurrencies(currencyCode)
        currentValueData.update { it.copy(currencyCode = currencyCode) }
    }

    /**
     * Only a true result calls onNextTapped again; false leaves the screen unchanged.
     */
    val payByBankAccountCheckResult by registerForNavigationResult<Boolean> { isSetUp ->
        if (isSetUp) onNextTapped()
    }

    /**
     * runningFold seeds with null and pairs each trigger with the previous current one, so
     * triggers A then B yield History(null, A) and then History(A, B); transformLatest drops the
     * null seed.
     */
    private val loadTriggerHistory: Flow<History<LoadTrigger>> =
        combine(userSelectedMethod, isInEditState) { method, editing -> SelectedPaymentMethodLambda()(method, editing) }
            .runningFold(null as History<LoadTrigger>?) { history, trigger -> History(history?.current, trigger) }
            .transformLatest { history -> if (history != null) emit(history) }

    /**
     * transformLatest cancels an unfinished resolution when a newer history arrives; Eagerly
     * starts collection at creation even without UI, and the value stays Loading until the
     * collector emits. The flag passed is the selected method's shouldRefresh value.
     */
    val paymentMethodState: StateFlow<PaymentMethodState> =
        loadTriggerHistory.transformLatest { history ->
            SelectedPaymentMethodCollector(this@ConfirmPaymentDetailsViewModel)(
                this,
                history,
                history.current.userSelectedMethod?.shouldRefresh == true,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, PaymentMethodState.Loading)

    /**
     * Null while the state is Loading or Unselected.
     */
    val selectedPaymentMethod: PaymentMethod?
        get() = (paymentMethodState.value as? PaymentMethodState.Selected)?.currentSelection

    /**
     * Only the date of the saved details is passed in, so other detail changes don't reach this
     * flow.
     */
    private val kycAccountStatus: Flow<KYCAccountStatus> =
        DateToKycStatusFlow(paymentDetailsSavedFlow.map { it.date }, this)

    val viewConfiguration: Flow<ViewConfiguration> =
        combine(paymentMethodState, isInEditState) { method, editing -> ViewConfigurationLambda(this)(method, editing) }

    /**
     * Recomputed whenever the method state, kyc status, edit mode or current value changes.
     */
    val nextButtonConfiguration: Flow<NextButtonState> =
        combine(paymentMethodState, kycAccountStatus, isInEditState, currentValueData) { method, kyc, editing, value ->
            NextButtonStateLambda(this)(method, kyc, editing, value)
        }

    /**
     * Each pair of method state and current value is turned into party details by
     * buildPaymentPartyDetails.
     */
    val paymentPartyDetails: Flow<PaymentPartyDetails> =
        combine(FilterNotFlow2(paymentMethodState), currentValueData) { method, value -> buildPaymentPartyDetails(method, value) }

    /**
     * A disclosure exists only for a Selected P2P method whose option selectedFundingSourceOption
     * finds.
     */
    val disclosureContent: Flow<DisclosureContent> =
        FilterNotFlow(paymentMethodState).map { method ->
            val disclosure = selectedFundingSourceOption((method as? PaymentMethodState.Selected)?.currentSelection)?.disclosure
            DisclosureContent(disclosure, !disclosure.isNullOrBlank())
        }

    /**
     * With a starting amount of 25 and a reported change, show is true; with a starting amount of
     * 0 it stays false whatever the change.
     */
    val showWarning: Flow<WarningDetails> =
        IsAmountChangedFlow(currentValueData, this).map { changed ->
            val startingValue = navigation.key.startingValue
            // Only a payment that started from a balance warns about paying another amount.
            val show = changed && startingValue.amount > BigDecimal.ZERO
            // The text always names the starting amount and currency, not the value being edited.
            WarningDetails(
                show,
                TextModel.LocalResource(
                    R.string.pay_different_amount_warning,
                    UIUtilities.currencyDisplayString(startingValue.amount, startingValue.currencyCode),
                ),
            )
        }

    /**
     * A newly saved id replaces the state stream of the previous one, so only the latest
     * prepayment is followed.
     */
    val prepaymentState: Flow<PrepaymentCompletionState> =
        prepaymentId.transformLatest { id -> PrepaymentStateFlatMap(this@ConfirmPaymentDetailsViewModel)(this, id) }

    /**
     * Every tracked event passes through injectAttributes first.
     */
    fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(injectAttributes(event))
    }

    /**
     * Tags the event with the screen and the payment's guid.
     */
    fun injectAttributes(event: TrackingEvent): TrackingEvent =
        event.setFromScreen(if (navigation.key.expenseId != null) "edit_payment" else "add_payment")
            .setExpenseGuid(navigation.key.guid)

    fun updateIncentivePromotionKey(promotionKey: String?) {
        incentivePromotionKey.value = promotionKey
    }

    /**
     * Only the amount is replaced; currency, people and group stay as they were.
     */
    fun updateCurrentValue(amount: BigDecimal) {
        currentValueData.update { it.copy(amount = amount) }
    }

    /**
     * Replaces the whole details object, so callers must pass every field, including the date and
     * receipt.
     */
    fun updatePaymentDetails(details: PaymentDetails) {
        paymentDetailsSavedFlow.value = details
    }

    fun updateEditState(isEditing: Boolean) {
        isInEditState.value = isEditing
    }

    /**
     * The chosen currency comes back through currencyResult.
     */
    fun onCurrencyTapped() {
        logEvent(TrackingEvent("Payment: currency tapped"))
        currencyResult.push(CurrencyChooserKey())
    }

    fun launchFundingSourceSelection() {
        logEvent(TrackingEvent("Payment: funding source tapped"))
        // The screen identifier reaches whoever collects accountConnectionRequests.
        accountConnectionRequests.tryEmit(AccountConnectionViewModel.SCREEN_P2P_FS_SELECTION_ADD_PAYMENT)
    }

    fun showDateAlert(message: String) {
        navigation.present(ShowErrorNavigationKey(message = message))
    }

    fun showVenmoAlert() {
        // If the recipient isn't found, the alert is shown with a null message.
        val recipient = dataManager.getPersonForLocalId(currentValueData.value.toLocalPersonId)
        navigation.present(ShowErrorNavigationKey(titleModel = TextModel.LocalResource(R.string.email_address), message = recipient?.email))
    }

    fun markAnimationComplete() {
        animationActionSavedFlow.value = PendingAction.None
    }

    fun resetAction() {
        pendingActionSavedFlow.value = PendingAction.None
    }

    /**
     * Hands out the payment service intent of a requested prepayment once; the action is cleared
     * so a restarted collection doesn't launch it again.
     */
    fun claimPendingIntent(action: PendingAction): Intent? {
        // None returns null without touching saved state.
        if (action != PendingAction.Requested) return null
        // Cleared before the lookup, so the action is consumed even when no prepayment id is saved
        // and null comes back.
        resetAction()
        return prepaymentId.value?.let { getPrepaymentIntentQuery(it) }
    }

    fun getPrepaymentState(id: Long): Flow<PrepaymentCompletionState>? = getPrepaymentStateQuery(id)

    /**
     * A method is still valid when it is cash or among the methods the server returned last.
     */
    fun findValidSelectedPaymentMethod(method: PaymentMethod?): PaymentMethod? {
        // The default from the last loaded server list stands in when no method is given.
        val loaded = (serverPaymentMethodsState.value as? ServerPaymentMethodsState.Loaded)?.paymentMethods
        val candidate = method ?: loaded?.default
        return when {
            candidate == null -> null
            // Cash is accepted even when the server list is missing or failed.
            candidate.paymentService == CASH -> candidate
            loaded == null -> null
            // A P2P method must match a loaded funding source option, while other services pass
            // without checking the list; for example, a P2P choice whose option is gone resolves
            // to null.
            candidate.paymentService == ZENRILOR_P2P ->
                candidate.takeIf { selectedFundingSourceOption(it) != null }
            else -> candidate
        }
    }

    /**
     * Unlike findValidSelectedPaymentMethod, a P2P method here also needs its matched option to be
     * enabled, and any other non-cash service needs only a loaded list.
     */
    fun isPaymentMethodEligibleForPayment(method: PaymentMethod?): Boolean {
        if (method == null) return false
        if (method.paymentService == CASH) return true
        if (method.paymentService == ZENRILOR_P2P) return selectedFundingSourceOption(method)?.enabled == true
        return serverPaymentMethodsState.value is ServerPaymentMethodsState.Loaded
    }

    /**
     * The values are read once at the start, so edits made while the request runs are not included
     * in it.
     */
    suspend fun loadPaymentMethods() {
        val value = currentValueData.value
        val details = paymentDetailsSavedFlow.value
        // Without a guid on the key, a new random UUID is sent on each call, so repeated loads
        // don't share an identifier.
        val response = getPaymentMethods(
            value.amount,
            navigation.key.guid ?: UUID.randomUUID().toString(),
            value.currencyCode,
            value.toLocalPersonId,
            details.groupId ?: value.groupId,
            details.date,
        )
        // The previous state is replaced, so a failure after an earlier success discards the
        // loaded list.
        serverPaymentMethodsState.value = when (response) {
            is RemoteResponse.Success -> ServerPaymentMethodsState.Loaded(response.value)
            is RemoteResponse.Failure -> ServerPaymentMethodsState.Failed
        }
    }

    fun checkStatusOnResume() {
        // Coming back from a payment service or the funding source flow may have changed what
        // can be paid with, so the method is loaded again.
        userSelectedMethod.value?.let { userSelectedMethod.value = it.copy(shouldRefresh = !it.shouldRefresh) }
    }

    fun buildNextButtonState(
        paymentMethodState: PaymentMethodState,
        personName: String,
        amountText: String,
        isCashOnly: Boolean,
        kycAccountStatus: KYCAccountStatus,
    ): NextButtonState = when (paymentMethodState) {
        // The checks run in order: isCashOnly or a cash method gives save, a P2P method needing
        // onboarding gives next, and any other method gives the pay title with person and amount.
        PaymentMethodState.Loading -> NextButtonState(title = null, enabled = false, loading = true)
        is PaymentMethodState.Unselected -> NextButtonState(TextModel.LocalResource(R.string.add_funding_source))
        is PaymentMethodState.Selected ->
            if (isCashOnly || paymentMethodState.currentSelection.paymentService == CASH) {
                NextButtonState(TextModel.LocalResource(R.string.save))
            } else if (paymentMethodState.currentSelection.paymentService == ZENRILOR_P2P && kycAccountStatus.needsOnboarding) {
                NextButtonState(TextModel.LocalResource(R.string.next))
            } else {
                NextButtonState(TextModel.LocalResource(R.string.pay_PERSON_AMOUNT, personName, amountText))
            }
    }

    fun asViewConfiguration(state: PaymentMethodState): PaymentMethodConfiguration = when (state) {
        PaymentMethodState.Loading -> PaymentMethodConfiguration(
            TextModel.LocalResource(R.string.loading), null, null, shouldAnimate = true,
        )
        is PaymentMethodState.Unselected -> PaymentMethodConfiguration(
            TextModel.LocalResource(R.string.add_funding_source), null, null,
            paymentMethodTitleColorAttr = ColorModel.AttrColor(R.attr.colorPrimary),
            isCurrencySelectionEnabled = true,
        )
        is PaymentMethodState.Selected -> {
            // The name and last four digits come from the bank account first and the debit card
            // second; both stay null for anything other than a matched P2P option.
            val method = state.currentSelection
            val fundingSource = selectedFundingSourceOption(method)?.fundingSource
            val bankAccount = fundingSource?.bankAccountFundingSourceData
            val debitCard = fundingSource?.debitCardFundingSourceData
            val name = bankAccount?.name ?: debitCard?.name
            val lastFour = bankAccount?.lastFour ?: debitCard?.lastFour
            // Without a name the service's own display name is used as the title; a cash method
            // shows no image and is the only Selected case with currency selection enabled.
            PaymentMethodConfiguration(
                if (name != null) TextModel.Text(name) else PaymentServiceConfiguration.getP2PServiceName(method.paymentService),
                lastFour?.let { TextModel.Text(it) },
                if (method.paymentService == CASH) null else ImageModel.LocalResource(R.drawable.ic_bank_green_outline),
                isCurrencySelectionEnabled = method.paymentService == CASH,
            )
        }
    }

    fun onNextTapped() {
        // The first tap in edit mode only leaves edit mode, and a later tap acts on the method.
        if (isInEditState.value) {
            updateEditState(false)
            return
        }
        val method = (paymentMethodState.value as? PaymentMethodState.Selected)?.currentSelection
        when {
            paymentMethodState.value is PaymentMethodState.Unselected -> launchFundingSourceSelection()
            // Nothing happens while the state is still Loading.
            method == null -> {}
            method.paymentService == CASH -> recordCashPayment()
            // Pay by bank without a connected account launches a prompt in viewModelScope instead
            // of creating a prepayment.
            method.paymentService == PAY_BY_BANK && !featureAvailability.payByBankFeature.hasAccountConnected ->
                viewModelScope.launch { PayByBankPromptLambda(true, this@ConfirmPaymentDetailsViewModel)() }
            else -> startPrepayment(method)
        }
    }

    suspend fun processPaymentServiceResult(resultCode: Int, data: Intent?) {
        // Returns without doing anything when no prepayment id is saved.
        val id = prepaymentId.value ?: return
        withLoading {
            // A non-null completion result is presented as the next destination.
            completePrepayment(id, resultCode, data)?.let { navigation.present(it) }
        }
    }

    private fun recordCashPayment() {
        logEvent(TrackingEvent("Payment: save payment tapped"))
        // Cash is saved as an offline payment and validated against the current user before
        // anything is enqueued.
        val task = buildExpenseTask(Expense.PAYMENT_METHOD_OFFLINE, "payment")
        val currentUserId = dataManager.requireCurrentUser().id
        if (task.isValid(dataManager.context, currentUserId)) {
            // On success the receipt is uploaded with the task, the currency is recorded as
            // recent, and the screen closes with a successful result.
            dataManager.enqueueExpenseTaskWithReceiptForImmediateUpload(task, paymentDetailsSavedFlow.value.receiptUri)
            recentCurrenciesRepository.addToRecentCurrencies(currentValueData.value.currencyCode)
            navigation.closeWithResult(PaymentResultData(true, incentivePromotionKey.value))
        } else {
            navigation.present(ShowErrorNavigationKey(message = task.validationErrorString(dataManager.context, currentUserId)))
        }
    }

    private fun startPrepayment(method: PaymentMethod) {
        logEvent(TrackingEvent("Payment: send payment tapped").setState(method.paymentService))
        // The service name is used as both the transaction method and the creation method.
        val task = buildExpenseTask(method.paymentService, method.paymentService)
        val clientData = HashMap<String, String>()
        // The option identifier is sent only when the method has one.
        method.paymentOptionIdentifier?.let { clientData["payment_option_identifier"] = it }
        val extras = if (navigation.key.isRefund) paymentOptionsUtilities.setPaymentAsRefund(clientData) else clientData
        viewModelScope.launch {
            withLoading {
                // The saved id, null on a first attempt, is sent with the task; a success carrying
                // no value does nothing.
                when (val response = createPrepayment(task, extras, prepaymentId.value)) {
                    is RemoteResponse.Success -> response.value?.let { (id, intent) ->
                        // Without an intent no flow of the service can be launched on this device.
                        if (intent == null) {
                            // With no intent the id is not saved, so no pending action is raised.
                            navigation.present(ShowErrorNavigationKey())
                        } else {
                            prepaymentId.value = id
                            recentCurrenciesRepository.addToRecentCurrencies(currentValueData.value.currencyCode)
                            // Set last, after the id is saved, so claimPendingIntent finds the id
                            // when it reacts to Requested.
                            pendingActionSavedFlow.value = PendingAction.Requested
                        }
                    }
                    is RemoteResponse.Failure -> navigation.present(ShowErrorNavigationKey(response.title, response.message))
                }
            }
        }
    }

    /**
     * Reads the current value and details when called, so the task reflects the screen at tap
     * time.
     */
    private fun buildExpenseTask(transactionMethod: String, creationMethod: String): ExpenseTask {
        val value = currentValueData.value
        val details = paymentDetailsSavedFlow.value
        val task = ExpenseTask.addExpenseTask()
        task.setGuid(navigation.key.guid)
        task.setPayment(true)
        // A null or empty memo leaves the task's description unset.
        if (!details.memo.isNullOrEmpty()) task.setDescription(details.memo)
        task.setCurrencyCode(value.currencyCode)
        task.setDate(details.date)
        task.setGroupId(details.groupId ?: value.groupId)
        task.setNotes(details.notes)
        task.setTransactionMethod(transactionMethod)
        task.setCreationMethod(creationMethod)
        // The amount is converted to Double for the share split, and each person is looked up by
        // local id.
        task.configureSimpleSharesForCost(
            dataManager.getPersonForLocalId(value.fromLocalPersonId),
            dataManager.getPersonForLocalId(value.toLocalPersonId),
            value.amount.toDouble(),
        )
        // Stamped at build time in milliseconds since the epoch.
        task.taskCreatedAt = System.currentTimeMillis()
        return task
    }

    private suspend fun withLoading(block: suspend () -> Unit) {
        // The label text is loaded each call through stringLoader.
        val loading = LoadingState(true, stringLoader.getString(R.string.submitting_payment))
        activeLoadingStates.update { it + loading }
        try {
            block()
        } finally {
            // Runs in finally, so the entry is removed even when block throws or is cancelled.
            activeLoadingStates.update { it - loading }
        }
    }

    private fun selectedFundingSourceOption(method: PaymentMethod?): FundingSourceOption? {
        // Only P2P methods have a funding source option; every other service returns null.
        if (method?.paymentService != ZENRILOR_P2P) return null
        val loaded = (serverPaymentMethodsState.value as? ServerPaymentMethodsState.Loaded)?.paymentMethods
        // Matches on funding source uuid, so a method with a null paymentOptionIdentifier matches
        // the first option whose funding source or uuid is null.
        return loaded?.zenrilorPayFundingSourceOptions?.firstOrNull {
            it.fundingSource?.uuid == method.paymentOptionIdentifier
        }
    }

    private fun buildPaymentPartyDetails(state: PaymentMethodState, value: PaymentValue): PaymentPartyDetails {
        val from = dataManager.getPersonForLocalId(value.fromLocalPersonId)
        val to = dataManager.getPersonForLocalId(value.toLocalPersonId)
        val service = (state as? PaymentMethodState.Selected)?.currentSelection?.paymentService
        // A missing selection, including Loading and Unselected, gives DIRECT.
        val arrowType = when (service) {
            ZENRILOR_P2P -> PaymentArrowType.SWP
            PAY_BY_BANK -> PaymentArrowType.PBB
            else -> PaymentArrowType.DIRECT
        }
        // Only cash payments get a description; the name shown is the other party, and an empty
        // string when that person is not found.
        val description = if (service != CASH) {
            null
        } else if (from == dataManager.currentUser) {
            TextModel.LocalResource(R.string.cash_payment_description_you_paid_friend, to?.firstNameAndLastInitial ?: "")
        } else {
            TextModel.LocalResource(R.string.cash_payment_description_friend_paid_you, from?.firstNameAndLastInitial ?: "")
        }
        // Avatars are always wrapped even when the person or avatar is null, so the view gets a
        // RemoteUri holding null.
        return PaymentPartyDetails(
            screenTitle = TextModel.LocalResource(R.string.settle_up),
            descriptionText = description,
            fromAvatar = ImageModel.RemoteUri(from?.avatarLarge),
            toAvatar = ImageModel.RemoteUri(to?.avatarLarge),
            toContactEmail = to?.email,
            showVenmoWarning = service == VENMO,
            showSubAvatars = arrowType != PaymentArrowType.DIRECT,
            fromBankIndicator = null,
            arrowType = arrowType,
        )
    }
}
