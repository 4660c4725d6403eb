/*
 * Builds the Intent that launches each step ("flow") of a prepayment and turns that step's
 * activity result into CompletePrepaymentData. A native flow opens an external activity parsed
 * from an intent: URI, and a webview flow opens the in-app WebViewScreen. currentFlow is the
 * shared state: moveToNextFlowAndGetIntent sets it, either to the first launchable supported flow
 * or to the flow after the current one. processIntentResult then reads it, so a flow must be
 * chosen before any result is processed. currentPrepaymentData keeps the latest result, so later
 * results update it instead of starting over.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.payment.CompletePrepaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentResultProcessor
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import java.net.URISyntaxException

@Parcelize
class PaymentIntentAdapter(
    private val paymentServiceKey: String,
    private val prepayment: PrePayment,
    private val clientData: HashMap<String, String>,
    var currentFlow: String?,
    private var currentPrepaymentData: CompletePrepaymentData?
) : Parcelable{

    /**
     * Starts with no current flow and no earlier result, so the first moveToNextFlowAndGetIntent
     * call searches supportedFlows.
     */
    constructor(
        paymentServiceKey: String,
        prepayment: PrePayment,
        clientData: HashMap<String, String>
    ) : this(
        paymentServiceKey,
        prepayment,
        clientData,
        null,
        null
    )

    /**
     * Flow names are matched with contains, not equality, and the native check comes first, so a
     * name containing both markers is handled as native.
     */
    companion object {
        const val FLOW_NATIVE = "native"
        const val FLOW_WEBVIEW = "webview"
    }

    @Throws(URISyntaxException::class)
    private fun getIntentForUrl(
        context: Context,
        flow: String,
        rawUrl: String,
        serviceData: Map<String, Serializable>,
    ): Intent? {
        // Returns null if this flow, or any flow after it, can't be launched, so a chain that
        // would stall partway is never started.
        if (!isFlowLaunchable(context, flow)) return null

        val builder = Uri.parse(rawUrl).buildUpon() ?: return null
        // pass the service data along as query parameters
        serviceData.forEach {
            // Each value goes in as its toString(), for example key "amount" with value 10 appends
            // "amount=10".
            builder.appendQueryParameter(it.key, it.value.toString())
        }
        val parsedUrl = builder.build().toString()

        if (flow.contains(FLOW_NATIVE)) {
            // Extras are added only for keys the URI didn't already set, so values written in the
            // URI win over serviceData.
            return Intent.parseUri(parsedUrl, Intent.URI_INTENT_SCHEME)?.apply {
                // populate any extra data to the intent that wasn't necessarily specified in the url
                serviceData.forEach {
                    if (!hasExtra(it.key)) {
                        putExtra(it.key, it.value)
                    }
                }
            }
        } else if (flow.contains(FLOW_WEBVIEW)) {
            // FLAG_ACTIVITY_SINGLE_TOP reuses a WebViewScreen that is already on top instead of
            // stacking a new one.
            val prDataExceptUrl = prepayment.getUserAgentOverrideForFlow(flow)
            return WebViewScreen.asIntent(context, WebViewNavigationKey(
                WebViewSource.Url(parsedUrl),
                userAgent = prDataExceptUrl,
            )).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // Reached only by names with neither marker, which isFlowLaunchable has already rejected.
        return null
    }

    override fun describeContents() = 0

    /**
     * False when no flow is current; otherwise true only if no flow follows the current one.
     */
    fun isOnFinalFlow(): Boolean {
        return currentFlow?.let {
            val nextFlow = prepayment.getNextFlowForFlow(it)
            nextFlow == null
        }?: false
    }

    /**
     * A native flow counts when its intent: URI parses and the package manager resolves an
     * activity for it, and a webview flow always counts. The check then recurses along
     * getNextFlowForFlow, so for a chain A→B→C it is true only if all three pass.
     * URISyntaxException from parseUri propagates to the caller.
     */
    @Throws(URISyntaxException::class)
    fun isFlowLaunchable(context: Context, flow: String): Boolean {
        val url = prepayment.getUrlForFlow(flow) ?: return false
        val builder = Uri.parse(url).buildUpon() ?: return false
        val parsedUrl = builder.build().toString()
        val supportedFlow = when {
            flow.contains(FLOW_NATIVE) -> {
                Intent.parseUri(parsedUrl, Intent.URI_INTENT_SCHEME)?.let {
                    context.packageManager?.let { pm ->
                        it.resolveActivity(pm) != null
                    } ?: false
                } ?: false
            }
            flow.contains(FLOW_WEBVIEW) -> {
                true
            }
            else -> {
                false
            }
        }
        val nextFlow = prepayment.getNextFlowForFlow(flow)
        return supportedFlow && (nextFlow == null || isFlowLaunchable(context, nextFlow))
    }

    @Throws(URISyntaxException::class)
    fun moveToNextFlowAndGetIntent(
        context: Context,
        serviceData: Map<String, Serializable>,
    ): Intent? {
        // currentFlow advances even when the next flow has no URL or yields no Intent.
        val flow = currentFlow
        if (flow != null) {
            val nextFlow = prepayment.getNextFlowForFlow(flow)
            currentFlow = nextFlow
            val nextUrl = prepayment.getUrlForFlow(nextFlow)
            nextUrl?.let { url ->
                return getIntentForUrl(context, currentFlow!!, url, serviceData)
            }
        } else {
            // Supported flows are tried in order, and currentFlow is set only to the first one
            // whose Intent can be built.
            val supportedFlows = prepayment.supportedFlows
            supportedFlows?.forEach{
                val url = prepayment.getUrlForFlow(it)
                url?.let { url ->
                    getIntentForUrl(context, it, url, serviceData)?.let { intent ->
                        currentFlow = it
                        return intent
                    }
                }
            }
        }
        return null
    }

    /**
     * currentFlow must already be set, or the !! throws. An earlier result is reopened with
     * startUpdate, otherwise a new Builder is made from prePaymentId, the current flow, clientData
     * and an empty map. The result is stored so the next call builds on it.
     */
    fun processIntentResult(resultCode: Int, data: Intent?): CompletePrepaymentData {
        val handler = PaymentResultProcessor()
        val completePrepaymentData = currentPrepaymentData?.startUpdate(currentFlow!!)?.let {
            handler.handlePaymentResult(
                it,
                resultCode,
                data,
                prepayment.getSuccessParamsForFlow(currentFlow)
            )
        } ?: run {
            handler.handlePaymentResult(
                CompletePrepaymentData.Builder(
                    prepayment.prePaymentId!!,
                    currentFlow!!,
                    clientData,
                    hashMapOf()
                ),
                resultCode,
                data,
                prepayment.getSuccessParamsForFlow(currentFlow)
            )
        }
        currentPrepaymentData = completePrepaymentData
        return completePrepaymentData
    }
}
