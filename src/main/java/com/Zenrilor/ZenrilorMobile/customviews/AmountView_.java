/*
 * Subclass of AmountView that binds its EditText and Button fields by id through the
 * AndroidAnnotations notifier. The constructor registers this instance with its own notifier;
 * onFinishInflate fires that notifier once, which calls onViewChanged to assign the fields, and
 * only afterwards runs AmountView's own onFinishInflate.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.Zenrilor.ZenrilorMobile.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AmountView.onFinishInflate inflates R.layout.amount_view into itself and sets the views up; this
 * class only registers for view-change notifications.
 */
public final class AmountView_ extends AmountView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AmountView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Builds the view in code, where no inflater calls onFinishInflate, so build calls it by hand
     * to get the child fields bound.
     */
    public static AmountView build(Context context, AttributeSet attrs) {
        AmountView_ instance = new AmountView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Swaps in this view's notifier only long enough to register itself, then puts the previous
     * one back, so the registration lands on onViewChangedNotifier_ and the shared notifier is
     * left as it was.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the views from being bound a second time if onFinishInflate is called
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        amountTextView = (EditText) hasViews.internalFindViewById(R.id.amountTextView);
        currencyCodeView = (Button) hasViews.internalFindViewById(R.id.currencyCodeView);
    }
}
