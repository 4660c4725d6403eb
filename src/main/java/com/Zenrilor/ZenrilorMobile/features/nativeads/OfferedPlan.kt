/*
 * Holds one plan offered to the user, read from JSON by Jackson and passed between components as a
 * Parcelable. The productPlan field is left out of JSON and has to be set afterwards, because
 * every text method reads price and period from it. Without it those methods return null or fall
 * back to yearly wording. Each method turns a string type code from subtitle, priceLabel or
 * bannerLabel into an enum or a when branch, which chooses the localized string to build. An
 * unknown or missing code gives null text instead of an error.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.content.Context
import android.os.Parcelable
import android.text.Spanned
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.billing.ProductPlan
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class OfferedPlan(
    @JsonProperty("plan")
    var plan: String = "",
    @JsonProperty("title_override")
    var title: String? = null,
    @JsonProperty("subtitle")
    var subtitle: PlanSubtitle? = null,
    @JsonProperty("price_label")
    var priceLabel: PriceLabel? = null,
    @JsonProperty("banner_label")
    val bannerLabel: PlanBannerLabel? = null,
    @JsonProperty("selected")
    var selected: Boolean = false,
    @JsonProperty("border_theme")
    var borderTheme: String? = null,
    @JsonProperty("hidden")
    var hiddenPlan: Boolean = false,
    @JsonIgnore
    var productPlan: ProductPlan? = null
): Parcelable {

    /**
     * Only the per_period price type gives a subtitle here; every other type, including a blank or
     * unknown one, returns null.
     */
    fun getPriceSubtitle(context: Context): String? {
        return when (PriceType.from(priceLabel?.type)) {
            PriceType.PER_PERIOD -> perPeriodText(context)
            else -> null
        }
    }

    /**
     * The comparison base is the shortest period found in availablePlans, checked weekly, then
     * monthly, then yearly. With weekly and yearly plans offered, a yearly plan's savings are
     * measured against the weekly plan. A missing bannerLabel or an unknown type gives null, and
     * so do the productPlan branches when productPlan is unset.
     */
    fun getSavingsText(context: Context, availablePlans: List<ProductPlan>): String? {
        val basePlanToCompare: ProductPlan? = findShortestPlan(availablePlans)

        return when (bannerLabel?.type) {
            "percent" -> productPlan?.getFormattedDiscountPercent(context, basePlanToCompare)
            "currency_exact" -> productPlan?.getFormattedExactYearlyDiscountAmount(context, basePlanToCompare)
            "currency" -> productPlan?.getFormattedYearlyDiscountAmount(context, basePlanToCompare)
            "exact_value" -> bannerLabel.exactValue
            "best_value" -> context.getString(R.string.best_value)
            else -> null
        }
    }

    fun getSubtitle(context: Context, availablePlans: List<ProductPlan>): Spanned? {
        val style = StyleUtils(context)
        // A non-blank exactValue takes precedence over any subtitle type.
        subtitle?.exactValue?.takeIf { it.isNotBlank() }?.let {
            return style.builder(subtitle?.exactValue, true).commit()
        }

        // A null type becomes the text "null" through toString, which matches no entry, so it
        // falls to NOT_SUPPORTED just like a missing subtitle.
        return when (SubtitleTheme.from(subtitle?.type.toString())) {
            SubtitleTheme.YEARLY_AS_MONTHLY_PRICE -> style.builder(
                context.getString(
                    R.string.twelve_months_breakdown,
                    productPlan?.formattedAmountString
                )
            ).commit()

            SubtitleTheme.YEARLY_AS_MONTHLY_PRICE_WITH_STRIKETHROUGH -> {
                // This variant needs a monthly plan in availablePlans; if there is none, the
                // subtitle is null.
                val originalPlan: ProductPlan? = availablePlans.firstOrNull { it.period == ProductPlan.Period.Monthly }
                originalPlan?.let {
                    // The monthly plan's per-year price is struck through inside the breakdown
                    // string, then this plan's own amount is added after a space.
                    style.builder(context.getString(
                        R.string.twelve_months_breakdown,
                        StyleUtils(context).builder(
                            originalPlan.formattedMonthlyPerYearPrice
                        ).strike()
                    ), true).concat(" ${productPlan?.formattedAmountString}").commit()
                }
            }

            SubtitleTheme.FIRST_YEAR_DISCOUNT ->
                productPlan?.getFirstYearDiscountText(context)?.let {
                    style.builder(it, true).commit()
                }

            SubtitleTheme.NOT_SUPPORTED -> null
        }
    }

    /**
     * When planThemeExists is false, priceLabel is ignored and the raw formatted amount is shown.
     */
    fun getPriceText(context: Context, planThemeExists: Boolean): String? {
        return if (planThemeExists) {
            when (PriceType.from(priceLabel?.type)) {
                PriceType.YEARLY_AS_MONTHLY_PRICE,
                PriceType.YEARLY_AS_MONTHLY_PRICE_WITH_STRIKETHROUGH -> {
                    context.getString(
                        R.string.price_per_month, productPlan?.formattedYearlyPerMonthPrice
                    )
                }

                PriceType.FIRST_YEAR_DISCOUNT -> {
                    // With no first-year discount amount, this falls back to the plain per-year
                    // price string.
                    productPlan?.firstYearDiscountAmount?.let {
                        context.getString(R.string.discount_price_per_year, it)
                    } ?: context.getString(
                        R.string.price_per_year,
                        productPlan?.formattedAmountString
                    )
                }

                else -> productPlan?.formattedAmountString
            }
        } else {
            productPlan?.formattedAmountString
        }
    }

    /**
     * A non-blank title override wins. Otherwise the period picks the name, and a null or
     * unmatched period reads as yearly.
     */
    fun getPlanDisplayName(context: Context): String {
        return title?.takeIf { it.isNotBlank() } ?: when (productPlan?.period) {
            ProductPlan.Period.Monthly -> context.getString(R.string.monthly)
            ProductPlan.Period.Weekly -> context.getString(R.string.weekly)
            else -> context.getString(R.string.yearly)
        }
    }

    /**
     * As in getPlanDisplayName, any period other than monthly or weekly, including a missing
     * productPlan, falls to the yearly branch.
     */
    fun getActionTakenVariant(): Int {
        return when (productPlan?.period) {
            ProductPlan.Period.Monthly -> 39
            ProductPlan.Period.Weekly -> 38
            else -> 40
        }
    }

    /**
     * Returns null when productPlan or its period is missing or matches none of the three periods.
     */
    private fun perPeriodText(context: Context): String? {
        return when (productPlan?.period) {
            ProductPlan.Period.Monthly -> R.string.per_month
            ProductPlan.Period.Weekly -> R.string.per_week
            ProductPlan.Period.Yearly -> R.string.per_year
            else -> null
        }?.let {
            context.getString(it)
        }
    }

    /**
     * Within each period the first match in list order is used; an empty list, or one with none of
     * the three periods, gives null.
     */
    private fun findShortestPlan(availablePlans: List<ProductPlan>): ProductPlan? {
        return availablePlans.firstOrNull { it.period == ProductPlan.Period.Weekly }
            ?: availablePlans.firstOrNull { it.period == ProductPlan.Period.Monthly }
            ?: availablePlans.firstOrNull { it.period == ProductPlan.Period.Yearly }
    }

    enum class SubtitleTheme(val type: String?) {
        YEARLY_AS_MONTHLY_PRICE("yearly_as_monthly_price"),
        YEARLY_AS_MONTHLY_PRICE_WITH_STRIKETHROUGH("yearly_as_monthly_price_with_strikethrough"),
        FIRST_YEAR_DISCOUNT("first_year_discount"),
        NOT_SUPPORTED(null);

        companion object {
            /**
             * Unlike PriceType.from, this takes a non-null String. The null type of NOT_SUPPORTED
             * can never equal the input, so that entry is reached only through the fallback.
             */
            fun from(type: String): SubtitleTheme {
                return entries.firstOrNull { it.type == type } ?: NOT_SUPPORTED
            }
        }
    }

    enum class PriceType(val type: String?) {
        YEARLY_AS_MONTHLY_PRICE("yearly_as_monthly_price"),
        YEARLY_AS_MONTHLY_PRICE_WITH_STRIKETHROUGH("yearly_as_monthly_price_with_strikethrough"),
        FIRST_YEAR_DISCOUNT("first_year_discount"),
        PER_PERIOD("per_period"),
        NOT_SUPPORTED(null);

        companion object {
            fun from(type: String?): PriceType {
                // Checking for blank first means an empty or whitespace-only code always maps to
                // NOT_SUPPORTED.
                return if (type.isNullOrBlank()) {
                    NOT_SUPPORTED
                } else {
                    entries.firstOrNull { it.type == type } ?: NOT_SUPPORTED
                }
            }
        }
    }
}
