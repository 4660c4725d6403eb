/*
 * Adds view binding and threading around GoogleSignInHelper. onCreate registers this fragment as a
 * listener on its own notifier; onViewCreated fires it, so onViewChanged finds googleButton, hooks
 * its click to googleButton() and then calls setupViews. The progress, login-result and
 * dialog-hiding methods are posted to the main thread and handleSignInResult runs on a background
 * executor, each delegating to the superclass. FragmentBuilder_ creates instances carrying the
 * builder's arguments.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.Task;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoogleSignInHelper_
    extends GoogleSignInHelper
    implements HasViews, OnViewChangedListener
{


    /**
     * Null before onCreateView and after onDestroyView, when internalFindViewById returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoogleSignInHelper_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is swapped in only while init_ registers this listener, then the
        // previous one is restored so other registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, the google_login_helper_fragment layout is inflated
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.google_login_helper_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping the button too keeps the fragment from holding views of a destroyed hierarchy.
        googleButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so binding and setupViews repeat after a view rebuild.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GoogleSignInHelper_.FragmentBuilder_ builder() {
        return new GoogleSignInHelper_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If no such view exists no listener is set, but setupViews still runs.
        googleButton = ((SignInButton) hasViews.internalFindViewById(R.id.googleButton));
        if (googleButton!= null) {
            googleButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoogleSignInHelper_.this.googleButton();
                }

            }
            );
        }
        setupViews();
    }

    @Override
    protected void handleLoginResult(boolean success, final String name) {
        // Posted to the main thread with no delay, so the superclass method runs later, not during
        // this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoogleSignInHelper_.super.handleLoginResult(success, name);
            }

        }
        , 0);
    }

    @Override
    protected void showLoginProgress(final String name) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoogleSignInHelper_.super.showLoginProgress(name);
            }

        }
        , 0);
    }

    @Override
    protected void hideProgressDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoogleSignInHelper_.super.hideProgressDialog();
            }

        }
        , 0);
    }

    @Override
    protected void handleSignInResult(final Task<GoogleSignInAccount> result) {
        // Runs the superclass method off the main thread; any throwable is handed to the default
        // uncaught exception handler instead of escaping the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    GoogleSignInHelper_.super.handleSignInResult(result);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GoogleSignInHelper_.FragmentBuilder_, GoogleSignInHelper>
    {


        @Override
        public GoogleSignInHelper build() {
            // args holds whatever the builder collected; they become the fragment's arguments.
            GoogleSignInHelper_ fragment_ = new GoogleSignInHelper_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
