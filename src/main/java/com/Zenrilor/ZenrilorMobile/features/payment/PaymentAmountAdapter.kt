package com.Zenrilor.ZenrilorMobile.features.payment

import java.io.Serializable

/**
 * Interface to look up the 'paid amount' for successful payments.
 */
interface PaymentAmountAdapter {
    /**
     * Find the payment amount in the map of response data from an Intent.
     *
     * @param serviceData Map of response data
     *
     * @return Amount paid if found, else null
     */
    fun findAmount(serviceData: Map<String, Serializable>): Double?
}
