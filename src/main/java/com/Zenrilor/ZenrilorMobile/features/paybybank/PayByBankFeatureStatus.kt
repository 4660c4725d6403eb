/*
 * Holds the pay-by-bank feature state: the enabled, visible and method flags, a tracking switch,
 * and a behaviour map that Jackson converts into a private structure of connected accounts and
 * connect-your-bank screens. parseBehaviorData has to store that structure before the account and
 * screen getters return data. Each screen getter and requireConnectedAccount throws a
 * NullPointerException when the behaviour, its screens or its accounts are missing. The behaviour
 * structure is replaced only by a non-null map.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.annotation.JsonProperty

class PayByBankFeatureStatus : FeatureStatus {

    override var enabled: Boolean = false

    override var visible: Boolean = false

    override var method: String? = null

    private var tracking: Boolean = false

    private var accountsBehavior: AccountsBehavior? = null

    val hasAccountConnected: Boolean
        get() = accountsBehavior?.accounts?.isNotEmpty() ?: false

    val introScreen: PayByBankScreen
        get() = requireScreens.connectAccountScreen

    val learnMoreScreen: PayByBankScreen
        get() = requireScreens.learnMoreScreen

    val successScreen: PayByBankScreen
        get() = requireScreens.successScreen

    val failureScreen: PayByBankScreen
        get() = requireScreens.havingTroubleScreen

    private val requireScreens: ConnectYourBankScreens
        get() = accountsBehavior?.connectYourBankScreens!!

    val requireConnectedAccount: ConnectedAccount
        get() = connectedAccount!!

    /**
     * Takes the last entry of the accounts list, so a list of three accounts gives the third; this
     * is null when no behaviour was parsed or the list is empty.
     */
    val connectedAccount: ConnectedAccount?
        get() = accountsBehavior?.accounts?.lastOrNull()

    override val trackingEnabled: Boolean get() = tracking

    /**
     * Returns true only when visible is set and either a non-null map was converted or enabled was
     * already true. A null map leaves the earlier accountsBehavior as it was. For example, a map
     * with visible false stores the accounts but still returns false.
     */
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        val enabled = behavior?.also {
            accountsBehavior = Utils.sharedMapper.convertValue(it, AccountsBehavior::class.java)
        } != null || this.enabled

        return enabled && visible
    }

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    /**
     * The JSON keys are set on the fields; a missing accounts key leaves an empty list, so
     * hasAccountConnected is false.
     */
    private data class AccountsBehavior (
        @field:JsonProperty(value = "connected_accounts")
        val accounts: ArrayList<ConnectedAccount> = arrayListOf(),
        @field:JsonProperty(value = "connect_your_bank_screens")
        val connectYourBankScreens: ConnectYourBankScreens? = null
    )

    /**
     * All four screens are non-null, and these fields carry no JsonProperty names, unlike the
     * fields above.
     */
    private data class ConnectYourBankScreens (
        val connectAccountScreen: PayByBankScreen,
        val learnMoreScreen: PayByBankScreen,
        val successScreen: PayByBankScreen,
        val havingTroubleScreen: PayByBankScreen
    )
}
