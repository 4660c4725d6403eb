/*
 * Holds the state of the group-settings pro pass feature, filled from an untyped behavior map.
 * parseBehaviorData reads a title, description, pass id, web view URL, alert dialog and
 * call-to-action button, then reports whether the feature should show. The nested Button turns its
 * theme string into a style and a style attribute and builds a MaterialButton from them. enabled,
 * visible and method are set from outside, and tracking changes only through setTracking.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.android.material.button.MaterialButton
import kotlinx.parcelize.Parcelize

class GroupSettingsRedeemProPassFeatureStatus(): FeatureStatus {

    /**
     * Built by Jackson from the "cta_button" map through the JsonProperty names, and parcelable
     * through Parcelize.
     */
    @Parcelize
    data class Button(
        @JsonProperty("title") val title: String,
        @JsonProperty("theme") val theme: String,
    ): Parcelable {
        /**
         * Any theme not listed gets Button_Surface; "text_outline_pro" picks a themeless outline
         * in dark mode, judged from the given view.
         */
        @StyleRes
        private fun buttonStyle(view: View) = when (theme) {
            "text_outline_plain" -> R.style.Button_Outlined_White_Themeless
            "text_outline_primary" -> R.style.Button_Outlined_White_Primary
            "primary" -> R.style.Button_BrandPrimary
            "pro" -> R.style.Button_Pro
            "secondary" -> R.style.Button_BrandSecondary
            "plain" -> R.style.Button_Pro_Surface
            "text_outline_pro" -> if (UIUtilities.isDarkModeEnabled(view)) R.style.Button_Outlined_White_Themeless
            else R.style.Button_Outlined_White_Pro
            else -> R.style.Button_Surface
        }

        /**
         * Follows the same theme cases as buttonStyle, but an unlisted theme falls back to
         * buttonProSurfaceStyle.
         */
        @AttrRes
        private fun buttonStyleAttr(view: View) = when (theme) {
            "plain" -> R.attr.buttonProSurfaceStyle
            "text_outline_plain" -> R.attr.outlinedButtonSurfaceStyle
            "text_outline_primary" -> R.attr.outlinedButtonSurfaceStyle
            "primary" -> R.attr.buttonBrandPrimaryStyle
            "pro" -> R.attr.buttonProStyle
            "secondary" -> R.attr.buttonBrandSecondaryStyle
            "text_outline_pro" -> if (UIUtilities.isDarkModeEnabled(view)) R.attr.outlinedButtonSurfaceStyle
            else R.attr.outlinedButtonProStyle
            else -> R.attr.buttonProSurfaceStyle
        }

        fun createButton(context: Context, rootView: View, clickAction: () -> Unit): MaterialButton {
            // The style is applied as a theme overlay and the attribute as the default style;
            // rootView, not context, decides dark mode.
            return MaterialButton(
                ContextThemeWrapper(context, buttonStyle(rootView)),
                null,
                buttonStyleAttr(rootView)
            ).apply {
                // Applies the same style's text attributes again after construction.
                setTextAppearance(buttonStyle(rootView))
                // Full width and content height with zero margins, which assumes a LinearLayout
                // parent.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, 0, 0)
                }
                text = title
                setOnClickListenerWithThrottle {
                    clickAction()
                }
            }
        }
    }

    override var enabled = false
    override var method: String? = null
    override var visible = false
    /**
     * Backing value for trackingEnabled; only setTracking writes it.
     */
    private var tracking = false
    override val trackingEnabled: Boolean
        get() = tracking

    /**
     * Only parseBehaviorData can set title; the other fields stay publicly writable.
     */
    var title: String? = null
        private set
    var description: String? = null
    var proPassId: String? = null
    var adUrl: String? = null
    var alertDialogInfo: AlertDialogInfo? = null
    var actionButton: Button? = null

    /**
     * Each string is stored only when non-empty, so a missing or empty key keeps the earlier
     * value; a present value of another type throws ClassCastException.
     */
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        if(behavior != null) {
            if (!TextUtils.isEmpty(behavior["title"] as String?)) {
                title = behavior["title"] as String
            }
            if (!TextUtils.isEmpty((behavior["description"] as String?))) {
                description = behavior["description"] as String
            }
            if (!TextUtils.isEmpty((behavior["pro_pass_id"] as String?))) {
                proPassId = behavior["pro_pass_id"] as String
            }
            // adUrl needs "webview" to be a map with a non-empty "url"; a missing "webview" leaves
            // adUrl unchanged.
            if (behavior["webview"] != null && !TextUtils.isEmpty(
                    ((behavior["webview"] as HashMap<*, *>)["url"] as String?)
                )
            ) {
                adUrl = (behavior["webview"] as HashMap<*, *>)["url"] as String
            }
            // Dialog title and content are optional, but "buttons" must be a list or the cast
            // throws.
            if (behavior["alert_dialog"] != null) {
                alertDialogInfo = AlertDialogInfo(
                    (behavior["alert_dialog"] as HashMap<*, *>)["title"]?.let { TextModel.Text(it as String) },
                    (behavior["alert_dialog"] as HashMap<*, *>)["content"]?.let { TextModel.Text(it as String) },
                    "Group: pro pass not available dismissed",
                    ((behavior["alert_dialog"] as HashMap<*, *>)["buttons"] as List<*>).map {
                        val buttonContent = (it as HashMap<*, *>)["content"]?.let { TextModel.Text (it as String) }
                        // Each button needs a "behavior" map; "dismiss" defaults to false and url
                        // stays null when there is no "webview".
                        val buttonBehavior = (it as HashMap<*, *>)["behavior"] as HashMap<*, *>
                        val webview =
                            buttonBehavior["webview"]?.let { (it as HashMap<*, *>)["url"] as String? }
                        val dismiss = (buttonBehavior["dismiss"] as Boolean?) ?: false
                        AlertDialogInfo.ButtonInfo(
                            text = buttonContent,
                            isDismiss = dismiss,
                            url = webview
                        )
                    }.toMutableList()
                )
            }
            // Jackson maps the "title" and "theme" keys onto Button.
            if (behavior["cta_button"] != null) {
                actionButton =
                    Utils.sharedMapper.convertValue(behavior["cta_button"] as HashMap<*, *>, Button::class.java)
            }
        }
        // Parsed behavior data counts as enabled; otherwise the current enabled flag decides.
        return (behavior != null || enabled) && visible
    }

    /**
     * Sets the value that trackingEnabled reports.
     */
    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }
}
