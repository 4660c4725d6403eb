/*
 * Turns the cached server metadata JSON into feature, split-test, payment-option and pro-pass
 * answers for the app. Nothing is cached here: every getter and query reads the serialized
 * metadata again, parses it and fills a fresh status object. loadFeatureData resets that object to
 * hidden, disabled and untracked, and then parseFeatureData overlays the entry from the "features"
 * section. Per-group overrides come from "conditional_features" and "conditional_split_tests" and
 * win over the global entries. Payment options pass through getPaymentOption, which hides or
 * disables an option using checkPaymentRequirements; that check gathers every failing rule into
 * one alert dialog.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.text.TextUtils
import android.text.format.DateUtils
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AdFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.data.BankingFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DummyUsersEmptyGroupFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.DummyUsersFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.ItemizationFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.PaymentOptionRequirement
import com.Zenrilor.ZenrilorMobile.data.PaymentOptionStatus
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.ProAccountCardFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.ProDuoCarouselFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.ProDuoSettingsUpsellFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.ReceiptScanningFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.data.WalletFeatureStatus
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFeature
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentOptionStatus
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupHighlightsFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GhostGroupFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupRedeemProPassCarouselButtonFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsRedeemProPassFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.selectpeople.HandDeliveryControlledRegionsFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse
import com.Zenrilor.ZenrilorMobile.features.shared.data.ProPass
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Gets the preference store holding the metadata JSON and a FeatureSupportProvider for device
 * facts: installed app versions and whether billing is in the manifest. It answers
 * ABTestCohortResolver through getSplitTest, getSplitTestForGroup and
 * testPresentAndMatchesTestCase.
 */
