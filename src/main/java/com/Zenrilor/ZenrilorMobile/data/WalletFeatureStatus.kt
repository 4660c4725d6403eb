/*
 * Holds the wallet's feature status and fills it from a loosely typed server behavior map.
 * parseBehaviorData reads the optional "modules", "badge" and "balance" entries. Each module map
 * becomes a BaseWalletModule or one of its subtypes and is appended to modules; the badge string
 * becomes a Date; the balance map is kept as is. The enabled, visible, method and tracking values
 * come from the FeatureStatus interface and are set from outside this class. modules is never
 * cleared, so each parse appends to whatever earlier calls added.
 */
package com.Zenrilor.ZenrilorMobile.data

import com.Zenrilor.ZenrilorMobile.features.p2p.data.BaseWalletModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.GenericCTAWalletModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.P2PIntroWalletModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.PreOnboardingP2PBalanceModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletCardAccountModule
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus
import com.Zenrilor.ZenrilorMobile.web.Utils
import java.util.Date

class WalletFeatureStatus : FeatureStatus {

    /**
     * Set only when behavior has a "badge" entry; a non-String badge passes null to the date
     * parser.
     */
    var walletBadgeTimeStamp: Date? = null
        private set

    /**
     * The as? cast means a "balance" that is not a map leaves this null, overwriting any earlier
     * value.
     */
    var balanceData: HashMap<String,Any>? = null
        private set

    override var enabled: Boolean = false
    override var visible: Boolean = false
    override var method: String? = null
    private var tracking: Boolean = false

    val modules: ArrayList<BaseWalletModule> = ArrayList()

    override val trackingEnabled: Boolean
        get() = tracking

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    /**
     * Every element must be a map with a String "type", or a cast throws. The position is the
     * element's index in the server list, and unknown types are skipped but still use up an index:
     * for [unknown, "invites"] the invites module gets order 1.
     */
    private fun parseAndSetModules(data: ArrayList<Any>) {
        data.forEachIndexed { index, elem ->
            elem as HashMap<*, *>
            val type = elem["type"] as String
            when (type) {
                "wallet_card_account" -> {
                    (elem["wallet_card_account_id"] as String?)?.let {
                        // An account entry without a wallet_card_account_id is dropped entirely.
                        val model = WalletCardAccountModule(position = index, walletCardAccountId = it, title = null, subtitle = null, newLabel = null)
                        modules.add(model)
                    }
                }
                "wallet_card_cta" -> {
                    // The CTA form reuses the account module class with a null account id and
                    // display text instead.
                    val model = WalletCardAccountModule(position = index,
                        walletCardAccountId = null,
                        title = elem["title"] as String?,
                        subtitle = elem["subtitle"] as String?,
                        newLabel = elem["new_label"] as Boolean?)
                    modules.add(model)
                }
                "zenrilor_pay_intro" -> {
                    val model = P2PIntroWalletModule(position = index,
                        body = elem["body"] as String,
                        buttonText = elem["button_text"] as String?)
                    modules.add(model)
                }
                "pre_onboarding_p2p_balance" -> {
                    // explainer_content must be a map with String title and body; a missing
                    // required field makes a cast throw and stops parsing of the remaining
                    // elements.
                    val explainer = elem["explainer_content"] as HashMap<*, *>
                    val model = (PreOnboardingP2PBalanceModule(position = index,
                        theme = elem["theme"] as String,
                        content = elem["content"] as String,
                        caption = elem["caption"] as String?,
                        title = elem["title"] as String,
                        buttonText = elem["button_text"] as String?,
                        modalTitle = explainer["title"] as String,
                        modalContent = explainer["body"] as String))
                    modules.add(model)
                }
                "transaction_history",
                "invites",
                "imported_transactions_source_status",
                "feature_status" -> {
                    // These four types carry nothing but their type and order.
                    val model = BaseWalletModule(type = type, order = index)
                    modules.add(model)
                }
                "wallet_balance" -> {
                    modules.add(WalletBalanceModule(position = index, fundingSourceId = elem["funding_source_uuid"] as String?))
                }
                "generic_cta" -> {
                    val model = GenericCTAWalletModule(
                        position = index,
                        style = elem["style"] as String,
                        buttonText = elem["button_text"] as String?,
                        buttonAction = elem["button_action"] as String?,
                        body = elem["body"] as String,
                        icon = elem["icon"] as String
                    )
                    modules.add(model)
                }
            }
        }
    }

    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        if (behavior != null) {
            // Any non-null "modules" value must be an ArrayList, or the cast throws.
            when (behavior["modules"]) {
                null -> {
                }
                else -> parseAndSetModules(behavior["modules"] as ArrayList<Any>)
            }

            when (behavior["badge"]) {
                null -> {
                }
                else -> walletBadgeTimeStamp = Utils.getDateFromServerString(behavior["badge"] as? String)
            }

            when (behavior["balance"]) {
                null -> {
                }
                else -> balanceData = behavior["balance"] as? HashMap<String, Any>
            }

            // With a behavior map the result depends only on visible; with null behavior both
            // enabled and visible must be true.
            return visible
        }
        return enabled && visible
    }
}
