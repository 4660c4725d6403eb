/*
 * Holds a balance alert setting made of an on/off flag, a currency code and a threshold amount,
 * and can be passed between Android components as a Parcelable. Instances never change: the update
 * methods return copies, so callers must keep the returned value. The companion builds an instance
 * from a reminders hash, and thresholdMap writes the same shape back. Both display texts format
 * the threshold with its currency into one string resource.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.content.Context
import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.utils.MathUtils
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class BalanceThresholdReminder(
    val enabled: Boolean,
    val currencyCode: String,
    val threshold: BigDecimal
) : Parcelable {

    fun updateCurrency(currency: String): BalanceThresholdReminder {
        return copy(currencyCode = currency)
    }

    fun updateThreshold(threshold: BigDecimal): BalanceThresholdReminder {
        return copy(threshold = threshold)
    }

    fun getSettingsDisplayText(context: Context): String {
        return context.getString(R.string.balance_alert_settings_text,
            UIUtilities.currencyDisplayString(threshold, currencyCode)
        )
    }

    val chipDisplayText: TextModel.LocalResource
        get() {
            val thresholdString = UIUtilities.currencyDisplayString(threshold, currencyCode)
            return TextModel.LocalResource(R.string.balance_alert_settings_text, thresholdString)
        }

    val thresholdMap: HashMap<String, Any>
        get() {
        // Writes the shape the companion reads: "thresholds" maps the single currency code to the
        // amount as a string.
        return hashMapOf(
            "enabled" to enabled,
            "thresholds" to mapOf(currencyCode to threshold.toString())
        )
    }

    /**
     * A disabled alert is always valid; an enabled one needs a strictly positive amount. The
     * comparison ignores scale, so 0 and 0.00 both fail.
     */
    fun hasValidData(): Boolean {
        return if (enabled) {
            threshold > BigDecimal("0.00")
        } else { true }
    }

    companion object {
        fun getBalanceThresholdReminderFromHash(
            remindersData: HashMap<String, Any?>?
        ): BalanceThresholdReminder? {
            // Only a null or empty hash gives null. A hash without "balance_threshold" still
            // yields a disabled USD alert with 0.00.
            if (remindersData.isNullOrEmpty()) { return null }
            val reminder = remindersData["balance_threshold"] as? HashMap<String, Any?>
            val enabled = reminder?.get("enabled") as? Boolean ?: false
            @Suppress("UNCHECKED_CAST")
            val threshold = reminder?.get("thresholds") as? HashMap<String, String>
            // Only the first key is used. With several currencies, HashMap order decides which one
            // is kept.
            val currency = threshold?.keys?.firstOrNull() ?: "USD"
            // A missing amount, or a null parse result, falls back to 0.00.
            val thresholdAmount = threshold?.get(currency)?.let { MathUtils.parseStringToBigDecimal(it) }
            return BalanceThresholdReminder(
                enabled,
                currency,
                thresholdAmount ?: BigDecimal("0.00")
            )
        }
    }
}
