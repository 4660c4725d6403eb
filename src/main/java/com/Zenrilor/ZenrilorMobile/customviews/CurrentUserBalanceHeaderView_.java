/*
 * Concrete subclass that builds the balance header. Its constructor registers it for view-change
 * callbacks and fills styleUtils. onFinishInflate then inflates the child layout once and calls
 * onViewChanged, which binds the child fields and routes filter button clicks to showFilter. The
 * parent's setupHeaderView therefore works only after onFinishInflate has run.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils_;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrentUserBalanceHeaderView_
    extends CurrentUserBalanceHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the children twice when onFinishInflate is called both by build and
     * by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CurrentUserBalanceHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Views built in code go through no XML inflation that would call onFinishInflate, so build
     * calls it directly to create and bind the children.
     */
    public static CurrentUserBalanceHeaderView build(Context context, AttributeSet attrs) {
        CurrentUserBalanceHeaderView_ instance = new CurrentUserBalanceHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This is the static View.inflate with this view as root, so the children attach
            // directly to this RelativeLayout.
            inflate(getContext(), R.layout.currentuser_balance_childrenviews, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's own notifier is swapped in so the registration below lands on it. The
        // previous notifier is then restored so that other views being set up are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        styleUtils = StyleUtils_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({ "unchecked" })
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each child is looked up by id, and any id missing from the layout leaves its field null.
        backCircle = (Circle) hasViews.internalFindViewById(R.id.backCircle);
        mAvatarImageView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.avatarImage);
        mCurrentUserBalanceDescription = (TextView) hasViews.internalFindViewById(R.id.current_user_balance_description);
        mCurrentUserBalanceAmount = (TextView) hasViews.internalFindViewById(R.id.current_user_balance_amount);
        frontCircle = (Circle) hasViews.internalFindViewById(R.id.frontCircle);
        mFilterButton = (AppCompatImageButton) hasViews.internalFindViewById(R.id.current_user_balance_change_filter_button);
        // A click listener is attached only when the button exists in the layout.
        if (mFilterButton != null) {
            mFilterButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CurrentUserBalanceHeaderView_.this.showFilter();
                }
            });
        }
    }

}
