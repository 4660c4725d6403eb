/*
 * Checks for the INSTALL_REFERRER action after the superclass has handled the intent, then passes
 * the referrer extra to installReferrer, or null when the intent has no extras.
 */
package com.Zenrilor.ZenrilorMobile.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class InviteBroadcastReceiver_
    extends InviteBroadcastReceiver {

    public static final String REFERRER_EXTRA = "referrer";
    public static final String ACTIONS_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
        if (ACTIONS_INSTALL_REFERRER.equals(intent.getAction())) {
            Bundle extras_ = ((intent.getExtras() != null)?intent.getExtras():new Bundle());
            this.installReferrer(extras_.getString(REFERRER_EXTRA));
            return;
        }
    }

    private void init_(Context context) {
    }

}
