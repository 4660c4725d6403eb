/*
 * Single-method callback receiving a type string; as a fun interface, callers can supply it as a
 * lambda.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

fun interface EnabledPaymentButtonClickListener {
    fun onEnabledPaymentButtonClicked(type: String)
}
