/*
 * Adds view-lifecycle handling, widget binding and thread dispatch to GoogleLoginHelperFragment.
 * onCreate registers the fragment with its own notifier, and onCreateView keeps the root view.
 * onViewCreated then fires the notifier, so onViewChanged binds googleButton, wires its click and
 * calls setupViews. The sign-in result is processed on a background thread, while the progress and
 * login-result methods run on the main thread. FragmentBuilder_ creates instances that carry the
 * builder's arguments.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoogleLoginHelperFragment_
        extends GoogleLoginHelperFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, before onCreateView or after onDestroyView, so a
        // lookup at those times finds nothing.
        return ((contentView_ == null) ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The fragment's own layout is used only when the superclass returns no view.
            contentView_ = inflater.inflate(R.layout.google_login_helper_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root view and the button after the view is destroyed drops references to
        // the old view hierarchy; both are set again when a new view is created.
        contentView_ = null;
        googleButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the view exists, rather than in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GoogleLoginHelperFragment_.FragmentBuilder_ builder() {
        return new GoogleLoginHelperFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        googleButton = ((SignInButton) hasViews.internalFindViewById(R.id.googleButton));
        if (googleButton != null) {
            googleButton.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoogleLoginHelperFragment_.this.googleButton();
                }
            });
        }
        setupViews();
    }

    @Override
    protected void showLoginProgress() {
        // Posted to the main thread even when already on it, so the call returns before the
        // progress display appears; hideProgressDialog and handleLoginResult work the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoogleLoginHelperFragment_.super.showLoginProgress();
            }
        }, 0);
    }

    @Override
    protected void hideProgressDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoogleLoginHelperFragment_.super.hideProgressDialog();
            }
        }, 0);
    }

    @Override
    protected void handleLoginResult(final boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoogleLoginHelperFragment_.super.handleLoginResult(result);
            }
        }, 0);
    }

    @Override
    protected void handleSignInResult(final GoogleSignInResult result) {
        // The base handler runs on a background thread, and any throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GoogleLoginHelperFragment_.super.handleSignInResult(result);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<GoogleLoginHelperFragment_.FragmentBuilder_, GoogleLoginHelperFragment> {


        @Override
        public GoogleLoginHelperFragment build() {
            // build returns the subclass so the binding above takes effect, with args holding
            // whatever was set on the builder.
            GoogleLoginHelperFragment_ fragment_ = new GoogleLoginHelperFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
