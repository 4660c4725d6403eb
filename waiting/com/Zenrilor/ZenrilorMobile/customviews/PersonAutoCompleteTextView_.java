/*
 * A subclass of PersonAutoCompleteTextView wired into AndroidAnnotations' view-change
 * notification. The constructor runs init_. build creates an instance in code and calls
 * onFinishInflate itself, because no inflater will do it. onFinishInflate notifies listeners once,
 * guarded by alreadyInflated_, and then runs the parent's handling. internalFindViewById gives
 * typed view lookup for that notification.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * A type safe view wrapper.
 */
public final class PersonAutoCompleteTextView_
        extends PersonAutoCompleteTextView
        implements HasViews
{

    /**
     * Keeps notifyViewChanged to a single call even if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PersonAutoCompleteTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PersonAutoCompleteTextView build(Context context, AttributeSet attrs) {
        PersonAutoCompleteTextView_ instance = new PersonAutoCompleteTextView_(context, attrs);
        // Views made in code never get onFinishInflate from an inflater, so it is called here to
        // run the same setup.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier as the current one and then puts the previous notifier
        // back, leaving the shared notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({ "unchecked" })
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
