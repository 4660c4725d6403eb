/*
 * Base ViewModel for a funds flow that keeps an amount, a currency and a list of funding-source
 * options in saved state, and works out which option the transfer should use. Subclasses supply
 * the repository, the amount and edit-mode LiveData, validation, text and handling of a successful
 * options response. Options are requested with the wallet's uuid, the current amount and the
 * currency. Two actions trigger a new request: leaving edit mode with a changed amount, and
 * choosing a different funding source. The resolved choice prefers the user's usable pick and
 * otherwise falls back to the default option.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ApiError
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.p2p.web.TransferRepository
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi.ApiResponse
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.UUID

abstract class ZenrilorP2PFundsFlowViewModel(
    handle: SavedStateHandle,
    val walletData: WalletBalanceFundingSourceData?
) : ViewModel() {
    /**
     * Set only in updateFundingSourceOptionsForFlow, and true only when a new list changes the
     * resolved source and an earlier list existed.
     */
    var shouldShowChangeAnimation = false

    abstract val repository: TransferRepository

    abstract val amount: LiveData<BigDecimal>
    abstract var editModeInitialAmount: BigDecimal
    abstract val inEditMode: LiveData<Boolean>

    var formRequestUUID by handle.propertyString(UUID.randomUUID().toString())

    /**
     * Falls back to "USD" when there is no wallet data.
     */
    val currencyCodeData by handle.liveDataString(walletData?.currencyCode ?: "USD")

    /**
     * loaded is false while a request is running and after a failed or precondition response.
     */
    val fundingSourceOptionsForFlow by handle.liveData(FundingSourcesState(null, false))

    private var userSelectedFundingSourceId by handle.propertyStringOrNull()

    @Parcelize
    data class FundingSourcesState(val fundingSources: ArrayList<FundingSourceOption>?, val loaded: Boolean) : Parcelable

    abstract suspend fun initiateTransfer(confirmationCode: String?): ApiResponse?

    abstract val confirmFlowTransferTextResId: Int
    abstract val defaultPaymentAmount: BigDecimal
    abstract val confirmTransferEventName: String
    abstract val eventTrackingFromScreen: String
    abstract val screenName: String
    abstract val preconditionAlertConfirmedEvent: String
    abstract val preconditionAlertCanceledEvent: String
    abstract val screenTitle: Int
    abstract val fundingSourceLabelText: Int
    abstract fun invalidAmountErrorString(context: Context): String
    abstract fun isValidAmount(amount: BigDecimal): Boolean
    abstract fun balanceTextColor(amount: BigDecimal): Int
    abstract fun handleLoadFundingSourceOptionsSuccessResult(
        context: Context,
        result: ApiResponse.Success
    ): ApiError?

    suspend fun loadFundingSourceOptions(context: Context): ApiError? {
        // Keeps the previous list but clears loaded, so earlier options stay available while the
        // request runs.
        fundingSourceOptionsForFlow.value =
            FundingSourcesState(fundingSourceOptionsForFlow.value?.fundingSources, false)
        // Throws if walletData, the amount or the currency is null, so all three must be set
        // before this is called.
        return when (
            val result = repository.loadFundingSourceOptions(
                walletData!!.uuid, amount.value!!, currencyCodeData.value!!
            )
        ) {
            is ApiResponse.Precondition -> {
                // A precondition response clears the options but returns no error to the caller.
                fundingSourceOptionsForFlow.value = FundingSourcesState(null, false)
                null
            }
            is ApiResponse.Failure -> {
                fundingSourceOptionsForFlow.value = FundingSourcesState(null, false)
                result.error
            }
            is ApiResponse.Success -> {
                this.handleLoadFundingSourceOptionsSuccessResult(context, result)
            }
        }
    }

    fun nextButtonAlpha(amount: BigDecimal): Float {
        return if (isValidAmount(amount)) {
            1.0f
        } else {
            0.4f
        }
    }

    /**
     * The subclass's amount must actually be a MutableLiveData, or this cast throws.
     */
    fun updateAmount(currentAmount: BigDecimal) {
        (amount as MutableLiveData<BigDecimal>).value = currentAmount
    }

    // Prefers the selected option when it is usable, otherwise falls back to the default one.
    private fun findEnabledOrDefault(fundingSources: List<FundingSourceOption>, selectedFundingSourceId: String?): FundingSourceOption? {
        // Example: if the selected id matches but that option is disabled or needs action, the
        // default option is returned instead; null if no option is marked default.
        return fundingSources.firstOrNull { it.requireFundingSource.uuid == selectedFundingSourceId && it.enabled && !it.needsAction}
            ?: fundingSources.find { it.default }
    }

    fun fundingSourceOptionForId(fundingSourceId: String?): FundingSourceOption? {
        if (fundingSourceId == null) return null
        return fundingSourceOptionsForFlow.value?.fundingSources?.find { it.requireFundingSource.uuid == fundingSourceId }
    }

    val transferFundingSourceSelection: FundingSourceOption? get() {
        return fundingSourceOptionsForFlow.value?.fundingSources?.let { fo ->
            findEnabledOrDefault(fo, userSelectedFundingSourceId)
        }
    }

    val currentWalletBalanceText: String? get() {
        return walletData?.let {
            UIUtilities.currencyDisplayString(it.availableBalance, it.currencyCode, true)
        }
    }

    abstract val fromAvatar: Int
    abstract val toAvatar: Int

    fun updateFundingSourceOptionsForFlow(options: ArrayList<FundingSourceOption>) {
        // This must run before the new state is stored, because transferFundingSourceSelection
        // still reads the old list here.
        shouldShowChangeAnimation = findEnabledOrDefault(options, userSelectedFundingSourceId)?.fundingSource?.uuid .let {
            transferFundingSourceSelection?.fundingSource?.uuid != it && fundingSourceOptionsForFlow.value?.fundingSources != null
        }
        fundingSourceOptionsForFlow.value = FundingSourcesState(options, true)
    }

    suspend fun updateInEditMode(context: Context, inEditMode: Boolean) {
        (this.inEditMode as MutableLiveData<Boolean>).value = inEditMode
        // BigDecimal != compares scale too, so 10.0 against 10.00 counts as changed and triggers a
        // reload.
        if (!inEditMode && amount.value != editModeInitialAmount) {
            loadFundingSourceOptions(context)
        }
    }

    fun getAmountEditStatus(): String {
        // Equality here is also scale-sensitive, so an amount equal in value but with a different
        // scale falls into the default_current branch.
        return if (defaultPaymentAmount == amount.value) {
            "static_" + UIUtilities.machineParsable2DecimalsString(defaultPaymentAmount)
        } else {
            "${UIUtilities.machineParsable2DecimalsString(defaultPaymentAmount)}_${UIUtilities.machineParsable2DecimalsString(amount.value)}"
        }
    }

    suspend fun updateUserSelectedFundingSource(
        context: Context,
        selectedFundingSourceId: String?
    ): Boolean {
        // Compares the resolved source, which may be the default, with the raw new id. Picking the
        // option that was already resolved returns false without reloading, while passing null
        // while a source is resolved causes a reload.
        val originalUserSelectedId = transferFundingSourceSelection?.fundingSource?.uuid
        userSelectedFundingSourceId = selectedFundingSourceId

        return if (originalUserSelectedId != userSelectedFundingSourceId) {
            // Any error returned by the reload is dropped here; the result only reports whether
            // the selection changed.
            loadFundingSourceOptions(context)
            true
        } else {
            false
        }
    }

    val balanceLabelText: Int get() {
        return R.string.add_funds_flow_balance_text
    }

}
