/*
 * Declares the app's stored preferences for AndroidAnnotations. Each method names one stored value
 * and its type: user id, OAuth token and secret, metadata, A/B test choices, permission-prompt
 * flags, diagnostic markers and advertisement data. UNIQUE scope keeps all of them in one
 * application-wide preferences file rather than one per activity.
 */
package com.Zenrilor.ZenrilorMobile.data;

import java.util.Set;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface Prefs {

    long currentUserId();

    String oauthPrivateToken();
    
    String oauthPrivateSecret();

    String serializedMetadata();

    String notificationsRead();
    
    String lastUpdated();
    
    String unparsedLastUpdatedDateFromServer();
    
    String signupIP();

    String lastForceRefreshAt();

    String commaSeparatedRecentlyUsedCurrencyCodes();

    String preloadABTestChoice();

    String serializedABTestChoices();

    int passcodeTimeout();

    int postAddBillAdFrequency();

    boolean isCoreApiLoggingEnabled();

    boolean isFirstTimeAskingForPhonePermissions();
    
    boolean isFirstTimeAskingForContactsPermissions();
    
    boolean isFirstTimeAskingForCameraPermissions();

    boolean isFirstTimeAskingForStoragePermissions();

    boolean isSyncLoggingEnabled();

    /**
     * Stored as a string set, so duplicate campaign names collapse into one entry.
     */
    Set<String> campaignsAlreadyPresented();

    boolean markedMissingExpenses();

    boolean hasPostedDiagnosticInfoSuccessfully();

    boolean hasPostedDiagnosticInfoAfterFixSuccessfully();

    boolean reportedMissingExpenseIds();

    boolean wasCorruptionFixAttempted();

    boolean hasSeenReceiptScanningBadgedIcon();
    
    String fullScreenAdData();

    boolean wasDebugPanelEnabledViaSecretGesture();
}
