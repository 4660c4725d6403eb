/*
 * Models a server-defined native ad modal that Jackson builds from a snake_case map and that can
 * be passed between Android components as a Parcelable. Most members turn the `theme` string into
 * drawable, color or style resources, with fixed fallbacks for unrecognised values.
 * `hasNotExpired` checks the optional expiration against a synchronized clock. `cacheAssets` warms
 * the animation cache and the Fresco disk cache for the modal's asset and benefit icons. The
 * companion parses raw feature maps, rewrites an unknown theme to "pro" with matching button
 * themes, and can prefetch assets for every modal found in a features payload.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.animation.AnimationView
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.android.material.color.MaterialColors
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * Each constructor parameter is bound to the JSON key in its annotation; only header, campaignId,
 * template and theme are non-null in the type, so every other section may be missing from the
 * payload.
 */
@Parcelize
data class NativeModal(
    @JsonProperty("action_buttons")
    val actionButtons: ArrayList<Button>?,
    @JsonProperty("asset")
    val asset: Asset?,
    @JsonProperty("benefits_button")
    val benefitsButton: Button?,
    @JsonProperty("benefits")
    val benefits: ArrayList<Benefit>?,
    @JsonProperty("header")
    val header: String,
    @JsonProperty("body")
    val body: String?,
    @JsonProperty("campaign_id")
    val campaignId: String,
    @JsonProperty("disclosure_text")
    val disclosure: String?,
    @JsonProperty("offered_plan_sections")
    val offeredPlanSections: ArrayList<OfferedPlanSection>?,
    @JsonProperty("offered_plans")
    val offeredPlans: ArrayList<OfferedPlan>?,
    @JsonProperty("purchase_button")
    val purchaseButton: Button?,
    @JsonProperty("template")
    val template: String,
    @JsonProperty("theme")
    val theme: String,
    @JsonProperty("expiration")
    val expiration: Date?,
    @JsonProperty("close_alert")
    val alert: Alert?,
    @JsonProperty("main_disclosure_text")
    val mainDisclosure: String?,
    @JsonProperty("product")
    val product: String?,
    @JsonProperty("promotion_headline")
    val promotionalHeadline: String?,
    @JsonProperty("display_all_plans_button")
    val showAllPlansButton: Button?,
) : Parcelable {

    /**
     * Only the "gradient" theme has a background drawable here; every other theme, including
     * unknown ones, yields null.
     */
    val backgroundRes: Int?
        get() {
            return when (theme) {
                "gradient" -> R.drawable.native_modal_gradient_theme_background
                else -> null
            }
        }

    /**
     * Follows hasButtonBackground, so only "pro" gets the ad bottom view gradient; "plain", for
     * example, gets bottom_shadow_gradient.
     */
    val gradientRes: Int
        @DrawableRes get() {
            return if (hasButtonBackground) {
                R.drawable.native_modal_ad_bottom_view_gradient
            } else {
                R.drawable.bottom_shadow_gradient
            }
        }

    /**
     * Resolves a theme attribute against the given context's theme rather than a fixed color.
     * "plain" is the only theme whose choice depends on darkMode, and unrecognised themes fall
     * back to colorProDark.
     */
    fun getBaseColorForTheme(context: Context, darkMode: Boolean): Int {
        return MaterialColors.getColor(
            context, when (theme) {
                "gradient" -> R.attr.colorGradientModalToolbar
                "pro" -> R.attr.colorProDarkest
                "plain" -> if (darkMode) R.attr.colorProBlack else R.attr.colorBackground
                "plain_no_pro" -> R.attr.colorBackground
                else -> R.attr.colorProDark
            }, ""
        )
    }

    /**
     * Gives the color for content drawn over the base color. "pro" and unknown themes are white in
     * both modes, and the other three are white in dark mode and gray_30 in light mode.
     */
    fun getColorOnBaseColorForTheme(context: Context, darkMode: Boolean): Int {
        return ContextCompat.getColor(
            context, when (theme) {
                "pro" -> R.color.palette_white
                "gradient", "plain_no_pro", "plain" -> if (darkMode) R.color.palette_white else R.color.palette_gray_30
                else -> R.color.palette_white
            }
        )
    }

    /**
     * A null result means no logo for "plain_no_pro" and "gradient". "plain" uses the light logo
     * in dark mode and the dark logo in light mode, so the logo contrasts with the background.
     */
    fun getLogoAsset(darkMode: Boolean): Int? {
        return when (theme) {
            "plain" -> return if (darkMode) R.drawable.pro_logo_new_light else R.drawable.pro_logo_new_dark
            "plain_no_pro" -> return null
            "gradient" -> return null
            "pro" -> R.drawable.pro_logo_new_light
            else -> R.drawable.pro_logo_new_light
        }
    }

    /**
     * "plain" and "plain_no_pro" share the base app theme with every unknown value.
     */
    @StyleRes
    fun getStyleForTheme(): Int {
        return when (theme) {
            "gradient" -> R.style.Theme_Zenrilor_Modal_Gradient_StatusBar
            "pro" -> R.style.Theme_Zenrilor_NoActionBar_Pro
            else -> R.style.Theme_Zenrilor
        }
    }

    /**
     * Only "plain" in light mode gets the black star; every other theme and mode gets the white
     * one.
     */
    @DrawableRes
    fun getBenefitsPlaceholderIconResForTheme(darkMode: Boolean): Int {
        return when (theme) {
            "pro" -> R.drawable.native_ad_benefits_star_icon_white
            "plain" -> if (darkMode) R.drawable.native_ad_benefits_star_icon_white else R.drawable.native_ad_benefits_star_icon_black
            else -> R.drawable.native_ad_benefits_star_icon_white
        }
    }

    /**
     * Null for "pro", "gradient" and unknown themes, so callers must handle a missing indicator
     * color.
     */
    @ColorRes
    fun getIndicatorColor(darkMode: Boolean): Int? {
        return when (theme) {
            "pro" -> null
            "plain" -> if (darkMode) R.color.palette_purple_40 else R.color.palette_purple_80
            "plain_no_pro" -> if (darkMode) R.color.palette_gray_40 else R.color.palette_gray_90
            "gradient" -> null
            else -> null
        }
    }

    /**
     * Like getIndicatorColor, returns null for "pro", "gradient" and unknown themes, and colors
     * only the two plain themes.
     */
    @ColorRes
    fun getInProgressColor(darkMode: Boolean): Int? {
        return when (theme) {
            "pro" -> null
            "plain" -> if (darkMode) R.color.palette_white else R.color.palette_purple_10
            "plain_no_pro" -> if (darkMode) R.color.palette_teal_50 else R.color.palette_teal_30
            "gradient" -> null
            else -> null
        }
    }

    /**
     * Compares against the injected SNTP clock instead of the device clock. The bound is
     * inclusive: a current time equal to the expiration millis still counts as not expired, and a
     * null expiration never expires.
     */
    fun hasNotExpired(): Boolean {
        val sntpClock = Injector.get().sntpClock()
        return expiration?.let {
            sntpClock.getCurrentTimeMillis() <= it.time
        } ?: true
    }

    /**
     * Only the "gradient" and "plain_no_pro" themes support a banner asset.
     */
    fun supportsBannerAsset(): Boolean {
        return theme == "gradient" || theme == "plain_no_pro"
    }

    /**
     * True only for "pro"; this is what makes gradientRes pick the ad bottom view gradient.
     */
    val hasButtonBackground: Boolean
        get() {
            return when (theme) {
                "pro" -> true
                else -> false
            }
        }

    /*
    caches the modal's animation and image assets ahead of display
     */
    fun cacheAssets(context: Context) {
        // Returns at once, and the work runs on the main dispatcher. Steps run in order inside one
        // coroutine, so each prefetchImage suspends until its cache check is done before the next
        // begins.
        MainScope().launch {
            this@NativeModal.asset?.let { modalAsset ->
                if (modalAsset.isAnimation()) {
                    // Animations go through AnimationView's cache for both the light and the
                    // optional dark source; images take the Fresco path.
                    AnimationView.cacheAnimation(context, modalAsset.source)
                    modalAsset.darkModeSource?.let {
                        AnimationView.cacheAnimation(context, it)
                    }
                } else {
                    prefetchImage(modalAsset.source)
                    // A null darkModeSource is passed on as is, and prefetchImage ignores it.
                    prefetchImage(modalAsset.darkModeSource)
                }
            }
            // The light and dark icons of each benefit are prefetched the same way; a null icon is
            // skipped.
            this@NativeModal.benefits?.forEach {
                prefetchImage(it.icon)
                prefetchImage(it.darkModeIcon)
            }
        }
    }

    /**
     * Does nothing for a null URL.
     */
    private suspend fun prefetchImage(url: String?) {
        url?.let {
            val uri = Uri.parse(it)
            // The work runs on the IO dispatcher because waitForFinalResult blocks until the disk
            // cache lookup finishes.
            withContext(Dispatchers.IO) {
                // Check if the image is already in the cache
                val dataSource = Fresco.getImagePipeline().isInDiskCache(uri)
                DataSources.waitForFinalResult(dataSource)
                val isCached = dataSource.result
                // The result is a nullable Boolean, so only a definite "not cached" starts a
                // fetch; a null result skips it.
                if (isCached == false) {
                    // Image not in cache, fetch and store
                    val imageRequest =
                        ImageRequestBuilder.newBuilderWithSource(uri).setLowestPermittedRequestLevel(
                            ImageRequest.RequestLevel.FULL_FETCH
                        ).build()
                    // The returned data source is not kept, so the download is not awaited here.
                    Fresco.getImagePipeline().prefetchToDiskCache(
                        imageRequest, null
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Jackson's convertValue maps the untyped map onto the annotated constructor, and the
         * result then passes through theme normalisation.
         */
        fun parseModalFromData(data: HashMap<String, Any>): NativeModal {
            val mapper = Utils.sharedMapper
            val modal = mapper.convertValue(data, NativeModal::class.java)
            return performSanityCheckOnModalData(modal)
        }

        /** Falls back to the pro theme with restyled buttons when the theme is not a known one. */
        private fun performSanityCheckOnModalData(modal: NativeModal): NativeModal {
            // Any theme outside this list triggers the rewrite below.
            val allowedThemes = arrayListOf("pro", "plain", "plain_no_pro", "gradient")
            if (!allowedThemes.contains(modal.theme)) {
                val correctedActionButtons = ArrayList<Button>()
                // For example, theme "dark" with buttons whose actions are "purchase" and "close"
                // becomes "pro", with those buttons themed "secondary" and "plain". A null
                // actionButtons list comes out as an empty list.
                modal.actionButtons?.forEach { button ->
                    if (button.action == "purchase") {
                        correctedActionButtons.add(button.copy(theme = "secondary"))
                    } else {
                        correctedActionButtons.add(button.copy(theme = "plain"))
                    }
                }

                val correctedBenefitsButton =
                    modal.benefitsButton?.copy(theme = "text_outline_plain")

                val correctedPurchaseButton = modal.purchaseButton?.copy(theme = "secondary")

                // Create a new NativeModal instance with the corrected data
                return modal.copy(
                    actionButtons = correctedActionButtons,
                    benefitsButton = correctedBenefitsButton,
                    purchaseButton = correctedPurchaseButton,
                    theme = "pro"
                )
            }

            // Modals with a recognised theme are returned unchanged, with their buttons untouched.
            return modal
        }

        /**
         * Looks through every feature value for a nested behavior.native_modal map.
         */
        fun cacheAssetsFromFeaturesJson(context: Context, features: Map<String, *>) {
            features.values.forEach { feature ->
                if (feature is Map<*, *>) {
                    // The safe casts turn any value of the wrong shape into null, so that feature
                    // is skipped. native_modal must be an actual HashMap instance, and any other
                    // Map type is skipped as well.
                    @Suppress("UNCHECKED_CAST")
                    val modalData =
                        ((feature as? Map<String, Any>)?.get("behavior") as? MutableMap<String, Any>)?.get(
                            "native_modal"
                        ) as? HashMap<String, Any>
                    // Each modal found is parsed and normalised before its assets are cached, and
                    // each one launches its own caching coroutine.
                    modalData?.let { data ->
                        parseModalFromData(data).cacheAssets(context)
                    }
                }
            }
        }
    }
}
