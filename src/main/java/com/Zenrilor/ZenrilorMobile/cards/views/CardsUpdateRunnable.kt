/*
 * Runs on the UI thread to show either the add-to-wallet button or the added-to-wallet indicator,
 * depending on whether the activity's card has finished provisioning.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.view.View
import android.widget.LinearLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.request.PushProvisioningApi

internal class CardsUpdateRunnable(private val observer: CardsChangedObserver, private val cards: List<PushProvisioningApi.ProvisionedCard>): Runnable {

    /**
     * A missing match, a null status or a null finishedProvisioning all count as not provisioned.
     * For example, if the card ends in 1234 and the list holds an unfinished 1234 entry before a
     * finished one, the result is still false.
     */
    override fun run() {
        // Only the first provisioned card with the same last four digits is considered
        val matchingCardProvisioned = cards.firstOrNull { provisionedCard ->
            provisionedCard.lastFour == observer.activity.card.lastFour
        }?.status?.finishedProvisioning ?: false

        // Each branch sets both views, so exactly one of them shows. INVISIBLE keeps the hidden
        // view's layout space, so the screen does not shift when the two views swap.
        if (matchingCardProvisioned) {
            observer.activity.findViewById<View>(R.id.addToWallet).visibility = View.INVISIBLE
            observer.activity.findViewById<LinearLayout>(R.id.addedToWallet).visibility = View.VISIBLE
        } else {
            observer.activity.findViewById<View>(R.id.addToWallet).visibility = View.VISIBLE
            observer.activity.findViewById<LinearLayout>(R.id.addedToWallet).visibility = View.INVISIBLE
        }
    }

}
