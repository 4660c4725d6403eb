/*
 * Builds intents that open WebViewScreen for charts, paid-feature pages and ads. Each entry point
 * in the object creates a fresh WebViewScreenIntentBuilder, sets its fields through chained
 * setters, then finishes with build or a terminal for-method. build turns the collected fields
 * into a WebViewNavigationKey, wraps it in a push instruction and attaches that to an explicit
 * intent. Builder fields are mutable and per instance, so a later setter overwrites an earlier
 * one.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction

object ProFeatureUtils {
    /**
     * forExpenseChart returns the finished intent rather than the builder, so it has to be the
     * last call in the chain, after the title, error message and dark CSS are set.
     */
    fun loadCharts(context: Activity, type: ChartType, id: Long?) {
        context.startActivity(
            WebViewScreenIntentBuilder(context)
                .withScreenTitle(context.getString(R.string.view_charts_screen_title))
                .withErrorMessage(context.getString(R.string.zenrilor_pro_view_charts_offline_message))
                .withCssDarkMode(true)
                .forExpenseChart(type, id))
    }

    @Deprecated(message = "Please move to using FeatureAdViewModel")
    fun showProFeatureAd(url: String?, errorMessage: String?, resultCode: Int, activity: Activity) {
        // The result comes back to this activity under resultCode. A null url is passed on
        // unchanged, and because no html is set here, the key's source is then null.
        activity.startActivityForResult(
            WebViewScreenIntentBuilder(activity)
                .withScreenTitle(activity.getString(R.string.zenrilor_pro))
                .withErrorMessage(errorMessage)
                .forUrl(url)
                .build(),
            resultCode
        )
    }

    fun showProFeaturePage(context: Activity, url: String?, title: String?) {
        // With no error message set, initialLoadError is null. OAuth signing and the pro flag keep
        // their builder defaults of true.
        context.startActivity(
            WebViewScreenIntentBuilder(context)
                .withScreenTitle(title)
                .forUrl(url)
                .build()
        )
    }


    @Deprecated(message = "Please move to using FeatureAdViewModel")
    fun showProFeatureAd(url: String?, errorMessage: String?, resultCode: Int, fragment: Fragment) {
        // requireContext throws if the fragment is not attached. The result is delivered to the
        // fragment rather than to its host activity.
        fragment.startActivityForResult(
            WebViewScreenIntentBuilder(fragment.requireContext())
                .withScreenTitle(fragment.getString(R.string.zenrilor_pro))
                .withErrorMessage(errorMessage)
                .forUrl(url)
                .build(),
            resultCode
        )
    }

    @Deprecated(message = "Please move to using FeatureAdViewModel")
    fun showProFeatureAd(
        context: Context, url: String?, errorMessage: String?, launcher: ActivityResultLauncher<Intent>
    ) {
        // The result goes to the launcher's callback instead of to a request code.
        launcher.launch(
            WebViewScreenIntentBuilder(context)
                .withScreenTitle(context.getString(R.string.zenrilor_pro))
                .withErrorMessage(errorMessage)
                .forUrl(url)
                .build()
        )
    }

    enum class ChartType {
        GROUP, EXPENSE, FRIEND
    }

    /**
     * One instance per intent. OAuth and pro start as true, every other flag starts off, and
     * dismissButtonDelay starts at 0.0.
     */
    class WebViewScreenIntentBuilder(private val callingContext: Context) {
        private var oauth = true
        private var title: String? = null
        private var theme: String? = null
        private var errorMessage: String? = null
        private var shareButton = false
        private var fullScreen = false
        private var cssDarkMode = false
        private var pro = true
        private var url: String? = null
        private var html: String? = null
        private var dismissButtonDelay = 0.0

        /**
         * Any earlier url is replaced. For example, GROUP with id 42 gives
         * "charts?create_session=true&group_id=42", while a null type or id keeps the plain
         * session url.
         */
        fun forExpenseChart(type: ChartType?, id: Long?): Intent {
            this.url = "charts?create_session=true"
            if (id != null && type != null) {
                this.url = when(type) {
                    ChartType.FRIEND -> "charts?create_session=true&friend_id=$id"
                    ChartType.GROUP -> "charts?create_session=true&group_id=$id"
                    ChartType.EXPENSE -> "charts?create_session=true&expense_id=$id"
                }
            }

            return build()
        }

        /**
         * Sets fullScreen to true whatever withFullScreen set before, then builds at once.
         */
        fun forFullScreenAd(url: String?, dismissButtonDelay: Double): Intent {
            this.url = url
            this.dismissButtonDelay = dismissButtonDelay
            this.fullScreen = true
            return build()
        }

        fun withScreenTitle(title: String?) = apply { this.title = title }

        fun forUrl(adUrl: String?) = apply { this.url = adUrl }

        fun forHtml(html: String?) = apply { this.html = html }

        fun withFullScreen(isFullScreen: Boolean) = apply { this.fullScreen = isFullScreen }

        fun withDismissDelay(dismissButtonDelay: Double) = apply { this.dismissButtonDelay = dismissButtonDelay }

        fun withCssDarkMode(enabled: Boolean) = apply { this.cssDarkMode = enabled }

        fun withErrorMessage(errorMessage: String?) = apply { this.errorMessage = errorMessage }

        fun withOathEnabled(oathEnabled: Boolean) = apply { this.oauth = oathEnabled }

        fun asProFeature(isPro: Boolean) = apply { this.pro = isPro }

        /**
         * url takes priority over html. With forUrl("a") and forHtml("<p>") both set, the source
         * is Url("a"). If neither is set, the source is null.
         */
        fun buildKey(): WebViewNavigationKey {
            val source: WebViewSource? = when {
                url != null -> WebViewSource.Url(url!!)
                html != null -> WebViewSource.Html(html!!)
                else -> null
            }
            // 1 selects dark CSS, 2 keeps the page light
            val style = if (cssDarkMode) 1 else 2
            return WebViewNavigationKey(
                source = source,
                title = title,
                initialLoadError =  errorMessage,
                isOAuthSigned = oauth,
                isFullScreenAd = fullScreen,
                dismissButtonDelay = dismissButtonDelay,
                isProFeature = pro,
                theme = theme,
                showShareButton = shareButton,
                darkModeStrategy = style
            )
        }

        fun build(): Intent {
            // The key travels inside the intent as an enro open instruction, so WebViewScreen
            // reads it from there rather than from plain extras.
            val instruction = NavigationInstruction.Push(buildKey())
            return Intent(callingContext, WebViewScreen::class.java)
                .apply { addOpenInstruction(instruction) }
        }

        @Suppress("UNCHECKED_CAST")
        fun forFullScreenAd(fullscreenAdData: Map<String, Any>) :WebViewScreenIntentBuilder {
            (fullscreenAdData["dismiss_button_delay"] as? String)?.let { this.dismissButtonDelay = it.toDouble() }
            // html is read only when url is missing or is not a String.
            if (fullscreenAdData["url"] is String) {
                this.url = fullscreenAdData["url"] as String
            } else if (fullscreenAdData["html"] is String) {
                this.html = fullscreenAdData["html"] as String
            }

            // A navigation_bar entry turns full screen off, and its absence turns it on. Only a
            // HashMap value matches, so any other Map type is treated as absent.
            if (fullscreenAdData["navigation_bar"] is HashMap<*, *>) {
                val navigationBarData = fullscreenAdData["navigation_bar"] as HashMap<String, Any>
                if (navigationBarData["title"] is String) {
                    this.title = navigationBarData["title"] as String?
                }
                if (navigationBarData["theme"] is String) {
                    this.theme = navigationBarData["theme"] as String?
                }
                if (navigationBarData["share_button"] is Boolean) {
                    this.shareButton = navigationBarData["share_button"] as Boolean
                }
                this.fullScreen = false
            } else {
                this.fullScreen = true
            }
            // Unlike the builder default of true, OAuth signing ends up false here unless the map
            // holds a Boolean.
            if (fullscreenAdData["oauth"] is Boolean) {
                this.oauth = fullscreenAdData["oauth"] as Boolean
            } else {
                this.oauth = false
            }
            return this
        }
    }
}
