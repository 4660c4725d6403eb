/*
 * Keeps prepayments in memory by numeric id, together with their client data, the flow chosen for
 * them and a completion state flow per id, and turns a saved prepayment into an Intent that starts
 * its payment. savePrepayment stores an entry under the first supported flow that isFlowLaunchable
 * accepts. getIntentForPrepayment selects a flow the same way and hands it to getIntentForUrl,
 * which builds a parsed native intent, a Custom Tab or an in-app web view intent.
 * processIntentResult reads the stored flow and client data back, updatePrepayment pushes states
 * to getPrepaymentState observers, and removePrepayment clears both maps.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri

import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.drawable.toBitmap

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.payment.CompletePrepaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentResultProcessor
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
import com.fasterxml.jackson.core.JsonProcessingException
import com.google.android.material.color.MaterialColors

import java.io.Serializable
import java.util.HashMap

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.collections.withDefault

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Scoped as a singleton, so every class that injects it shares the same two maps.
 */
@Singleton
class PrepaymentJobCache @Inject constructor(private val context: Context) {
    /**
     * currentFlow is the flow picked at save time; processIntentResult reports it as paymentFlow
     * and uses it to look up the success params.
     */
    data class PrepaymentCacheEntry(
        val prepayment: PrePayment,
        val clientData: HashMap<String, String>,
        var currentFlow: String
    )

    /**
     * isFlowLaunchable matches these names with contains, but getIntentForUrl needs an exact
     * match, so a flow such as "native_app" passes the first check and still gets no intent.
     */
    companion object {
        const val FLOW_NATIVE = "native"
        const val FLOW_WEBVIEW = "webview"
    }

    private val prepaymentCache = mutableMapOf<Long, PrepaymentCacheEntry>()
    /**
     * The withDefault lambda builds a new flow on each getValue call without storing it, so
     * updatePrepayment cannot reach a flow obtained for an unsaved id.
     */
    private val prepaymentStateCache = mutableMapOf<Long, MutableStateFlow<PrepaymentCompletionState>>().withDefault {
        MutableStateFlow(PrepaymentCompletionState.Unknown)
    }

    @Throws(JsonProcessingException::class)
    fun getPrepaymentFundingSourceOptions(prepaymentId: Long?): List<FundingSourceOption> {
        // A null or unknown id gives an empty list rather than an error.
        if (prepaymentId == null) return listOf()
        return prepaymentCache[prepaymentId]?.prepayment?.fundingSourceOptions ?: listOf()
    }

