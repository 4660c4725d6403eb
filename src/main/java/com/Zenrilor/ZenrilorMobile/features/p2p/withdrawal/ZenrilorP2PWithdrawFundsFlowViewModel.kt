/*
 * Drives the withdraw-from-wallet screen, where a chosen speed option decides which funding
 * sources can receive the money. A successful funding-source load drops LEGACY speed options,
 * stores the response's extra "data" map and passes the rest to updateSpeedOptions. That method
 * picks or clears the selected speed through updateUserSelectedSpeedOption, which refreshes
 * fundingSourceOptionsForFlow. The saved-state handle holds the options, the selection and the
 * extra data. initiateTransfer later sends the amount, selected source, speed key and that data
 * through WithdrawRepository, while the getters derive labels and icons from the current
 * selection.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import android.content.Context
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ApiError
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowViewModel
import com.Zenrilor.ZenrilorMobile.features.p2p.data.BankAccountFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.p2p.data.DebitCardFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.p2p.web.TransferRepository
import com.Zenrilor.ZenrilorMobile.features.p2p.web.WithdrawRepository
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataSerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializableOrNull
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import java.math.BigDecimal

class ZenrilorP2PWithdrawFundsFlowViewModel(
    handle: SavedStateHandle,
    initialWalletData: WalletBalanceFundingSourceData?,
    val modernCoreApi: ModernCoreApi
) : ZenrilorP2PFundsFlowViewModel(handle, initialWalletData) {

    /**
     * Stays null until a funding-source load succeeds and updateSpeedOptions stores a list.
     */
    val speedOptions by handle.liveDataSerializable<ArrayList<SpeedOption>>(null)

    private fun updateIsLegacyWithdrawal(isLegacy: Boolean) {
        isLegacyWithdrawal.value = isLegacy
    }

    /**
     * Resolution trace: a prior selection whose option key is still listed is re-applied, which
     * refreshes its funding sources. A prior selection that vanished switches to options[0] only
     * when the list has one entry, and is cleared otherwise. With no prior selection, a one-entry
     * list is auto-selected and any other size, including empty, clears it.
     */
    private fun updateSpeedOptions(options: ArrayList<SpeedOption>) {
        speedOptions.value = options
        // Exactly one option counts as the legacy flow, which makes fsLastFour append the transfer
        // cost and time.
        updateIsLegacyWithdrawal(options.size == 1)

        withdrawalSpeedOption.value?.let {
            val speedOption = it.option
            val sameSpeedOption = options.find { item -> item.option == speedOption }
            if (sameSpeedOption == null && isLegacyWithdrawal.value!!) {
                updateUserSelectedSpeedOption(options[0])
            } else {
                updateUserSelectedSpeedOption(sameSpeedOption)
            }
        } ?: if (options.size == 1) {
            updateUserSelectedSpeedOption(options[0])
        } else {
            updateUserSelectedSpeedOption(null)
        }
    }

    /**
     * Null means no speed is chosen, which makes the text, icon and avatar getters fall back to
     * generic values.
     */
    val withdrawalSpeedOption by handle.liveData<SpeedOption>(null)
    /**
     * Kept outside the saved-state handle, so it restarts at true and is only corrected by the
     * next updateSpeedOptions.
     */
    val isLegacyWithdrawal = MutableLiveData<Boolean>(true)

    /**
     * Opaque payload from the load response, returned unchanged under "data" by initiateTransfer.
     */
    private var withdrawalData by handle.propertySerializableOrNull<HashMap<String, Any?>>(null)

    /**
     * Rebuilt on every read; it is null when nothing is selected or the source is neither a bank
     * account nor a debit card.
     */
    private val fundingSourceRowModel: FundingSourceRowModel?
        get() = FundingSourceRowModel.from(transferFundingSourceSelection?.fundingSource)

    /**
     * The whole available balance, or zero when there is no wallet data or balance.
     */
    override val defaultPaymentAmount: BigDecimal
        get() = walletData?.availableBalance ?: BigDecimal.ZERO

    /**
     * The default argument is evaluated when this property is initialised, so later changes to
     * walletData do not alter it.
     */
    override val amount by handle.liveDataNumber<BigDecimal>(defaultPaymentAmount)

    override var editModeInitialAmount: BigDecimal by handle.propertyNumber<BigDecimal>(defaultPaymentAmount)

    /**
     * Inclusive range from 0.01 to the available balance, compared with compareTo so scale is
     * ignored. With a balance of 25.00, 25.00 passes while 25.01 and 0.00 fail. Without wallet
     * data or a balance the amount is invalid.
     */
    override fun isValidAmount(amount: BigDecimal): Boolean {
        return walletData?.let { walletData ->
            val minPaymentAmount = BigDecimal("0.01")
            val maxPaymentAmount = walletData.availableBalance ?: return false
            !((amount.compareTo(minPaymentAmount) < 0) || (amount.compareTo(maxPaymentAmount) > 0))
        } ?: return false
    }

    override fun balanceTextColor(amount: BigDecimal)
        = if (!isValidAmount(amount)) R.attr.colorError else R.attr.colorOnBackgroundSecondary

    override val inEditMode by handle.liveDataBoolean(false)

    /**
     * "--" is shown when there is no selection or it carries no cost.
     */
    val transferCost: String
        get() = transferFundingSourceSelection?.transferCost?: "--"

    /**
     * Needs a recognised row model as well, so a selected source of another type counts as not
     * selected.
     */
    val hasValidFundingSourceSelected: Boolean
        get() = transferFundingSourceSelection != null && fundingSourceRowModel != null

    // UI
    override val screenTitle: Int
        get() = R.string.withdraw_money

    override val screenName: String
        get() = "withdraw_money"

    override val eventTrackingFromScreen: String
        get() = "withdraw_funding_source_selection"

    /**
     * When no row model exists, the prompt matches the speed: a debit-card prompt for INSTANT and
     * the generic prompt otherwise.
     */
    fun fsNameText(context: Context): String = fundingSourceRowModel?.name ?: if (withdrawalSpeedOption.value?.type == SpeedOption.Type.INSTANT) context.getString(R.string.select_debit_card) else context.getString(R.string.select_funding_source)

    val fsNameTextColorAttr: Int
        get() = if (hasValidFundingSourceSelected) R.attr.colorOnBackground else R.attr.colorError

    /**
     * The red placeholder icons are used only when no row model exists, again chosen by the
     * INSTANT speed type.
     */
    val fsImageVector: Int
        get() = fundingSourceRowModel?.iconResource ?: if (withdrawalSpeedOption.value?.type == SpeedOption.Type.INSTANT) R.drawable.ic_debit_card_icon_red else R.drawable.ic_bank_red

    /**
     * Returns null unless a valid source is selected; that check is what the !! on the selection
     * relies on.
     */
    fun fsLastFour(context: Context): String? {
        val fsLastFour = fundingSourceRowModel?.lastFour
        if (hasValidFundingSourceSelected) {
            return if (isLegacyWithdrawal.value == true) {
                UIUtilities.constructBankAccountDetailsString(context.getString(R.string.funding_source_last_four, fsLastFour), transferFundingSourceSelection!!.transferCost, transferFundingSourceSelection!!.transferTime)
            } else {
                context.getString(R.string.funding_source_last_four, fsLastFour)
            }
        }
        return null
    }

    val fsLastFourVisibility: Int
        get() = if (hasValidFundingSourceSelected) View.VISIBLE else View.GONE

    override val fundingSourceLabelText: Int
        get() = R.string.into

    /**
     * With no speed chosen, the plain transfer text is used.
     */
    override val confirmFlowTransferTextResId: Int
        get() = when (withdrawalSpeedOption.value?.type) {
            SpeedOption.Type.INSTANT -> R.string.transfer_AMOUNT_to_card
            SpeedOption.Type.STANDARD -> R.string.transfer_AMOUNT_to_bank
            else -> R.string.transfer
        }

    override val confirmTransferEventName: String
        get() = "Wallet: save withdrawal tapped"

    /**
     * Returns null when no funding source is selected. amount, currencyCodeData and walletData
     * must be non-null here, or the !! throws.
     */
    override suspend fun initiateTransfer(confirmationCode: String?): ModernCoreApi.ApiResponse? {
        return transferFundingSourceSelection?.let { fundingOptionSelection ->
            val data = mutableMapOf<String, Any>()

            data["amount"] = amount.value!!.toString()
            data["external_account_uuid"] = fundingOptionSelection.requireFundingSource.uuid
            data["currency_code"] = currencyCodeData.value!!
            data["form_request_uuid"] = formRequestUUID
            confirmationCode?.let { confirmationCode ->
                data["confirmation_code"] = confirmationCode
            }
            // An empty key is sent when no speed is selected.
            val speedOption = withdrawalSpeedOption.value?.option ?: ""
            data["speed_option"] = speedOption

            // An empty map is sent when the load response had no usable "data".
            data["data"] = withdrawalData ?: HashMap<String, Any?>()

            repository.initiateTransfer(walletData!!.uuid, data)
        }
    }

    /**
     * Returning null means success. A response without "speed_options" clears the funding sources
     * and reports a generic error instead.
     */
    override fun handleLoadFundingSourceOptionsSuccessResult(context: Context, result: ModernCoreApi.ApiResponse.Success): ApiError? {
        return if (result.responseData.containsKey("speed_options")) {
            // A missing or differently typed list turns into an empty list below, which clears the
            // selection.
            val speedOptions = (result.responseData["speed_options"] as? ArrayList<SpeedOption>)?.filter { it.type != SpeedOption.Type.LEGACY }
            val data = result.responseData["data"]

            // Any value that is not a map is stored as null.
            withdrawalData = data as? HashMap<String, Any?>?
            updateSpeedOptions(ArrayList((speedOptions ?: emptyList())))
            null
        } else {
            fundingSourceOptionsForFlow.value = FundingSourcesState(null, false)
            ApiError("", context.getString(R.string.error), context.getString(R.string.general_unknown_error))
        }
    }

    /**
     * -1 stands for no avatar when no speed is chosen.
     */
    override val toAvatar: Int
        get() = when (withdrawalSpeedOption.value?.type) {
            SpeedOption.Type.INSTANT -> R.drawable.ic_debit_card_icon
            SpeedOption.Type.STANDARD -> R.drawable.ic_bank_grey
            else -> -1
        }

    override val fromAvatar: Int
        get() = R.drawable.ic_wallet_balance_icon

    /**
     * compareTo treats 0.00 the same as zero, so any zero amount gets the blank-amount message;
     * other invalid amounts get the range message.
     */
    override fun invalidAmountErrorString(context: Context): String {
        return if ((BigDecimal.ZERO.compareTo(amount.value!!)) == 0) {
            context.getString(R.string.withdraw_funds_flow_blank_amount_error)
        } else {
            context.getString(R.string.withdraw_funds_flow_invalid_amount_error)
        }
    }

    override val preconditionAlertConfirmedEvent: String
        get() = "Wallet: withdraw alert confirmation tapped"

    override val preconditionAlertCanceledEvent: String
        get() = "Wallet: withdraw alert canceled"

    /**
     * Builds a new repository on each access, all sharing modernCoreApi.
     */
    override val repository: TransferRepository
        get() = WithdrawRepository(modernCoreApi)

    fun transferButtonText(context: Context): String {
        return transferFundingSourceSelection?.transferButtonTitle ?: context.getString(R.string.transfer)
    }

    /**
     * The selected source's transfer time takes priority over the speed option's own title.
     */
    val speedOptionTitle: String?
        get() = transferFundingSourceSelection?.transferTime ?: withdrawalSpeedOption.value?.title

    /**
     * Null clears both the speed and the funding-source list. Otherwise the funding sources are
     * always refreshed, but the LiveData is set only when the new option is unequal, so observers
     * are not notified again for a re-applied option.
     */
    fun updateUserSelectedSpeedOption(speedOption: SpeedOption?) {
        if (speedOption == null) {
            withdrawalSpeedOption.value = null
            fundingSourceOptionsForFlow.value = FundingSourcesState(null, false)
        } else {
            updateFundingSourceOptionsForFlow(speedOption.fundingSourceOptions)
            if (withdrawalSpeedOption.value != speedOption) withdrawalSpeedOption.value = speedOption
        }
    }

    /**
     * Display fields for the selected funding-source row; issueText and issueColor are resource
     * IDs.
     */
    interface FundingSourceRowModel {
        val name: String
        val lastFour: String

        @get:DrawableRes
        val iconResource: Int

        @get:StringRes
        val issueText: Int?

        @get:AttrRes
        val issueColor: Int?

        companion object {
            // Only bank-account and debit-card types map to a row; the !! assumes the data object
            // for that type is present.
            fun from(fundingSource: FundingSource?): FundingSourceRowModel? {
                return fundingSource?.let {
                    when (FundingSource.Type.from(fundingSource.primaryType)) {
                        FundingSource.Type.BANK_ACCOUNT -> BankFundingSourceRowModel.from(fundingSource.bankAccountFundingSourceData!!)
                        FundingSource.Type.DEBIT_CARD -> DebitFundingSourceRowModel.from(fundingSource.debitCardFundingSourceData!!)
                        else -> null
                    }
                }
            }
        }
    }

    class DebitFundingSourceRowModel(override val lastFour: String, override val name: String, override val iconResource: Int) : FundingSourceRowModel {
        /**
         * Debit cards never show an issue label or color.
         */
        override val issueColor: Int? = null
        override val issueText: Int? = null

        companion object {

            fun from(debitCardData: DebitCardFundingSourceData): DebitFundingSourceRowModel {
                return DebitFundingSourceRowModel(
                    debitCardData.lastFour,
                    debitCardData.name,
                    R.drawable.ic_debit_card_icon
                )
            }
        }
    }

    class BankFundingSourceRowModel(override val lastFour: String, override val name: String, override val iconResource: Int, @StringRes override val issueText: Int?, @AttrRes override val issueColor: Int?) : FundingSourceRowModel {

        companion object {

            /**
             * Every status gets an issue label: the three listed statuses have their own text and
             * all others share the generic one. Authentication and verification problems use the
             * warning color; everything else uses the error color.
             */
            fun from(bankAccountFundingSourceData: BankAccountFundingSourceData): BankFundingSourceRowModel {
                val fundingSourceStatus = FundingSource.Status.from(bankAccountFundingSourceData.status)

                val issueText =
                    when (fundingSourceStatus) {
                        FundingSource.Status.REQUIRES_AUTHENTICATION -> R.string.connection_issue
                        FundingSource.Status.REQUIRES_VERIFICATION -> R.string.unverified
                        FundingSource.Status.NEEDS_REPLACEMENT -> R.string.connection_failed
                        else -> R.string.funding_source_issue
                    }
                val issueColor =
                    when (fundingSourceStatus) {
                        FundingSource.Status.REQUIRES_AUTHENTICATION, FundingSource.Status.REQUIRES_VERIFICATION -> R.attr.colorWarning
                        else -> R.attr.colorError
                    }

                return BankFundingSourceRowModel(
                    bankAccountFundingSourceData.lastFour,
                    bankAccountFundingSourceData.name,
                    R.drawable.ic_bank_grey,
                    issueText,
                    issueColor
                )
            }
        }
    }
}
