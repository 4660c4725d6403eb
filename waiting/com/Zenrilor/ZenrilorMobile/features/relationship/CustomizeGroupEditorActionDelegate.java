/*
 * Adapts a ZenrilorCustomizeGroupFragment to TextView.OnEditorActionListener by forwarding each
 * editor action, with view, action id and key event unchanged, to the fragment's static
 * onGroupNameEditorAction.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship;

import android.view.KeyEvent;
import android.widget.TextView;

public final class CustomizeGroupEditorActionDelegate implements TextView.OnEditorActionListener {
    public final ZenrilorCustomizeGroupFragment fragment;

    public CustomizeGroupEditorActionDelegate(ZenrilorCustomizeGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Android treats a true result as the action being handled.
        return ZenrilorCustomizeGroupFragment.onGroupNameEditorAction(this.fragment, v, actionId, event);
    }
}
