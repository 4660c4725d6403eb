package com.Zenrilor.ZenrilorMobile.features.payment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen_
import kotlinx.android.parcel.Parcelize
import java.io.Serializable
import java.net.URISyntaxException
import java.util.HashMap

/**
 * Object to transform payment apps [PrePayment] responses into Android Intent handlers/data.
 *
 * Different apps (Venmo and Paytm, currently) have different data formats that they expect in their intents,
 * so this adapter is responsible for trying to translate that info.
 */
@Parcelize
class PaymentIntentAdapter(private val paymentServiceKey: String, private val prepayment: PrePayment,
                           private val clientData: HashMap<String, String>, var currentFlow: String?,
                           private var currentPrepaymentData: CompletePrepaymentData?
): Parcelable {

    constructor(paymentServiceKey: String, prepayment: PrePayment, clientData: HashMap<String, String>)
            : this(paymentServiceKey, prepayment, clientData, null, null)

    companion object {
        const val SERVICE_PAYTM = "paytm"
        const val FLOW_NATIVE = "native"
        const val FLOW_WEBVIEW = "webview"
    }

    /*
        Return a Paytm-compatible Intent by putting their data map as bundle inside the Intent.
     */
    private fun convertToPaytmIntent(intent: Intent): Intent {
        // Every URL query parameter is copied into the bundle as a string. The data URI is then
        // cleared, so Paytm receives the values only through the "bill" extra.
        val bundle = Bundle()

        val uri = intent.data
        if (uri != null) {
            uri.queryParameterNames.forEach { name ->
                bundle.putString(name, uri.getQueryParameter(name))
            }

            intent.data = null
        }

        // Keys are sent exactly as written, spaces included.
        bundle.putBoolean("isMobile Number Editable", false)
        bundle.putBoolean("is Amount Editable", false)

        intent.putExtra("bill", bundle)

        return intent
    }

    private fun getIntentForUrl(context: Context, flow: String, rawUrl: String, serviceData: Map<String, Serializable>): Intent? {
        // Fails early when this flow or any flow chained after it can't launch.
        if (!isFlowLaunchable(context, flow)) {
            return null
        }

        val uriBuilder = Uri.parse(rawUrl)?.buildUpon()

        if (uriBuilder != null) {
            // Append any data we need to append to this url via query params.
            serviceData.forEach{
                // Values are sent as their toString() text; appendQueryParameter encodes them.
                uriBuilder.appendQueryParameter(it.key, it.value.toString())
            }

            val urlToLoad = uriBuilder.build().toString()

            // Matched with contains, not equality. Native is checked first, so a flow name
            // containing both words is treated as native.
            if (flow.contains(FLOW_NATIVE)) {
                Intent.parseUri(urlToLoad, Intent.URI_INTENT_SCHEME)?.let { intent ->
                    var updatedIntent = intent
                    // Only a flow named exactly "native" gets the Paytm bundle conversion.
                    if (paymentServiceKey == SERVICE_PAYTM && flow == FLOW_NATIVE) {
                        // For Paytm, move the data from the url into a bundle
                        updatedIntent = convertToPaytmIntent(intent)
                    } else {
                        // Extras already encoded in the intent URI win over serviceData entries
                        // with the same key.
                        serviceData.forEach { (key, value) ->
                            if (!intent.hasExtra(key)) {
                                intent.putExtra(key, value)
                            }
                        }
                    }

                    return updatedIntent
                }
            } else if (flow.contains(FLOW_WEBVIEW)) {
                val intent = Intent(context, WebViewScreen_::class.java)
                // SINGLE_TOP reuses a WebViewScreen already on top instead of stacking another.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("url", urlToLoad)

                return intent
            }
        }

        return null
    }

    @Throws(URISyntaxException::class)
    fun isFlowLaunchable(context: Context, flow: String): Boolean {
        // A native flow counts only if its intent resolves to an activity. A webview flow always
        // counts. A flow with no URL counts as false. With a chain, every later flow must also
        // count; for [native, webview], native is launchable only if webview is too.
        var isLaunchable = false

        prepayment.getUrlForFlow(flow)?.let { urlToCheck ->
            Uri.parse(urlToCheck).buildUpon()?.let { uriBuilder ->
                val url = uriBuilder.build().toString()

                if (flow.contains(FLOW_NATIVE)) {
                    isLaunchable = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)?.let { intent ->
                        return@let intent.resolveActivity(context.packageManager ?: return@let false) != null
                    } ?: false
                } else if (flow.contains(FLOW_WEBVIEW)) {
                    isLaunchable = true
                }

                prepayment.getNextFlowForFlow(flow)?.let { nextFlow ->
                    // Some flows can be part of a chain of eg, [intent, deep link] so
                    // check if this flow has a valid next flow as well (if not, discount this flow)
                    isLaunchable = isLaunchable && isFlowLaunchable(context, nextFlow)
                }
            }
        }

        return isLaunchable
    }

    /**
     * Determine if we're on the last flow of this adapter's prepayment flow series.
     */
    fun isOnFinalFlow(): Boolean {
        // False until a flow has been chosen.
        return currentFlow?.let {
            prepayment.getNextFlowForFlow(it) == null
        } ?: false
    }

    /**
     * Move to the next payment flow (ie, next supported intent/app) - e.g. we were on the native
     * Venmo flow, so move onto web Venmo flow.
     */
    fun moveToNextFlowAndGetIntent(context: Context, serviceData: Map<String, Serializable>): Intent? {
        if (currentFlow != null) {
            // currentFlow advances before its URL is looked up, so it stays advanced even when no
            // intent is returned.
            currentFlow = prepayment.getNextFlowForFlow(currentFlow!!)
            prepayment.getUrlForFlow(currentFlow)?.let { url ->
                return getIntentForUrl(context, currentFlow!!, url, serviceData)
            }
        } else {
            // If we don't have a current flow yet, grab the first launchable URL
            prepayment.supportedFlows?.forEach {
                // Takes the first supported flow, in list order, that yields an intent.
                // currentFlow is set only once an intent exists.
                prepayment.getUrlForFlow(it)?.let { url ->
                    getIntentForUrl(context, it, url, serviceData)?.let { intent ->
                        currentFlow = it
                        return intent
                    }
                }
            }
        }

        return null
    }

    fun processIntentResult(resultCode: Int, data: Intent?): Pair<CompletePrepaymentData, Double?> {
        // Native Paytm results go through PaytmResultAdapter, which also finds the amount. Native
        // Venmo has no result adapter, only VenmoAmountAdapter for the amount.
        val resultAdapter = if (paymentServiceKey == SERVICE_PAYTM && currentFlow == FLOW_NATIVE) PaytmResultAdapter() else null
        // If we're on the native Venmo flow, Venmo can return an amount in the returned intent so parse it out.
        val amountFinder: PaymentAmountAdapter? = if (paymentServiceKey == "venmo" && currentFlow == FLOW_NATIVE) VenmoAmountAdapter() else resultAdapter

        val resultProcessor = PaymentResultProcessor(resultAdapter, amountFinder)
        // Requires a chosen flow and, for a first result, a prePaymentId; otherwise this throws.
        // Later results extend the stored data.
        val builder = currentPrepaymentData?.startUpdate(currentFlow!!)
                ?: CompletePrepaymentData.Builder(prepayment.prePaymentId!!, currentFlow!!, clientData, HashMap())

        return resultProcessor.handlePaymentResult(builder, resultCode, data, prepayment.getSuccessParamsForFlow(currentFlow)).also {
            // Stored so the next result builds on this one.
            currentPrepaymentData = it.first
        }
    }
}
