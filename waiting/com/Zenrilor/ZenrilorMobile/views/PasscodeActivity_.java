/*
 * Extends PasscodeActivity so that each setContentView call notifies the activity's notifier, and
 * supplies internalFindViewById and launch builders. This class binds no views and registers no
 * listener itself, so init_ is empty. The notifier is made current only during the base onCreate
 * and restored afterwards. IntentBuilder_ starts the activity from a Context, a platform Fragment
 * or a support Fragment, and delivers the result to the fragment when one was given.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PasscodeActivity_
    extends PasscodeActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any listener registered during the base onCreate attaches to this activity's notifier;
        // the previous notifier becomes current again once onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; T is inferred from the caller, so a wrong element type fails at the
        // caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Notifies after the content is set so listeners see the new views; the other two overloads
     * behave the same way.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Pass a fragment instead of a Context when that fragment should receive onActivityResult.
     */
    public static PasscodeActivity_.IntentBuilder_ intent(Context context) {
        return new PasscodeActivity_.IntentBuilder_(context);
    }

    public static PasscodeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PasscodeActivity_.IntentBuilder_(fragment);
    }

    public static PasscodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PasscodeActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PasscodeActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PasscodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PasscodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PasscodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
