/*
 * Builds the list of payment option sections for a payment value. It turns the PaymentValue into
 * StandardPaymentData through DataManager, then passes that data to PaymentOptionsUtilities. The
 * injected Context, the value's group id and the caller's date go with it.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.content.Context

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentSection
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue

import java.util.Date

import javax.inject.Inject

interface PaymentOptionsSectionsQuery {
    /**
     * The caller supplies the date, so sections are computed for whatever moment the caller
     * chooses.
     */
    fun getPaymentSections(paymentValue: PaymentValue, date: Date): List<PaymentSection>

    class Impl @Inject constructor(
        private val paymentOptionsUtilities: PaymentOptionsUtilities,
        private val dataManager: DataManager,
        private val context: Context
    ) : PaymentOptionsSectionsQuery {
        override fun getPaymentSections(paymentValue: PaymentValue, date: Date): List<PaymentSection> {
            val paymentData = StandardPaymentData.fromPaymentValue(dataManager, paymentValue)
            return paymentOptionsUtilities.getPaymentSections(
                context,
                paymentData!!,
                paymentValue.groupId,
                date
            )
        }
    }
}
