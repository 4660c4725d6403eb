/*
 * Wraps a ChangePaymentSourceViewModel as a zero-argument function whose invoke forwards to its
 * onAddFundingSourceClick, so the handler can be passed as a value.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ChangePaymentSourceViewModel.onAddFundingSourceClick
internal class OnAddFundingSourceClickFunction(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    ChangePaymentSourceViewModel::class.java,
    "onAddFundingSourceClick",
    "onAddFundingSourceClick()V",
    0
),
    Function0<Any?> {

    override fun invoke() {
        onAddFundingSourceClick()
    }

    /**
     * The receiver is cast only here, so a wrong receiver type fails with ClassCastException on
     * invoke, not at construction.
     */
    fun onAddFundingSourceClick() {
        (receiver as ChangePaymentSourceViewModel).onAddFundingSourceClick()
    }
}
