/*
 * Lets the user move money between a wallet balance and a bank funding source, in the direction
 * given by the flow in the navigation key. The fragment owns the views, listeners and dialogs. The
 * nested view model keeps the flow, wallet data, amount, edit mode, form request id and
 * funding-source options in a SavedStateHandle, and sends requests through a repository chosen by
 * the flow. Typical path: the user enters an amount in edit mode, and "next" validates it and
 * leaves edit mode, which loads funding-source options for that amount. Observers then redraw the
 * funding-source row with loading and change animations. Tapping transfer calls initiateTransfer,
 * and handleTransferResult shows errors, asks to confirm preconditions and resends with a
 * confirmation code, or on success waits for a data refresh before closing with result true.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.MenuProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ApiError
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorPayFundsFlowScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.FundingSourceSettingsDialogEventProvider
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.SelectPaymentFundingSourceEventProvider
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.shared.FundsFlowType
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PFundsFlowNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.property
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import javax.inject.Inject
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlinx.parcelize.Parcelize

/**
 * Navigation destination for the combined deposit/withdraw screen; it implements MenuProvider only
 * to handle the toolbar home item.
 */
@Deprecated("Preserving for reference only. Use new Deposit/Withdraw screens instead", ReplaceWith("ZenrilorP2PDepositFundsFlowNavigationKey or ZenrilorP2PWithdrawFundsFlowNavigationKey"), DeprecationLevel.ERROR)
@NavigationDestination(ZenrilorP2PFundsFlowNavigationKey::class)
class ZenrilorP2PFundsFlowScreen : BaseNavigationFragment(), MenuProvider {
    /**
     * Typed handle used to read the key's flow and fundingSourceId and to close the screen, with
     * or without a result.
     */
    val navigation: TypedNavigationHandle<ZenrilorP2PFundsFlowNavigationKey> by navigationHandle<ZenrilorP2PFundsFlowNavigationKey>()
    /**
     * Built lazily by the factory, which reads the injected fundingSourceRepository and
     * modernCoreApi. The first access must therefore come after the injection in onCreate;
     * onViewCreated is the first place it is touched. The wallet data is null when the key has no
     * fundingSourceId or the repository finds no match.
     */
    val viewModel: SWPFundsFlowViewModel by enroViewModels {
        createWithFactory { handle ->
            SWPFundsFlowViewModel(
                handle,
                navigation.key.flow,
                navigation.key.fundingSourceId?.let { fundingSourceRepository.getFundingSource(it)?.walletFundingSourceData },
                modernCoreApi
            )
        }
    }

    /**
     * The injected fields are filled by Injector in onCreate; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var backgroundJobManager: BackgroundJobManager
    @Inject lateinit var currencyRepository: CurrencyRepository
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject lateinit var modernCoreApi: ModernCoreApi
    /**
     * Assigned in onCreateView; every view access in this fragment assumes it is already set.
     */
    private lateinit var binding: ZenrilorPayFundsFlowScreenLayoutBinding

    /**
     * Created in onCreate but registered with dataManager only after a successful transfer
     * response, so refresh callbacks reach this screen only once money has moved.
     */
    var dataDelegate: IZenrilorDataUpdates? = null
    /**
     * Non-null while the transfer overlay is on screen; confirmTransferAction checks it so
     * repeated taps do not stack a second overlay.
     */
    private var loadingView: LoadingView? = null
    /**
     * The watcher is kept so that re-entering edit mode removes the old one before adding a new
     * one; otherwise each entry would add another watcher and every keystroke would call
     * updateAmount several times.
     */
    private var amountTextWatcher: TextWatcher? = null
    /**
     * Always shows two decimals and no grouping, e.g. 5 becomes "5.00" and 1234.5 becomes
     * "1234.50".
     */
    private val amountFormatter = DecimalFormat("0.00")

    /**
     * Parcelable so it can be stored in the SavedStateHandle. (null, false) means nothing is
     * fetched yet or the last fetch was cleared; (old list, false) means a reload is running over
     * stale data; (list, true) means loaded.
     */
    @Parcelize
    data class FundingSourcesState(
        val fundingSources: ArrayList<FundingSourceOption>?,
        val loaded: Boolean
    ) : Parcelable

