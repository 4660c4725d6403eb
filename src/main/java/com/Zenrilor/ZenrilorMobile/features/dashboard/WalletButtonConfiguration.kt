/*
 * Holds the wallet button's image, balance text and balance color settings, and applies them to
 * views. The click listener stores a newer badge timestamp in preferences, reports a tap event
 * that describes the change, and then pushes the wallet screen. The balance view is shown only
 * when it is enabled and has text.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.web.ServerTimeFormatter
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.google.android.material.color.MaterialColors
import dev.enro.core.NavigationHandle
import dev.enro.core.push
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
/**
 * Configuration parameters for the wallet button.
 *
 * @property imageResource The resource image to use for the wallet button
 * @property balanceAmountEnabled Enable the balance amount display
 * @property balanceAmountText The text to display for the balance amount (if enabled)
 * @property balanceAmountColorAttr The color uses for the the balance amount text (if enabled)
 */
data class WalletButtonConfiguration(
    @DrawableRes val imageResource: Int,
    val balanceAmountEnabled: Boolean,
    val balanceAmountText: String?,
    @AttrRes val balanceAmountColorAttr: Int?
) : Parcelable {

    /**
     * Returns true when no timestamp is stored yet or the stored value is blank, or when the badge
     * timestamp is strictly later than the stored one; an equal timestamp returns false, so the
     * stored value is left as it is.
     */
    private fun shouldOverwriteLastBadgeTimestamp(prefs: Prefs_, badgeTimestamp: Date): Boolean {
        val savedTimestamp = prefs.walletButtonBadgeTimestamp().getOr("")

        if (savedTimestamp.isNullOrBlank()) {
            return true
        }

        val lastOpenedTimeStamp = Utils.getDateFromServerString(savedTimestamp)

        return badgeTimestamp.after(lastOpenedTimeStamp)
    }

    /**
     * Builds the click listener for the wallet button, storing the badge timestamp when it is newer
     */
    fun buildClickListener(
        navigation: NavigationHandle,
        featureAvailability: FeatureAvailability,
        prefs: Prefs_,
        eventHandler: (String, String?) -> Unit
    ) =
        View.OnClickListener {
            // Stays null, and the event carries no detail, when there is no badge timestamp or it
            // is not newer than the stored one.
            var cachedValue: String? = null
            val badgeTimestamp = featureAvailability.walletFeature.walletBadgeTimeStamp
            if (badgeTimestamp != null) {
                if (shouldOverwriteLastBadgeTimestamp(prefs, badgeTimestamp)) {

                    val newValueString =
                        ServerTimeFormatter().format(badgeTimestamp)

                    // Read before the write below so the event records the previous value; an
                    // absent preference yields the text null.
                    val oldValueString = prefs.walletButtonBadgeTimestamp().getOr("null")

                    prefs.edit().walletButtonBadgeTimestamp().put(newValueString).apply()

                    // For example, new value N and old value O give
                    // badge_visible_timestamp_N_cached_O.
                    cachedValue = "badge_visible_timestamp_${newValueString}_cached_$oldValueString"
                }
            }
            // Sent on every tap, before navigation, whether or not the timestamp changed.
            eventHandler(
                "Nav: wallet icon tapped",
                cachedValue
            )

            navigation.push(
                ZenrilorWalletNavigationKey(
                    fromScreenIndex = ZenrilorWalletScreen.FromScreen.WALLET_ICON.ordinal
                )
            )
        }

    fun configureBalanceAmountView(
        balanceAmountView: TextView
    ) {
        val visible: Int

        // Needs both the flag and non-empty text; otherwise the view is hidden with GONE and keeps
        // its earlier text and color.
        if (balanceAmountEnabled && !TextUtils.isEmpty(balanceAmountText)) {
            visible = View.VISIBLE
            balanceAmountView.text = balanceAmountText
            // A null attribute keeps the current text color; otherwise the attribute is resolved
            // against the view's theme.
            balanceAmountColorAttr?.let {
                balanceAmountView.setTextColor(
                    MaterialColors.getColor(
                        balanceAmountView,
                        it
                    )
                )
            }
        } else {
            visible = View.GONE
        }

        balanceAmountView.visibility = visible
    }
}
