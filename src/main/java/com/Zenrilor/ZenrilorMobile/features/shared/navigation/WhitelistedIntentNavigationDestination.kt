/*
 * asIntent turns each WhitelistedIntent case into one Android Intent, and the synthetic
 * destination starts it from the opener's activity. The when is an expression with no else branch,
 * so a new WhitelistedIntent case won't compile until it is mapped here. The four in-app branches
 * share SINGLE_TOP and CLEAR_TOP, so a running instance of the target is brought to the front and
 * any screens above it are finished.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity
import com.Zenrilor.ZenrilorMobile.features.shared.WhitelistedIntent
import com.Zenrilor.ZenrilorMobile.features.shared.WhitelistedIntentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen

import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.synthetic.SyntheticDestination

/**
 * The Android intent for a whitelisted intent: system settings and the store, or one of the app's
 * own screens that already runs and takes the callback in onNewIntent.
 */
fun WhitelistedIntentNavigationKey.asIntent(context: Context): Intent =
    when (val whitelisted = intent) {
        is WhitelistedIntent.NotificationSettings -> Intent().apply {
            // The app's package goes on both notification pages; the channel id is added only when
            // one is named.
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            // A null or empty channel opens the app-level notification page; any other value opens
            // that channel's page.
            if (whitelisted.channel.isNullOrEmpty()) {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            } else {
                action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_CHANNEL_ID, whitelisted.channel)
            }
        }
        // A plain view intent on the store listing for this app's own package, so whichever app
        // handles that link opens it.
        WhitelistedIntent.OpenGooglePlay -> Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
        )
        is WhitelistedIntent.AccountSetupCallback -> Intent(context, AccountSetupWebView::class.java)
            .setData(whitelisted.uri)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        is WhitelistedIntent.PaymentCallback -> Intent(context, AddPaymentActivity::class.java)
            .setData(whitelisted.uri)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        is WhitelistedIntent.Subscribe -> Intent(context, WebViewScreen::class.java)
            .setAction(BillingClientWrapper.ACTION_SUBSCRIBE)
            .putExtra(BillingClientWrapper.EXTRA_PRODUCT_ID, whitelisted.productId)
            .putExtra(BillingClientWrapper.EXTRA_OFFER_ID, whitelisted.offerId)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Restore reuses the subscribe screen, told apart only by its action and carrying no
        // product or offer extras.
        WhitelistedIntent.RestorePurchases -> Intent(context, WebViewScreen::class.java)
            .setAction(BillingClientWrapper.ACTION_RESTORE)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

/**
 * Has no view of its own: process only builds and starts the intent.
 */
@NavigationDestination(WhitelistedIntentNavigationKey::class)
class WhitelistedIntentNavigationDestination : SyntheticDestination<WhitelistedIntentNavigationKey>() {
    override fun process() {
        val activity = navigationContext.activity
        // The activity is also the context given to asIntent, so the package name and explicit
        // targets come from it.
        activity.startActivity(key.asIntent(activity))
    }
}
