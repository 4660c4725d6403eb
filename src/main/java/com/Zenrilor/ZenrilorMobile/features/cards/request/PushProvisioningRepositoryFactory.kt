/*
 * Picks the push-provisioning implementation from the wallet-cards feature environment, serving
 * the live TapAndPay API only in production and the sandbox repository otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.request

import android.app.Activity
import android.app.Application
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import javax.inject.Inject

class PushProvisioningRepositoryFactory @Inject constructor(
    application: Application,
    activity: Activity,
    private val featureAvailability: FeatureAvailability
) {

    private val sandboxApi: PushProvisioningRepository by lazy { SandboxPushProvisioningRepository }
    /**
     * Lazy, so PushProvisioningApi and its lifecycle callback registration are created only when
     * get first selects it.
     */
    private val api: PushProvisioningRepository by lazy { PushProvisioningApi(application, activity) }

    fun get(): PushProvisioningRepository {
        // Only the exact string "production" selects the live API; any other value, including a
        // different casing, gets the sandbox.
        return if (featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS).env == "production") {
            api
        } else {
            sandboxApi
        }
    }
}
