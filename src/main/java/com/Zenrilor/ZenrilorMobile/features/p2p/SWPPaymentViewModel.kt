/*
 * Backs a screen where one person pays another. It keeps the amount, the edit mode, the
 * prepayment, the funding source choice and a promotion key, most of them in a SavedStateHandle so
 * they survive recreation. Callers post new prepayments through updatePrePayment, which rebuilds
 * the intent adapter and settles which funding source is selected. The UI observes three flows
 * derived from this state: a mismatch warning against an open payment request, a bank disclosure,
 * and a first-payment warning. Most setters use postValue, so a read right after an update can
 * still return the old value.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment
import com.Zenrilor.ZenrilorMobile.features.payment.adapters.PaymentIntentAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentServiceValue
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataSerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * fromPerson and toPerson are looked up once, at construction, from the two local ids.
 */
class SWPPaymentViewModel(
    handle: SavedStateHandle,
    skipEditState: Boolean,
    startingValue: PaymentValue,
    toPersonLocalId: Long,
    fromPersonLocalId: Long,
    val dataManager: DataManager,
    val isDefaultFlow: Boolean,
) : ViewModel() {

    val currentValueData: LiveData<PaymentValue> by handle.liveData(startingValue)
    val fromPerson: Person? = dataManager.getPersonForLocalId(fromPersonLocalId)
    val toPerson: Person? = dataManager.getPersonForLocalId(toPersonLocalId)
    var isPaymentInProgress: Boolean by handle.propertyBoolean(false)

    val isInEditState: LiveData<Boolean> by handle.liveDataBoolean(!skipEditState)
    /**
     * Unlike the handle-backed fields, this flag is not saved and resets to false when the
     * ViewModel is recreated.
     */
    private var hasUserEditedAmount: MutableStateFlow<Boolean> = MutableStateFlow(false)
    var intentAdapter: PaymentIntentAdapter? by handle.propertyOrNull()
        private set

    val prepaymentData: LiveData<PrePayment> by handle.liveData()

    /**
     * The first value is the selected funding source id and the second is whether the change
     * should animate; the whole value becomes null once a null id is posted.
     */
    val fundingSourceSelection: LiveData<Pair<String?, Boolean>?> by
        handle.liveDataSerializable(Pair<String?, Boolean>(null, false))

    // First is true when a still-valid request from this friend in the current group asks for a different
    // amount than the one entered, as long as the user is not editing and has not edited the amount;
    // second is that request's amount.
    val showRequestAmountDiscrepancyWarning =
        combine(
            currentValueData.asFlow(),
            isInEditState.asFlow(),
            hasUserEditedAmount
        ) { amountValue, isEditing, isAmountEdited ->
            val toPersonId = toPerson?.personId
            // If either person is missing, the flow only ever emits (false, null).
            val fromPersonId = fromPerson?.personId

            if (toPersonId != null && fromPersonId != null) {
                // The group id comes from the latest LiveData value, not from the combined
                // amountValue.
                val paymentRequest = dataManager.getFriendshipForPersonServerId(toPersonId)
                    ?.paymentRequestList
                    ?.filter { it.requesteeId == fromPersonId && it.groupId == currentValueData.value?.groupId }
                    ?.takeIf { it.isNotEmpty() }
                    ?.firstOrNull {
                        // compareTo ignores scale, so 10.0 and 10.00 count as equal and give no
                        // warning.
                        it.isStillValid
                                && it.requestedAmount.compareTo(amountValue.amount) != 0
                                && !isAmountEdited
                                && !isEditing
                    }

                Pair(paymentRequest != null, paymentRequest?.requestedAmount)
            } else {
                Pair(false, null)
            }
        }

    val firstPaymentWarning = MutableStateFlow(FirstPaymentContent(false))

    /**
     * prepaymentData is read, not combined, so a new prepayment is picked up only when the
     * selection or edit state emits again; updatePrePayment always posts a selection afterwards.
     */
    val disclosureContent = combine(fundingSourceSelection.asFlow(), isInEditState.asFlow()) { selectedFundingData, isEditing ->
        val option = prepaymentData.value?.optionForFundingSourceId(selectedFundingData?.first)
        val isBankAccount = FundingSource.Type.from(option?.fundingSource?.primaryType) == FundingSource.Type.BANK_ACCOUNT
        // The disclosure is shown only for a bank account option that has disclosure text, and
        // never while editing.
        val shouldDisplayDisclosure = isBankAccount && option?.disclosure != null && !isEditing

        DisclosureContent(shouldDisplayDisclosure, option?.disclosure)
    }

    private var userSelectedFundingSourceId: String? by handle.propertyStringOrNull()
    val incentivePromotionKey: LiveData<String?> by handle.liveDataString(null)
    private var shouldSkipPrepaymentChangeAnimation: Boolean by handle.propertyBoolean(skipEditState)

    /**
     * passedWarningCheck runs only when no request from this payer wants a warning; unlike the
     * mismatch flow, it does not filter by group, and it does nothing at all when either person is
     * missing.
     */
    fun checkFirstPaymentWarning(passedWarningCheck: () -> Unit) {
        val toPersonId = toPerson?.personId
        val fromPersonId = fromPerson?.personId

        if (toPersonId != null && fromPersonId != null) {
            val paymentRequestWarning = dataManager.getFriendshipForPersonServerId(toPersonId)?.paymentRequestList
                ?.filter { it.requesteeId == fromPersonId }
                ?.firstOrNull{ it.shouldShowWarning }

            if (paymentRequestWarning == null) {
                passedWarningCheck()
                return
            }

            // A request that wants a warning but has no warning content clears the modal and still
            // does not call passedWarningCheck.
            paymentRequestWarning.warning?.let {
                firstPaymentWarning.value = FirstPaymentContent(true, it.header, it.content)
            } ?: run {
                firstPaymentWarning.value = FirstPaymentContent(false)
            }
        }
    }

    fun getSelectedFundingSourceOption(): FundingSourceOption? {
        return prepaymentData.value?.optionForFundingSourceId(fundingSourceSelection.value?.first)
    }

    fun setAmountEdited(isAmountEdited: Boolean) {
        hasUserEditedAmount.value = isAmountEdited
    }

    fun updateCurrencyCode(currencyCode: String) {
        // Throws if currentValueData has no value, as updateCurrentValue does.
        updateCurrentValue(currentValueData.value!!.amount, currencyCode)
    }

    /**
     * Only the amount and, when one is given, the currency change; the people and group are copied
     * from the current value.
     */
    fun updateCurrentValue(amount: BigDecimal, currencyCode: String? = null) {
        val currentValue = currentValueData.value!!

        (currentValueData as MutableLiveData<PaymentValue>).postValue(
            PaymentValue(
                amount,
                currencyCode ?: currentValue.currencyCode,
                currentValue.fromLocalPersonId,
                currentValue.toLocalPersonId,
                currentValue.groupId,
            ),
        )
    }

    fun updateEditState(newState: Boolean) {
        // The comparison is against the last applied value, so two quick posts of the same state
        // can both go through.
        if (newState != isInEditState.value) {
            (isInEditState as MutableLiveData<Boolean>).postValue(newState)
        }
    }

    fun updateFirstPaymentModalVisibility(isVisible: Boolean) {
        // This also drops any header and content set by checkFirstPaymentWarning.
        firstPaymentWarning.value = FirstPaymentContent(isVisible)
    }

    fun updateFundingSourceSelection(
        fundingSourceId: String?,
        animated: Boolean,
    ) {
        (fundingSourceSelection as MutableLiveData<Pair<String?, Boolean>>)
            .postValue(fundingSourceId?.let { Pair(fundingSourceId, animated) })
    }

    fun updateIncentivePromotionKey(promotionKey: String?) {
        (this.incentivePromotionKey as MutableLiveData<String?>).postValue(promotionKey)
    }

    /**
     * Picks the funding source after a new prepayment. The user's choice wins if it is still
     * eligible; otherwise the option marked default is used, or null if there is none. For
     * example, if the old selection is "A", the user chose "B", and "B" is now disabled, the
     * default "C" is selected and animated.
     */
    fun updatePrePayment(prePayment: PrePayment?, paymentService: PaymentServiceValue) {
        (prepaymentData as MutableLiveData<PrePayment>).postValue(prePayment)

        intentAdapter =
            prePayment?.let {
                PaymentIntentAdapter(paymentService.company.serviceKey, prePayment, paymentService.clientExtras?:HashMap())
            }

        val originalFundingSourceId = fundingSourceSelection.value?.first
        val fundingSourceId = if (isFundingSourceEligibleForPrePayment(
                userSelectedFundingSourceId,
                prePayment,
            )
        ) {
            userSelectedFundingSourceId
        } else {
            prePayment?.fundingSourceOptions?.firstOrNull { it.default }?.fundingSource?.uuid
        }

        // The skip flag starts as skipEditState and is cleared here, so only the first prepayment
        // update can suppress the animation.
        val isAnimatedChange =
            originalFundingSourceId != fundingSourceId &&
                    fundingSourceId != null &&
                    !shouldSkipPrepaymentChangeAnimation
        shouldSkipPrepaymentChangeAnimation = false
        updateFundingSourceSelection(fundingSourceId, isAnimatedChange)
    }

    /**
     * Returns true when the chosen source cannot be used with the current prepayment, including
     * when no prepayment has loaded yet; the selection is posted anyway.
     */
    fun updateUserSelectedFundingSourceId(fundingSourceId: String?): Boolean {
        userSelectedFundingSourceId = fundingSourceId
        updateFundingSourceSelection(fundingSourceId, false)
        return !isFundingSourceEligibleForPrePayment(
            fundingSourceId,
            prepaymentData.value,
        )
    }

    companion object {
        /**
         * A source is eligible only if an option whose required funding source has this uuid
         * exists, is enabled and needs no action.
         */
        private fun isFundingSourceEligibleForPrePayment(
            fundingSourceId: String?,
            prepayment: PrePayment?,
        ): Boolean = prepayment?.fundingSourceOptions
            ?.find { it.requireFundingSource.uuid == fundingSourceId }
            ?.let { it.enabled && !it.needsAction } == true
    }
}
