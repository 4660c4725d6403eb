/*
 * Formats money, builds share and help URLs, shows dialogs, snackbars and keyboards, sets up
 * search menus, styles text spans and opens prefilled support emails for Android screens. Most
 * helpers stand alone and act only on the Context, Activity, Fragment or View they are given. Some
 * reach app services such as the data manager, preferences, feature flags and event tracking
 * through Injector.get(). The one piece of shared mutable state is the currency formatter, which
 * the private currency path locks while it swaps in a new currency and symbol. Failures in
 * optional UI work are recorded in Crashlytics and then swallowed. Each support email launcher
 * ends in one private helper that pushes a navigation key rather than firing an email intent.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.PersistableBundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.AppButton
import com.Zenrilor.ZenrilorMobile.data.Balance
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.CenterVerticalImageSpan
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment
import com.Zenrilor.ZenrilorMobile.views.ExpenseListFragment
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial

import dev.enro.core.NavigationHandle
import dev.enro.core.push

import java.io.InputStream
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Currency
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.JvmStatic

import okhttp3.HttpUrl

object UIUtilities {

    private const val UV_SITE_STRING = "app.uservoice.example"

    /**
     * The pattern plus fixed digit counts always give exactly two decimals, for example 1234.5
     * becomes "1234.50". There is no grouping separator. The decimal separator is always a dot,
     * whatever the default locale.
     */
    private val df = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }

    /**
     * Built once, with the default locale, when the object is first used, so grouping and symbol
     * placement follow that locale while currency and symbol are swapped on each call. Because it
     * is shared and mutated, every write to it and every format call happens inside
     * synchronized(displayCurrencyFormat) in the private currencyDisplayString.
     */
    private val displayCurrencyFormat = NumberFormat.getCurrencyInstance().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 2
    }

    /**
     * Callback used by the search listeners below; as a fun interface it accepts a lambda. It
     * receives the current query on each text change and null when the search action view
     * collapses, so screens can tell a closed search from an empty query.
     */
    fun interface OnSearchFieldContentChangedListener {
        fun refreshContentForSearchTerm(searchTerm: String?)
    }

    @JvmStatic
    fun getSimpDebtsVideoUrl(via: String, groupId: Long?): String {
        // HttpUrl.Builder percent-encodes the via value as a query parameter, so callers can pass
        // raw text. group_id is appended after via only when groupId is non-null.
        val builder = HttpUrl.Builder().scheme("https")
            .host("www.app.example")
            .addPathSegments("l/sdv")
            .addQueryParameter("via", via)
        groupId?.let {
            builder.addQueryParameter("group_id", it.toString())
        }
        return builder.build().toUrl().toString()
    }

    @JvmStatic
    fun machineParsable2DecimalsString(d: Double): String {
        return df.format(d)
    }

    @JvmStatic
    fun machineParsable2DecimalsString(d: BigDecimal?): String {
        // DecimalFormat formats a BigDecimal from its exact decimal value rather than first
        // converting it to double, and the result uses the same two-decimal, dot-separated layout
        // as the Double overload.
        return df.format(d)
    }

    /**
     * The display symbol is looked up for the code before formatting, outside the try, and then
     * both the ISO currency and that custom symbol are applied to the shared formatter. For
     * example -12.5 with "EUR" and showSign false formats 12.5 with the repository's symbol in the
     * default locale's layout. If Currency.getInstance rejects the code, or anything else in the
     * block throws, the error is recorded and the fallback below is returned.
     */
    private fun currencyDisplayString(amount: Double, currencyCode: String, showSign: Boolean): String {
        val currencySymbol = Injector.get().currencyRepository().getCurrencySymbolForCurrencyCode(currencyCode,
            Injector.get().dataManager().currentUser)
        try {
            // The currency change, the symbol change and the format call sit under one lock,
            // because a concurrent caller could otherwise format with another call's currency or
            // symbol.
            synchronized(displayCurrencyFormat) {
                displayCurrencyFormat.currency =
                    Currency.getInstance(currencyCode)
                // With showSign false the minus sign is dropped by formatting the absolute value.
                val number = if (showSign) amount else Math.abs(amount)
                if (displayCurrencyFormat is DecimalFormat) {
                    // decimalFormatSymbols hands back a copy, so the edited copy has to be set
                    // back on the formatter for the new symbol to take effect.
                    val formatSymbols = (displayCurrencyFormat as DecimalFormat).decimalFormatSymbols
                    formatSymbols.currencySymbol = currencySymbol
                    (displayCurrencyFormat as DecimalFormat).decimalFormatSymbols = formatSymbols
                }
                return displayCurrencyFormat.format(number)
            }
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
        // Reached only after an exception: the symbol joined with the two-decimal machine string
        // of the absolute value, e.g. symbol + "12.50", and the sign is dropped here whatever
        // showSign says.
        return currencySymbol + machineParsable2DecimalsString(Math.abs(amount))
    }

    @JvmStatic
    fun currencyDisplayString(amount: Double?, currencyCode: String?): String {
        amount ?: return ""
        return currencyDisplayString(amount, currencyCode ?: "USD", false)
    }

    /**
     * The BigDecimal is converted to Double before formatting, so digits beyond double precision
     * are rounded first; a null code falls back to "USD".
     */
    fun currencyDisplayString(amount: BigDecimal, currencyCode: String?, showSign: Boolean): String {
        return currencyDisplayString(amount.toDouble(), currencyCode ?: "USD", showSign)
    }

    fun currencyDisplayString(amount: BigDecimal, currencyCode: String): String {
        return currencyDisplayString(amount.toDouble(), currencyCode, false)
    }

    @JvmStatic
    fun currencyDisplayString(bal: Balance?): String {
        // A null balance gives an empty string; otherwise its amount and code take the nullable
        // overload above.
        return bal?.let { currencyDisplayString(it.amount, it.currencyCode) } ?: ""
    }

    @JvmStatic
    internal fun makeLinkClickable(
        strBuilder: SpannableStringBuilder,
        span: URLSpan,
        context: Context,
    ) {
        // Replaces one URLSpan with a ClickableSpan over the same start, end and flags, so a tap
        // opens the URL in the app's web view screen rather than through URLSpan's own handling.
        // The range and flags must be read before the original is removed, because a detached span
        // no longer reports its position.
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)

        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                val urlString: String = span.url
                val webViewNavKeySource = WebViewSource.Url(urlString)
                val intent =
                    WebViewScreen.asIntent(context, WebViewNavigationKey(webViewNavKeySource))
                context.startActivity(intent)
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        // Removing the URLSpan leaves only the new span on that range, so a tap triggers a single
        // handler.
        strBuilder.removeSpan(span)
    }

    @JvmStatic
    fun getDimensionInPxForValueInDp(valueInDp: Float, context: Context): Float {
        // Converts with the screen density, for example 8dp at density 3.0 gives 24f.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            valueInDp,
            context.resources.displayMetrics
        )
    }

    @JvmStatic
    fun hideKeyboard(act: Activity?) {
        if (act == null) return
        // hideSoftInputFromWindow needs the window token of the focused view; with no focused view
        // only the window mode below is changed.
        val view = act.currentFocus
        if (view != null) {
            val imm = act.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
        // The hidden state keeps the keyboard from coming back when the window regains focus, and
        // adjust-resize keeps the layout resizing whenever it is shown later.
        act.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    @JvmStatic
    fun onQueryTextListenerForSearchEnabledScreen(onSearchFieldContentChangedListener: OnSearchFieldContentChangedListener): SearchView.OnQueryTextListener {
        // Submit returns true to mark the event handled, so SearchView takes no default action;
        // every text change, including the empty string after clearing, is forwarded to the
        // callback.
        return object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                onSearchFieldContentChangedListener.refreshContentForSearchTerm(newText)
                return true
            }
        }
    }

    fun onActionExpandListenerForSearchEnabledScreen(
        onSearchFieldContentChangedListener: OnSearchFieldContentChangedListener,
    ): MenuItem.OnActionExpandListener {
        return object : MenuItem.OnActionExpandListener {
            /**
             * Returning true lets the action view expand; collapse likewise returns true after
             * passing null to the callback.
             */
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            /**
             * required to nullify the searchTerm after closing searchView
             */
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                onSearchFieldContentChangedListener.refreshContentForSearchTerm(null)
                return true
            }
        }
    }

    @JvmStatic
    fun loadDrawableFromAssets(context: Context, path: String?): Drawable? {
        val drawable: Drawable?
        var inputStream: InputStream? = null
        //create drawable from assets
        try {
            // A null path throws NullPointerException here, which the catch below turns into a
            // recorded error and a null result.
            inputStream = context.assets.open(path!!)
            drawable = Drawable.createFromStream(inputStream, null)
            return drawable
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } finally {
            // The stream is closed on success and failure alike, and a failing close is recorded
            // instead of replacing the drawable already chosen for return.
            try {
                inputStream?.close()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return null
    }

    @JvmStatic
    fun showAlert(activity: Activity, message: String?, title: String?) {
        // Showing a dialog on a finishing or destroyed activity fails on Android, so the call is
        // skipped; this check runs on the calling thread, before the UI thread hop.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // runOnUiThread lets background callers use this method.
        activity.runOnUiThread {
            val dialogBuilder = MaterialDialogShim.Builder(activity)
            title?.let { t -> dialogBuilder.title(t) }
            // The title is set only when non-null, and since the dialog is not cancelable it
            // closes only through the OK button.
            dialogBuilder
                .content(message)
                .cancelable(false)
                .positiveText(R.string.ok)
            dialogBuilder.show()
        }
    }

    @JvmStatic
    fun showInfoAlert(activity: Activity, message: String?) {
        showAlert(activity, message, null)
    }

    @JvmStatic
    fun showErrorAlert(activity: Activity, message: String?) {
        showAlert(activity, message, activity.getString(R.string.error))
    }

    @JvmStatic
    fun showErrorAlert(activity: Activity) {
        val message = Injector.get().dataManager().lastJsonErrorMessage
        // trim with it <= ' ' strips spaces and control characters from both ends, the same rule
        // as Java's String.trim; a null message stays null and the alert shows the error title
        // with no text.
        showErrorAlert(activity, if (message == null) null else message.trim { it <= ' ' })
    }

    fun showInfoAlert(
        context: Context,
        title: String,
        body: String,
        callback: (() -> Unit)? = null,
    ) {
        // Uses the material-dialogs API directly; the callback runs only when the OK button is
        // pressed, not when the dialog is dismissed in another way.
        val dialog = MaterialDialog(context).apply {
            title(text = title)
            message(text = body)
            positiveButton(R.string.ok) {
                callback?.let { it() }
            }
        }
        dialog.show()
    }

    @JvmStatic
    fun showKeyboard(editText: EditText?, activity: Activity?) {
        if (editText != null && activity != null) {
            // The window mode changes only when the focus request was granted; it asks for a
            // visible keyboard with a resizing layout.
            if (editText.requestFocus()) {
                activity.window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            }
        }
    }

    fun showKeyboardForFocussedView(activity: Activity?) {
        if (activity != null) {
            val focussedView = activity.currentFocus
            if (focussedView != null) {
                // Only an EditText gets the keyboard; a null activity, no focused view or a
                // focused view of another type does nothing.
                if (focussedView is EditText) {
                    showKeyboard(focussedView, activity)
                }
            }
        }
    }

    fun showSoftKeyboardForEditText(editText: EditText) {
        if (editText.requestFocus()) {
            val imm = editText.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // SHOW_IMPLICIT is a request rather than a force, so the system may decline to show
            // the keyboard.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun padAlertInputAfterShown(
        input: View,
        dm: DisplayMetrics?
    ) {
        // 16dp converted to pixels and truncated, e.g. 32 at density 2.0 or 24 at density 1.5.
        val padding: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, dm).toInt()
        // New FrameLayout params replace the view's current ones, so the parent must accept
        // FrameLayout.LayoutParams; width fills the parent, height wraps, and there is no bottom
        // margin.
        val params: ViewGroup.MarginLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(padding, padding, padding, 0)
        input.layoutParams = params
    }

    fun progressiveLoadingStringSequence(base: String): List<String> {
        // Frames run from three bullets down to one, e.g. "Loading" gives "Loading • • •",
        // "Loading • •", "Loading •"; the caller decides how to cycle them.
        return listOf("$base \u2022 \u2022 \u2022", "$base \u2022 \u2022", "$base \u2022")
    }

    @JvmStatic
    fun showShareAppChooserDialogForGroupInviteLink(
        context: Activity?, eventTracking: EventTracking,
        event: TrackingEvent,
        groupInviteLink: String,
    ) {
        // A null activity does nothing; the first intent only serves to ask which activities
        // accept plain-text ACTION_SEND.
        if (context != null) {
            val packageManager = context.packageManager
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            val shareContent = String.format(
                context.getString(R.string.share_link_text_message_body),
                groupInviteLink
            )
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
            val appsList = context.packageManager.queryIntentActivities(sendIntent, 0)
            // When no app matches, no sheet is shown.
            if (appsList.size > 0) {
                val buttonsList = ArrayList<AppButton>()
                for (info in appsList) {
                    // Each app gets its own intent with both component and package set, so tapping
                    // its button launches that app directly without the system chooser.
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/plain"
                    val shareContentVar = String.format(
                        context.getString(R.string.share_link_text_message_body),
                        groupInviteLink
                    )
                    i.putExtra(Intent.EXTRA_TEXT, shareContentVar)
                    i.component = ComponentName(
                        info.activityInfo.packageName,
                        info.activityInfo.name
                    )
                    i.setPackage(info.activityInfo.packageName)
                    // Label and icon are loaded per app from the package manager; the click
                    // listener holds this app's own explicit intent.
                    val appButton = AppButton(
                        info.loadLabel(packageManager),
                        info.loadIcon(packageManager), i,
                        getShareAppButtonClickListener(
                            context, i, eventTracking,
                            event
                        )
                    )
                    buttonsList.add(appButton)
                }
                ImageUtils.showBottomSheetDialog(
                    buttonsList, context,
                    context.getString(R.string.share_invite_link_prompt)
                )
            }
        }
    }

    private fun getShareAppButtonClickListener(
        context: Activity,
        i: Intent, eventTracking: EventTracking,
        shareAppToolbarButtonClickTrackingEvent: TrackingEvent,
    ): View.OnClickListener {
        //bottom sheet option
        return View.OnClickListener {
            // The event is logged with the chosen intent before the launch, so it is counted even
            // when the launch fails. On failure the exception is recorded and the generic error
            // alert shows the data manager's last JSON error message.
            eventTracking.logEvent(
                shareAppToolbarButtonClickTrackingEvent
                    .setActivityType(i)
            )
            try {
                context.startActivity(i)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                showErrorAlert(context)
            }
        }
    }

    @JvmStatic
    fun handlePostTransactionFullScreenAd(
        behaviorObject: Map<String, Any>,
        dataManager: DataManager,
        elapsedTime: Long
    ) {
        // within_seconds counts only when it is present and boxed as a Long; any other type, a
        // missing key or missing metadata gives 0, which blocks the ad below.
        val withinSeconds: Long = if (behaviorObject.containsKey("metadata")) {
            val metaData = behaviorObject["metadata"] as HashMap<String, Any>?
            if (metaData?.get("within_seconds") != null) {
                (metaData["within_seconds"] as? Long)?.toLong() ?: 0L
            } else {
                0L
            }
        } else {
            0L
        }
        // The ad data goes to the data manager only when it is non-empty, withinSeconds is
        // positive and elapsedTime does not exceed it, compared as is, so both must use the same
        // unit. Example: within_seconds 30 with elapsedTime 12 hands the data on, while 45 skips
        // it.
        if (behaviorObject.containsKey("fullscreen_ad")) {
            val adDataObject =
                behaviorObject["fullscreen_ad"] as HashMap<String, Any>?
            if (adDataObject != null && adDataObject.size > 0 && withinSeconds > 0 && elapsedTime <= withinSeconds) {
                dataManager.handleFullScreenAdData(adDataObject)
            }
        }
        if (behaviorObject.containsKey("alert_dialog")) {
            val alertTextObject =
                behaviorObject["alert_dialog"] as HashMap<String, Any>?
            if (alertTextObject != null && alertTextObject.size > 0) {
            }
        }
    }

    fun setTextViewHTML(text: TextView, html: String?, context: Context) {
        // The HTML becomes spans, then each URLSpan is swapped for the in-app handler; getSpans
        // returns an array, so replacing spans inside the loop does not disturb the iteration.
        val sequence = Html.fromHtml(html)
        val strBuilder = SpannableStringBuilder(sequence)
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            makeLinkClickable(strBuilder, span, context)
        }
        text.text = strBuilder
        // A TextView routes taps to ClickableSpans only with LinkMovementMethod set.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    fun showSnackBar(
        fragment: Fragment,
        text: String,
        length: Int = Snackbar.LENGTH_LONG,
        block: ((snackbar: Snackbar) -> Unit)? = null
    ) {
        // Runs through the fragment's launchWhenResumed helper and takes the fragment's view with
        // requireView; block runs before show, so callers can add actions or styling.
        fragment.launchWhenResumed {
            val snackbar = Snackbar.make(
                fragment.requireView(),
                text,
                length
            )
            block?.invoke(snackbar)
            snackbar.show()
        }
    }

    fun showSnackBarWithDelay(
        parentView: View,
        text: String,
        length: Int = Snackbar.LENGTH_LONG,
        delay: Long,
        block: ((snackbar: Snackbar) -> Unit)? = null
    ) {
        // With no lifecycle owner found from the view, nothing is shown. launchWhenResumed waits
        // for RESUMED and suspends while the lifecycle drops below it, so the delay can stretch
        // across a pause, and the coroutine is cancelled on destroy.
        parentView.findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenResumed {
            kotlinx.coroutines.delay(delay)
            val snackbar = Snackbar.make(
                parentView,
                text,
                length
            )
            block?.invoke(snackbar)
            snackbar.show()
        }
    }

    fun showSnackBarAlert(
        parentView: View,
        message: CharSequence
    ) {
        // A long snackbar whose action text color comes from resources; no action is attached
        // here, so callers cannot add one through this method.
        parentView.findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenResumed {
            Snackbar.make(parentView, message, Snackbar.LENGTH_LONG)
                .setActionTextColor(
                    ContextCompat.getColor(
                        parentView.context,
                        R.color.snackbar_button_text
                    )
                )
                .show()
        }
    }

    @Deprecated("Use caution when using this outside of activities/fragments and when passing context.")
    fun convertDpToPixel(dp: Float, context: Context): Float {
        // Same conversion as getDimensionInPxForValueInDp, e.g. 10dp at density 2.0 gives 20f.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            context.resources.displayMetrics
        )
    }

    fun showZenrilorCardsNotAvailableError(
        activity: Activity,
        userEmail: String?
    ) {
        val errorTitle = activity.getString(R.string.cards_not_available_alert_title)
        // The user email fills the message string's format argument and is passed to getString as
        // is, even when null.
        val errorMsg = activity.getString(R.string.cards_not_available_alert_msg, userEmail)
        showAlert(activity, errorMsg, errorTitle)
    }

    fun showControlledRegionErrorAlert(
        context: Context,
        countryName: String?
    ) {
        // The country name fills the error string's format argument; the dialog has a fixed error
        // title and an OK button.
        MaterialDialog(context)
            .title(R.string.error)
            .message(
                text = context.getString(R.string.controlled_region_error, countryName))
            .positiveButton(R.string.ok)
            .show()

    }

    fun shouldShowScanFabForScreen(screen: BaseNavigationFragment): Boolean {
        // True only for the three listed screen types, and only while the scan button flag is on.
        return (
                screen is RelationshipScreen ||
                screen is ActivityFragment ||
                screen is BalancesOverviewFragment) &&
                Injector.get().featureAvailability.receiptScanningFeature.scanFabVisible
    }

    fun getHighlightedSearchSequence(
        sequence: String,
        searchTerm: String?, view: View
    ): CharSequence {
        // A null or empty term returns the plain string unchanged.
        if (searchTerm.isNullOrEmpty())
            return sequence
        val str = SpannableString(sequence)
        // Matching ignores case in the default locale and only the first hit is colored, e.g.
        // "Dinner" with "INN" gives index 1 and a span from 1 to 4.
        val indexStart =
            sequence.lowercase(Locale.getDefault())
                .indexOf(searchTerm.lowercase(Locale.getDefault()))
        // Lowercasing can change the length of some characters, so a match whose end would pass
        // the original string's end is dropped and the plain string is returned.
        return if (indexStart < 0 || searchTerm.length + indexStart >= sequence.length + 1) {
            sequence
        } else {
            str.setSpan(
                ForegroundColorSpan(
                    MaterialColors.getColor(
                        view.context,
                        R.attr.textColorSearchHighlight,
                        ContextCompat.getColor(view.context, R.color.main_green)
                    )
                ),
                indexStart,
                indexStart + searchTerm.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            str
        }
    }

    fun configureSearchView(
        searchItem: MenuItem,
        onActionExpandListener: MenuItem.OnActionExpandListener?,
        onSearchFieldContentChangedListener: OnSearchFieldContentChangedListener,
        activity: Activity
    ) {
        // The action view may be null; then only the icon and the expand listener are set.
        val searchView = searchItem.actionView as SearchView?
        searchItem.icon =
            IconicsShim.build(
                activity,
                GoogleMaterial.Icon.gmd_search,
                MaterialColors.getColor(activity, R.attr.colorOnBackground, Color.GRAY),
                17
            )
        searchItem.setOnActionExpandListener(onActionExpandListener)
        searchView?.run {
            queryHint = activity.getString(R.string.search)
            setOnQueryTextListener(onQueryTextListenerForSearchEnabledScreen(onSearchFieldContentChangedListener))
            // R.id.search_src_text is the text field inside SearchView.
            val searchTextView = this.findViewById<View>(R.id.search_src_text) as EditText
            try {
                // API 29 offers a public setter for the cursor drawable; older versions set
                // TextView's private field by reflection. Both use resource 0, and a failure is
                // recorded and leaves the cursor unchanged.
                if (Build.VERSION.SDK_INT >= 29) {
                    searchTextView.setTextCursorDrawable(0)
                } else {
                    val mCursorDrawableRes = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                    mCursorDrawableRes.isAccessible = true
                    mCursorDrawableRes.set(searchTextView, 0)
                }
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }

    fun getAvailableBalanceRange(walletBalanceFundingSource: WalletBalanceFundingSourceData): String? {
        // Compared as a Double. Examples: 0 or -5 fall in the negative_or_0 bucket, 149.99 in
        // less_than_150, 150 in 150_or_more; NaN fails every comparison and returns null.
        val availableBalanceAmount = walletBalanceFundingSource.availableBalance.toDouble()
        return when {
            availableBalanceAmount <= 0.0 -> "balance range: negative_or_0"
            availableBalanceAmount < 150.0 -> "balance range: less_than_150"
            availableBalanceAmount >= 150.0 -> "balance range: 150_or_more"
            else -> null
        }
    }

    fun constructBankAccountDetailsString(lastFour: String, transferCost: String?, transferTime: String?): String {
        // Example: "1234", "Free", "1-3 days" gives "1234 · Free, 1-3 days"; cost only gives "1234
        // · Free"; a time without a cost, or neither, gives just the last four.
        return when {
            transferCost != null && transferTime != null -> {
                "$lastFour · $transferCost, $transferTime"
            }
            transferCost != null -> {
                "$lastFour · $transferCost"
            }
            else -> {
                lastFour
            }
        }
    }

    fun constructWalletBalanceDetailsString(
        context: Context,
        transactionAmount: BigDecimal,
        availableBalance: BigDecimal,
        currencyCode: String,
        transferCost: String?,
        transferTime: String?
    ): String {
        // showSign is true here, so a negative balance keeps its minus sign.
        val availableBalanceString = currencyDisplayString(
            amount = availableBalance,
            currencyCode = currencyCode,
            showSign = true
        )
        // BigDecimal comparison is by value, so 10.0 and 10.00 count as equal and the balance
        // covers the payment; otherwise the insufficient-balance label is wrapped by the
        // parentheses string.
        return if (availableBalance >= transactionAmount) {
            "$availableBalanceString · $transferCost, $transferTime"
        } else {
            "$availableBalanceString ${
                context.getString(
                    R.string._parentheses,
                    context.getString(R.string.balance_insufficient_for_payment_label)
                )
            }"
        }
    }

    /**
     * Whether the brand icon is placed before or after the title.
     */
    enum class BrandingPosition {
        START, END
    }

    fun getBrandedMenuItemTitle(
        context: Context,
        title: String?,
        brandResId: Int? = null,
        enabled: Boolean,
        position: BrandingPosition,
        useNonBreakingSpace: Boolean = false
    ): SpannableStringBuilder {
        // Falls back to the default gem icon when brandResId is null; a resource that yields no
        // drawable throws at the !!.
        val gemDrawable =
            ContextCompat.getDrawable(
                context,
                brandResId ?: R.drawable.ic_pro_gem
            )!!
        if (!enabled) {
            //color filter change (in order to show disabled state)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // mutate() gives this drawable its own state, so the disabled filter does not tint
                // other uses of the same resource; Q and later use BlendModeColorFilter, older
                // versions PorterDuff.
                gemDrawable.mutate().colorFilter = BlendModeColorFilter(
                    ContextCompat.getColor(context, R.color.translucent_50),
                    BlendMode.LIGHTEN
                )
            } else {
                gemDrawable.mutate().setColorFilter(
                    ContextCompat.getColor(context, R.color.translucent_50),
                    PorterDuff.Mode.MULTIPLY
                )
            }
        }
        // An ImageSpan draws its drawable within its bounds, so the intrinsic size must be set
        // first.
        gemDrawable.setBounds(0, 0, gemDrawable.intrinsicWidth, gemDrawable.intrinsicHeight)

        val imageSpan = CenterVerticalImageSpan(gemDrawable)
        val gemIconSpannableString = SpannableString("Pro")
        // The span covers all three characters of "Pro", so the icon is drawn in their place.
        gemIconSpannableString.setSpan(imageSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Non-breaking spaces keep the icon and the title from being wrapped apart at this gap.
        val openingSpace = if (useNonBreakingSpace) "\u00A0\u00A0" else "  "

        // START gives icon, spaces, title; END gives title, spaces, icon.
        return if (position == BrandingPosition.START) {
            val builder = SpannableStringBuilder(gemIconSpannableString)
            builder.append(openingSpace)
            builder.append(title)
            builder
        } else {
            val builder = SpannableStringBuilder(title)
            builder.append(openingSpace)
            builder.append(gemIconSpannableString)
            builder
        }
    }

    fun isDarkModeEnabled(view: View): Boolean {
        // Only the night bits are kept; UI_MODE_NIGHT_YES gives true, while NIGHT_NO and undefined
        // give false.
        return when (view.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
    }

    fun copyCardNumberToClipboard(context: Context, text: String?): Boolean {
        // True only once the clip is set; null or empty text, or no clipboard service, gives
        // false.
        if (text.isNullOrEmpty()) return false
        val clipboardService = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val cardNumberClip = ClipData.newPlainText("text", text)
        // The flag marks the clip as sensitive so the system clipboard preview can hide it; below
        // API 33 the constant is missing, so the same key is written as a literal.
        cardNumberClip.description.extras = PersistableBundle().apply {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                this.putBoolean("android.content.extra.IS_SENSITIVE", true)
            } else {
                this.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
            }
        }
        if (clipboardService != null) {
            clipboardService.setPrimaryClip(cardNumberClip)
            return true
        }
        return false
    }

    private fun launchEmail(
        navigation: NavigationHandle,
        recipientEmail: String,
        emailBody: String,
        subject: String,
        emailData: HashMap<String, String>? = null
    ) {
        // Pushes the key on the navigation handle, and the destination screen builds the email
        // from it; emailData carries optional extra fields.
        navigation.push(
            ContactSupportNavigationKey(
                recipientEmailAddress = recipientEmail,
                content = emailBody,
                title = subject,
                data = emailData
            )
        )
    }

    fun showCopyDetailsSnackbar(fragment: Fragment, text: String) {
        // From API 33 the system shows its own confirmation after a clipboard copy, so the
        // snackbar appears only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            showSnackBar(fragment, text)
        }
    }

    fun getPaymentIconUrl(paymentMethod: String, size: String?, shape: String?): String {
        // Null or empty size and shape fall back to "large" and "square". "cash" maps to
        // Expense.PAYMENT_METHOD_OFFLINE, "request" to a fixed name, and any other method is used
        // as is.
        val paymentAssetSize = if (size.isNullOrEmpty()) "large" else size
        val paymentAssetShape = if (shape.isNullOrEmpty()) "square" else shape
        val paymentMethodIconName = when (paymentMethod) {
            "cash" -> Expense.PAYMENT_METHOD_OFFLINE
            "request" -> "zenrilor_p2p"
            else -> paymentMethod
        }
        // Locale.US keeps formatting independent of the device locale. The path is base, shape,
        // size, a fixed segment, then the name plus ".png", so ("card", null, "round") ends in
        // "/round/large/…/card.png".
        return String.format(
            Locale.US,
            "%1\$s/%2\$s/v2021/%3\$s/%4\$s.png",
            "https://assets.app.example/assets/api/payment_icon",
            paymentAssetShape,
            paymentAssetSize,
            paymentMethodIconName
        )
    }

    fun setImportantForAccessibility(view: View, important: Boolean) {
        view.importantForAccessibility = if (important) {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    fun launchCardsOnboardingAuthenticationEmail(
        context: Context,
        card: WalletCard,
        navigation: NavigationHandle
    ) {
        val emailSubject = context.getString(R.string.cards_onboarding_requires_authentication_email_subject)
        // trimIndent strips the shared leading indent, leaving the resource text, a blank line and
        // a line with the card id.
        val emailBody = """
               ${context.getString(R.string.cards_onboarding_requires_authentication_email_content)}
               
               Card Id: ${card.walletCardId}
               """.trimIndent()
        launchEmail(navigation, "cardsupport@app.example", emailBody, emailSubject)
    }

    fun launchAbuseEmail(
        context: Context,
        currentUserId: Long,
        friendId: Long?,
        navigation: NavigationHandle
    ) {
        // friendId fills the first format argument and the current user the second; a null
        // friendId is written as the text "null". The subject carries only the current user id.
        val emailBody = String.format(
            context.getString(R.string.abuse_email_text),
            friendId.toString(),
            currentUserId.toString()
        )
        val emailSubject =
            String.format(context.getString(R.string.abuse_email_subject), currentUserId.toString())
        launchEmail(navigation, "abuse@app.example", emailBody, emailSubject)
    }

    fun supportEmailNavigationKey(context: Context): ContactSupportNavigationKey {
        // The body is only line breaks and is not trimmed; the subject comes from a resource, and
        // the key is built with positional arguments.
        val defaultEmailBody = """


"""
        val defaultEmailSubject =
            context.getString(R.string.platform_text)
        return ContactSupportNavigationKey(
            "support@app.example",
            defaultEmailBody,
            defaultEmailSubject
        )
    }

    fun onActionExpandListenerForRelationshipScreen(
        dataManager: DataManager?,
        logScreen: String,
        onSearchFieldContentChangedListener: OnSearchFieldContentChangedListener,
        appBarLayout: AppBarLayout,
        expenseListFragment: ExpenseListFragment
    ): MenuItem.OnActionExpandListener {
        // The behavior is read once, when the listener is built; params that are not
        // CoordinatorLayout params make the cast throw right away.
        val appBarLayoutBehaviour = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val appBarBehaviour = appBarLayoutBehaviour.behavior as AppBarLayout.Behavior?
        return object : MenuItem.OnActionExpandListener {

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            /**
             * required to nullify the searchTerm after closing searchView
             */
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // A negative offset means the app bar is scrolled up. It is reset to 0 before
                // nested scrolling is re-enabled and the search term is cleared, so the list
                // refreshes under a fully shown bar.
                if (appBarBehaviour != null && appBarBehaviour.topAndBottomOffset < 0) {
                    //expand the toolbar if collapsed
                    appBarBehaviour.setTopAndBottomOffset(0)
                }
                expenseListFragment.setNestedScrollingEnabled(true)
                onSearchFieldContentChangedListener.refreshContentForSearchTerm(null)
                return true
            }
        }
    }

    /**
     * Builds a comma-separated list of configured app names whose packages are installed, e.g. "A"
     * and "C" found gives "A,C"; names come from a HashMap, so their order is not fixed.
     */
    fun getSharingAppsAvailableOnDevice(context: Context): String {
        val sharingAppsAvailableOnDevice = StringBuilder()
        val sharingAppsPackageNameHashmap =
            parseAppAndPackageNameStringArray(context)
        val packageManager = context.packageManager
        for (appName in sharingAppsPackageNameHashmap.keys) {
            val appPackageName = sharingAppsPackageNameHashmap[appName]
            // Entries with an empty package name are skipped without a lookup.
            if (appPackageName.isNullOrEmpty()) continue
            try {
                // Only the throw matters here: getPackageInfo throws NameNotFoundException for a
                // package that is not installed.
                packageManager.getPackageInfo(appPackageName, PackageManager.GET_ACTIVITIES)
                if (sharingAppsAvailableOnDevice.isEmpty()) {
                    // String is empty (Append without comma separator)
                    sharingAppsAvailableOnDevice.append(appName)
                } else {
                    // String already has apps appended (Append with comma separator)
                    sharingAppsAvailableOnDevice.append(",").append(appName)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Ignore apps which do not exist on user's device
            } catch (e: RuntimeException) {
                // Stop checking and return the apps found so far
                break
            }
        }
        return sharingAppsAvailableOnDevice.toString()
    }

    private fun parseAppAndPackageNameStringArray(context: Context): HashMap<String, String> {
        // Each entry is read as name, "|", package, split at the first "|" only, so the package
        // part may hold further bars. An entry without a bar has no second part and the indexing
        // throws; with duplicate names the later entry wins.
        val packageList =
            context.resources.getStringArray(R.array.sharing_apps_packages)
        val appNamePackageNameMap = HashMap<String, String>()
        for (packageEntry in packageList) {
            val packageEntryValues: List<String> = packageEntry.split(Regex("\\|"), 2)
            appNamePackageNameMap[packageEntryValues[0]] = packageEntryValues[1]
        }
        return appNamePackageNameMap
    }

    fun openZenrilorPageInGooglePlayStoreApp(context: Activity) {
        // First tries the store app's package; if it is not installed, ActivityNotFoundException
        // leads to a second try without a package, so any handler of the https link, such as a
        // browser, can open it.
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            intent.setPackage("com.android.vending")
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    fun shouldShowAppStoreReviewPrompt(): Boolean {
        // With the feature flag off this is always false; with no stored data, or no viewed date,
        // it is true.
        if (Injector.get().featureAvailability().isSimpleFeatureEnabled("app_store_review_prompt")) {
            val prefs = Injector.get().prefs()
            val inAppReviewPromptData = ReviewPromptData.getReviewPromptDataFromString(prefs.inAppReviewPromptData().getOr(""))
            if (inAppReviewPromptData?.reviewPromptViewedDate == null) {
                return true
            } else {
                // The cutoff is now minus the override in minutes, or minus three months. Example:
                // viewed four months ago with no taps gives true; override 10 with a view five
                // minutes ago gives false.
                val currentDate = Calendar.getInstance()
                if (inAppReviewPromptData.timeOutOverride != null) {
                    val timeOutOverride = inAppReviewPromptData.timeOutOverride
                    currentDate.add(Calendar.MINUTE, -timeOutOverride!!)
                } else {
                    currentDate.add(Calendar.MONTH, -3) // The in-app prompt is shown at most once every ~3 months.
                }
                val previousWriteReviewTimeThreshold = currentDate.time
                // A tap on leave-review or the negative button blocks the prompt for good,
                // whatever the date.
                return (inAppReviewPromptData.reviewPromptViewedDate!!.before(previousWriteReviewTimeThreshold)
                    && inAppReviewPromptData.leaveReviewButtonTappedDate == null
                    && !inAppReviewPromptData.negativeButtonTapped)
            }
        }
        return false
    }

    /**
     * Each P2P launcher reads subject and body from string resources and sends them through
     * launchEmail to the same payments help recipient; any transaction id, friend name or group
     * name fills a format argument.
     */
    fun launchP2PSSNVerificationSupportEmail(context: Context, navigation: NavigationHandle) {
        val emailSubject =
            context.getString(R.string.p2p_verify_ssn_support_email_subject)
        val emailBody =
            context.getString(R.string.p2p_verify_ssn_support_email_text)
        launchEmail(navigation, "payments.help@app.example", emailBody, emailSubject)
    }

    fun launchP2PAddressVerificationSupportEmail(context: Context, navigation: NavigationHandle) {
        val emailSubject =
            context.getString(R.string.p2p_verify_home_address_support_email_subject)
        val emailBody =
            context.getString(R.string.p2p_verify_home_address_support_email_text)
        launchEmail(navigation, "payments.help@app.example", emailBody, emailSubject)
    }

    fun launchP2PFundingSourceSupportEmail(context: Context, navigation: NavigationHandle) {
        val emailSubject =
            context.getString(R.string.p2p_funding_source_support_email_subject)
        val emailBody =
            context.getString(R.string.p2p_funding_source_support_email_text)
        launchEmail(navigation, "payments.help@app.example", emailBody, emailSubject)
    }

    fun launchP2PFundingSourceReviewSupportEmail(context: Context, navigation: NavigationHandle) {
        val emailSubject =
            context.getString(R.string.p2p_funding_source_review_support_email_subject)
        val emailBody =
            context.getString(R.string.p2p_funding_source_review_support_email_text)
        launchEmail(navigation, "payments.help@app.example", emailBody, emailSubject)
    }

    /**
     * Shares the subject of the review email and differs only in the body string.
     */
    fun launchP2PFundingSourceAdminReviewSupportEmail(context: Context, navigation: NavigationHandle) {
        val emailSubject =
            context.getString(R.string.p2p_funding_source_review_support_email_subject)
        val emailBody =
            context.getString(R.string.p2p_funding_source_admin_review_support_email_text)
        launchEmail(navigation, "payments.help@app.example", emailBody, emailSubject)
    }

    fun launchP2PWalletModuleSupportEmail(context: Context, navigation: NavigationHandle) {
        val emailSubject =
            context.getString(R.string.p2p_wallet_module_support_email_subject)
        val emailBody =
            context.getString(R.string.p2p_wallet_module_support_email_text)
        launchEmail(navigation, "payments.help@app.example", emailBody, emailSubject)
    }

    fun launchP2PSupportEmail(context: Context, transactionId: String?, navigation: NavigationHandle) {
        val emailSubject =
            context.getString(R.string.p2p_support_email_subject, transactionId)
        val emailBody =
            context.getString(R.string.p2p_support_email_text, transactionId)
        launchEmail(navigation, "payments.help@app.example", emailBody, emailSubject)
    }

    fun launchP2PRequestFriendInvitesSupportEmail(context: Context, friendName: String?, navigation: NavigationHandle) {
        val emailSubject =
            context.getString(R.string.p2p_request_friend_invite_support_email_subject)
        val emailBody =
            context.getString(R.string.p2p_request_friend_invite_support_email_text, friendName)
        launchEmail(navigation, "payments.help@app.example", emailBody, emailSubject)
    }

    /**
     * Reuses the friend invite subject; only the body, filled with the group name, differs.
     */
    fun launchP2PRequestGroupInvitesSupportEmail(context: Context, groupName: String?, navigation: NavigationHandle) {
        val emailSubject =
            context.getString(R.string.p2p_request_friend_invite_support_email_subject)
        val emailBody =
            context.getString(R.string.p2p_request_group_invite_support_email_text, groupName)
        launchEmail(navigation, "payments.help@app.example", emailBody, emailSubject)
    }

    fun launchPayByBankSupportEmail(context: Context, navigation: NavigationHandle) {
        val emailBody = context.getString(R.string.pay_by_bank_onboarding_support_email_text)
        val emailSubject = context.getString(R.string.pay_by_bank_onboarding_support_email_subject)
        launchEmail(navigation, "support@app.example", emailBody, emailSubject)
    }

    fun shouldShowAccountTabBadges(
        activeBankOrDebitFundingSource: FundingSource?,
        featureAvailability: FeatureAvailability,
        prefs: Prefs_
    ): Boolean {
        val p2PFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        // A badge needs the P2P feature to be visible. With no funding source it shows once
        // onboarding has passed and the P2P screen has not been visited since that result; with a
        // source it shows only when the source requires authentication.
        if (p2PFeature.visible) {
            if (activeBankOrDebitFundingSource == null) {
                return p2PFeature.onboardingStatus == "passed" &&
                        !prefs.hasVisitedP2PScreenSinceKYCResult().getOr(false)
            } else if (FundingSourceRepository.getFundingSourceStatus(activeBankOrDebitFundingSource)
                == FundingSource.Status.REQUIRES_AUTHENTICATION.status
            ) {
                return true
            }
        }
        return false
    }

    fun launchImportedTransactionSourceSupportEmail(
        context: Context,
        importedTransactionSourceId: String,
        navigation: NavigationHandle
    ) {
        val emailSubject =
            context.getString(R.string.imported_transactions_source_support_email_subject)
        val emailBody =
            context.getString(R.string.imported_transactions_source_support_email_text)
        val emailData = HashMap<String, String>().apply {
            // take(8) keeps the first eight characters, e.g. "abcdef1234" gives "abcdef12", and a
            // shorter id is kept whole.
            put("Imported transactions account ID", importedTransactionSourceId.take(8))
        }
        launchEmail(navigation, "support@app.example", emailBody, emailSubject, emailData)
    }

    fun launchSWCardCloseCardEmail(context: Context, lastFour: String?, navigation: NavigationHandle) {
        // lastFour fills format arguments in both body and subject; the report-issue variant below
        // uses it only in the subject.
        val emailBody =
            context.getString(R.string.zenrilor_card_close_card_email_text, lastFour)
        val emailSubject =
            context.getString(R.string.zenrilor_card_close_card_email_subject, lastFour)
        launchEmail(navigation, "cardsupport@app.example", emailBody, emailSubject)
    }

    fun launchSWCardReportIssueEmail(context: Context, lastFour: String?, navigation: NavigationHandle) {
        val emailBody = context.getString(R.string.zenrilor_card_report_issue_email_text)
        val emailSubject =
            context.getString(R.string.zenrilor_card_report_issue_email_subject, lastFour)
        launchEmail(navigation, "cardsupport@app.example", emailBody, emailSubject)
    }

    fun launchSWPhysicalCardReportIssueEmail(context: Context, navigation: NavigationHandle) {
        val emailBody =
            context.getString(R.string.physical_zenrilor_card_report_issue_email_text)
        val emailSubject =
            context.getString(R.string.physical_zenrilor_card_report_issue_email_subject)
        launchEmail(navigation, "cardsupport@app.example", emailBody, emailSubject)
    }

    fun launchInAppReviewPromptSupportEmail(context: Context, navigation: NavigationHandle) {
        // Same line-break-only body as the support key builders, with a subject for the review
        // prompt.
        val defaultEmailBody = """


"""
        val defaultEmailSubject =
            context.getString(R.string.in_app_review_prompt_support_email_subject)
        launchEmail(
            navigation,
            "support@app.example",
            defaultEmailBody,
            defaultEmailSubject
        )
    }

    fun launchOptionalApplinkInBrowser(activity: Activity, browserUri: Uri) {
        val openInBrowserIntent = Intent(Intent.ACTION_VIEW, browserUri)
        // A null result means no app handles the URI, so the error alert is shown; on success the
        // current activity is finished, so going back does not return to it.
        if (openInBrowserIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(openInBrowserIntent)
            activity.finish()
        } else {
            showErrorAlert(activity, activity.getString(R.string.no_browser_app_message))
        }
    }

    /**
     * Flashes the background from white to the tint over 250 ms, then runs the same animator back
     * to white.
     */
    fun tintView(itemView: View) {
        val colorFrom = ContextCompat.getColor(itemView.context, R.color.white)
        val colorTo = ContextCompat.getColor(itemView.context, R.color.new_friendship_tint)
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.setDuration(250)//0.25 seconds
        colorAnimation.addUpdateListener { animator ->
            itemView
                .setBackgroundColor(animator.animatedValue as Int)
        }
        colorAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // This listener is removed first; otherwise its onAnimationEnd would run again
                // after the reverse pass and restart the animation endlessly.
                colorAnimation.removeListener(this)
                val reverseColorFrom =
                    ContextCompat.getColor(itemView.context, R.color.new_friendship_tint)
                val reverseColorTo = ContextCompat.getColor(itemView.context, R.color.white)
                // The same animator is reused with reversed values; the update listener stays
                // attached, so it still drives the background.
                colorAnimation.setObjectValues(reverseColorFrom, reverseColorTo)
                colorAnimation.interpolator = AccelerateDecelerateInterpolator()

                //reset background color animation
                colorAnimation.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Sets exact white once the reverse pass ends.
                        itemView
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.white
                                )
                            )
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                colorAnimation.start()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        colorAnimation.start()
    }

    fun supportEmailNavigationKey(
        stringLoader: StringLoader
    ): ContactSupportNavigationKey {
        val defaultEmailBody = """


"""
        val defaultEmailSubject = stringLoader.getString(R.string.platform_text)
        return ContactSupportNavigationKey(
            "support@app.example",
            defaultEmailBody,
            defaultEmailSubject
        )
    }

    fun showNongroupExpenseToastWithDelay(
        context: Context,
        view: View?,
        expense: Expense?,
        delay: Long,
    ): Boolean {
        // An expense counts as non-group when its groupId is null or 0.
        if (expense != null
            && (expense.groupId == null || (expense.groupId != null && expense.groupId!! == 0L))
        ) {
            // The hint applies only to users with at least one concrete group, and only when
            // firstNongroupExpense() returns true.
            if (Injector.get().dataManager().concreteGroups.size != 0) {
                if (Injector.get().dataManager().firstNongroupExpense()) {
                    //handle first non-group expense case
                    if (view != null) {
                        // Handler() with no argument binds to the calling thread's looper, so this
                        // must run on a looper thread, usually the main thread.
                        Handler().postDelayed({
                            val snackbar =
                                Snackbar.make(
                                    view,
                                    context.getString(R.string.you_just_added_your_first_non_group_expense),
                                    Snackbar.LENGTH_LONG
                                )
                            // 6000 ms replaces the LENGTH_LONG set at creation.
                            snackbar.duration = 6000 //6 seconds
                            // The action logs a tracking event and then opens a dialog explaining
                            // non-group expenses.
                            snackbar.setAction(R.string.whats_this) {
                                Injector.get()
                                    .eventTracking()
                                    .logEvent(
                                        TrackingEvent(
                                            "Expense: non-group growl tapped"
                                        )
                                    )
                                MaterialDialog(context)
                                    .title(
                                        R.string.non_group_expenses
                                    )
                                    .message(
                                        R.string.on_zenrilor_you_can_add_expenses_that_dont_belong_to_any_group
                                    )
                                    .positiveButton(R.string.ok)
                                    .show()
                            }

                            //let the snackbar message span up to 8 lines
                            val snackView = snackbar.view
                            val snackMessage =
                                snackView.findViewById<View>(R.id.snackbar_text) as TextView
                            snackMessage.maxLines = 8
                            snackbar.show()
                        }, delay)
                    }
                    // True is returned even when the view is null and no snackbar is shown.
                    return true
                }
            }
        }
        return false
    }
}
