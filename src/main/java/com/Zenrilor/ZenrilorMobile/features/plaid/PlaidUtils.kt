/*
 * Turns a map of options into the Plaid Link page URL, and turns the query string of an incoming
 * plaidlink URI back into a map that PlaidWebViewClient hands to PlaidLinkCallback.
 */
package com.Zenrilor.ZenrilorMobile.features.plaid

import android.net.Uri
import java.util.ArrayList
import java.util.HashMap

object PlaidUtils {

    /**
     * The fixed parameters come first, then one parameter per map entry in HashMap iteration
     * order. An ArrayList is joined with commas, for example [auth, transactions] becomes
     * "auth,transactions"; a String is passed as is; any other value becomes an empty parameter.
     */
    fun buildPlaidUri(plaidLinkData: HashMap<String, Any>): String {
        val builder = Uri.parse(LINK_URI).buildUpon()
            .appendQueryParameter("isWebview", "true")
            .appendQueryParameter("isMobile", "true")
            .appendQueryParameter("apiVersion", "v2")

        plaidLinkData.forEach {
            builder.appendQueryParameter(
                it.key,
                if (it.value is ArrayList<*>) {
                    (it.value as ArrayList<*>).joinToString(separator = ",")
                } else if (it.value is String) {
                    it.value as String
                } else {
                    ""
                }
            )
        }

        return builder.build().toString()
    }

    /**
     * Collects the query parameters of a plaidlink URI into a map.
     */
    fun parsePlaidLinkUriData(linkUri: Uri): HashMap<String, String> {
        return HashMap<String, String>().apply {
            linkUri.queryParameterNames.forEach {
                // getQueryParameter returns only the first value of a repeated name, so later
                // duplicates are dropped.
                this[it] = linkUri.getQueryParameter(it)
            }
        }
    }

    private const val LINK_URI = "https://cdn.plaid.com/link/v2/stable/link.html"
}
