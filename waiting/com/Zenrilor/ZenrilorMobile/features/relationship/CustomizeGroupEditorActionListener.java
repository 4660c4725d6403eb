/*
 * Adapts a ZenrilorCustomizeGroupFragment to TextView.OnEditorActionListener, forwarding each
 * editor action unchanged to onBalanceAmountEditorAction rather than the group-name handler.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship;

import android.view.KeyEvent;
import android.widget.TextView;

public final class CustomizeGroupEditorActionListener implements TextView.OnEditorActionListener {
    public final ZenrilorCustomizeGroupFragment fragment;

    public CustomizeGroupEditorActionListener(ZenrilorCustomizeGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event argument may be null, since Android passes one only for enter-key triggers.
        return ZenrilorCustomizeGroupFragment.onBalanceAmountEditorAction(this.fragment, v, actionId, event);
    }
}
