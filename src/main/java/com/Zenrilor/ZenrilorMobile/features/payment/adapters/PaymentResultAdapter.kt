/*
 * Contract for turning an activity result into a bundle, or null.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.adapters

import android.content.Intent
import android.os.Bundle

interface PaymentResultAdapter {
    fun adaptResult(resultCode: Int, data: Intent?): Bundle?
}
