/*
 * Extends MagicLinkLoginPromptActivity to attach click handlers to the layout's buttons and to
 * provide an intent builder for launching the screen. In onCreate it makes its own notifier the
 * current one while it registers itself as a listener and while the parent's onCreate runs, then
 * restores the previous notifier and sets the layout. Each setContentView override fires that
 * notifier, which calls onViewChanged, where the three views are looked up and bound to the
 * parent's actions. IntentBuilder_ targets this subclass and starts it from a Fragment, an
 * Activity or a plain Context.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MagicLinkLoginPromptActivity_
        extends MagicLinkLoginPromptActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; it holds the listeners registered while it was the current notifier
     * and fires them after each setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Runs only while onViewChangedNotifier_ is the current notifier, so the listener registration
     * goes to this instance's notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Unchecked cast: a bean stored under a mismatched type surfaces as a ClassCastException
        // where the caller assigns the result.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: swap in this notifier, register, run the parent's onCreate, then
        // restore the previous notifier so later registrations elsewhere do not attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, but the listener is already held by
        // onViewChangedNotifier_, so this call still reaches onViewChanged.
        setContentView(R.layout.activity_magic_link_login_prompt);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the current layout has no view with that id; the null checks
        // below then skip that listener.
        View magicLinkButton = hasViews.internalFindViewById(R.id.magicLinkButton);
        View manualLoginButton = hasViews.internalFindViewById(R.id.manualLoginButton);
        View appIcon = hasViews.internalFindViewById(R.id.appIcon);
        if (magicLinkButton!= null) {
            magicLinkButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    requestMagicLink();
                }

            });
        }
        if (manualLoginButton!= null) {
            manualLoginButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    performManualLogin();
                }

            });
        }
        if (appIcon!= null) {
            appIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    returnToHomeScreen();
                }

            });
        }
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * The Fragment variant keeps the fragment, so startForResult can deliver the result to that
     * fragment.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the parent's call so the views exist by the time
        // onViewChanged looks them up.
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

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MagicLinkLoginPromptActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MagicLinkLoginPromptActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            // The builder's context is the fragment's host activity, so the fragment must be
            // attached when this runs.
            super(fragmentSupport.getActivity(), MagicLinkLoginPromptActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes priority so the result returns to it; an Activity context starts
            // with lastOptions; a plain Context cannot receive results, so it starts without the
            // request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
