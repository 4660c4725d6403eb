/*
 * Holds the state of a pay-by-bank payment screen: the amount and currency, whether an existing
 * payment is being edited, a progress flag, and the prepayment with its intent adapter. Each field
 * is backed by the SavedStateHandle through shared delegates. Updates post a whole new
 * PaymentValue and copy the payer, payee and group ids from the current one.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment
import com.Zenrilor.ZenrilorMobile.features.payment.adapters.PaymentIntentAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentServiceValue
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull

import java.math.BigDecimal

class PayByBankPaymentViewModel(
    handle: SavedStateHandle,
    skipEditState: Boolean,
    startingValue: PaymentValue
) : ViewModel() {
    val currentValueData: LiveData<PaymentValue> by handle.liveData(startingValue)
    var isPaymentInProgress by handle.propertyBoolean(false)
    val isInEditState: LiveData<Boolean> by handle.liveDataBoolean(!skipEditState)
    val prepaymentData: LiveData<PrePayment> by handle.liveData<PrePayment>()
    var intentAdapter by handle.propertyOrNull<PaymentIntentAdapter>()
        private set
    /**
     * A null or false edit state gives the add screen name; only true gives the edit one.
     */
    val fromScreen: String get() = if (isInEditState.value == true) "edit_payment_pay_by_bank" else "add_payment_pay_by_bank"

    fun updateCurrencyCode(currencyCode: String) {
        val value = currentValueData.value!!
        updateCurrentValue(value.amount, currencyCode)
    }

    /**
     * Requires currentValueData to hold a value, and a null currencyCode keeps the current code.
     * postValue applies later on the main thread, so a read straight after may still see the old
     * value.
     */
    fun updateCurrentValue(amount: BigDecimal, currencyCode: String? = null) {
        val value = currentValueData.value!!
        (currentValueData as MutableLiveData<PaymentValue>).postValue(
            PaymentValue(
                amount,
                currencyCode ?: value.currencyCode,
                value.fromLocalPersonId,
                value.toLocalPersonId,
                value.groupId
            )
        )
    }

    /**
     * Posts only when the state differs from the current value, so observers are not woken for a
     * repeat.
     */
    fun updateEditState(newState: Boolean) {
        if (newState != isInEditState.value) {
            (isInEditState as MutableLiveData<Boolean>).postValue(newState)
        }
    }

    /**
     * The prepayment is posted asynchronously, but intentAdapter is set at once. A null prepayment
     * clears both, and null client extras become an empty map.
     */
    fun updatePrePayment(prePayment: PrePayment?, paymentService: PaymentServiceValue) {
        (prepaymentData as MutableLiveData<PrePayment>).postValue(prePayment)
        intentAdapter = if (prePayment != null) {
            PaymentIntentAdapter(
                paymentService.company.serviceKey,
                prePayment,
                paymentService.clientExtras ?: HashMap()
            )
        } else {
            null
        }
    }
}
