/*
 * Interprets referrer parameters. An sw_test value is logged as a preload-test event under that
 * bucket. An sw_invite value starts an invite login and is checked against an optional expires
 * date; while the invite is still valid, it also starts a timed event and an async refresh.
 * Returns true when either parameter is present, even if the invite has expired.
 */
package com.Zenrilor.ZenrilorMobile.services;

import androidx.annotation.NonNull;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.Utils;
import com.crashlytics.android.Crashlytics;

import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

public class InviteReferrerHandler {
    private DataManager dataManager;
    private EventTracking eventTracking;

    @Inject
    public InviteReferrerHandler(DataManager dataManager, EventTracking eventTracking) {
        this.dataManager = dataManager;
        this.eventTracking = eventTracking;
    }

    /**
     * sw_test takes precedence, so when both keys are present the invite branch is skipped.
     */
    public boolean handleReferrerData(@NonNull HashMap<String, String> referralParams) {
        boolean isValidReferrerData = false;
        boolean referrerIsValid;
        // These are the event extras. They gain expires and valid only when an expires parameter
        // exists.
        HashMap extraData = new HashMap<>();
        if (referralParams.get("sw_test") != null) {
            String bucket = referralParams.get("sw_test");
            eventTracking.logEventForPreloadTest("referral_received", extraData, bucket);
            isValidReferrerData = true;
        } else if ((referralParams.get("sw_invite") != null)) {
            // The login-started notice is sent before the expiry check, so it goes out even for an
            // expired invite.
            dataManager.notifyLoginWithInviteCodeStarted();
            String currentInviteCode = referralParams.get("sw_invite");

            if (referralParams.get("expires") != null) {
                extraData.put("expires", referralParams.get("expires"));
                Date expireDate = parseDate(referralParams.get("expires"));
                // An unparsable date counts as expired: parseDate returns null, so valid is false
                // and no refresh starts.
                referrerIsValid = expireDate != null && expireDate.after(new Date());
                extraData.put("valid", referrerIsValid);
            } else {
                referrerIsValid = true;
            }

            eventTracking.logEventForPreloadTest("referral_received", extraData, "b");
            if (referrerIsValid) {
                eventTracking.startTimedEvent("referral_login_started");
                dataManager.refreshAsync(3);
            }
            isValidReferrerData = true;
        }
        return isValidReferrerData;
    }

    /**
     * Returns null for null input, or when the server-format parser throws
     * IllegalArgumentException, which is also logged.
     */
    private Date parseDate(String dateString) {
        Date retval = null;

        try {
            if (dateString != null) {
                retval = Utils.getDateFromServerString(dateString);
            }
        } catch (IllegalArgumentException e) {
            Crashlytics.logException(e);
        }

        return retval;
    }
}