    private fun getIntentForUrl(flow: String, rawUrl: String, serviceData: MutableMap<String, Serializable>, prepayment: PrePayment): Intent? {
        if (!isFlowLaunchable(flow, rawUrl)) return null
        val urlBuilder = Uri.parse(rawUrl).buildUpon() ?: return null
        serviceData.forEach { (key, value) ->
            urlBuilder.appendQueryParameter(key, value.toString())
        }
        val completeUrl = urlBuilder.build().toString()
        if (flow == FLOW_NATIVE) {
            val intent = Intent.parseUri(completeUrl, Intent.URI_INTENT_SCHEME)
            intent?.let {
                // Extras already set by the parsed intent URI win over serviceData values under
                // the same key.
                serviceData.forEach { (key, value) ->
                    if (!intent.hasExtra(key)) {
                        intent.putExtra(key, value)
                    }
                }
            }
            return intent
        }

        if (flow == FLOW_WEBVIEW) {
            val app = Injector.get().applicationContext()
            // Gives the package of an installed browser that supports Custom Tabs, or null if
            // there is none.
            val packageName = CustomTabsClient.getPackageName(app, null)
            val uri = urlBuilder.build()
            if (uri.host == "www.paypal.com" && packageName != null && packageName.isNotBlank()) {
                // Falls back to rgb(0, 48, 135) when the theme attribute cannot be resolved.
                val toolbarColor = MaterialColors.getColor(app, R.attr.colorBlueDarker, Color.rgb(0, 48, 135))
                val closeIcon = AppCompatResources.getDrawable(app, R.drawable.ic_arrow_back_24)?.toBitmap()
                val customTabsIntent = CustomTabsIntent.Builder().apply {
                    setDefaultColorSchemeParams(
                        CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(toolbarColor)
                            .build()
                    )
                    setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                    setOpenInBrowserButtonState(CustomTabsIntent.OPEN_IN_BROWSER_STATE_OFF)
                    setBookmarksButtonEnabled(false)
                    setDownloadButtonEnabled(false)
                    // The custom close button is set only when the drawable loads and converts to
                    // a bitmap.
                    closeIcon?.let {
                        setCloseButtonEnabled(true)
                        setCloseButtonPosition(CustomTabsIntent.CLOSE_BUTTON_POSITION_START)
                        setCloseButtonIcon(closeIcon)
                    }
                }.build()

                // Keeps the tab out of recents and the back stack, and starts it in a new task.
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Pins the intent to the browser that getPackageName found.
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.intent.data = uri

                return customTabsIntent.intent
            }

            // Otherwise open the URL in the in-app web view
            val userAgentOverride = prepayment.getUserAgentOverrideForFlow(flow)
            val intent = WebViewScreen.asIntent(
                app!!,
                WebViewNavigationKey(WebViewSource.Url(completeUrl), userAgent = userAgentOverride)
            )
            // Assignment replaces any flags that asIntent set, leaving only SINGLE_TOP.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }

        return null
    }

    /**
     * A native flow counts only if its parsed intent resolves to an installed activity. A webview
     * flow always counts. A null URL never counts.
     */
    private fun isFlowLaunchable(flow: String, rawUrl: String?): Boolean {
        rawUrl ?: return false
        val uri = Uri.parse(rawUrl) ?: return false
        val urlBuilder = uri.buildUpon() ?: return false
        val completeUrl = urlBuilder.build().toString()

        if (flow.contains(FLOW_NATIVE)) {
            val intent = Intent.parseUri(completeUrl, Intent.URI_INTENT_SCHEME) ?: return false
            val packageManager = context.packageManager ?: return false
            return intent.resolveActivity(packageManager) != null
        } else if (flow.contains(FLOW_WEBVIEW)) {
            return true
        }

        return false
    }

    /**
     * Chooses the flow again instead of reading currentFlow. If installed apps change after
     * saving, the launched flow can differ from the one processIntentResult reports.
     */
    fun getIntentForPrepayment(prepaymentId: Long): Intent? {
        val prepaymentEntry = prepaymentCache[prepaymentId] ?: return null

        val flow = prepaymentEntry.prepayment.supportedFlows?.firstOrNull { isFlowLaunchable(it, prepaymentEntry.prepayment.getUrlForFlow(it)) } ?: return null
        val rawUrl = prepaymentEntry.prepayment.getUrlForFlow(flow) ?: return null
        return getIntentForUrl(flow, rawUrl, hashMapOf(), prepaymentEntry.prepayment)
    }

    /**
     * Returns an Unknown state flow if the id was never saved or has been removed. Indexing ignores
     * the map's default, so the Unknown default applies only through getValue.
     */
    fun getPrepaymentState(prepaymentId: Long): Flow<PrepaymentCompletionState> = prepaymentStateCache.getValue(prepaymentId)

    /**
     * Throws for an unknown id. The !! relies on savePrepayment never storing an entry whose
     * prePaymentId is null.
     */
    fun processIntentResult(prepaymentId: Long, resultCode: Int, data: Intent?): CompletePrepaymentData {
        val prepaymentPackage = prepaymentCache[prepaymentId] ?: throw IllegalArgumentException("Prepayment not found: $prepaymentId")
        return PaymentResultProcessor().handlePaymentResult(
            builder = CompletePrepaymentData.Builder(
                prepaymentId = prepaymentPackage.prepayment.prePaymentId!!,
                paymentFlow = prepaymentPackage.currentFlow,
                clientData = prepaymentPackage.clientData,
                serviceData = hashMapOf()
            ),
            resultCode = resultCode,
            intent = data,
            successParams = prepaymentPackage.prepayment.getSuccessParamsForFlow(prepaymentPackage.currentFlow)
        )
    }

    /**
     * Observers holding the old flow keep its last value. A later getPrepaymentState call returns
     * a new, unstored Unknown flow.
     */
    fun removePrepayment(prepaymentId: Long) {
        prepaymentCache.remove(prepaymentId)
        prepaymentStateCache.remove(prepaymentId)
    }

    /**
     * Returns without saving or resetting state when the id is null or no flow is launchable.
     */
    fun savePrepayment(prepayment: PrePayment, clientData: HashMap<String, String>?) {
        val prepaymentId = prepayment.prePaymentId?.toLong() ?: return
        val flow = prepayment.supportedFlows?.firstOrNull { isFlowLaunchable(it, prepayment.getUrlForFlow(it)) } ?: return
        // A null clientData keeps what an earlier save stored for this id, and falls back to an
        // empty map for a new id.
        val clientDataToSave = clientData ?: prepaymentCache[prepaymentId]?.clientData ?: hashMapOf()
        prepaymentCache[prepaymentId] = PrepaymentCacheEntry(prepayment, clientDataToSave, flow)
        // Every save resets the state to Unknown on the same flow. A flow fetched earlier through
        // getPrepaymentState keeps receiving updates.
        prepaymentStateCache.getOrPut(prepaymentId) { MutableStateFlow(PrepaymentCompletionState.Unknown) }.value = PrepaymentCompletionState.Unknown
    }

    /**
     * Uses indexing rather than getValue, so ids that were never saved or were removed are ignored
     * silently.
     */
    fun updatePrepayment(prepaymentId: Long, state: PrepaymentCompletionState) {
        prepaymentStateCache[prepaymentId]?.value = state
    }
}
