/*
 * Concrete subclass that builds the split settings header. Its constructor registers it for
 * view-change callbacks and takes dataManager from the Injector. onFinishInflate inflates the
 * child layout once and then calls onViewChanged, which binds the five child fields and sends
 * action button clicks to splitSettingsAction. setBillerAccount in the parent depends on these
 * fields and dataManager, so it works only after inflation.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitSettingsHeaderView_
    extends SplitSettingsHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the children from being inflated twice when onFinishInflate runs both from build and
     * from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SplitSettingsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Code-built instances never pass through XML inflation, so build calls onFinishInflate itself
     * to create and bind the children.
     */
    public static SplitSettingsHeaderView build(Context context, AttributeSet attrs) {
        SplitSettingsHeaderView_ instance = new SplitSettingsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The static View.inflate attaches the childrenviews layout straight into this
            // LinearLayout.
            inflate(getContext(), R.layout.split_settings_header_view_childrenviews, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier while it is swapped in. The earlier
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // dataManager is filled here, before any caller can reach setBillerAccount.
        dataManager = Injector.get().dataManager();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({ "unchecked" })
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave their fields null.
        splitDetailsTextView = (TextView) hasViews.internalFindViewById(R.id.split_details_textview);
        sectionHeaderTitle = (TextView) hasViews.internalFindViewById(R.id.header_title_textview);
        splitSettingsActionButton = (Button) hasViews.internalFindViewById(R.id.split_settings_action_button);
        splitEntityImageView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.split_entity_imageview);
        splitEntityDescriptionTextView = (TextView) hasViews.internalFindViewById(R.id.split_entity_description_textview);
        // The click handler is attached only when the action button was found.
        if (splitSettingsActionButton != null) {
            splitSettingsActionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplitSettingsHeaderView_.this.splitSettingsAction();
                }
            });
        }
    }

}
