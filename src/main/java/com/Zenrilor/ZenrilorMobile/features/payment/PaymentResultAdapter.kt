package com.Zenrilor.ZenrilorMobile.features.payment

import android.content.Intent
import android.os.Bundle

/**
 * Interface that allows parsing of Activity results from payment apps (ie Venmo, Paytm), converting
 * them to a request response bundle.
 */
interface PaymentResultAdapter {
    /**
     * Adapt a provided result and Intent to a Bundle.
     *
     * @param resultCode Activity result
     * @param data Intent result data
     *
     * @return Request response bundle, or null if parsing fails
     */
    fun adaptResult(resultCode: Int, data: Intent?): Bundle?
}
