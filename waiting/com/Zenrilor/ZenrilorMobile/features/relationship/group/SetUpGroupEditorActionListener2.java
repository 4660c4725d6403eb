/*
 * Forwards keyboard editor actions from a TextView to the static handler on
 * ZenrilorSetUpGroupFragment, passing along the fragment held since construction.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SetUpGroupEditorActionListener2
        implements TextView.OnEditorActionListener {
    public final ZenrilorSetUpGroupFragment fragment;

    public SetUpGroupEditorActionListener2(ZenrilorSetUpGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The handler's return value tells the TextView whether the action was consumed.
        return ZenrilorSetUpGroupFragment.handleEditorAction(this.fragment, textView, actionId, keyEvent);
    }
}
