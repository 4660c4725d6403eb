/*
 * Holds the banking feature's flags and onboarding state, filled in by parseBehaviorData from a
 * loosely typed behavior map. The onboarding helpers all derive from onboardingStatus, which stays
 * null until a map with an onboarding entry has been parsed, and the processed public key is
 * computed on each read from the raw key stored during parsing.
 */
package com.Zenrilor.ZenrilorMobile.data

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus

class BankingFeatureStatus : FeatureStatus {
    companion object {
        /**
         * Known values of onboardingStatus as it arrives in the onboarding map's status entry.
         */
        const val ONBOARDING_NOT_STARTED = "not_started"
        const val ONBOARDING_PASSED = "passed"
        const val ONBOARDING_PENDING_REVIEW = "pending_review"
        const val ONBOARDING_REJECTED = "rejected"
        const val ONBOARDING_IN_PROGRESS = "in_progress"
    }

    class ZenrilorPayPromotion(
        val promotionKey: String,
        val promotionText: String,
        val promotionTerms: String
    )

    override var visible: Boolean = false
    override var enabled: Boolean = false
    override var method: String? = null
    /**
     * Private so it changes only through setTracking; trackingEnabled reads it back.
     */
    private var tracking: Boolean = false
    override val trackingEnabled: Boolean
        get() = tracking
    public var env: String = "production"
    public var promotion: ZenrilorPayPromotion? = null
    public var walletTermsRequired: Boolean = false
    public var invitesRemaining: Long = 0

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    /**
     * Depends only on enabled; visible plays no part in the string.
     */
    @get:JvmName("featureStatus") val featureStatus get() = getFeatureStatus()
    public fun getFeatureStatus(): String {
        if (enabled) {
            return "enabled"
        }
        return "disabled"
    }

    /**
     * True for any status outside the four listed, so in_progress gives true, passed gives false,
     * and a null or unrecognised status also gives true.
     */
    public fun getInActionableIntermediateStatus(): Boolean {
        val actionableIntermediaryStates = arrayListOf(ONBOARDING_NOT_STARTED,
                                                        ONBOARDING_PASSED,
                                                        ONBOARDING_PENDING_REVIEW,
                                                        ONBOARDING_REJECTED)
        return ! actionableIntermediaryStates.contains(onboardingStatus)
    }
    public val hasPassedKYC: Boolean
        get() = onboardingStatus == ONBOARDING_PASSED
    /**
     * Also true while onboardingStatus is still null or in_progress, since only passed counts.
     */
    public val needsOnboarding: Boolean
        get() = hasPassedKYC != true
    public val inReview: Boolean
        get() = onboardingStatus == ONBOARDING_PENDING_REVIEW

    public var onboardingStatus: String? = null

    var plaidLinkData: Map<String, Any>? = null

    private var lithicPublicKey: String? = null

    // The key with its PEM header and footer (escaped or real newlines) stripped.
    public val getProcessedLithicPublicKey: String?
        get() {
            // Each marker is removed in turn, covering both a literal backslash-n and a real
            // newline; a header not joined to a newline is left in place, and a null key stays
            // null.
            var publicKey = lithicPublicKey;
            val replaceStrings = arrayOf(
                "-----BEGIN PUBLIC KEY-----\\n",
                "\\n-----END PUBLIC KEY-----",
                "-----BEGIN PUBLIC KEY-----\n",
                "\n-----END PUBLIC KEY-----",
                "-----BEGIN RSA PUBLIC KEY-----\\n",
                "\\n-----END RSA PUBLIC KEY-----",
                "-----BEGIN RSA PUBLIC KEY-----\n",
                "\n-----END RSA PUBLIC KEY-----",
            )
            replaceStrings.forEach { replaceString ->
                publicKey = publicKey?.replace(replaceString, "")
            }
            return publicKey
        }

    public var proUpsellAdUrl: String? = null

    /**
     * A null map changes nothing and just reports whether the feature is enabled and visible; any
     * other map returns true. Each key overwrites its field only when present, so keys missing
     * from a later map keep earlier values. Most reads use hard casts and throw ClassCastException
     * on a value of another type, for example an Int under invites_remaining; status and url use
     * safe casts and become null instead.
     */
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        if (behavior != null) {
            if (behavior.get("env") != null) {
                env = behavior.get("env") as String
            }
            if (behavior.get("onboarding") != null) {
                val onboarding = behavior.get("onboarding") as Map<String, Any>
                onboardingStatus = onboarding.get("status") as? String
            }
            if (behavior.get("plaid_link") != null) {
                plaidLinkData = behavior.get("plaid_link") as Map<String, Any>
            }
            if (behavior.get("invites_remaining") != null) {
                invitesRemaining = behavior.get("invites_remaining") as Long
            }
            if (behavior.get("require_wallet_terms") != null) {
                walletTermsRequired = behavior.get("require_wallet_terms") as Boolean
            }
            // The promotion is replaced only when all three entries are present; if any is missing
            // the previous promotion is kept.
            if (behavior.get("promotion") != null
                && behavior.get("payment_options_onboarding_promotion_terms_html") != null
                && behavior.get("payment_options_onboarding_promotion_text") != null) {
                promotion = ZenrilorPayPromotion(
                    behavior.get("promotion") as String,
                    behavior.get("payment_options_onboarding_promotion_text") as String,
                    behavior.get("payment_options_onboarding_promotion_terms_html") as String
                )
            }
            if (behavior.get("webview") != null) {
                val webView = behavior.get("webview") as Map<String, Any>
                proUpsellAdUrl = webView.get("url") as? String
            }
            if (behavior.get("lithic_public_key") != null) {
                lithicPublicKey = behavior.get("lithic_public_key") as String
            }
            return true
        } else {
            return enabled && visible
        }
    }
}
