/*
 * Contract for finding a payment amount in service data, or null.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.adapters

import java.io.Serializable

interface PaymentAmountAdapter {
    fun findAmount(serviceData: Map<String, Serializable>): Double?
}
