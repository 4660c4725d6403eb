/*
 * Specializes the shared funds-flow view model for moving money from an external funding source
 * into the wallet. The amount, the edit-mode starting amount and the edit flag live in the saved
 * state handle, so they are restored with it. The other overrides are fixed screen texts, icons
 * and event names. Loading funding-source options reads them from the raw API response map.
 * Confirming a transfer builds a parameter map and sends it through a deposit repository.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ApiError
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.p2p.web.DepositRepository
import com.Zenrilor.ZenrilorMobile.features.p2p.web.TransferRepository
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyNumber
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi

import java.math.BigDecimal

@StabilityInferred(parameters = 0)
class ZenrilorP2PDepositFundsFlowViewModel constructor(
    handle: SavedStateHandle,
    initialWalletData: WalletBalanceFundingSourceData?,
    val modernCoreApi: ModernCoreApi
) : ZenrilorP2PFundsFlowViewModel(
    handle,
    initialWalletData
) {

    /**
     * Zero is the starting value for both the live amount and the edit-mode amount, so the flow
     * opens with nothing entered.
     */
    override val defaultPaymentAmount: BigDecimal
        get() = BigDecimal.ZERO

    override val amount by handle.liveDataNumber(
        initialValue = defaultPaymentAmount
    )

    override var editModeInitialAmount by handle.propertyNumber(initialValue = defaultPaymentAmount)

    /**
     * Starts in edit mode, so the user is asked for an amount first.
     */
    override val inEditMode by handle.liveDataBoolean(
        initialValue = true
    )

    override val screenName get() = "add_money"

    override val eventTrackingFromScreen get() = "deposit_funding_source_selection"

    override val screenTitle get() = R.string.add_money

    override val confirmFlowTransferTextResId get() = R.string.transfer_AMOUNT_into_wallet

    override val confirmTransferEventName get() = "Wallet: save deposit tapped"

    override val fundingSourceLabelText get() = R.string.from

    override val fromAvatar get() = R.drawable.ic_bank_grey

    override val toAvatar get() = R.drawable.ic_wallet_balance_icon

    override val preconditionAlertCanceledEvent get() = "Wallet: deposit alert canceled"

    override val preconditionAlertConfirmedEvent get() = "Wallet: deposit alert confirmation tapped"

    /**
     * Zero and negative amounts are rejected. For example, 0.00 fails and 0.01 passes.
     */
    override fun isValidAmount(amount: BigDecimal) = amount > BigDecimal.ZERO

    override fun invalidAmountErrorString(context: Context) = context.getString(R.string.add_funds_flow_invalid_amount_error)

    /**
     * The same colour attribute is returned whatever the amount.
     */
    override fun balanceTextColor(amount: BigDecimal) = R.attr.colorOnBackgroundSecondary

    override fun handleLoadFundingSourceOptionsSuccessResult(
        context: Context,
        result: ModernCoreApi.ApiResponse.Success
    ): ApiError? {
        // If the key is missing, the options are marked loaded with no sources and an error is
        // returned. If it is present, the options are updated and null signals success.
        return if (result.responseData.containsKey("funding_source_options")) {
            updateFundingSourceOptionsForFlow(
                if (result.responseData["funding_source_options"] is ArrayList<*>) {
                    result.responseData["funding_source_options"] as ArrayList<FundingSourceOption>
                } else {
                    arrayListOf()
                }
            )
            null
        } else {
            fundingSourceOptionsForFlow.value =
                FundingSourcesState(
                    fundingSources = null,
                    loaded = true
                )
            ApiError(
                status = "",
                title = context.getString(R.string.error),
                detail = context.getString(R.string.general_unknown_error)
            )
        }
    }

    override suspend fun initiateTransfer(
        confirmationCode: String?
    ) =
        transferFundingSourceSelection?.let {
            // amount and currencyCodeData must hold values here, or the !! operators throw before
            // any request is built.
            val optionalParams =
                mutableMapOf(
                    "amount" to amount.value!!.toString(),
                    "external_account_uuid" to it.requireFundingSource.uuid,
                    "currency_code" to currencyCodeData.value!!,
                    "form_request_uuid" to formRequestUUID
                )
            // Only a non-null code adds the confirmation_code entry. Otherwise the map keeps its
            // four entries.
            confirmationCode?.let { optionalParams["confirmation_code"] = it }
            // walletData must be set by now, or !! throws before the repository is called.
            repository.initiateTransfer(walletData!!.uuid, optionalParams)
        }

    /**
     * A new DepositRepository is built on each access, each wrapping the same modernCoreApi.
     */
    override val repository: TransferRepository
        get() = DepositRepository(modernCoreApi)
}
