/*
 * Collects the result of resolving an app link: an ordered list of intents, plus navigation flags,
 * a sync mode and a link type that callers fill in. Intents are appended in call order, either
 * through addIntent or directly on the public list. Two flags are private and can only be written
 * through their setters and read through their should-functions. SyncType turns strings back into
 * constants and AppLinkType turns ordinals back into constants, both falling back to a default for
 * unmatched input. The companion object only holds the string names of URL path components and
 * query parameters.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.content.Intent
import android.net.Uri

/**
 * Holds the intents and navigation settings produced for an app link.
 */
class AppLinkData {
    /**
     * All flags start false, sync is NONE and linkType is UNKNOWN, so an instance that nobody
     * configures describes no special handling.
     */
    var allowsLoggedOutUser: Boolean = false
    var isRestricted: Boolean = false
    var syncType: SyncType = SyncType.NONE
    
    /**
     * Null unless a caller sets it.
     */
    var backupAppLinkUri: Uri? = null
    
    var isDismissAppLink: Boolean = false
    var dismissMessage: String? = null
    /**
     * Private, so the only way to change it is setReturnResult and the only way to read it is
     * shouldReturnResult.
     */
    private var returnResult: Boolean = false
    
    /**
     * Exposed as a mutable list, so callers may add to it directly as well as through addIntent;
     * insertion order is kept and duplicates are allowed.
     */
    val intents = mutableListOf<Intent>()
    private var keepAfterIntentStarts : Boolean = false
    
    var linkType : AppLinkType = AppLinkType.UNKNOWN

    fun addIntent(intent: Intent) {
        intents.add(intent)
    }
    
    /**
     * The argument is stored unchanged, so passing true makes shouldKeepAfterIntentStarts return
     * true.
     */
    fun setKeepAfterIntentStarts(close: Boolean) {
        keepAfterIntentStarts = close
    }
    
    fun setReturnResult(result: Boolean) {
        returnResult = result
    }

    fun shouldKeepAfterIntentStarts(): Boolean = keepAfterIntentStarts

    fun shouldReturnResult(): Boolean = returnResult
    
    /**
     * The constructor string is what toString returns, and fromString relies on that to build its
     * lookup keys.
     */
    enum class SyncType(private val value: String) {
        LAZY("lazy"),
        BLOCKING("blocking"),
        NONE("none");

        override fun toString(): String = value

        companion object {
            /**
             * Built once when the companion is first used, keyed by each constant's toString, so
             * "lazy" maps to LAZY, "blocking" to BLOCKING and "none" to NONE.
             */
            private val stringToSyncTypeMap = HashMap<String, SyncType>().apply {
                for (value in values())
                    this[value.toString()] = value
            }

            /**
             * Lookup is an exact, case-sensitive match, and any miss gives NONE. For example,
             * fromString("Lazy") returns NONE because the keys are lowercase, and fromString(null)
             * also returns NONE because no null key is ever stored.
             */
            fun fromString(string: String?): SyncType = stringToSyncTypeMap[string] ?: NONE
        }
    }
    
    /**
     * The COMPONENT constants name URL path segments and the PARAM constants name query parameter
     * keys; there is no logic here.
     */
    companion object {
        const val NATIVE_APPLINK_URL_COMPONENT_BACKUP_APPLINKS = "backup_applinks"
        const val NATIVE_APPLINK_URL_COMPONENT_MULTICHOOSER = "multichooser"
        const val NATIVE_APPLINK_URL_COMPONENT_EDIT = "edit"
        const val NATIVE_APPLINK_URL_COMPONENT_PAYPAL = "paypal"
        const val NATIVE_APPLINK_URL_COMPONENT_DISMISS = "dismiss"
        const val NATIVE_APPLINK_URL_COMPONENT_EXPENSES = "expenses"
        const val NATIVE_APPLINK_URL_COMPONENT_GROUPS = "groups"
        const val NATIVE_APPLINK_URL_COMPONENT_NEW = "new"
        const val NATIVE_APPLINK_URL_COMPONENT_GROUP_INVITE = "group_invite"
        const val NATIVE_APPLINK_URL_COMPONENT_INVITE = "invite"
        const val NATIVE_APPLINK_URL_COMPONENT_RESTORE_PURCHASES = "restore_purchases"

        const val NATIVE_APPLINK_URL_COMPONENT_SUBSCRIPTIONS = "subscriptions"
        const val NATIVE_APPLINK_URL_COMPONENT_CALLBACK = "callback"
        
        const val NATIVE_APPLINK_URL_PARAM_FS_PROVIDER = "provider"

        const val NATIVE_APPLINK_URL_PARAM_PAYPAL_STATUS = "status"
        const val NATIVE_APPLINK_URL_PARAM_MESSAGE = "message"
        const val NATIVE_APPLINK_URL_PARAM_FALLBACK = "fallback"
        const val NATIVE_APPLINK_URL_PARAM_TRANSACTION_ID = "transaction_id"
        const val NATIVE_APPLINK_URL_PARAM_TRANSACTION_METHOD = "transaction_method"
        const val NATIVE_APPLINK_URL_PARAM_GROUP_ID = "group_id"
        const val NATIVE_APPLINK_URL_PARAM_AMOUNT = "amount"
        const val NATIVE_APPLINK_URL_PARAM_INVITE_CODE = "invite_code"
        const val NATIVE_APPLINK_URL_PARAM_CATEGORY_ID = "category_id"
        const val NATIVE_APPLINK_URL_PARAM_DESCRIPTION = "description"
        const val NATIVE_APPLINK_URL_PARAM_FRIEND_ID = "friend_id"
        const val NATIVE_APPLINK_URL_PARAM_LOCAL_FRIEND_ID = "local_friend_id"
        const val NATIVE_APPLINK_URL_PARAM_CONFIRMATION_CODE = "confirmation_code"
        const val NATIVE_APPLINK_URL_PARAM_CURRENCY_CODE = "currency_code"
        const val NATIVE_APPLINK_URL_PARAM_AD_VARIANT = "ad_variant"
        const val NATIVE_APPLINK_URL_PARAM_URL = "url"
        const val NATIVE_APPLINK_URL_PARAM_TYPE = "type"
        const val NATIVE_APPLINK_URL_PARAM_SYNC = "sync"
        const val NATIVE_APPLINK_URL_PARAM_OAUTH = "oauth"
        const val NATIVE_APPLINK_URL_PARAM_GOOGLE_OFFER_ID = "google_offer_id"
        const val NATIVE_APPLINK_URL_PARAM_ACTION = "action"
        const val NATIVE_APPLINK_URL_PARAM_SHARE_BUTTON = "share_button"
        const val NATIVE_APPLINK_URL_PARAM_PRODUCT_ID = "google_id"
        const val NATIVE_APPLINK_URL_PARAM_TRACKING = "tr"
        const val NATIVE_APPLINK_URL_PARAM_SHARED_VIA = "v"
        const val NATIVE_APPLINK_URL_PARAM_THEME = "theme"
        const val NATIVE_APPLINK_URL_PARAM_TITLE = "title"
        const val NATIVE_APPLINK_URL_PARAM_NAME = "name"
    }
    
