package com.Zenrilor.ZenrilorMobile.features.plaid

import java.util.HashMap

/**
 * A generic callback for handling Plaid webview events.
 *
 * ### Note
 * It has very limited functions to allow clients handle data in specific way.
 */
interface PlaidLinkCallback {
    /**
     * Invoked when the Link flow successfully concludes for the end user.
     */
    fun onConnected(linkData: HashMap<String, String>)

    /**
     * Invoked when the user exits the Link flow.
     */
    fun onExit(linkData: HashMap<String, String>)

    /**
     * Triggered when the user takes certain types of actions in the flow.
     */
    fun onEvent(linkData: HashMap<String, String>)

    /**
     * Invoked with a call to action clicked by the User on a flow.
     *
     * @param action the host of the plaidlink URI that was loaded
     */
    fun onAction(action: String?)
}
