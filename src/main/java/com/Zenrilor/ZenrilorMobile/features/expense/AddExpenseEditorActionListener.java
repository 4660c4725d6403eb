/*
 * Bridges a TextView editor-action callback to a static handler on the fragment, passing the
 * fragment held in the field.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Forwards editor actions to {@link AddExpenseRootFragment}.
 */
public final class AddExpenseEditorActionListener implements TextView.OnEditorActionListener {
    public final AddExpenseRootFragment rootFragment;

    public AddExpenseEditorActionListener(AddExpenseRootFragment rootFragment) {
        this.rootFragment = rootFragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The handler's boolean is returned as is, so the fragment alone decides whether the
        // action counts as consumed.
        return AddExpenseRootFragment.onEditorAction(rootFragment, view, actionId, event);
    }
}