    /**
     * The type strings are not unique: GROUPS and NON_GROUP both use "groups", and SHARE and
     * INSTAGRAM_STORIES both use "share", so a type string alone cannot tell those constants
     * apart.
     */
    enum class AppLinkType constructor(val type: String) {
        ACCOUNT("account"),
        ACCOUNT_SETTINGS("account_settings"),
        SUBSCRIPTIONS_NEW("subscriptions_new"),
        RESTORE_PURCHASES("restore_purchases"),
        GROUPS("groups"),
        NON_GROUP("groups"),
        GROUPS_NEW("groups_new"),
        EXPENSES_NEW("expenses_new"),
        NOTIFICATIONS("notifications"),
        FRIENDS("friends"),
        OPEN("open"),
        RESUME("resume"),
        DISMISS("dismiss"),
        OPEN_MODAL("open_modal"),
        OPEN_BROWSER("open_browser"),
        PAYMENT_CALLBACK("payment_callback"),
        ACCOUNT_SETUP_CALLBACK("account_setup_callback"),
        INVITE("invite"),
        GROUP_INVITE("group_invite"),
        MAGIC_LINK("magic"),
        PASSWORD_RESET("reset"),
        SHARE("share"),
        INSTAGRAM_STORIES("share"),
        REFERRAL("referral"),
        CARDS_SETTINGS("cards_settings"),
        CARDS_ONBOARDING("cards_onboarding"),
        PAYMENT_REQUESTS("payment_requests"),
        ZENRILOR_PAY("zenrilor_p2p"),
        ZENRILOR_PAY_ONBOARDING("zenrilor_p2p_onboarding"),
        ZENRILOR_PAY_MANAGE_WALLET("zenrilor_p2p_manage"),
        EXPENSE("expenses"),
        ADD_FRIEND("add_friend"),
        UNKNOWN("unknown"),
        FUNDING_SOURCES("funding_sources"),
        FUNDS_FLOW("funds_flow"),
        FUNDING_SOURCES_NEW("funding_sources_new"),
        FUNDING_SOURCES_VALIDATE("funding_sources_validate"),
        PAY_BY_BANK_SETUP("pay_by_bank_setup"),
        PAY_BY_BANK_SETTINGS("pay_by_bank_settings"),
        CONNECTED_ACCOUNTS("connected_accounts"),
        IMPORTED_TRANSACTIONS("imported_transactions"),
        IMPORTED_TRANSACTION_SOURCES("imported_transaction_sources"),
        IMPORTED_TRANSACTION_SOURCES_NEW("imported_transaction_sources_new"),
        CARD_TOP_UP_SETTINGS("card_top_up_settings"),
        ACTIVATE_PHYSICAL_CARD("activate_physical_card"),
        PHYSICAL_CARD_ONBOARDING("physical_card_onboarding"),
        CARD_SET_PIN("card_set_pin"),
        CARD_DETAILS("card_details"),
        SYNC_PURCHASES("sync_purchases"),
        FULL_ACTIVITY("full_activity"),
        LIVE_SPLITS_NEW("live_splits_new"),
        LIVE_SPLITS("live_splits"),
        CONTINUE_TO_FEATURE("continue_to_feature");

        companion object {
            /**
             * values() returns a new array on every call, so the array is cached once and reused
             * for each fromInt lookup.
             */
            private val cachedValues = AppLinkType.values()
            /**
             * The integer is treated as a declaration-order ordinal. For example, 0 gives ACCOUNT,
             * 4 gives GROUPS and 5 gives NON_GROUP, while negative values or values of 53 or more
             * give UNKNOWN. Inserting or reordering constants therefore changes which constant an
             * existing integer maps to.
             */
            fun fromInt(value: Int): AppLinkType
                    = if (cachedValues.size > value && value >= 0) cachedValues[value] else UNKNOWN
        }
    }
}
