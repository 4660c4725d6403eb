/*
 * Gives typed access to the app-private SharedPreferences file named "Prefs". Each read accessor
 * wraps one key, with a default returned while that key is absent, and the nested editor exposes
 * the same keys for writing. Reads go straight through Prefs_. Writes start at edit(), chain puts
 * through per-key editor fields and take effect on apply(). The device id key is private on both
 * sides and is reached only through getDeviceId and setDeviceId, which lazily create and persist a
 * random UUID.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.UUID;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.androidannotations.api.sharedpreferences.StringSetPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringSetPrefField;

public final class Prefs_ extends SharedPreferencesHelper {
    public Prefs_(Context context) {
        // MODE_PRIVATE limits the file to this app, and every Prefs_ built from any Context names
        // the same file, so all instances read and write the same values.
        super(context.getSharedPreferences("Prefs", Context.MODE_PRIVATE));
    }

    /**
     * Private so callers cannot see the empty-string default; getDeviceId reads this key with a
     * null default instead, so an absent key can be told apart from a stored value.
     */
    private StringPrefField deviceId() {
        return stringField("deviceId", "");
    }

    /**
     * A default applies only while its key is absent, so an explicit put of "" later reads back
     * exactly like never having stored anything.
     */
    public StringPrefField addFriendLink() {
        return stringField("addFriendLink", "");
    }

    /**
     * String-set defaults are new empty HashSets with capacity 0. The capacity is only a sizing
     * hint, so reading an absent key yields an empty set.
     */
    public StringSetPrefField campaignsAlreadyPresented() {
        return stringSetField("campaignsAlreadyPresented", new HashSet<String>(0));
    }

    /**
     * The value is a single String and this class does no comma splitting, so parsing, and
     * handling of the "" default, belong to the caller.
     */
    public StringPrefField commaSeparatedRecentlyUsedCurrencyCodes() {
        return stringField("commaSeparatedRecentlyUsedCurrencyCodes", "");
    }

    /**
     * Long fields default to 0, so a stored id of 0 cannot be told apart from no stored id through
     * this accessor.
     */
    public LongPrefField currentUserId() {
        return longField("currentUserId", 0);
    }

    /**
     * Boolean fields default to false, so an absent key reads false until some caller writes true
     * through the editor.
     */
    public BooleanPrefField disableNTPTimeOffset() {
        return booleanField("disableNTPTimeOffset", false);
    }

    public StringPrefField dismissedHalfSheetModuleCampaigns() {
        return stringField("dismissedHalfSheetModuleCampaigns", "");
    }

    public BooleanPrefField dismissedKYCInProgressFeatureBanner() {
        return booleanField("dismissedKYCInProgressFeatureBanner", false);
    }

    public BooleanPrefField dismissedKYCNotStartedFeatureBanner() {
        return booleanField("dismissedKYCNotStartedFeatureBanner", false);
    }

    public BooleanPrefField dismissedP2PFeatureBanner() {
        return booleanField("dismissedP2PFeatureBanner", false);
    }

    /**
     * Same kind of string-set field as campaignsAlreadyPresented, with its own key and its own
     * empty default.
     */
    public StringSetPrefField dismissedPromotionModuleCampaigns() {
        return stringSetField("dismissedPromotionModuleCampaigns", new HashSet<String>(0));
    }

    /**
     * Each call wraps the shared SharedPreferences in a new editor. Puts chained on it stay
     * pending until apply() or commit() is called on that editor, so an editor that is never
     * applied changes nothing.
     */
    public Prefs_.PrefsEditor_ edit() {
        return new Prefs_.PrefsEditor_(getSharedPreferences());
    }

    public StringPrefField fullScreenAdData() {
        return stringField("fullScreenAdData", "");
    }

    /**
     * Reads with a null default so that only a missing key triggers creation. The first call
     * stores a fresh UUID string of 36 characters, and later calls return that stored value. A
     * stored "" is returned as is, since only null causes regeneration.
     */
    public String getDeviceId() {
        String persisted = deviceId().getOr(null);
        if (persisted == null) {
            persisted = UUID.randomUUID().toString();
            // apply() updates memory at once and writes to disk in the background, so the id is
            // returned before it reaches disk, while later reads in the same process already see
            // it.
            Prefs_.PrefsEditor_.deviceIdFieldOf(edit()).put(persisted).apply();
        }
        return persisted;
    }

    public StringPrefField groupNotesLockVersion() {
        return stringField("groupNotesLockVersion", "");
    }

    /**
     * The key is haveSeenSettleUpBump, not the method name. The editor method of the same name
     * uses the same literal, and changing either side alone would split reads from writes.
     */
    public StringSetPrefField groupsThatHaveSeenSettleUpBump() {
        return stringSetField("haveSeenSettleUpBump", new HashSet<String>(0));
    }

    public StringSetPrefField groupsWithDismissedBanners() {
        return stringSetField("groupsWithDismissedBanners", new HashSet<String>(0));
    }

    /**
     * Like the other has-style flags below, this reads false on a fresh store and changes only
     * when a caller puts true through the editor.
     */
    public BooleanPrefField hasCustomPicture() {
        return booleanField("hasCustomPicture", false);
    }

    public BooleanPrefField hasPostedDiagnosticInfoAfterFixSuccessfully() {
        return booleanField("hasPostedDiagnosticInfoAfterFixSuccessfully", false);
    }

    public BooleanPrefField hasPostedDiagnosticInfoSuccessfully() {
        return booleanField("hasPostedDiagnosticInfoSuccessfully", false);
    }

    public BooleanPrefField hasSeenReceiptScanningBadgedIcon() {
        return booleanField("hasSeenReceiptScanningBadgedIcon", false);
    }

    public BooleanPrefField hasSeenWalletTooltip() {
        return booleanField("hasSeenWalletTooltip", false);
    }

    public BooleanPrefField hasTappedP2PQuickAccess() {
        return booleanField("hasTappedP2PQuickAccess", false);
    }

    public BooleanPrefField hasUsedScanReceiptFeature() {
        return booleanField("hasUsedScanReceiptFeature", false);
    }

    public BooleanPrefField hasViewedAutoSplitSettingsScreen() {
        return booleanField("hasViewedAutoSplitSettingsScreen", false);
    }

    public BooleanPrefField hasViewedRequestPhysicalCardScreen() {
        return booleanField("hasViewedRequestPhysicalCardScreen", false);
    }

    public BooleanPrefField hasViewedSetAPinScreen() {
        return booleanField("hasViewedSetAPinScreen", false);
    }

    public BooleanPrefField hasViewedTopUpScreen() {
        return booleanField("hasViewedTopUpScreen", false);
    }

    public BooleanPrefField hasVisitedP2PScreenSinceKYCResult() {
        return booleanField("hasVisitedP2PScreenSinceKYCResult", false);
    }

    /**
     * The value is an opaque String; this class applies no format to it, and an absent key gives
     * "" to the caller.
     */
    public StringPrefField inAppReviewPromptData() {
        return stringField("inAppReviewPromptData", "");
    }

    public BooleanPrefField isAdminShadowLogin() {
        return booleanField("isAdminShadowLogin", false);
    }

    /**
     * Each logging toggle is a separate key defaulting to false, so turning one on leaves the
     * others unchanged.
     */
    public BooleanPrefField isAppLinkLoggingEnabled() {
        return booleanField("isAppLinkLoggingEnabled", false);
    }

    public BooleanPrefField isCoreApiLoggingEnabled() {
        return booleanField("isCoreApiLoggingEnabled", false);
    }

    public BooleanPrefField isEnrollmentApiLoggingEnabled() {
        return booleanField("isEnrollmentApiLoggingEnabled", false);
    }

    /**
     * The default is false, so on a fresh store this reads false until some caller writes true,
     * the same as the other isFirstTimeAsking flags.
     */
    public BooleanPrefField isFirstTimeAskingForCameraPermissions() {
        return booleanField("isFirstTimeAskingForCameraPermissions", false);
    }

    public BooleanPrefField isFirstTimeAskingForStoragePermissions() {
        return booleanField("isFirstTimeAskingForStoragePermissions", false);
    }

    public BooleanPrefField hasDismissedRecentActivityBillersOnboardingAd() {
        return booleanField("hasDismissedRecentActivityBillersOnboardingAd", false);
    }

    public BooleanPrefField isFirstTimeAskingForContactsPermissions() {
        return booleanField("isFirstTimeAskingForContactsPermissions", false);
    }

    public BooleanPrefField isFirstTimeAskingForPhonePermissions() {
        return booleanField("isFirstTimeAskingForPhonePermissions", false);
    }

    public BooleanPrefField isLifecycleLoggingEnabled() {
        return booleanField("isLifecycleLoggingEnabled", false);
    }

    public BooleanPrefField isSyncLoggingEnabled() {
        return booleanField("isSyncLoggingEnabled", false);
    }

    /**
     * Time-like values here are kept as Strings with no date format applied by this class, so
     * writers and readers must agree on one format.
     */
    public StringPrefField lastForceRefreshAt() {
        return stringField("lastForceRefreshAt", "");
    }

    public StringPrefField lastLoadedUrl() {
        return stringField("lastLoadedUrl", "");
    }

    public StringPrefField lastSelectedTabState() {
        return stringField("lastSelectedTabState", "");
    }

    public StringPrefField lastUpdated() {
        return stringField("lastUpdated", "");
    }

    public BooleanPrefField markedMissingExpenses() {
        return booleanField("markedMissingExpenses", false);
    }

    /**
     * Unlike the string-set keys, this is a single String, so several values would have to be
     * encoded into it by the caller.
     */
    public StringPrefField notificationsRead() {
        return stringField("notificationsRead", "");
    }

    /**
     * Both OAuth values are plain strings in the same private file as every other key; each
     * defaults to "" and is written on its own.
     */
    public StringPrefField oauthPrivateSecret() {
        return stringField("oauthPrivateSecret", "");
    }

    public StringPrefField oauthPrivateToken() {
        return stringField("oauthPrivateToken", "");
    }

    /**
     * Int fields default to 0 when the key is absent; this class does not fix the unit or range of
     * the stored number.
     */
    public IntPrefField passcodeTimeout() {
        return intField("passcodeTimeout", 0);
    }

    public StringPrefField persistentFilterFriends() {
        return stringField("persistentFilterFriends", "");
    }

    public StringPrefField persistentFilterGroups() {
        return stringField("persistentFilterGroups", "");
    }

    public IntPrefField postAddBillAdFrequency() {
        return intField("postAddBillAdFrequency", 0);
    }

    public StringPrefField preloadABTestChoice() {
        return stringField("preloadABTestChoice", "");
    }

    /**
     * Stored as a long with default 0, which is the same value a never-written key returns.
     */
    public LongPrefField pushTokenSubmissionTime() {
        return longField("pushTokenSubmissionTime", 0);
    }

    public BooleanPrefField reportedMissingExpenseIds() {
        return booleanField("reportedMissingExpenseIds", false);
    }

    /**
     * Holds an already serialized String that this class neither encodes nor decodes. An absent
     * key passes "" to whatever deserializes it.
     */
    public StringPrefField serializedABTestChoices() {
        return stringField("serializedABTestChoices", "");
    }

    public StringPrefField serializedMetadata() {
        return stringField("serializedMetadata", "");
    }

    /**
     * Overwrites the id with any value, including "". Because getDeviceId regenerates only on
     * null, a stored empty string is returned rather than replaced.
     */
    public void setDeviceId(String deviceId) {
        Prefs_.PrefsEditor_.deviceIdFieldOf(edit()).put(deviceId).apply();
    }

    public BooleanPrefField shouldShowZenrilorPayWalletBanner() {
        return booleanField("shouldShowZenrilorPayWalletBanner", false);
    }

    public StringPrefField signupIP() {
        return stringField("signupIP", "");
    }

    public BooleanPrefField skippedInitialSetup() {
        return booleanField("skippedInitialSetup", false);
    }

    /**
     * This set default is built without the capacity argument the other sets pass; that changes
     * nothing about what a read returns.
     */
    public StringSetPrefField subscriptionPurchaseHashes() {
        return stringSetField("subscriptionPurchaseHashes", new HashSet<String>());
    }

    /**
     * Holds the server's date text as received; this class does no parsing, so an absent key reads
     * "".
     */
    public StringPrefField unparsedLastUpdatedDateFromServer() {
        return stringField("unparsedLastUpdatedDateFromServer", "");
    }

    public StringPrefField userNotificationPermissions() {
        return stringField("userNotificationPermissions", "");
    }

    /**
     * An absent key reads as an empty set; writes replace the whole stored set rather than adding
     * to it.
     */
    public StringSetPrefField viewsWithDismissedSpotlights() {
        return stringSetField("viewsWithDismissedSpotlights", new HashSet<String>(0));
    }

    public StringPrefField walletButtonBadgeTimestamp() {
        return stringField("walletButtonBadgeTimestamp", "");
    }

    /**
     * Defaults to false, so a fresh store reads false until a writer sets it through the editor.
     */
    public BooleanPrefField wasCorruptionFixAttempted() {
        return booleanField("wasCorruptionFixAttempted", false);
    }

    public BooleanPrefField wasDebugPanelEnabledViaSecretGesture() {
        return booleanField("wasDebugPanelEnabledViaSecretGesture", false);
    }

    /**
     * Each method returns a per-key field editor bound to this editor. Its put returns the same
     * PrefsEditor_, so several writes can be chained and applied once, e.g.
     * edit().currentUserId().put(5L).hasCustomPicture().put(true).apply().
     */
    public static final class PrefsEditor_ extends EditorHelper<Prefs_.PrefsEditor_> {
        /**
         * Package-private, so instances come from Prefs_.edit(), which passes the same
         * SharedPreferences the read accessors use.
         */
        PrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Static package-private bridge to the private device-id editor field. It lets Prefs_
         * write the id, while code outside the package cannot reach it.
         */
        static StringPrefEditorField deviceIdFieldOf(PrefsEditor_ editor) { return editor.deviceId(); }
        private StringPrefEditorField<Prefs_.PrefsEditor_> deviceId() {
            // Uses the same key literal as the reader. If the two differed, getDeviceId would
            // never see a write and would generate a new id on each call.
            return stringField("deviceId");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> addFriendLink() {
            // Editor keys must match the reader's key literal exactly; there is no shared
            // constant, so a typo on either side silently writes a different key.
            return stringField("addFriendLink");
        }

        public StringSetPrefEditorField<Prefs_.PrefsEditor_> campaignsAlreadyPresented() {
            // Putting a set stores the whole collection under this key, replacing whatever set was
            // stored before.
            return stringSetField("campaignsAlreadyPresented");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> commaSeparatedRecentlyUsedCurrencyCodes() {
            return stringField("commaSeparatedRecentlyUsedCurrencyCodes");
        }

        public LongPrefEditorField<Prefs_.PrefsEditor_> currentUserId() {
            // Writes a long, e.g. put(5L); later reads through Prefs_.currentUserId() return 5
            // instead of the 0 default.
            return longField("currentUserId");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> disableNTPTimeOffset() {
            return booleanField("disableNTPTimeOffset");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> dismissedHalfSheetModuleCampaigns() {
            return stringField("dismissedHalfSheetModuleCampaigns");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> dismissedKYCInProgressFeatureBanner() {
            return booleanField("dismissedKYCInProgressFeatureBanner");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> dismissedKYCNotStartedFeatureBanner() {
            return booleanField("dismissedKYCNotStartedFeatureBanner");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> dismissedP2PFeatureBanner() {
            return booleanField("dismissedP2PFeatureBanner");
        }

        public StringSetPrefEditorField<Prefs_.PrefsEditor_> dismissedPromotionModuleCampaigns() {
            return stringSetField("dismissedPromotionModuleCampaigns");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> fullScreenAdData() {
            return stringField("fullScreenAdData");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> groupNotesLockVersion() {
            return stringField("groupNotesLockVersion");
        }

        public StringSetPrefEditorField<Prefs_.PrefsEditor_> groupsThatHaveSeenSettleUpBump() {
            // Uses the haveSeenSettleUpBump key, matching the reader rather than the method name.
            return stringSetField("haveSeenSettleUpBump");
        }

        public StringSetPrefEditorField<Prefs_.PrefsEditor_> groupsWithDismissedBanners() {
            return stringSetField("groupsWithDismissedBanners");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasCustomPicture() {
            // Boolean puts store true or false explicitly; after a put(false), the key exists but
            // reads the same as the false default.
            return booleanField("hasCustomPicture");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasPostedDiagnosticInfoAfterFixSuccessfully() {
            return booleanField("hasPostedDiagnosticInfoAfterFixSuccessfully");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasPostedDiagnosticInfoSuccessfully() {
            return booleanField("hasPostedDiagnosticInfoSuccessfully");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasSeenReceiptScanningBadgedIcon() {
            return booleanField("hasSeenReceiptScanningBadgedIcon");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasSeenWalletTooltip() {
            return booleanField("hasSeenWalletTooltip");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasTappedP2PQuickAccess() {
            return booleanField("hasTappedP2PQuickAccess");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasUsedScanReceiptFeature() {
            return booleanField("hasUsedScanReceiptFeature");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasViewedAutoSplitSettingsScreen() {
            return booleanField("hasViewedAutoSplitSettingsScreen");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasViewedRequestPhysicalCardScreen() {
            return booleanField("hasViewedRequestPhysicalCardScreen");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasViewedSetAPinScreen() {
            return booleanField("hasViewedSetAPinScreen");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasViewedTopUpScreen() {
            return booleanField("hasViewedTopUpScreen");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasVisitedP2PScreenSinceKYCResult() {
            return booleanField("hasVisitedP2PScreenSinceKYCResult");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> inAppReviewPromptData() {
            return stringField("inAppReviewPromptData");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> isAdminShadowLogin() {
            // Like every editor field, this write stays pending until the editor it came from is
            // applied or committed.
            return booleanField("isAdminShadowLogin");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> isAppLinkLoggingEnabled() {
            return booleanField("isAppLinkLoggingEnabled");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> isCoreApiLoggingEnabled() {
            return booleanField("isCoreApiLoggingEnabled");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> isEnrollmentApiLoggingEnabled() {
            return booleanField("isEnrollmentApiLoggingEnabled");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> isFirstTimeAskingForCameraPermissions() {
            // Writing true here is the only way the matching reader returns true, since its
            // default is false.
            return booleanField("isFirstTimeAskingForCameraPermissions");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> isFirstTimeAskingForStoragePermissions() {
            return booleanField("isFirstTimeAskingForStoragePermissions");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> hasDismissedRecentActivityBillersOnboardingAd() {
            return booleanField("hasDismissedRecentActivityBillersOnboardingAd");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> isFirstTimeAskingForContactsPermissions() {
            return booleanField("isFirstTimeAskingForContactsPermissions");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> isFirstTimeAskingForPhonePermissions() {
            return booleanField("isFirstTimeAskingForPhonePermissions");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> isLifecycleLoggingEnabled() {
            return booleanField("isLifecycleLoggingEnabled");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> isSyncLoggingEnabled() {
            return booleanField("isSyncLoggingEnabled");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> lastForceRefreshAt() {
            // Stores whatever String the caller passes; this class applies no date formatting or
            // validation.
            return stringField("lastForceRefreshAt");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> lastLoadedUrl() {
            return stringField("lastLoadedUrl");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> lastSelectedTabState() {
            return stringField("lastSelectedTabState");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> lastUpdated() {
            return stringField("lastUpdated");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> markedMissingExpenses() {
            return booleanField("markedMissingExpenses");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> notificationsRead() {
            return stringField("notificationsRead");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> oauthPrivateSecret() {
            // The OAuth secret and token are written through separate fields; chaining both puts
            // on one editor and applying once stores them together.
            return stringField("oauthPrivateSecret");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> oauthPrivateToken() {
            return stringField("oauthPrivateToken");
        }

        public IntPrefEditorField<Prefs_.PrefsEditor_> passcodeTimeout() {
            // Writes an int; a put(0) stores a value that reads the same as the absent default.
            return intField("passcodeTimeout");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> persistentFilterFriends() {
            return stringField("persistentFilterFriends");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> persistentFilterGroups() {
            return stringField("persistentFilterGroups");
        }

        public IntPrefEditorField<Prefs_.PrefsEditor_> postAddBillAdFrequency() {
            // Same kind of int field as passcodeTimeout, written independently under its own key.
            return intField("postAddBillAdFrequency");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> preloadABTestChoice() {
            return stringField("preloadABTestChoice");
        }

        public LongPrefEditorField<Prefs_.PrefsEditor_> pushTokenSubmissionTime() {
            // Writes a long under the same key the reader uses; until then, reads return 0.
            return longField("pushTokenSubmissionTime");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> reportedMissingExpenseIds() {
            return booleanField("reportedMissingExpenseIds");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> serializedABTestChoices() {
            // Stores the serialized String unchanged; decoding is left to whoever reads it back.
            return stringField("serializedABTestChoices");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> serializedMetadata() {
            return stringField("serializedMetadata");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> shouldShowZenrilorPayWalletBanner() {
            return booleanField("shouldShowZenrilorPayWalletBanner");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> signupIP() {
            // Stores the String exactly as given, with no address validation here.
            return stringField("signupIP");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> skippedInitialSetup() {
            return booleanField("skippedInitialSetup");
        }

        public StringSetPrefEditorField<Prefs_.PrefsEditor_> subscriptionPurchaseHashes() {
            // Writes the whole hash set at once; the reader's default is an empty set built
            // without a capacity hint.
            return stringSetField("subscriptionPurchaseHashes");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> unparsedLastUpdatedDateFromServer() {
            return stringField("unparsedLastUpdatedDateFromServer");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> userNotificationPermissions() {
            return stringField("userNotificationPermissions");
        }

        public StringSetPrefEditorField<Prefs_.PrefsEditor_> viewsWithDismissedSpotlights() {
            // Replaces the stored set under this key rather than merging with the current
            // contents.
            return stringSetField("viewsWithDismissedSpotlights");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> walletButtonBadgeTimestamp() {
            return stringField("walletButtonBadgeTimestamp");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> wasCorruptionFixAttempted() {
            // Boolean write that takes effect when the editor it came from is applied.
            return booleanField("wasCorruptionFixAttempted");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> wasDebugPanelEnabledViaSecretGesture() {
            // The last editor field: its key literal matches the reader above, as it must for
            // every key in this class.
            return booleanField("wasDebugPanelEnabledViaSecretGesture");
        }
    }
}
