/*
 * Models a subscription product's prices for display, for the server and for the web view. A
 * ProductPlan holds offers: the one with no offerId is the base offer and supplies the price,
 * period and CoreApi product, while the first offer with an id counts as the promotional offer.
 * Each Offer reads its values from its first pricing phase. Price comparisons go through
 * PriceForDuration, which scales micros between weekly, monthly and yearly periods before the
 * difference is formatted as currency or a percentage inside a localized string resource.
 */
package com.Zenrilor.ZenrilorMobile.features.billing

import android.content.Context
import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.floor
import kotlinx.parcelize.Parcelize

/**
 * Divides micros by one million to exactly two decimals, with ties rounding down: 4_990_000 gives
 * "4.99" and 1_235_000 gives "1.23".
 */
fun Long.rawAmountMicrosAsString(): String {
    return BigDecimal(this).divide(BigDecimal(1e6), 2, RoundingMode.HALF_DOWN)
        .toString()
}

/**
 * Parcelable so a plan can travel between Android components; every derived property is recomputed
 * from offers on each read.
 */
@Parcelize
class ProductPlan(
    val productId: String,
    val currencyCode: String,
    private val offers: ArrayList<Offer>,
) : Parcelable {
    /**
     * Throws NoSuchElementException when no offer has a null offerId, so a plan needs a base offer
     * before any price property is read.
     */
    private val baseOffer: Offer
        get() = offers.first { it.offerId == null }

    /**
     * Only the first offer with an id is used here; further offers with ids appear only in
     * webViewJson.
     */
    private val promotionalOffer: Offer?
        get() = offers.firstOrNull { it.offerId != null }

    val subscriptionProduct: CoreApi.SubscriptionProduct
        get() = CoreApi.SubscriptionProduct(
            productId,
            baseOffer.rawAmountInMicros,
            currencyCode
        )

    val firstYearDiscountAmount get() = promotionalOffer?.formattedAmountString

    /**
     * Null when there is no promotional offer; otherwise the resource gets the promotional price
     * first and the base price second.
     */
    fun getFirstYearDiscountText(context: Context) = promotionalOffer?.let {
        context.getString(
            R.string.first_year_discount_subtitle,
            promotionalOffer?.formattedAmountString, baseOffer.formattedAmountString
        )
    }

    val discountOfferId get() = promotionalOffer?.offerId

    val formattedAmountString get() = baseOffer.formattedAmountString
    val formattedYearlyPerMonthPrice get() = baseOffer.getFormattedPriceForPeriod(Period.Monthly)
    val formattedMonthlyPerYearPrice get() = baseOffer.getFormattedPriceForPeriod(Period.Yearly)
    val period get() = baseOffer.period

    /**
     * Only yearly plans get a savings text; shortestPlan's base price is scaled to a year and
     * compared with this plan's base price.
     */
    fun getFormattedYearlyDiscountAmount(context: Context, shortestPlan: ProductPlan?): String? {
        if (shortestPlan == null) return null
        if (period != Period.Yearly) return null

        return baseOffer.getFormattedYearlyDiscountAmount(context, shortestPlan.baseOffer)
    }

    /**
     * Returns null without a reference plan, or when the reference plan's period is not weekly,
     * monthly or yearly.
     */
    fun getFormattedDiscountPercent(context: Context, referencePlan: ProductPlan?): String? {
        if (referencePlan == null) return null

        return baseOffer.getFormattedDiscountPercent(context, referencePlan.baseOffer)
    }

    /**
     * Unlike the rounded variant above, this has no period check on this plan and keeps the cents
     * of the amount.
     */
    fun getFormattedExactYearlyDiscountAmount(context: Context, monthlyPlan: ProductPlan?): String? {
        if (monthlyPlan == null) return null

        return baseOffer.getFormattedExactYearlyDiscountAmount(context, monthlyPlan.baseOffer)
    }

    /**
     * Map for the web view: amount is the base price in plain decimal form, and offers lists every
     * offer that has an id, each through Offer.webViewJson.
     */
    val webViewJson
        get() = mapOf(
            "google_id" to productId,
            "period_ISO8601" to baseOffer.periodString,
            "currency_amount" to baseOffer.formattedAmountString,
            "amount" to baseOffer.rawAmountInMicros.rawAmountMicrosAsString(),
            "currency_code" to currencyCode,
            "offers" to offers.filter { it.offerId != null }.map { it.webViewJson }
        )

    @Parcelize
    data class Offer(
        val offerId: String?,
        val offerToken: String,
        private val pricingPhases: ArrayList<PricingPhase>,
    ) : Parcelable {
        // All offer properties read the first pricing phase and throw NoSuchElementException when
        // pricingPhases is empty; later phases are only carried in the parcel.
        val formattedAmountString get() = pricingPhases.first().formattedAmountString
        val periodString get() = pricingPhases.first().periodString
        // Only one-unit periods map to a Period; a value such as "P3M" gives null, which makes
        // fromOffer return null and the !! calls below throw.
        val period get() = when (periodString) {
            "P1W" -> Period.Weekly
            "P1M" -> Period.Monthly
            "P1Y" -> Period.Yearly
            else -> null
        }
        val rawAmountInMicros get() = pricingPhases.first().rawAmountInMicros
        val periodCount get() = pricingPhases.first().periodCount
        val paymentMode get() = pricingPhases.first().paymentMode

        val webViewJson get() = mapOf(
            "google_id" to offerId,
            "amount" to rawAmountInMicros.rawAmountMicrosAsString(),
            "period_ISO8601" to periodString,
            "period_count" to periodCount,
            "payment_mode" to paymentMode.apiString
        )
    }

    @Parcelize
    data class PricingPhase(
        val formattedAmountString: String,
        val periodString: String,
        val periodCount: Int,
        val rawAmountInMicros: Long,
        val paymentMode: PaymentMode
    ): Parcelable

    enum class PaymentMode {
        PayAsYouGo,
        PayUpFront,
        Unknown;

        /**
         * These strings are sent to the web view as payment_mode.
         */
        val apiString get() = when (this) {
            PayUpFront -> "payUpFront"
            PayAsYouGo -> "payAsYouGo"
            Unknown -> "unknown"
        }
    }

    enum class Period {
        Yearly,
        Monthly,
        Weekly;
    }

    /**
     * A price in micros paired with the period it covers, used to compare offers of different
     * lengths.
     */
    private data class PriceForDuration(
        val micros: Long,
        val period: Period
    ) {
        companion object {
            /**
             * Null when the offer is null or its period string does not map to a Period.
             */
            fun fromOffer(offer: Offer?) = offer?.period?.let { period ->
                PriceForDuration(
                    micros = offer.rawAmountInMicros,
                    period = period
                )
            }
        }

        // A month is treated as four weeks; a null period keeps the price unchanged.
        fun convertToPeriod(newPeriod: Period?) = newPeriod?.let {
            // Multiplications are exact, while divisions go through Double and truncate: weekly
            // 2_990_000 becomes 11_960_000 monthly and 155_480_000 yearly, and yearly 59_990_000
            // becomes 4_999_166 monthly.
            when (period) {
                Period.Weekly -> when (newPeriod) {
                    Period.Weekly -> this
                    Period.Monthly -> PriceForDuration(micros * 4, newPeriod)
                    Period.Yearly -> PriceForDuration(micros * 52, newPeriod)
                }
                Period.Monthly -> when (newPeriod) {
                    Period.Weekly -> PriceForDuration((micros / 4.0).toLong(), newPeriod)
                    Period.Monthly -> this
                    Period.Yearly -> PriceForDuration(micros * 12, newPeriod)
                }
                Period.Yearly -> when (newPeriod) {
                    Period.Weekly -> PriceForDuration((micros / 52.0).toLong(), newPeriod)
                    Period.Monthly -> PriceForDuration((micros / 12.0).toLong(), newPeriod)
                    Period.Yearly -> this
                }
            }
        } ?: this
    }

    /**
     * Scales shortestOffer's price to a year and subtracts this offer's price; the result is null
     * when shortestOffer's period is unknown, and the amount is formatted without rounding beyond
     * the formatter's default fraction digits.
     */
    private fun Offer.getFormattedExactYearlyDiscountAmount(context: Context, shortestOffer: Offer): String? {
        val exactPriceForPeriod = PriceForDuration.fromOffer(shortestOffer)?.convertToPeriod(Period.Yearly)
        return if (exactPriceForPeriod != null) {
            val diff = exactPriceForPeriod.micros - rawAmountInMicros
            val amount = diff / 1_000_000.toDouble()

            val formatter = NumberFormat.getCurrencyInstance()
            // Currency.getInstance throws IllegalArgumentException for an unknown code; the symbol
            // follows currencyCode while the number layout follows the default locale.
            formatter.currency = Currency.getInstance(currencyCode)
            context.getString(R.string.save_per_year, formatter.format(amount))
        } else null
    }

    private fun Offer.getFormattedYearlyDiscountAmount(context: Context, monthlyPlan: Offer): String {
        // The !! requires monthlyPlan's period to be known. Example: monthly 9_990_000 scaled to
        // yearly is 119_880_000; minus 59_990_000 this leaves 59.89, shown as 60.
        val exactPriceForPeriod = PriceForDuration.fromOffer(monthlyPlan)!!.convertToPeriod(period)
        val diff = exactPriceForPeriod.micros - rawAmountInMicros
        val amount = diff / 1_000_000.toDouble()

        val formatter = NumberFormat.getCurrencyInstance()
        formatter.currency = Currency.getInstance(currencyCode)
        formatter.maximumFractionDigits = 0

        // rint rounds to the nearest whole number with ties to even, so 59.5 becomes 60 and 58.5
        // becomes 58; with zero fraction digits the text shows no cents.
        val roundedAmount = Math.rint(amount)
        val formattedAmountString = formatter.format(roundedAmount)
        return context.getString(R.string.save_per_year, formattedAmountString)
    }


    /**
     * The !! requires this offer's period to be known. Example: yearly 59_990_000 converted to
     * monthly is 4_999_166 micros, or 4.999166, floored to 4.99 so the per-period price is never
     * rounded up.
     */
    private fun Offer.getFormattedPriceForPeriod(period: Period): String {
        val micros = PriceForDuration.fromOffer(this)!!.convertToPeriod(period).micros

        val formatter = NumberFormat.getCurrencyInstance()
        formatter.currency = Currency.getInstance(currencyCode)

        val amountWhole = micros / 1_000_000.toDouble()
        val amountRounded = BigDecimal(amountWhole).setScale(2, RoundingMode.FLOOR)
        return formatter.format(amountRounded)
    }

    /**
     * Returns null unless the reference price, scaled to this offer's period, is higher. Example:
     * monthly 9_990_000 scaled to yearly is 119_880_000; against 59_990_000 the diff is
     * 59_890_000, about 49.96 percent.
     */
    private fun Offer.getFormattedDiscountPercent(context: Context, referenceOffer: Offer): String? {
        val referencePrice = PriceForDuration.fromOffer(referenceOffer) ?: return null
        val newPrice = PriceForDuration.fromOffer(this) ?: return null
        val exactReferencePrice = referencePrice.convertToPeriod(period)

        val diff = exactReferencePrice.micros - newPrice.micros
        if (diff <= 0) return null

        // Flooring turns 49.96 into 49, so the shown percent never overstates the saving; a saving
        // under one percent floors to 0 and gives null.
        val percentDiff = floor(diff / exactReferencePrice.micros.toDouble() * 100).toInt()
        return if (percentDiff > 0) context.getString(R.string.save_PERCENTAGE, percentDiff) else null
    }
}