    /**
     * Holds the screen state and derives every flow-dependent label, event name, avatar and rule
     * from the single `flow` value, so the fragment never branches on the flow itself.
     */
    class SWPFundsFlowViewModel(
        handle: SavedStateHandle,
        initialFlow: FundsFlowType,
        initialWalletData: WalletBalanceFundingSourceData?,
        modernCoreApi: ModernCoreApi
    ) : ViewModel() {
        private val flow: FundsFlowType by handle.property(initialFlow)
        private val walletData: WalletBalanceFundingSourceData? by handle.propertyOrNull(initialWalletData)
        /**
         * A deposit opens in edit mode because its starting amount is zero; a withdrawal opens
         * outside edit mode with the full balance already filled in.
         */
        val inEditMode: LiveData<Boolean> by handle.liveDataBoolean(flow == FundsFlowType.DEPOSIT)
        /**
         * Sent with every transfer request, including the resend after a precondition. It is
         * replaced only when a transfer fails with status "400", so retries after other failures
         * reuse the same id.
         */
        var formRequestUUID: String by handle.propertyString(UUID.randomUUID().toString())
        /**
         * Falls back to "USD" when there is no wallet data.
         */
        val currencyCodeData: LiveData<String?> by handle.liveDataString(walletData?.currencyCode ?: "USD")
        /**
         * For a withdrawal this is the available balance (e.g. 42.10 gives a starting amount of
         * 42.10); for a deposit, or a withdrawal without wallet data, it is zero. amountEditStatus
         * also compares against it.
         */
        private val defaultPaymentAmount: BigDecimal by handle.propertyNumber(
            if (flow == FundsFlowType.WITHDRAW) {
                walletData?.availableBalance ?: BigDecimal.ZERO
            } else {
                BigDecimal.ZERO
            }
        )
        /**
         * Exposed read-only; updateAmount casts it back to MutableLiveData to write it.
         */
        val amount: LiveData<BigDecimal> by handle.liveDataNumber(defaultPaymentAmount)
        val fundingSourceOptionsForFlow: MutableLiveData<FundingSourcesState> by handle.liveData(FundingSourcesState(null, false))
        /**
         * The user's last pick from the funding-source picker. It stays null until a pick is made,
         * and then findEnabledOrDefault falls back to the default option.
         */
        private var userSelectedFundingSourceId: String? by handle.propertyStringOrNull()

        /**
         * Not saved in the handle. It is set when a reload changes the effective selection, and
         * cleared by the timers just before they dismiss the loading animation; while it is true,
         * dismissFundingSourcesLoadingAnimation does nothing.
         */
        var shouldShowChangeAnimation = false

        /**
         * Prefers the option whose uuid matches, but only if it is enabled and needs no action;
         * otherwise it takes the first default option. Example: the user picked B, B now needs
         * action and A is the default, so A is returned. It returns null when neither exists.
         */
        private fun findEnabledOrDefault(
            fundingSourceOptions: List<FundingSourceOption>,
            uuid: String?
        ): FundingSourceOption? {
            return fundingSourceOptions.find {
                (it.requireFundingSource.uuid == uuid) && it.enabled && !it.needsAction
            } ?: fundingSourceOptions.find { it.default }
        }

        /**
         * The new selection is computed before the list is stored, while
         * transferFundingSourceSelection still reads the previous list. This order is what lets
         * the two be compared. The animation flag is true only if a previous list existed and the
         * chosen uuid changed; on the first load the old list is null, so it stays false.
         */
        private fun updateFundingSourceOptionsForFlow(fundingSourceOptions: ArrayList<FundingSourceOption>) {
            val initialSelection = findEnabledOrDefault(
                fundingSourceOptions,
                userSelectedFundingSourceId
            )
            val initialSelectedUUID = initialSelection?.fundingSource?.uuid
            shouldShowChangeAnimation =
                (fundingSourceOptionsForFlow.value?.fundingSources != null) && (transferFundingSourceSelection?.fundingSource?.uuid != initialSelectedUUID)
            fundingSourceOptionsForFlow.value = FundingSourcesState(
                fundingSourceOptions, true
            )
        }

        /**
         * The when branches over flow cover both enum values with no else, so adding a flow type
         * would require a branch here and in the similar getters below.
         */
        val screenTitle: Int
            get() = when (flow) {
                FundsFlowType.WITHDRAW -> R.string.withdraw_money
                FundsFlowType.DEPOSIT -> R.string.add_money
            }

        val screenName: String
            get() = when (flow) {
                FundsFlowType.WITHDRAW -> "withdraw_money"
                FundsFlowType.DEPOSIT -> "add_money"
            }

        val eventTrackingFromScreen: String
            get() = when (flow) {
                FundsFlowType.WITHDRAW -> "withdraw_funding_source_selection"
                FundsFlowType.DEPOSIT -> "deposit_funding_source_selection"
            }

        val currentWalletBalanceText: String?
            get() = walletData?.let {
                UIUtilities.currencyDisplayString(
                    it.availableBalance,
                    it.currencyCode,
                    true
                )
            }

        /**
         * Both flows use the same balance label; the string is formatted with
         * currentWalletBalanceText.
         */
        val balanceLabelText: Int
            get() = when (flow) {
                FundsFlowType.WITHDRAW,
                FundsFlowType.DEPOSIT -> R.string.add_funds_flow_balance_text
            }

        val fundingSourceLabelText: Int
            get() = when (flow) {
                FundsFlowType.WITHDRAW -> R.string.into
                FundsFlowType.DEPOSIT -> R.string.from
            }

        val confirmTransferEventName: String
            get() = if (flow == FundsFlowType.DEPOSIT) {
                "Wallet: save deposit tapped"
            } else {
                "Wallet: save withdrawal tapped"
            }

        val preconditionAlertConfirmedEvent: String
            get() = when (flow) {
                FundsFlowType.WITHDRAW -> "Wallet: withdraw alert confirmation tapped"
                FundsFlowType.DEPOSIT -> "Wallet: deposit alert confirmation tapped"
            }

        val preconditionAlertCanceledEvent: String
            get() = when (flow) {
                FundsFlowType.WITHDRAW -> "Wallet: withdraw alert canceled"
                FundsFlowType.DEPOSIT -> "Wallet: deposit alert canceled"
            }

        /**
         * The avatars are mirrored: a withdrawal shows wallet → bank, a deposit shows bank →
         * wallet.
         */
        val fromAvatar: Int
            get() = if (flow == FundsFlowType.WITHDRAW) R.drawable.ic_wallet_balance_icon else R.drawable.ic_bank_grey

        val toAvatar: Int
            get() = if (flow == FundsFlowType.WITHDRAW) R.drawable.ic_bank_grey else R.drawable.ic_wallet_balance_icon

        val confirmFlowTransferTextResId: Int
            get() = when (flow) {
                FundsFlowType.WITHDRAW -> R.string.transfer_AMOUNT_to_bank
                FundsFlowType.DEPOSIT -> R.string.transfer_AMOUNT_into_wallet
            }

        /**
         * Lazy, so it is chosen once; flow is read-only, so the choice never changes for this view
         * model.
         */
        private val repository: TransferRepository by lazy {
            if (flow == FundsFlowType.DEPOSIT) {
                DepositRepository(modernCoreApi)
            } else {
                WithdrawRepository(
                    modernCoreApi
                )
            }
        }

        /**
         * Recomputed on every read from the current list and the user's pick. It is null whenever
         * the list is null, for example during the first load or after a failed one.
         */
        val transferFundingSourceSelection: FundingSourceOption?
            get() = fundingSourceOptionsForFlow.value?.fundingSources?.let { options ->
                findEnabledOrDefault(options, userSelectedFundingSourceId)
            }

        /**
         * An exact uuid lookup that ignores enabled and needsAction; it returns null for a null id
         * or when no list is loaded.
         */
        fun fundingSourceOptionForId(fundingSourceId: String?): FundingSourceOption? =
            if (fundingSourceId == null) null else fundingSourceOptionsForFlow.value?.fundingSources?.find {
                it.requireFundingSource.uuid == fundingSourceId
            }

        /**
         * Gives "static_<default>" when the amount is unchanged and "<default>_<current>"
         * otherwise. The == uses BigDecimal.equals, so values that differ only in scale, such as 5
         * and 5.00, count as edited.
         */
        val amountEditStatus: String
            get() = if (defaultPaymentAmount == amount.value) {
                "static_${UIUtilities.machineParsable2DecimalsString(defaultPaymentAmount)}"
            } else {
                "${UIUtilities.machineParsable2DecimalsString(defaultPaymentAmount)}_${UIUtilities.machineParsable2DecimalsString(amount.value)}"
            }

        /**
         * Uses compareTo-based operators, so scale does not matter. A withdrawal needs wallet data
         * and 0.01 ≤ amount ≤ balance; with a balance of 50, both 0.009 and 50.01 fail and 50
         * passes. A deposit only needs a positive amount; no upper limit is checked here.
         */
        fun isValidAmount(amount: BigDecimal): Boolean = when (flow) {
            FundsFlowType.WITHDRAW -> {
                val availableBalance = walletData?.availableBalance
                (availableBalance != null && (amount >= BigDecimal("0.01")) && amount <= availableBalance)
            }
            FundsFlowType.DEPOSIT -> {
                amount > BigDecimal.ZERO
            }
        }

        /**
         * Returns a theme attribute, not a colour; the caller resolves it with MaterialColors.
         * Only a withdrawal can turn the balance text to the error colour.
         */
        fun balanceTextColor(amount: BigDecimal): Int =
            if ((flow == FundsFlowType.WITHDRAW) && !isValidAmount(amount)) {
                R.attr.colorError
            } else {
                R.attr.colorOnBackgroundSecondary
            }

        /**
         * Reads the stored amount, not a parameter. A withdrawal of zero (compareTo, so 0.00
         * counts too) gets the blank-amount message; any other invalid withdrawal gets the general
         * invalid message.
         */
        fun invalidAmountErrorString(context: Context): String = when (flow) {
            FundsFlowType.WITHDRAW -> if (BigDecimal.ZERO.compareTo(amount.value) == 0) {
                context.getString(R.string.withdraw_funds_flow_blank_amount_error)
            } else {
                context.getString(R.string.withdraw_funds_flow_invalid_amount_error)
            }
            FundsFlowType.DEPOSIT -> context.getString(R.string.add_funds_flow_invalid_amount_error)
        }

        /**
         * Dims the transfer button to 0.4 while the amount is invalid; the button stays clickable,
         * and exitEditMode shows the error dialog instead.
         */
        fun nextButtonAlpha(amount: BigDecimal): Float {
            return if (isValidAmount(amount)) 1.0f else 0.4f
        }

        fun updateAmount(currentAmount: BigDecimal) {
            (amount as MutableLiveData<BigDecimal>).value = currentAmount
        }

        /**
         * The LiveData is set first so observers switch layouts before any network call starts.
         * Only leaving edit mode reloads options, because they depend on the amount just entered.
         */
        suspend fun updateInEditMode(context: Context, inEditMode: Boolean) {
            (this.inEditMode as MutableLiveData<Boolean>).value = inEditMode
            if (!inEditMode) {
                loadFundingSourceOptions(context)
            }
        }

        /**
         * Needs wallet data, an amount and a currency code; the !! operators throw if any is null.
         * Before the request it stores the old list with loaded=false so the observer can show a
         * refresh over stale data. Failure clears the list and returns the error; Precondition
         * clears it and returns null, so no dialog is shown. A Success without
         * "funding_source_options" also clears the list and returns a generic error.
         */
        suspend fun loadFundingSourceOptions(context: Context): ApiError? {
            val oldFundingSources = fundingSourceOptionsForFlow.value?.fundingSources
            fundingSourceOptionsForFlow.value = FundingSourcesState(
                oldFundingSources, false
            )
            return when (val apiResponse = repository.loadFundingSourceOptions(
                walletData!!.uuid,
                amount.value!!,
                currencyCodeData.value!!
            )) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    fundingSourceOptionsForFlow.value = FundingSourcesState(null, false)
                    apiResponse.error
                }
                is ModernCoreApi.ApiResponse.Precondition -> {
                    fundingSourceOptionsForFlow.value = FundingSourcesState(null, false)
                    null
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    if (apiResponse.responseData.containsKey("funding_source_options")) {
                        // The safe cast checks only that the value is an ArrayList, because of
                        // type erasure. Any other value becomes an empty list, which still counts
                        // as loaded.
                        val rawFSOptions = apiResponse.responseData["funding_source_options"] as? ArrayList<FundingSourceOption>
                        updateFundingSourceOptionsForFlow(rawFSOptions ?: ArrayList())
                        null
                    } else {
                        fundingSourceOptionsForFlow.value = FundingSourcesState(null, false)
                        ApiError(
                            "",
                            context.getString(R.string.error),
                            context.getString(R.string.general_unknown_error)
                        )
                    }
                }
            }
        }

        /**
         * Stores the pick and then reads the effective selection back. If the picked option is
         * enabled and present, the two match, and it returns false without reloading. If it is
         * disabled or needs action, the fallback differs, so it reloads and returns true.
         */
        suspend fun updateUserSelectedFundingSource(
            context: Context,
            selectedFundingSourceId: String?
        ): Boolean {
            userSelectedFundingSourceId = selectedFundingSourceId
            val currentFundingSourceId = transferFundingSourceSelection?.fundingSource?.uuid
            if (currentFundingSourceId != userSelectedFundingSourceId) {
                // load and update the viewModel funding source options data
                loadFundingSourceOptions(context)
                return true
            } else {
                return false
            }
        }

        /**
         * Returns null without making a request when no funding source is selected;
         * handleTransferResult ignores null.
         */
        suspend fun initiateTransfer(confirmationCode: String?): ModernCoreApi.ApiResponse? =
            transferFundingSourceSelection?.let {
                repository.initiateTransfer(
                    walletData!!.uuid,
                    it.requireFundingSource.uuid,
                    amount.value!!,
                    currencyCodeData.value!!,
                    formRequestUUID,
                    confirmationCode
                )
            }

        /**
         * Separates the deposit and withdrawal endpoints so the view model's load and transfer
         * code is shared by both flows.
         */
        private interface TransferRepository {
            suspend fun loadFundingSourceOptions(
                walletId: String,
                amount: BigDecimal,
                currencyCode: String
            ): ModernCoreApi.ApiResponse

            suspend fun initiateTransfer(
                walletId: String,
                fundingSourceUUID: String,
                amount: BigDecimal,
                currencyCode: String,
                formRequestUUID: String,
                confirmationCode: String?
            ): ModernCoreApi.ApiResponse
        }

        private class DepositRepository(private val modernCoreApi: ModernCoreApi) : TransferRepository {
            override suspend fun loadFundingSourceOptions(
                walletId: String,
                amount: BigDecimal,
                currencyCode: String
            ): ModernCoreApi.ApiResponse {
                return modernCoreApi.getWalletDepositFundingSourceOptions(
                    walletId,
                    amount.toString(),
                    currencyCode
                )
            }

            override suspend fun initiateTransfer(
                walletId: String,
                fundingSourceUUID: String,
                amount: BigDecimal,
                currencyCode: String,
                formRequestUUID: String,
                confirmationCode: String?
            ): ModernCoreApi.ApiResponse {
                // Builds the request body. The confirmation code is added only on the resend after
                // a precondition dialog.
                val formData = mutableMapOf<String?, Any?>().apply {
                    this["amount"] = amount.toString()
                    this["external_account_uuid"] = fundingSourceUUID
                    this["currency_code"] = currencyCode
                    this["form_request_uuid"] = formRequestUUID
                    confirmationCode?.let { this["confirmation_code"] = it }
                }
                return modernCoreApi.depositAmountToWallet(walletId, formData as MutableMap<String, Any>)
            }
        }

        private class WithdrawRepository(private val modernCoreApi: ModernCoreApi) : TransferRepository {
            override suspend fun loadFundingSourceOptions(
                walletId: String,
                amount: BigDecimal,
                currencyCode: String
            ): ModernCoreApi.ApiResponse {
                return modernCoreApi.getWalletWithdrawalFundingSourceOptions(
                    walletId,
                    amount.toString(),
                    currencyCode
                )
            }

            override suspend fun initiateTransfer(
                walletId: String,
                fundingSourceUUID: String,
                amount: BigDecimal,
                currencyCode: String,
                formRequestUUID: String,
                confirmationCode: String?
            ): ModernCoreApi.ApiResponse {
                val formData = mutableMapOf<String?, Any?>().apply {
                    this["amount"] = amount.toString()
                    this["external_account_uuid"] = fundingSourceUUID
                    this["currency_code"] = currencyCode
                    this["form_request_uuid"] = formRequestUUID
                    // Unlike a deposit, a withdrawal also sends an empty speed option and an empty
                    // data map.
                    this["speed_option"] = ""
                    this["data"] = HashMap<String, Any>()
                    confirmationCode?.let { this["confirmation_code"] = it }
                }
                return modernCoreApi.withdrawAmountFromWallet(walletId, formData as MutableMap<String, Any>)
            }
        }
    }

    /**
     * A new provider is built on every read; it only carries fixed event names for the
     * funding-source settings dialog.
     */
    private val fundingSourceSettingsEventProvider: FundingSourceSettingsDialogEventProvider
        get() =
            FundingSourceSettingsDialogEventProvider(
                "Wallet: verify funding source tapped",
                "Wallet: update credentials tapped",
                "Wallet: remove funding source tapped",
                "Wallet: remove funding source canceled",
                "Wallet: remove funding source confirmed",
                "Wallet: contact support tapped",
                "Wallet: additional verification required tapped"
            )

    /**
     * Passes the flow-specific source screen, so picker events record whether they came from a
     * deposit or a withdrawal.
     */
    private val walletEventProviderForFlow: SelectPaymentFundingSourceEventProvider
        get() =
            SelectPaymentFundingSourceEventProvider(
                "Wallet: funding source tapped",
                "Wallet: FS not available alert shown",
                "Wallet: FS not available alert dismissed",
                "Wallet: add funding source tapped",
                viewModel.eventTrackingFromScreen
            )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZenrilorPayFundsFlowScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back action and the home menu item both close without a result.
        setupFragmentWithMenuProvider(
            getString(viewModel.screenTitle),
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
            navigationAction = { navigation.close() }
        )
        binding.editAmountView.configureForCurrencyInput()
        binding.fromAvatar.setPlaceholderImageVector(viewModel.fromAvatar)
        binding.toAvatar.setPlaceholderImageVector(viewModel.toAvatar)
        // currentWalletBalanceText is null when there is no wallet data; it is still passed as the
        // format argument.
        binding.balanceLabel.text = getString(viewModel.balanceLabelText, viewModel.currentWalletBalanceText)
        binding.fundingSourceLabel.text = getString(viewModel.fundingSourceLabelText)

        // The same button is "next" in edit mode and "transfer" outside it.
        binding.transferButton.setOnClickListener {
            if (viewModel.inEditMode.value == true) {
                UIUtilities.hideKeyboard(requireActivity())
                exitEditMode()
            } else {
                confirmTransferAction()
            }
        }
        // Handles a hardware Enter (only on key down, so a single press is not handled twice) and
        // the Done and Next keyboard actions. Returning true consumes every editor action,
        // including ones that are ignored.
        binding.editAmountView.setOnEditorActionListener { _, actionId, event ->
            if ((actionId == EditorInfo.IME_NULL && event != null && event.action == KeyEvent.ACTION_DOWN) ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT
            ) {
                exitEditMode()
            }
            true
        }
        // Re-enters edit mode without reloading; options are reloaded when edit mode is left
        // again.
        binding.amountViewLayout.setOnClickListener {
            logEvent("Wallet: edit amount tapped")
            lifecycleScope.launchWhenResumed {
                viewModel.updateInEditMode(requireContext(), true)
            }
        }
        // The picker opens only when a list exists, so taps during the first load or after a
        // failed load only log the event.
        binding.fundingSourceDetailsLayout.setOnClickListener {
            val eventName = if (viewModel.transferFundingSourceSelection == null) {
                "Wallet: select a funding source tapped"
            } else {
                "Wallet: funding source tapped"
            }
            logEvent(eventName)
            viewModel.fundingSourceOptionsForFlow.value?.fundingSources?.let { fundingSources ->
                selectPaymentFundingSourceResult.open(
                    SelectPaymentFundingSourceNavigationKey(
                        guid = viewModel.formRequestUUID,
                        amount = viewModel.amount.value!!,
                        fundingSourceOptions = fundingSources,
                        selectedFundingSourceId = viewModel.transferFundingSourceSelection?.fundingSource?.uuid,
                        eventProvider = walletEventProviderForFlow,
                        settingsEventProvider = fundingSourceSettingsEventProvider,
                        paymentType = SelectPaymentFundingSource.PaymentType.PAYMENT
                    )
                )
            }
        }

        // Re-runs validity, button alpha and balance colour on every amount change, including each
        // keystroke while editing.
        viewModel.amount.observe(viewLifecycleOwner) {
            binding.transferButton.alpha = viewModel.nextButtonAlpha(it)
            binding.balanceLabel.setTextColor(
                MaterialColors.getColor(
                    binding.balanceLabel,
                    viewModel.balanceTextColor(it)
                )
            )
            binding.amountView.text = amountFormatter.format(it)
        }

        // The !! requires a non-null currency code; the view model's "USD" fallback normally
        // provides one.
        viewModel.currencyCodeData.observe(viewLifecycleOwner) {
            binding.currency.text =
                currencyRepository.getCurrencySymbolForCurrencyCode(it!!, dataManager.currentUser)
        }

        // When loaded, it redraws the row. Outside edit mode with no list, it hides the row behind
        // the loading animation. With a stale list, it plays the change animation after one
        // second.
        viewModel.fundingSourceOptionsForFlow.observe(viewLifecycleOwner) {
            if (it.loaded) {
                updateTransferFundingSourceDetails()
            } else if (viewModel.inEditMode.value == false) {
                if (it.fundingSources == null) {
                    binding.fundingSourceDetailsLayout.alpha = 0f
                    showFundingSourcesLoadingAnimation()
                } else {
                    // show refresh animation for funding source options stale data
                    val refreshTimer = object : CountDownTimer(1000, 100) {
                        override fun onTick(millisUntilFinished: Long) {}
                        override fun onFinish() {
                            viewModel.shouldShowChangeAnimation = false
                            binding.fundingSourceChangeAnimation.playAnimation()
                            dismissFundingSourcesLoadingAnimation(false)
                        }
                    }
                    refreshTimer.start()
                }
            }
        }

        // In edit mode only the editor is shown; outside it, the amount summary and funding-source
        // rows take its place.
        viewModel.inEditMode.observe(viewLifecycleOwner) { editMode ->
            val amountViewLayoutVisibility = if (editMode) View.VISIBLE else View.GONE
            val networkFeeLayoutVisibility = if (editMode) View.GONE else View.VISIBLE
            val transferFundingSourceLayoutColor = if (editMode) R.attr.colorBackground else R.attr.colorSecondaryBackgroundLight

            binding.editAmountViewLayout.visibility = amountViewLayoutVisibility
            binding.amountViewLayout.visibility = networkFeeLayoutVisibility
            binding.fundingSourceLayout.visibility = networkFeeLayoutVisibility
            binding.transferButtonLayout.setBackgroundColor(
                MaterialColors.getColor(
                    binding.transferButtonLayout,
                    transferFundingSourceLayoutColor
                )
            )

            // The confirm text needs a non-null amount and currency code because of the !!
            // operators.
            binding.transferButton.text = if (editMode) {
                getString(R.string.next)
            } else {
                getString(
                    viewModel.confirmFlowTransferTextResId,
                    UIUtilities.currencyDisplayString(viewModel.amount.value!!, viewModel.currencyCodeData.value!!)
                )
            }

            if (editMode) {
                binding.editAmountCurrency.text =
                    viewModel.currencyCodeData.value?.let {
                        currencyRepository.getCurrencySymbolForCurrencyCode(
                            it,
                            dataManager.currentUser
                        )
                    }
                // The editor is refilled from the stored amount on each entry, so edits made
                // earlier and then abandoned are not lost.
                binding.editAmountView.setCurrencyAmount(viewModel.amount.value!!)
                amountTextWatcher?.let { binding.editAmountView.removeTextChangedListener(it) }
                binding.editAmountView.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        try {
                            // Text that BigDecimal cannot parse, such as a lone decimal point, is
                            // stored as zero, which later fails isValidAmount.
                            viewModel.updateAmount(BigDecimal(s.toString()))
                        } catch (ignored: NumberFormatException) {
                            viewModel.updateAmount(BigDecimal.ZERO)
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                }.also { amountTextWatcher = it })
                binding.editAmountView.focusAndShowKeyboard()
                binding.editAmountView.setSelection(binding.editAmountView.length())
            } else if (!(viewModel.fundingSourceOptionsForFlow.value?.loaded ?: false)) {
                // load data only if not already loaded.
                showFundingSourcesLoadingAnimation()
                // Starts a fetch only when no list exists at all; a stale list means a reload is
                // already running.
                if (viewModel.fundingSourceOptionsForFlow.value?.fundingSources == null) {
                    loadTransferFundingSourceOptions()
                }
            }
        }
    }

    /**
     * Does nothing while a change animation is pending, so the timer finishes its animation first.
     * A fast dismiss uses the platform's medium animation time; a slow one takes 1100 ms. It fades
     * the details in and the loading view out, then stops the loading animation.
     */
    fun dismissFundingSourcesLoadingAnimation(fastDismiss: Boolean) {
        // do not change the funding source details layout alpha if a change animation is pending.
        if (viewModel.shouldShowChangeAnimation) {
            return
        }
        binding.fundingSourceDetailsLayout.clearAnimation()
        binding.fundingSourceLoadingAnimation.clearAnimation()
        val animationTime = if (fastDismiss) {
            resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        } else {
            1100L
        }
        binding.fundingSourceDetailsLayout.apply {
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(animationTime).setListener(null)
        }
        binding.fundingSourceLoadingAnimation.animate().alpha(0f).setDuration(animationTime)
            .withEndAction {
                binding.fundingSourceLoadingAnimation.cancelAnimation()
            }
    }

    /**
     * Hides the details behind the loading animation; one second later it plays the change
     * animation and fades the details back in slowly.
     */
    private fun showChangeAnimation() {
        val changeTimer = object : CountDownTimer(1000, 100) {
            override fun onFinish() {
                viewModel.shouldShowChangeAnimation = false
                binding.fundingSourceChangeAnimation.playAnimation()
                dismissFundingSourcesLoadingAnimation(false)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        binding.fundingSourceDetailsLayout.clearAnimation()
        binding.fundingSourceDetailsLayout.alpha = 0f
        showFundingSourcesLoadingAnimation()
        changeTimer.start()
    }

    /**
     * Starts from a red "select a funding source" state. Only an option with bank account data
     * replaces it, so a selected option without that data still looks unselected and dims the
     * button.
     */
    fun updateTransferFundingSourceDetails() {
        var bankAccountVisibility = View.GONE
        var haveValidFundingSource = false
        var bankAccountDetails: String? = null
        var bankImageVectorResId = R.drawable.ic_bank_red
        var bankAccountTextColor = R.attr.colorError
        var bankAccountName = getString(R.string.select_funding_source)

        val fsOption = viewModel.transferFundingSourceSelection
        val bankAccountFSData = fsOption?.fundingSource?.bankAccountFundingSourceData
        if ((fsOption != null) && (bankAccountFSData != null)) {
            bankAccountName = bankAccountFSData.name
            bankAccountVisibility = View.VISIBLE
            bankAccountTextColor = R.attr.colorOnBackground
            bankImageVectorResId = R.drawable.ic_bank_grey

            val lastFour = getString(R.string.funding_source_last_four, bankAccountFSData.lastFour)
            bankAccountDetails = UIUtilities.constructBankAccountDetailsString(
                lastFour,
                fsOption.transferCost,
                fsOption.transferTime
            )
            haveValidFundingSource = true
        }

        binding.transferButton.alpha = if (haveValidFundingSource) 1.0f else 0.4f

        binding.fundingSourceImage.setPlaceholderImageVector(bankImageVectorResId)
        binding.fundingSourceName.setTextColor(
            MaterialColors.getColor(
                binding.fundingSourceName,
                bankAccountTextColor
            )
        )
        binding.fundingSourceName.text = bankAccountName
        binding.fundingSourceLastFour.text = bankAccountDetails
        binding.fundingSourceLastFour.visibility = bankAccountVisibility

        // if not in edit mode, dismiss fundingSourcesLoadingAnimation
        if (viewModel.inEditMode.value == false) {
            // A pending change uses the timed animation. When resumed, the row fades in quickly.
            // When not resumed, the alpha is set directly instead of animating.
            if (viewModel.shouldShowChangeAnimation) {
                showChangeAnimation()
            } else if (isResumed) {
                dismissFundingSourcesLoadingAnimation(true)
            } else {
                binding.fundingSourceDetailsLayout.alpha = 1f
            }
        }
    }

    /**
     * Resets alpha and visibility first, because a previous dismiss leaves the view faded to zero.
     */
    fun showFundingSourcesLoadingAnimation() {
        binding.fundingSourceLoadingAnimation.clearAnimation()
        binding.fundingSourceLoadingAnimation.alpha = 1f
        binding.fundingSourceLoadingAnimation.visibility = View.VISIBLE
        binding.fundingSourceLoadingAnimation.playAnimation()
    }

    /**
     * Injection happens before any viewModel access, because the view model factory reads injected
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        // The update may arrive off the main thread, so it is posted to the main looper before
        // touching the UI; only a true update closes the screen.
        dataDelegate = IZenrilorDataUpdates { updated ->
            // handle the update on the main thread
            Handler(Looper.getMainLooper()).post {
                if (updated) {
                    handleFundsFlowSuccess()
                }
            }
        }
    }

    /**
     * Closing waits until the fragment is resumed, so a refresh that finishes in the background
     * completes when the user returns.
     */
    private fun handleFundsFlowSuccess() {
        lifecycleScope.launchWhenResumed {
            hideLoadingDialog()
            navigation.closeWithResult(true)
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return if (menuItem.itemId == android.R.id.home) {
            navigation.close()
            true
        } else {
            false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) { }

    /**
     * Events are logged before validation, so the amount edit status is recorded even when no
     * funding source is chosen.
     */
    private fun confirmTransferAction() {
        logEvent(viewModel.confirmTransferEventName)
        logEvent("Wallet: amount edit status") {
            state = viewModel.amountEditStatus
        }

        if (viewModel.transferFundingSourceSelection?.fundingSource?.bankAccountFundingSourceData == null) {
            MaterialDialog(requireContext()).show {
                title(R.string.funding_source_required)
                message(R.string.funding_source_required_msg)
                positiveButton(R.string.ok) { logEvent("Wallet: funding source required alert dismissed") }
            }

            return
        }

        lifecycleScope.launchWhenResumed {
            // Skips adding an overlay when one exists or the activity is finishing.
            if (loadingView == null && ((activity == null) || !requireActivity().isFinishing)) {
                loadingView =
                    LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.fundsFlowScreenLayout,
                        getString(R.string.transfering))
            }

            handleTransferResult(
                viewModel.initiateTransfer(null)
            )
        }
    }

    /**
     * The property is copied to a local val so the dialog callbacks use the same instance.
     */
    private fun exitEditMode() {
        logEvent("Wallet: next tapped")
        val viewModel = viewModel
        if (viewModel.isValidAmount(viewModel.amount.value!!)) {
            lifecycleScope.launchWhenResumed {
                viewModel.updateInEditMode(
                    requireContext(),
                    false
                )
            }
        } else {
            MaterialDialog(requireContext()).show {
                title(R.string.invalid_amount)
                message(text = viewModel.invalidAmountErrorString(requireContext()))
                positiveButton(R.string.ok) {
                    logEvent("Wallet: invalid amount dismissed")
                    binding.editAmountView.focusAndShowKeyboard()
                }
            }
        }
    }

    /**
     * Every event carries the form id, the screen name and the current funding source with its
     * status; the extra attributes run last and can override those fields.
     */
    fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            guid = viewModel.formRequestUUID
            fromScreen = viewModel.screenName

            val fundingSourceUUID = viewModel.transferFundingSourceSelection?.fundingSource?.uuid
            fundingSourceId = fundingSourceUUID
            viewModel.fundingSourceOptionForId(fundingSourceUUID)?.fundingSource?.let {
                fundingSourceStatus =
                    fundingSourceRepository.getFundingSourceStatusDescription(it)
            }

            attributes?.invoke(this)
        }
    }

    fun handleTransferResult(result: ModernCoreApi.ApiResponse?) {
        if (null == result) {
            return
        }

        when (result) {
            is ModernCoreApi.ApiResponse.Failure -> {
                hideLoadingDialog()
                // Only status "400" gets a new form id, so the next attempt is sent as a fresh
                // request.
                if (result.error.status == "400") {
                    viewModel.formRequestUUID = UUID.randomUUID().toString()
                }

                MaterialDialog(requireContext()).show {
                    title(text = result.error.title)
                    message(text = result.error.detail)
                    positiveButton(R.string.ok)
                }
            }
            is ModernCoreApi.ApiResponse.Success -> {
                // A success counts only if it contains "wallet_funding_source". The screen then
                // waits for the foreground refresh to reach dataDelegate, and the overlay stays up
                // until handleFundsFlowSuccess closes the screen.
                if (result.responseData.containsKey("wallet_funding_source")) {
                    dataManager.addDelegate(dataDelegate)
                    backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                } else {
                    hideLoadingDialog()
                    MaterialDialog(requireContext()).show {
                        title(R.string.error)
                        message(R.string.general_unknown_error)
                        positiveButton(R.string.ok)
                    }
                }
            }
            is ModernCoreApi.ApiResponse.Precondition -> {
                hideLoadingDialog()
                // Uses the server's cancel label when one is given, otherwise a local "go back"
                // string.
                val cancelButtonText = result.preconditionData.cancelButtonText
                    ?.let {
                        it
                    } ?: getString(R.string.no_go_back)
                MaterialDialog(requireContext()).show {
                    title(text = result.preconditionData.title)
                    message(text = result.preconditionData.detail)
                    // Resends with the precondition's confirmation code and the same form id; the
                    // result goes back through this method, so a further precondition opens
                    // another dialog.
                    positiveButton(text = result.preconditionData.confirmButtonText) {
                        logEvent(viewModel.preconditionAlertConfirmedEvent)
                        lifecycleScope.launchWhenResumed {
                            handleTransferResult(
                                viewModel.initiateTransfer(result.preconditionData.confirmationCode)
                            )
                        }
                    }
                    negativeButton(text = cancelButtonText) {
                        logEvent(viewModel.preconditionAlertCanceledEvent)
                        it.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Removal is deferred until the fragment is resumed, since the overlay belongs to the
     * activity's view tree.
     */
    private fun hideLoadingDialog() {
        lifecycleScope.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * A dialog appears only for a non-null error; Precondition responses and successful loads
     * return null.
     */
    private fun loadTransferFundingSourceOptions() {
        lifecycleScope.launchWhenResumed {
            viewModel.loadFundingSourceOptions(
                requireContext()
            )?.also {
                MaterialDialog(requireContext()).show {
                    title(text = it.title)
                    message(text = it.detail)
                    positiveButton(R.string.ok)
                }
            }
        }
    }

    /**
     * The result arrives through the navigation handle and is passed to
     * updateFundingSourceSelection once the fragment is resumed.
     */
    private val selectPaymentFundingSourceResult by
        registerForNavigationResult<SelectPaymentFundingSourceResult> { selectedFundingSourceResult ->
            lifecycleScope.launchWhenResumed {
                updateFundingSourceSelection(selectedFundingSourceResult)
            }
        }
}