class FeatureAvailability @Inject constructor(
    private val cache: Prefs_,
    private val supportProvider: FeatureSupportProvider
) : ABTestCohortResolver {
    /**
     * Plain constants are keys into the metadata "features" map. SPLIT_TEST_ constants are keys
     * into "split_tests". The _A/_B/_C_VALUE constants are cohort strings to compare against the
     * value stored for the matching test key.
     */
    companion object {
        /**
         * loadFeatureData forces this feature hidden when billing is absent from the manifest,
         * whatever the metadata says.
         */
        const val PRO_SUBSCRIPTION = "pro_settings"

        const val BALANCE_ALERTS = "balance_alerts"
        const val SETTLE_UP_REMINDERS = "settle_up_reminders"
        const val ADMIN = "admin"

        const val ADD_EXPENSE = "add_expense"
        const val ITEMIZATION = "itemization"
        const val RECEIPT_UPLOAD = "receipt_upload"
        const val RECEIPT_SCANNING = "receipt_scanning"
        const val MULTI_FUNDING_SOURCE = "multiple_funding_sources"
        const val CHARTS = "charts"
        const val EXPENSE_DETAILS_CHARTS = "expense_details_chart"
        const val APP_STORE_REVIEW_PROMPT = "app_store_review_prompt"

        // Banking Products
        const val ZENRILOR_CARDS = "zenrilor_cards"
        /**
         * Doubles as a payment option type. hasThirdPartyPaymentOptions leaves it out, and
         * checkPaymentRequirements shows a recipient-specific message for it when the recipient is
         * not eligible.
         */
        const val ZENRILOR_P2P = "zenrilor_p2p"
        const val TRANSACTION_IMPORT = "transaction_import"
        const val WALLET = "wallet"

        // Banking Services
        const val TINK = "tink"

        // Payment Services
        const val PAY_BY_BANK = "pay_by_bank"

        // Banking related features
        const val CURRENCY_CONVERSION = "currency_conversion"
        /**
         * getBankingFeature reads this entry for BankingProduct.WALLET_CARDS.
         */
        const val WALLET_CARDS = "wallet_cards"
        const val WALLET_CARDS_PHYSICAL = "wallet_cards_physical"
        const val WALLET_CARD_TOP_UPS = "wallet_card_top_ups"
        const val WALLET_CARDS_PHYSICAL_MARKETING_ONBOARDING = "wallet_cards_physical_marketing_post_card_onboarding"
        const val WALLET_CARDS_PHYSICAL_MARKETING_BUTTON = "wallet_cards_physical_marketing_wca_details_button"

        const val WALLET_CARDS_PHYSICAL_CARD_ACTIVATION_PLUS_PIN =
            "wallet_cards_set_pin_physical_card_activation"

        const val WALLET_CARDS_SET_PIN_CARD_DETAILS = "wallet_cards_set_pin_card_details"
        /**
         * Master switch for getRequestPaymentOptionStatuses, which needs this entry both enabled
         * and visible.
         */
        const val PAYMENT_REQUESTS = "payment_requests"

        const val SWP_COACHMARK = "swpay_coachmark"

        const val GHOST_GROUPS = "ghost_groups"
        const val CORE_TOUR_PRO = "core_tour_pro_screen"
        const val PRO_DUO_CAROUSEL_BUTTON = "pro_duo_carousel_button"
        const val PRO_DUO_SETTINGS_UPSELL = "pro_duo_settings_upsell"
        /**
         * Can be overridden per group through conditional_features; see
         * getGroupRedeemProPassCarouselButtonFeature.
         */
        const val GROUP_REDEEM_PRO_PASS_CAROUSEL_BUTTON = "group_redeem_pro_pass_carousel_button"
        /**
         * Can be overridden per group through conditional_features; see
         * getGroupSettingsRedeemProPassFeature.
         */
        const val GROUP_SETTINGS_REDEEM_PRO_PASS = "group_settings_redeem_pro_pass"
        const val PRO_SETTINGS_AD = "pro_settings_ad"
        const val PRO_ACCOUNT_CARD = "pro_account_card"
        const val RECENT_ACTIVITY_AD = "recent_activity_ad"
        const val POST_ADD_BILL_AD = "post_add_bill_ad"
        const val PRO_ROOT_SCREEN_AD = "pro_root_screen_ad"

        const val TESTING_TOOLS = "testing_tools"

        const val GROUP_TOTALS = "group_totals"
        const val GROUP_TOTALS_REFRESH = "group_totals_refresh"
        const val GROUP_TOTALS_ADDITIONAL_STATS = "group_totals_additional_stats"
        const val GROUP_TOTALS_HISTORY = "group_totals_history"

        const val TRIP_DATES = "trip_dates"
        const val GROUP_HIGHLIGHTS = "group_highlights"
        const val SIMP_DEBTS_BANNER = "group_details_simplify_debts_video_banner"

        const val HAND_DELIVERY_CONTROLLED_REGIONS = "hand_delivery_controlled_regions"

        // Split Codes
        const val SPLIT_CODES = "splitcodes"

        // Receipt Scanning
        const val RECEIPT_SCANNING_BADGED_ICON = "receipt_scanning_badged_icon"

        // Dummy Users Experiment
        const val ADD_DUMMY_USERS = "add_dummy_users"
        /**
         * Together with ADD_DUMMY_USERS, this decides showPlaceholderStatusOnFriendsRoot.
         */
        const val ADD_DUMMY_USERS_EMPTY_GROUP_PROMPT = "add_dummy_users_empty_group_prompt"

        // Relationship Export
        const val RELATIONSHIP_EXPORT = "relationship_export"

        const val SPLIT_TEST_SWP_HIDE_DELETE_RESTORE_2023_02 = "swpay_hide_delete_and_restore_2023_02"
        const val SPLIT_TEST_SWP_HIDE_DELETE_RESTORE_2023_02_B_VALUE = "disable_buttons"
        const val HIRING_PROMO = "zenrilor_hiring_promo"

        const val SPLIT_TEST_DIGITAL_WALLET_PROMPT_ORDER_2024_06 = "digital_wallet_prompt_order_2024_06"

        const val SPLIT_TEST_ADD_EXPENSE_SPLIT_PREVIEW_2025_05 = "split_preview_2025_05"
        const val SPLIT_TEST_ADD_EXPENSE_SPLIT_PREVIEW_2025_05_B_VALUE = "split_preview"

        const val CONTACT_US = "contact_us"
        const val SEARCH = "search"
        const val SAB_IMPROVEMENTS_KILL_SWITCH = "sab_refresh_disable"

        // live split
        const val LIVE_SPLIT = "live_split"

        const val HIDE_WALLET_NO_FS = "wallet_hide_feature_status_no_FS"
        const val DEFAULT_SPLITS = "default_splits"

        // Group Profile QR Code Support
        const val SPLIT_TEST_GROUP_EMPTY_SHARE_SHEET_QR_2025_03 = "group_empty_share_sheet_QR_2025_03"
        const val SPLIT_TEST_GROUP_EMPTY_SHARE_SHEET_QR_2025_03_B_VALUE = "QR_code"

        const val SPLIT_TEST_GROUP_IMAGE_GALLERY_2025_04 = "group_image_gallery_2025_04"
        const val SPLIT_TEST_GROUP_IMAGE_GALLERY_2025_04_B_VALUE = "image_gallery"
        const val SPLIT_TEST_GROUP_IMAGE_GALLERY_2025_04_C_VALUE = "camera_button"

        // Group Creation Type Required
        const val SPLIT_TEST_GROUP_CREATION_TYPE_REQUIRED_2025_02 = "group_creation_type_required_2025_02"
        const val SPLIT_TEST_GROUP_CREATION_TYPE_REQUIRED_2025_02_A_VALUE = "control"
        const val SPLIT_TEST_GROUP_CREATION_TYPE_REQUIRED_2025_02_B_VALUE = "required"

        // Group Creation Icon Style
        const val SPLIT_TEST_GROUP_CREATION_ICON_STYLE_2025_02 = "group_creation_icon_style_2025_02"
        const val SPLIT_TEST_GROUP_CREATION_ICON_STYLE_2025_02_A_VALUE = "control"
        const val SPLIT_TEST_GROUP_CREATION_ICON_STYLE_2025_02_B_VALUE = "new_icons"

        // Group Details Speed Bump for Expected Members
        const val SPLIT_TEST_GROUP_EXPECTED_MEMBERS_SPEED_BUMP = "expected_members_speed_bump_2025_03"
        const val SPLIT_TEST_GROUP_EXPECTED_MEMBERS_SPEED_BUMP_B_VALUE = "speed_bump"

        const val SPLIT_TEST_PAYMENT_REQUEST_GROUP_DETAILS_2025_11 = "payment_request_group_details_2025_11"
        const val SPLIT_TEST_PAYMENT_REQUEST_GROUP_DETAILS_2025_11_A_VALUE = "control"
        const val SPLIT_TEST_PAYMENT_REQUEST_GROUP_DETAILS_2025_11_B_VALUE = "request_group_details"

        // Google Login with Phone Number
        const val SPLIT_TEST_GOOGLE_LOGIN_PHONE_2024_12 = "android_google_login_phone_2024_12"
        const val SPLIT_TEST_GOOGLE_LOGIN_PHONE_2024_12_A_VALUE = "control"
        const val SPLIT_TEST_GOOGLE_LOGIN_PHONE_2024_12_B_VALUE = "phone_prompt"
        const val SPLIT_TEST_GOOGLE_LOGIN_PHONE_2024_12_C_VALUE = "phone_prompt_with_skip"

        const val SPLIT_TEST_RECEIPT_UPLOAD_PRO_2023_07 = "receipt_upload_pro_2023_07"
        const val SPLIT_TEST_RECEIPT_UPLOAD_PRO_2023_07_B_VALUE = "enabled"

        const val SPLIT_TEST_SET_PIN_DURING_CARD_ONBOARDING_2024_11 = "set_pin_during_card_onboarding_2024_11"
        const val SPLIT_TEST_SET_PIN_DURING_CARD_ONBOARDING_2024_11_B_VALUE = "pin_prompt"
    }

    /**
     * Source-only marker for String parameters that must be a key in the metadata features map.
     * The compiler drops it, so it checks nothing at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class FeatureName

    /**
     * Marks names read through isSimpleFeatureVisible/isSimpleFeatureEnabled, which parse the
     * entry as a DefaultFeatureStatus with no behavior subclass.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SimpleFeatureName

    /**
     * Compares two dot-separated version strings; returns -1, 0 or 1.
     */
    fun compareAppVersions(currentAppVersion: String, supportedAppVersion: String): Int {
        // Trailing empty pieces are dropped, so "1.2." reads as [1, 2]. An empty string gives no
        // parts at all, so two empty strings compare as 0.
        val currentVersions = currentAppVersion.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
        val supportedVersions = supportedAppVersion.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()

        // The shorter list is padded with zeros, so "2.1" equals "2.1.0". Each present part must
        // be numeric, or toInt throws NumberFormatException.
        val maxOptions = maxOf(currentVersions.size, supportedVersions.size)
        for (optionIndex in 0 until maxOptions) {
            val currentVersionPart = if (optionIndex < currentVersions.size) {
                currentVersions[optionIndex].toInt()
            } else {
                0
            }
            val supportedVersionPart = if (optionIndex < supportedVersions.size) {
                supportedVersions[optionIndex].toInt()
            } else {
                0
            }
            // The first differing part decides. For "3.10.2" against "3.9", the parts 3 and 3 tie,
            // then 10 > 9, so the result is 1. This is numeric, not string, ordering.
            if (currentVersionPart < supportedVersionPart) {
                return -1
            }
            if (currentVersionPart > supportedVersionPart) {
                return 1
            }
        }
        return 0
    }

    /**
     * A null requirement passes. The rules do not stop at the first failure: each failing rule
     * clears passed and appends its message to one dialog, so the user sees every reason. Only the
     * recipient-eligibility rule is skipped once an earlier rule has failed.
     */
    private fun checkPaymentRequirements(paymentData: StandardPaymentData, optionStatus: PaymentOptionStatus, requirement: PaymentOptionRequirement?, date: Date): PaymentStatusCheckResult {
        val result = PaymentStatusCheckResult()
        if (requirement != null) {
            // Stays null when the option has no package name. A null here is then treated as "app
            // missing" by the rule below, and it skips the disabled-version check.
            val installedVersion = optionStatus.packageName?.let { supportProvider.getInstalledAppVersion(it) }
            if (requirement.isAppRequired && installedVersion == null) {
                result.passed = false
                result.updateAlertDialogErrorMessage(
                    optionStatus.companyName,
                    "Payment: app not available dismissed",
                    TextModel.LocalResource(R.string.app_required, optionStatus.companyName ?: TextModel.Text("")),
                )
            }
            // Uses exact version equality through compareAppVersions, so a disabled "4.2" also
            // blocks an installed "4.2.0".
            requirement.disabledAppVersions?.forEach { disbabledAppVersion ->
                if (installedVersion != null && compareAppVersions(installedVersion, disbabledAppVersion) == 0) {
                    result.passed = false
                    result.updateAlertDialogErrorMessage(
                        optionStatus.companyName,
                        "Payment: app version not available dismissed",
                        TextModel.LocalResource(
                            R.string.app_version_not_supported,
                            optionStatus.companyName ?: TextModel.Text(""),
                            TextModel.Text(installedVersion),
                            optionStatus.companyName ?: TextModel.Text(""),
                        ),
                    )
                }
            }
            // A null list allows every currency. An empty list rejects every currency.
            if (requirement.supportedCurrencies != null) {
                if (!requirement.supportedCurrencies!!.contains(paymentData.currencyCode)) {
                    result.passed = false
                    result.updateAlertDialogErrorMessage(
                        optionStatus.companyName,
                        "Payment: currency not available dismissed",
                        TextModel.LocalResource(
                            R.string.currency_not_supported,
                            optionStatus.companyName ?: TextModel.Text(""),
                            TextModel.Text(paymentData.currencyCode),
                        ),
                    )
                }
            }
            if (requirement.isValidEmailAddressRequired && !Person.isValidEmail(paymentData.recipient.email)) {
                result.passed = false
                result.updateAlertDialogErrorMessage(
                    optionStatus.companyName,
                    "Payment: option not available dismissed",
                    TextModel.LocalResource(
                        R.string.valid_email_address_required,
                        optionStatus.companyName ?: TextModel.Text(""),
                    ),
                )
            }
            // DateUtils.isToday compares against the current day in the device's default time
            // zone, so a back-dated or future-dated payment fails.
            if (requirement.isDatedTodayRequired && !DateUtils.isToday(date.time)) {
                result.passed = false
                result.updateAlertDialogErrorMessage(
                    optionStatus.companyName,
                    "Payment: option not available dismissed",
                    TextModel.LocalResource(
                        R.string.message_payment_service_scheduled_payment_warning,
                        optionStatus.companyName ?: TextModel.Text(""),
                    ),
                )
            }
            // Runs only if all earlier rules passed. The friendship lookup through the injected
            // DataManager is therefore skipped for already-rejected options, and this message
            // never joins others in the dialog.
            if (requirement.isRecipientEligibilityRequired && result.passed) {
                val recipientFriend: Friendship? = Injector.get().dataManager().getFriendshipForLocalId(paymentData.recipient.id)
                // A recipient with no local friendship counts as ineligible, the same as one that
                // fails isEligibleForThirdPartyService for this option type.
                if (recipientFriend == null || !recipientFriend.isEligibleForThirdPartyService(optionStatus.type)) {
                    result.passed = false
                    if (optionStatus.type == ZENRILOR_P2P) {
                        result.updateAlertDialogErrorMessage(
                            optionStatus.companyName,
                            "Payment: option not available dismissed",
                            TextModel.LocalResource(R.string.recipient_not_eligible_for_p2p_text, TextModel.Text(paymentData.recipient.name), TextModel.Text("support@payments.example").bold()),
                        )
                    } else {
                        // Non-P2P options fill both format arguments of the string with the
                        // company name, or an empty text when it is missing.
                        result.updateAlertDialogErrorMessage(
                            optionStatus.companyName,
                            "Payment: country not available dismissed",
                            TextModel.LocalResource(R.string.friend_eligibility_required_text, optionStatus.companyName ?: TextModel.Text(""), optionStatus.companyName ?: TextModel.Text("")),
                        )
                    }
                }
            }
        }

        return result
    }

    /**
     * Parses the full metadata and returns the cohort string stored under testName in
     * "split_tests". It returns null when there is no metadata, the JSON does not parse to a map,
     * the section is missing, or the key is absent. A value that is not a string throws
     * ClassCastException at the cast.
     */
    fun getSplitTestData(testName: String): String? {
        var splitTests: HashMap<String, Any>?

        if (!cache.serializedMetadata().exists()) {
            return null
        }

        val json = cache.serializedMetadata().get()
        val data = Utils.hashifyJSONString<Any?>(json)
        if (data != null && data["split_tests"] != null) {
            splitTests = data["split_tests"] as HashMap<String, Any>?
        } else {
            return null
        }

        if (splitTests != null) {
            val splitTestData = splitTests[testName]
            if (splitTestData != null) {
                return splitTestData as String
            }
        }
        return null
    }

    /**
     * Every feature getter funnels through here, so a feature missing from the metadata, or
     * metadata that does not exist, reads as hidden, disabled, untracked and with a null method.
     */
    private fun loadFeatureData(featureName: String, featureStatus: FeatureStatus) {
        // Check for case where pay_by_bank is being filtered as tink
        var usedFeatureName = featureName
        // The tink key has no entry of its own; it reads pay_by_bank's. The PRO_SUBSCRIPTION check
        // below still uses the requested name.
        if (TINK == usedFeatureName) {
            usedFeatureName = PAY_BY_BANK
        }

        // Default the visibility, enabled, tracking to false; method defaults to null
        featureStatus.visible = false
        featureStatus.enabled = false
        featureStatus.setTracking(false)
        featureStatus.method = null

        // Load all the metadata features
        val features = loadFeaturesMetadata()
        if (features != null) {
            // A missing entry yields null, and parseFeatureData then leaves the reset defaults in
            // place.
            parseFeatureData(featureStatus, features[usedFeatureName])
        }

        // This runs after parsing so that metadata cannot override it. Only visibility is forced;
        // enabled keeps the parsed value.
        if (PRO_SUBSCRIPTION == featureName) {
            // Without billing in the manifest the option cannot be shown, whatever the metadata says
            if (!supportProvider.isBillingIncludedInManifest()) {
                featureStatus.visible = false
            }
        }
    }

    /**
     * Fills defaults for missing values: visible falls back to false, enabled falls back to
     * visible, and tracking falls back to false. For example, {"visible": true} gives visible and
     * enabled true with tracking false, and {} gives all false. A value of another JSON type
     * throws ClassCastException at its cast.
     */
    private fun parseFeatureData(featureStatus: FeatureStatus, featureData: HashMap<String, Any>?) {
        if (featureData != null) {
            var enabled = featureData["enabled"] as Boolean?
            var visible = featureData["visible"] as Boolean?
            var tracking: Boolean? = featureData["tracking"] as Boolean?
            val featureMethod = featureData["method"] as String?

            // Ensure that a valid visible value was found
            if (visible == null) {
                visible = false
            }

            // Ensure that a valid enabled value was found
            if (enabled == null) {
                enabled = visible
            }

            if (tracking == null) {
                tracking = false
            }

            // Save value if valid
            if (featureMethod != null && !featureMethod.isBlank()) {
                // A missing or blank method leaves the field as it was. That is null after
                // loadFeatureData; on the conditional-feature path nothing resets it first.
                featureStatus.method = featureMethod
            }
            featureStatus.enabled = enabled
            featureStatus.visible = visible
            featureStatus.setTracking(tracking)

            // parseBehaviorData is supplied by each FeatureStatus subclass. When it reports the
            // behavior data invalid, only visibility is cleared, so enabled may still read true.
            val behaviorHashMap = featureData["behavior"] as HashMap<String, Any>?
            val behaviorValid = featureStatus.parseBehaviorData(behaviorHashMap)
            if (!behaviorValid) {
                // Invalid behavior data hides the feature
                featureStatus.visible = false
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------------------------
    // Generic Feature Parsing
    // ------------------------------------------------------------------------------------------------------------------------

    val walletFeature: WalletFeatureStatus
        get() {
            // This and the similar getters below build a new status and reparse the metadata on
            // every access. Results always reflect the latest stored JSON, at the cost of a full
            // parse per read.
            val walletFeatureStatus = WalletFeatureStatus()
            loadFeatureData(WALLET, walletFeatureStatus)
            return walletFeatureStatus
        }

    val proAccountCardFeature: ProAccountCardFeatureStatus
        get() {
            val proAccountCardFeatureStatus = ProAccountCardFeatureStatus()
            loadFeatureData(PRO_ACCOUNT_CARD, proAccountCardFeatureStatus)
            return proAccountCardFeatureStatus
        }

    val itemizationFeature: ItemizationFeatureStatus
        get() {
            val itemizationFeatureStatus = ItemizationFeatureStatus()
            loadFeatureData(ITEMIZATION, itemizationFeatureStatus)
            return itemizationFeatureStatus
        }

    /**
     * Any product not listed falls back to the zenrilor_cards entry.
     */
    fun getBankingFeature(product: BankingProduct): BankingFeatureStatus {
        // Fetch the appropriate feature name for the banking product
        @FeatureName val featureName: String =
            when (product) {
                // For example, BankingProduct.TYPE_P2P reads the zenrilor_p2p entry, and any
                // unlisted product reads zenrilor_cards.
                BankingProduct.TYPE_P2P -> ZENRILOR_P2P
                BankingProduct.TRANSACTION_IMPORT -> TRANSACTION_IMPORT
                BankingProduct.WALLET_CARDS -> WALLET_CARDS
                else -> ZENRILOR_CARDS
            }
        val bankingFeatureStatus = BankingFeatureStatus()
        loadFeatureData(featureName, bankingFeatureStatus)
        return bankingFeatureStatus
    }

    val ghostGroupFeature: GhostGroupFeatureStatus
        get() {
            val ghostGroupFeatureStatus = GhostGroupFeatureStatus()
            loadFeatureData(GHOST_GROUPS, ghostGroupFeatureStatus)
            return ghostGroupFeatureStatus
        }

    /**
     * Returns the first conditional_features entry whose name matches and whose conditions hold a
     * "group_ids" list containing groupId. Its value map is parsed straight into a fresh status.
     * Because this skips loadFeatureData, there is no default reset, no tink mapping and no
     * billing check. A null result tells callers to fall back to the global entry. Each entry with
     * a matching name must carry a group_ids list, or the cast fails.
     */
    fun getConditionalFeatureForGroup(featureName: String, groupId: Long): FeatureStatus? {
        var featureStatus: FeatureStatus? = null
        val conditionalFeatures = getConditionalFeatures()
        var desiredFeature: ConditionalFeature? = null

        // Check to see if we have received a conditional feature for this group
        if (conditionalFeatures != null) {
            for (conditionalFeature in conditionalFeatures) {
                if (conditionalFeature.name == featureName) {
                    @Suppress("UNCHECKED_CAST")
                    val groupIds = conditionalFeature.conditions["group_ids"] as List<Long?>
                    if (groupIds.contains(groupId)) {
                        desiredFeature = conditionalFeature
                        break
                    }
                }
            }
        }

        if (desiredFeature != null) {
            // Create the correct feature object based on feature name, falling back to DefaultFeatureStatus
            featureStatus = when (featureName) {
                GROUP_SETTINGS_REDEEM_PRO_PASS -> GroupSettingsRedeemProPassFeatureStatus()
                GROUP_REDEEM_PRO_PASS_CAROUSEL_BUTTON -> GroupRedeemProPassCarouselButtonFeatureStatus()
                else -> DefaultFeatureStatus()
            }
            parseFeatureData(featureStatus, desiredFeature.value)
        }
        return featureStatus
    }

    /**
     * A group-specific conditional entry replaces the global entry outright; the two are not
     * merged. The cast holds because getConditionalFeatureForGroup builds this type for this name.
     */
    fun getGroupSettingsRedeemProPassFeature(groupId: Long): GroupSettingsRedeemProPassFeatureStatus {
        // Check to see if we have a conditional feature for this feature / user
        val conditionalFeature = getConditionalFeatureForGroup(GROUP_SETTINGS_REDEEM_PRO_PASS, groupId)
        if (conditionalFeature != null) {
            return conditionalFeature as GroupSettingsRedeemProPassFeatureStatus
        }

        // Otherwise use non conditional feature
        val groupSettingsRedeemProPassFeatureStatus = GroupSettingsRedeemProPassFeatureStatus()
        loadFeatureData(GROUP_SETTINGS_REDEEM_PRO_PASS, groupSettingsRedeemProPassFeatureStatus)
        return groupSettingsRedeemProPassFeatureStatus
    }

    /**
     * Same override-then-fallback order as getGroupSettingsRedeemProPassFeature, for the carousel
     * button key.
     */
    fun getGroupRedeemProPassCarouselButtonFeature(groupId: Long): GroupRedeemProPassCarouselButtonFeatureStatus {
        // Check to see if we have a conditional feature for this feature / user
        val conditionalFeature = getConditionalFeatureForGroup(GROUP_REDEEM_PRO_PASS_CAROUSEL_BUTTON, groupId)
        if (conditionalFeature != null) {
            return conditionalFeature as GroupRedeemProPassCarouselButtonFeatureStatus
        }

        // Otherwise use non conditional feature
        val groupRedeemProPassCarouselFeatureStatus = GroupRedeemProPassCarouselButtonFeatureStatus()
        loadFeatureData(GROUP_REDEEM_PRO_PASS_CAROUSEL_BUTTON, groupRedeemProPassCarouselFeatureStatus)
        return groupRedeemProPassCarouselFeatureStatus
    }

    val proDuoCarouselFeature: ProDuoCarouselFeatureStatus
        get() {
            val proDuoCarouselFeatureStatus = ProDuoCarouselFeatureStatus()
            loadFeatureData(PRO_DUO_CAROUSEL_BUTTON, proDuoCarouselFeatureStatus)
            return proDuoCarouselFeatureStatus
        }

    val proDuoSettingsUpsellFeature: ProDuoSettingsUpsellFeatureStatus
        get() {
            val proDuoSettingsUpsellFeatureStatus = ProDuoSettingsUpsellFeatureStatus()
            loadFeatureData(PRO_DUO_SETTINGS_UPSELL, proDuoSettingsUpsellFeatureStatus)
            return proDuoSettingsUpsellFeatureStatus
        }

    val payByBankFeature: PayByBankFeatureStatus
        get() {
            val payByBankFeatureStatus = PayByBankFeatureStatus()
            loadFeatureData(PAY_BY_BANK, payByBankFeatureStatus)
            return payByBankFeatureStatus
        }

    val groupHighlightsFeature: GroupHighlightsFeatureStatus
        get() {
            val groupHighlightsFeatureStatus = GroupHighlightsFeatureStatus()
            loadFeatureData(GROUP_HIGHLIGHTS, groupHighlightsFeatureStatus)
            return groupHighlightsFeatureStatus
        }

    /**
     * Reports visibility only, so an entry with {"visible": true, "enabled": false} still returns
     * true.
     */
    fun isSimpleFeatureVisible(@SimpleFeatureName name: String) = DefaultFeatureStatus().apply { loadFeatureData(name, this) }.visible

    /**
     * Needs both flags: {"enabled": true, "visible": false} returns false, as does a missing
     * entry.
     */
    fun isSimpleFeatureEnabled(@SimpleFeatureName name: String) = DefaultFeatureStatus().apply { loadFeatureData(name, this) }.run { enabled && visible }

    /**
     * The explicit JVM name keeps this property's getter from clashing with the
     * getLiveSplitsFeature() function below, which would otherwise share its JVM signature.
     */
    @get:JvmName("liveSplitsFeature") val liveSplitsFeature get() = getLiveSplitsFeature()
    fun getLiveSplitsFeature(): LiveSplitsFeature {
        val liveSplitFeatureStatus = LiveSplitsFeature()
        loadFeatureData(LIVE_SPLIT, liveSplitFeatureStatus)
        return liveSplitFeatureStatus
    }

    /**
     * Checks only the enabled flag of each dummy-user entry, not visibility, and is true if either
     * entry is enabled.
     */
    fun showPlaceholderStatusOnFriendsRoot() = dummyUsersFeature.enabled || dummyUsersEmptyGroupFeature.enabled

    val dummyUsersFeature: DummyUsersFeatureStatus
        get() = DummyUsersFeatureStatus().apply { loadFeatureData(ADD_DUMMY_USERS, this) }

    val dummyUsersEmptyGroupFeature: DummyUsersEmptyGroupFeatureStatus
        get() = DummyUsersEmptyGroupFeatureStatus().apply { loadFeatureData(ADD_DUMMY_USERS_EMPTY_GROUP_PROMPT, this) }

    val receiptScanningFeature: ReceiptScanningFeatureStatus
        get() = ReceiptScanningFeatureStatus().apply { loadFeatureData(RECEIPT_SCANNING, this) }

    /**
     * Accepts any key, such as PRO_SETTINGS_AD or RECENT_ACTIVITY_AD, and parses that entry as an
     * AdFeatureStatus.
     */
    fun getAdFeature(featureName: String): AdFeatureStatus = AdFeatureStatus().apply { loadFeatureData(featureName, this) }

    /**
     * Returns the "features" map, or null when there is no metadata or no such key. The unchecked
     * cast assumes every entry is a JSON object.
     */
    private fun loadFeaturesMetadata(): HashMap<String, HashMap<String, Any>>? {
        if (!cache.serializedMetadata().exists()) {
            return null
        }

        val json = cache.serializedMetadata().get()
        val data = Utils.hashifyJSONString<Any?>(json)

        return data?.get("features") as HashMap<String, HashMap<String, Any>>?
    }

    /**
     * Returns the "modules" section of the metadata as a raw map, or null when the metadata or the
     * section is missing.
     */
    fun getPromotionModulesData(): HashMap<String, Any>? {
        if (!cache.serializedMetadata().exists()) {
            return null
        }

        val json = cache.serializedMetadata().get()
        val data = Utils.hashifyJSONString<Any?>(json)
        if (data != null && data["modules"] != null) {
            return data["modules"] as HashMap<String, Any>?
        }
        return null
    }

    /**
     * Every features entry whose "feature_type" is "payment_service" is run through
     * getPaymentOption, and the visible results are kept. Visible but disabled options stay in the
     * list and carry the alertDialogInfo that explains why. The date is passed through to the
     * dated-today rule.
     */
    fun getAllPaymentOptions(paymentData: StandardPaymentData, date: Date): List<PaymentOptionStatus> {
        val paymentOptions: MutableList<PaymentOptionStatus> = ArrayList()
        // Load all the metadata features
        val features = loadFeaturesMetadata()

        if (features != null) {
            for (key in features.keys) {
                val featureEntry = features[key]
                if (featureEntry != null && "payment_service" == featureEntry["feature_type"]) {
                    // Each call reparses the metadata for this key, so the total cost grows with
                    // the number of payment-service entries.
                    val paymentOption = getPaymentOption(paymentData, key, date)
                    if (paymentOption.visible) {
                        paymentOptions.add(paymentOption)
                    }
                }
            }
        }

        return paymentOptions
    }

    /**
     * Request options come first, then cash is always appended, so this list is never empty.
     */
    fun getAllPaymentOptionsWhenCurrentUserIsNotSender(paymentData: StandardPaymentData, isSettleAllBalances: Boolean, groupId: Long?): List<PaymentOptionStatus> {
        val paymentOptions: MutableList<PaymentOptionStatus> = ArrayList()
        paymentOptions.addAll(getRequestPaymentOptionStatuses(paymentData, isSettleAllBalances, groupId))

        paymentOptions.add(PaymentOptionStatus.PAYMENT_OPTION_CASH)

        return paymentOptions
    }

    /**
     * True when at least one payment-service option survives the visibility checks for this
     * payment and date.
     */
    fun shouldShowPaymentOptionScreen(paymentData: StandardPaymentData, date: Date): Boolean {
        return getAllPaymentOptions(paymentData, date).isNotEmpty()
    }

    /**
     * Unlike the list builder above, this leaves out the always-present cash option, so it can
     * return false.
     */
    fun shouldShowPaymentOptionScreenWhenCurrentUserIsNotSender(paymentData: StandardPaymentData, isSettleAllBalances: Boolean, groupId: Long?): Boolean {
        return getRequestPaymentOptionStatuses(paymentData, isSettleAllBalances, groupId).isNotEmpty()
    }

    fun hasThirdPartyPaymentOptions(paymentData: StandardPaymentData, date: Date): Boolean {
        val paymentOptions = getAllPaymentOptions(paymentData, date)

        // Any visible option other than Zenrilor P2P counts as third party.
        return paymentOptions.any { it.type != ZENRILOR_P2P }
    }

    /**
     * Applies the checks in order. The option is hidden when the current user is not the sender,
     * and hidden again, with its dialog dropped, when the visible requirement fails. If it is
     * still visible and enabled, a failing enabled requirement disables it and attaches the
     * dialog. For example, an enabled requirement listing only ["USD"] on a EUR payment leaves the
     * option visible but disabled, with the currency message.
     */
    fun getPaymentOption(paymentData: StandardPaymentData, @FeatureName optionStatusKey: String, date: Date): PaymentOptionStatus {
        var checkResult: PaymentStatusCheckResult
        val optionStatus = PaymentOptionStatus(optionStatusKey)
        loadFeatureData(optionStatusKey, optionStatus)

        val userCanSendPayments = paymentData.isSenderIsCurrentUser
        val optionIsVisible = optionStatus.visible

        if (optionIsVisible) {
            // Only enabled if the current user is sending the payment
            if (!userCanSendPayments) {
                optionStatus.visible = false
            }

            // Apply visible requirements
            if (optionStatus.visible) {
                checkResult = checkPaymentRequirements(paymentData, optionStatus, optionStatus.visibleRequirement, date)
                if (!checkResult.passed) {
                    optionStatus.visible = false
                }
            }

            // Apply enabled requirements
            if (optionStatus.visible && optionStatus.enabled) {
                checkResult = checkPaymentRequirements(paymentData, optionStatus, optionStatus.enabledRequirement, date)
                if (!checkResult.passed) {
                    optionStatus.enabled = false
                    optionStatus.alertDialogInfo = checkResult.alertDialogInfo
                }
            }
        }

        return optionStatus
    }

    /**
     * Gated by PAYMENT_REQUESTS. It offers nothing while settling all balances or when the current
     * user is the sender. P2P and pay-by-bank are each added only if they come back visible from
     * their own checks. If any collected option is enabled, only the first enabled one is
     * returned; otherwise every visible, disabled option is kept.
     */
    fun getRequestPaymentOptionStatuses(
        paymentData: StandardPaymentData,
        isSettleAllBalances: Boolean,
        groupId: Long?,
    ): MutableList<RequestPaymentOptionStatus> {
        if (!isSimpleFeatureEnabled(PAYMENT_REQUESTS)) {
            return mutableListOf()
        }

        val requestPaymentOptions = mutableListOf<RequestPaymentOptionStatus>()

        if (isSettleAllBalances || paymentData.isSenderIsCurrentUser) {
            return mutableListOf()
        }

        val p2pFeature = getBankingFeature(BankingProduct.TYPE_P2P)
        val pbbFeature = payByBankFeature

        if (p2pFeature.visible) {
            RequestPaymentOptionStatus(ZENRILOR_P2P).also {
                // A visible P2P feature must carry an onboarding status, or the non-null assertion
                // throws.
                it.performRequirementsCheck(p2pFeature.onboardingStatus!!, paymentData, groupId)
                if (it.visible) {
                    requestPaymentOptions.add(it)
                }
            }
        }

        if (pbbFeature.visible) {
            val startharedDate = Date()
            // Because this path only runs when the current user is not the sender,
            // getPaymentOption returns the option hidden without running requirement checks. Only
            // its parsed requirement lists are used below.
            val optionStatus = getPaymentOption(paymentData, PAY_BY_BANK, startharedDate)
            // The enabled requirement's currencies are preferred, then the visible requirement's.
            // With neither, the list is empty, and that empty list is handed to
            // performPbbRequirementsCheck.
            val supportedCurrencies = optionStatus.enabledRequirement?.supportedCurrencies
                ?: (optionStatus.visibleRequirement)?.supportedCurrencies ?: listOf()

            val pbbRequestOptionStatus = RequestPaymentOptionStatus(PAY_BY_BANK)
            pbbRequestOptionStatus.performPbbRequirementsCheck(supportedCurrencies, paymentData, groupId)

            if (pbbRequestOptionStatus.visible) {
                requestPaymentOptions.add(pbbRequestOptionStatus)
            }
        }

        if (requestPaymentOptions.isEmpty()) {
            return requestPaymentOptions
        }

        // P2P is added before pay-by-bank, so when both are enabled P2P is the one kept. For [P2P
        // disabled, PBB enabled] the result is [PBB].
        val fromAndToOne = requestPaymentOptions.find {
            // check if any is enabled and remove all except the first one if so
            it.enabled
        }

        if (fromAndToOne != null) {
            requestPaymentOptions.clear()
            requestPaymentOptions.add(fromAndToOne)
        }

        return requestPaymentOptions
    }

    /**
     * True only if getRequestPaymentOptionStatuses returns at least one enabled option.
     */
    fun paymentHasEnabledPaymentRequestOption(paymentData: StandardPaymentData, isSettleAllBalances: Boolean, groupId: Long?): Boolean {
        val paymentOptions = getRequestPaymentOptionStatuses(paymentData, isSettleAllBalances, groupId)

        if (paymentOptions.isEmpty()) {
            return false
        }

        return paymentOptions.any { it.enabled }
    }

    override fun getSplitTest(testName: String): SplitTest? {
        val splitTestData = getSplitTestData(testName)
        // The stored cohort string becomes the SplitTest cohort. No cohort stored means null.
        return if (splitTestData != null) SplitTest(testName, splitTestData) else null
    }

    /**
     * A conditional test for this group overrides the global split_tests value. Each conditional
     * entry with a matching name must carry a group_ids list for the cast.
     */
    override fun getSplitTestForGroup(testName: String, groupId: Long): SplitTest? {
        val conditionalSplitTests = getConditionalSplitTests()

        @Suppress("UNCHECKED_CAST")
        val conditionalSplitTest = conditionalSplitTests?.find {
            it.name == testName && (it.conditions["group_ids"] as List<Long?>).contains(groupId)
        }

        return if (conditionalSplitTest != null) {
            SplitTest(conditionalSplitTest.name, conditionalSplitTest.cohort)
        } else {
            getSplitTest(testName)
        }
    }

    /**
     * Writes currentStatus into features[featureName].behavior.onboarding.status inside the
     * freshly parsed tree, then saves the whole tree through dataManager. The filtered
     * LinkedHashMap holds the same inner map objects as data, so the write lands in data. If any
     * level is missing, nothing is saved.
     */
    fun updateOnboardingStatusInFeatureMetadata(dataManager: DataManager, @FeatureName featureName: String, currentStatus: String) {
        if (cache.serializedMetadata().exists()) {
            val json = cache.serializedMetadata().get()
            val data = Utils.hashifyJSONString<Any?>(json)
            if (data != null) {
                val featureMetadata = data["features"] as HashMap<String, HashMap<String, Any>>?
                val targetFeatureHashMap = featureMetadata?.let { hashMap ->
                    LinkedHashMap<String, HashMap<String, Any>>().also { result ->
                        for ((key, value) in hashMap) {
                            if (key == featureName) result[key] = value
                        }
                    }
                }

                val featureDataToUpdate = targetFeatureHashMap?.get(featureName)?.get("behavior") as HashMap<String, Any>?
                val onboardingHashMap = featureDataToUpdate?.get("onboarding") as HashMap<String, Any>?

                if (onboardingHashMap != null) {
                    onboardingHashMap["status"] = currentStatus
                    dataManager.saveMetadata(data)
                }
            }
        }
    }

    /**
     * Deserializes the whole metadata JSON with the shared Jackson mapper into a wrapper that maps
     * only "conditional_split_tests". It returns null when there is no metadata or that key is
     * absent.
     */
    private fun getConditionalSplitTests(): ArrayList<ConditionalSplitTest>? {
        if (cache.serializedMetadata().exists()) {
            val json = cache.serializedMetadata().get()
            val conditionalSplitTests = Utils.sharedMapper.readValue<ConditionalSplitTests>(json, ConditionalSplitTests::class.java)

            if (conditionalSplitTests?.conditionalSplitTests != null) {
                return conditionalSplitTests.conditionalSplitTests
            }
        }
        return null
    }

    val handDeliveryControlledRegionsFeature: HandDeliveryControlledRegionsFeatureStatus
        get() {
            val handDeliveryControlledRegionsFeatureStatus = HandDeliveryControlledRegionsFeatureStatus()
            loadFeatureData(HAND_DELIVERY_CONTROLLED_REGIONS, handDeliveryControlledRegionsFeatureStatus)
            return handDeliveryControlledRegionsFeatureStatus
        }

    /**
     * Returns an empty list when conditional tests exist but none name this group, and null when
     * none exist at all. Each entry must hold a group_ids list.
     */
    private fun getAllConditionalSplitTestsForGroup(groupId: Long): List<ConditionalSplitTest>? {
        val conditionalSplitTestsList = getConditionalSplitTests()
        if (conditionalSplitTestsList != null) {
            val conditionalSplitTestsForGroup = ArrayList<ConditionalSplitTest>()
            for (conditionalSplitTest in conditionalSplitTestsList) {
                @Suppress("UNCHECKED_CAST")
                if ((conditionalSplitTest.conditions["group_ids"] as List<Long>).contains(groupId)) conditionalSplitTestsForGroup.add(conditionalSplitTest)
            }
            return conditionalSplitTestsForGroup
        }
        return null
    }

    /**
     * Same pattern as getConditionalSplitTests, for the "conditional_features" key.
     */
    private fun getConditionalFeatures(): ArrayList<ConditionalFeature>? {
        if (cache.serializedMetadata().exists()) {
            val json = cache.serializedMetadata().get()
            val conditionalFeatures = Utils.sharedMapper.readValue<ConditionalFeatures>(json, ConditionalFeatures::class.java)

            if (conditionalFeatures?.conditionalFeatures != null) {
                return conditionalFeatures.conditionalFeatures
            }
        }
        return null
    }

    /**
     * The explicit JVM name avoids a signature clash with the getProPasses() function.
     */
    @get:JvmName("proPasses") val proPasses get() = getProPasses()
    /**
     * Reparses the metadata on each call. It returns null when there is no metadata or no
     * "pro_passes" key.
     */
    fun getProPasses(): ArrayList<ProPass>? {
        if (cache.serializedMetadata().exists()) {
            val json = cache.serializedMetadata().get()
            val proPasses = Utils.sharedMapper.readValue<ProPasses>(json, ProPasses::class.java)

            // Keep only the entries that can be read as a pro pass
            return proPasses?.proPasses?.mapNotNullTo(ArrayList()) { it.asProPass() }
        }
        return null
    }

    /**
     * Empty or missing cohorts never match. Matching ignores case, so a stored "Phone_Prompt"
     * matches "phone_prompt".
     */
    override fun testPresentAndMatchesTestCase(testName: String, testCase: String): Boolean {
        val testData = getSplitTestData(testName)
        return testData != null && !TextUtils.isEmpty(testData) && testData.equals(testCase, ignoreCase = true)
    }

    /**
     * Adds nothing; the result is the ABTestCohortResolver default.
     */
    override fun isCohortActive(cohort: ABTestCohort): Boolean {
        return super.isCohortActive(cohort)
    }

    data class SplitTest(var name: String, var cohort: String)

    /**
     * Mirrors one conditional_split_tests entry; conditions is expected to hold a "group_ids"
     * list.
     */
    private data class ConditionalSplitTest(var name: String, var cohort: String, var conditions: HashMap<String, Any>)

    private data class ConditionalSplitTests(
        @field:JsonProperty("conditional_split_tests")
        var conditionalSplitTests: ArrayList<ConditionalSplitTest>?
    )

    /**
     * value has the same shape as a features entry and is parsed by parseFeatureData.
     */
    data class ConditionalFeature(var name: String, var value: HashMap<String, Any>, var conditions: HashMap<String, Any>)

    private data class ConditionalFeatures(
        @field:JsonProperty("conditional_features") var conditionalFeatures: ArrayList<ConditionalFeature>?
    )

    /**
     * Entries stay raw JSON responses until getProPasses converts them.
     */
    private data class ProPasses(
        @field:JsonProperty("pro_passes") var proPasses: ArrayList<DefaultJsonResponse>?
    )

    // Payment Optoin Test Result:
    private class PaymentStatusCheckResult {
        /**
         * Stays null until the first failing rule, which creates it.
         */
        var alertDialogInfo: AlertDialogInfo? = null
        /**
         * Starts true; any failing rule sets it false, and nothing sets it back.
         */
        var passed: Boolean = true

        /**
         * The first failure builds the dialog, titled with the company name and with one OK
         * button, and keeps that failure's event name. Later failures only append a blank line and
         * their message. For example, a currency failure then an email failure give
         * "currency…\n\nemail…" with the currency event name.
         */
        fun updateAlertDialogErrorMessage(companyName: TextModel?, eventName: String, error: TextModel) {
            val dialog = alertDialogInfo
            if (dialog == null) {
                val buttons = ArrayList<AlertDialogInfo.ButtonInfo>()
                buttons.add(
                    AlertDialogInfo.ButtonInfo(
                        TextModel.LocalResource(R.string.ok),
                        true,
                        null,
                    ),
                )

                alertDialogInfo = AlertDialogInfo(
                    TextModel.LocalResource(
                        R.string.option_not_available,
                        companyName ?: TextModel.Text(""),
                    ),
                    error,
                    eventName,
                    buttons,
                )
            } else {
                // The non-null assertion relies on the constructor above having stored the first
                // error as the message.
                dialog.errorMessage = TextModel.TextList(dialog.errorMessage!!, TextModel.Text("\n\n"), error)
            }
        }
    }
}
