/*
 * Holds the server-sent settings for an ad feature and decides whether a webview ad can be shown
 * right now. parseBehaviorData reads a nested behavior map into fields whose setters are private,
 * so these values change only through parsing. A key that is absent or empty leaves the earlier
 * value in place, so repeated parses merge into the current state rather than reset it.
 * hasAdToShow and adType are computed on each read from adUrl and its optional expiration, which
 * is checked against the injected SNTP clock. The explainer-screen and native-modal sub-maps
 * become their own objects during the same parse.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.ExplainerScreenBulletContentItem
import com.Zenrilor.ZenrilorMobile.features.cards.data.ExplainerScreenContentItem
import com.Zenrilor.ZenrilorMobile.features.cards.data.ExplainerScreenHeaderContentItem
import com.Zenrilor.ZenrilorMobile.features.cards.data.ZenrilorWalletCardExplainerScreen
import com.Zenrilor.ZenrilorMobile.features.nativeads.NativeModal
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus
import com.Zenrilor.ZenrilorMobile.web.Utils
import java.util.Date

@StabilityInferred(parameters = 0)
class AdFeatureStatus : FeatureStatus {
    /**
     * Not set by parseBehaviorData; together with visible it decides the result when the behavior
     * map is null.
     */
    override var enabled: Boolean = false
    override var visible: Boolean = false
    /**
     * Reads the private tracking flag, which changes only through setTracking.
     */
    override val trackingEnabled: Boolean
        get() = tracking
    override var method: String? = null
    /**
     * Taken from webview.dismiss_button_delay and stays 0.0 until the server sends a value.
     */
    var dismissButtonDelay: Double = 0.0
        private set
    /**
     * Filled from the saved_repayments_threshold key, not a key named threshold.
     */
    var threshold: Long = 0
        private set
    var adUrl: String? = null
        private set
    var adHtml: String? = null
        private set
    var inlineUrl: String? = null
        private set
    var inlineHtml: String? = null
        private set
    /**
     * Null means the ad URL never expires; set only from webview.expiration.
     */
    private var adUrlExpirationDate: Date? = null
    var campaignId: String? = null
        private set

    var gpoeaid: String? = null
        private set

    /**
     * Evaluated on every read, so it can turn from WEBVIEW to NONE once the expiration time
     * passes, with no new parse.
     */
    val adType: AdFeatureAdType
        get() {
            return when {
                hasAdToShow() -> AdFeatureAdType.WEBVIEW
                else -> AdFeatureAdType.NONE
            }
        }

    var walletCardExplainerScreen: ZenrilorWalletCardExplainerScreen? = null
        private set

    var modal: NativeModal? = null
        private set

    var frequency: Long = 0
        private set

    var height: Long = 0
        private set

    var proRootScreenAdLabel: String? = null
        private set

    var zenrilorPayDisclosure: String? = null
        private set

    var zenrilorCardDisclosure: String? = null
        private set

    private var tracking: Boolean = false

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    /**
     * Returns false with no URL, true with a URL and no expiration, and otherwise compares clock
     * time to the expiration. For example, with an expiration of 1000 ms, a clock reading of 1000
     * still counts as valid and 1001 does not.
     */
    private fun adUrlHasNotExpired(): Boolean {
        val clock = Injector.get().sntpClock()
        return when {
            adUrl == null -> false
            adUrlExpirationDate != null -> clock.getCurrentTimeMillis() <= adUrlExpirationDate!!.time
            else -> true
        }
    }

    /**
     * Each required key is cast with a hard cast, so a missing or wrongly typed value throws, and
     * no screen is stored. Only secondary_button_title may be absent, because it uses a safe cast.
     */
    private fun parseExplainerScreen(explainerScreenData: HashMap<String, Any>) {
        val templateType = explainerScreenData["type"] as String
        val screenVersion = explainerScreenData["screen_version"] as String
        val buttonTitle = explainerScreenData["button_title"] as String
        val secondaryButtonTitle = explainerScreenData["secondary_button_title"] as? String
        val disclosureText = explainerScreenData["disclosure"] as String
        val explainerContentItemsData = explainerScreenData["content_items"] as ArrayList<HashMap<String, Any>>

        val explainerContentItems: ArrayList<ExplainerScreenContentItem> = ArrayList()

        for (contentItemData in explainerContentItemsData) {
            val itemAttributes = contentItemData["attributes"] as HashMap<String, Any>
            val type = contentItemData["type"] as String
            // Item types other than header and bullet are kept as plain items that carry only
            // their type string.
            when (type) {
                "header" -> {
                    val contentString = itemAttributes["content"] as String
                    explainerContentItems.add(ExplainerScreenHeaderContentItem(contentString))
                }
                "bullet" -> {
                    val text = itemAttributes["text"] as String
                    // icon_asset may be missing, so the nullable map goes straight to
                    // Asset.parseAsset.
                    val assetData = itemAttributes["icon_asset"] as HashMap<String, String>?
                    explainerContentItems.add(ExplainerScreenBulletContentItem(text, Asset.parseAsset(assetData)))
                }
                else -> explainerContentItems.add(ExplainerScreenContentItem(type))
            }
        }

        // Replaces any earlier screen as a whole rather than merging its items.
        walletCardExplainerScreen = ZenrilorWalletCardExplainerScreen(
            templateType,
            screenVersion,
            buttonTitle,
            secondaryButtonTitle,
            disclosureText,
            explainerContentItems
        )
    }

    /**
     * Returns true for any non-null map, even if it holds none of the known keys. For a null map
     * it only reports enabled && visible and changes no field.
     */
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        when {
            behavior != null -> {
                when {
                    behavior["webview"] != null -> {
                        when {
                            // A null or empty url leaves adUrl unchanged, so an older URL and its
                            // expiration can stay in use.
                            !TextUtils.isEmpty((behavior["webview"] as HashMap<String, Any>)["url"] as String?) ->
                                adUrl = (behavior["webview"] as HashMap<String, Any>)["url"] as String
                        }

                        when {
                            !TextUtils.isEmpty((behavior["webview"] as HashMap<String, Any>)["html"] as String?) ->
                                adHtml = (behavior["webview"] as HashMap<String, Any>)["html"] as String
                        }

                        when {
                            (behavior["webview"] as HashMap<String, Any>)["dismiss_button_delay"] != null ->
                                dismissButtonDelay =
                                    (behavior["webview"] as HashMap<String, Any>)["dismiss_button_delay"] as Double
                        }

                        when {
                            (behavior["webview"] as HashMap<String, Any>)["expiration"] != null ->
                                adUrlExpirationDate = Utils.getDateFromServerString(
                                    (behavior["webview"] as HashMap<String, Any>)["expiration"] as String
                                )
                        }
                    }
                }

                when {
                    // Numbers must already be Long in the map, because the hard cast does not
                    // convert other numeric types.
                    behavior["frequency"] != null ->
                        frequency = behavior["frequency"] as Long
                }

                when {
                    behavior["height"] != null ->
                        height = behavior["height"] as Long
                }

                when {
                    // Uses the same empty check as the URLs, so an empty campaign_id keeps the
                    // earlier id.
                    !TextUtils.isEmpty(behavior["campaign_id"] as String?) ->
                        campaignId = behavior["campaign_id"] as String
                }

                when {
                    // The inline URL and HTML are stored apart from the main webview values and
                    // play no part in hasAdToShow or adType.
                    behavior["inline_webview"] != null -> {
                        when {
                            !TextUtils.isEmpty((behavior["inline_webview"] as HashMap<String, Any>)["url"] as String?) ->
                                inlineUrl = (behavior["inline_webview"] as HashMap<String, Any>)["url"] as String
                        }

                        when {
                            !TextUtils.isEmpty((behavior["inline_webview"] as HashMap<String, Any>)["html"] as String?) ->
                                inlineHtml = (behavior["inline_webview"] as HashMap<String, Any>)["html"] as String
                        }
                    }
                }

                when {
                    behavior["saved_repayments_threshold"] != null ->
                        threshold = behavior["saved_repayments_threshold"] as Long
                }

                when {
                    // Stored as given whenever the key is present.
                    behavior["gpoeaid"] != null ->
                        gpoeaid = behavior["gpoeaid"] as String
                }

                // Parse explainer_screen data
                when {
                    behavior["explainer_screen"] != null ->
                        parseExplainerScreen(behavior["explainer_screen"] as HashMap<String, Any>)
                }

                when {
                    behavior["native_modal"] != null ->
                        modal = NativeModal.parseModalFromData(behavior["native_modal"] as HashMap<String, Any>)
                }

                when {
                    behavior["label"] != null ->
                        proRootScreenAdLabel = behavior["label"] as String
                }

                when {
                    behavior["zenrilor_pay_disclosure"] != null ->
                        zenrilorPayDisclosure = behavior["zenrilor_pay_disclosure"] as String
                }

                when {
                    behavior["zenrilor_card_disclosure"] != null ->
                        zenrilorCardDisclosure = behavior["zenrilor_card_disclosure"] as String
                }

                return true
            }
            else -> return (enabled && visible)
        }

    }

    /**
     * Depends only on adUrl and its expiration, so an ad that has only adHtml returns false here.
     */
    fun hasAdToShow(): Boolean {
        return adUrlHasNotExpired()
    }

    /**
     * WEBVIEW is chosen only when hasAdToShow is true, and NONE otherwise.
     */
    enum class AdFeatureAdType {
        NONE,
        WEBVIEW,
    }
}
