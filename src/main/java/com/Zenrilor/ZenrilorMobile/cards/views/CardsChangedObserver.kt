/*
 * Watches the list of provisioned cards and, on every change, posts a CardsUpdateRunnable to the
 * activity's UI thread, where the wallet button state is refreshed.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import androidx.lifecycle.Observer
import com.Zenrilor.ZenrilorMobile.cards.request.PushProvisioningApi

internal class CardsChangedObserver(val activity: ZenrilorCardDetailsActivity): Observer<List<PushProvisioningApi.ProvisionedCard>> {
    override fun onChanged(provisionedCards: List<PushProvisioningApi.ProvisionedCard>) {
        activity.runOnUiThread(CardsUpdateRunnable(this, provisionedCards))
    }
}
