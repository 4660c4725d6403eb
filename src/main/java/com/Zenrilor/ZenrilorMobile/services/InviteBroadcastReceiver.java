/*
 * Receives the Play Store INSTALL_REFERRER broadcast, splits its referrer extra into a
 * name-to-value map and hands that map to InviteReferrerHandler. The constructor fills in
 * dependencies from the shared Injector before any broadcast is delivered, and
 * InviteReferrerHandler_ routes the intent to installReferrer.
 */
package com.Zenrilor.ZenrilorMobile.services;

import android.net.Uri;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.crashlytics.android.Crashlytics;

import java.util.HashMap;

import javax.inject.Inject;

import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.ReceiverAction;
import org.androidannotations.api.support.content.AbstractBroadcastReceiver;

@EReceiver
public class InviteBroadcastReceiver extends AbstractBroadcastReceiver {
    static final String TAG = "InviteBroadcastReceiver";

    @Inject
    protected DataManager dataManager;

    @Inject
    protected InviteReferrerHandler referrerHandler;

    /**
     * The system creates the receiver itself, so the constructor performs injection, and
     * referrerHandler is set before installReferrer can run.
     */
    public InviteBroadcastReceiver() {
        Injector.get().inject(this);
    }

    @ReceiverAction(actions = "com.android.vending.INSTALL_REFERRER")
    protected void installReferrer(@ReceiverAction.Extra("referrer") String referrer) {
        HashMap<String, String> referralParams = parseReferrer(referrer);
        referrerHandler.handleReferrerData(referralParams);
    }

    /**
     * Returns an empty map for a null referrer or one that Uri rejects. For example,
     * "sw_invite=abc&expires=x" gives {sw_invite=abc, expires=x}, and a repeated name keeps only
     * its first value.
     */
    private HashMap<String,String> parseReferrer(String referrer) {
        HashMap<String,String> retval = new HashMap<>();

        try {
            if (referrer != null) {
                // The referrer is a bare query string; prefix a dummy URL so Uri can parse it
                Uri referralParams = Uri.parse("http://www.example.com/?" + referrer);
                for (String param : referralParams.getQueryParameterNames()) {
                    retval.put(param, referralParams.getQueryParameter(param));
                }
            }
        } catch (IllegalArgumentException e) {
            Crashlytics.logException(e);
        }

        return retval;
    }
}
