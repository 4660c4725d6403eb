/*
 * Routes an editor action on a text field to
 * ZenrilorSetUpGroupFragment.onBalanceAmountEditorAction, passing the bound fragment with the
 * view, action id and key event, and returns its result as the handled flag.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SetUpGroupEditorActionListener implements TextView.OnEditorActionListener {
  public final ZenrilorSetUpGroupFragment fragment;

  public SetUpGroupEditorActionListener(ZenrilorSetUpGroupFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return ZenrilorSetUpGroupFragment.onBalanceAmountEditorAction(this.fragment, view, actionId, event);
  }
}
