/*
 * Adds lifecycle wiring to LoggedOutHomeScreen. It restores saved fields before the base onCreate
 * runs, then sets the phone-code layout. On every content change it looks up the screen's views,
 * attaches click handlers and runs the base class's setup methods. Button taps, activity results
 * and several base methods are routed back into LoggedOutHomeScreen, with some forced onto the
 * main thread and some onto a background executor. The static intent methods return a builder that
 * starts this activity from a Context, a platform Fragment or a support Fragment.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.CountryPickerButton;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoggedOutHomeScreen_
    extends LoggedOutHomeScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it was the current notifier during onCreate; the
     * setContentView overrides fire it, so onViewChanged runs after each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current only for init_ and the base onCreate, so the
        // registration in init_ lands on it; the previous notifier is put back afterwards so other
        // components keep using their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the saved fields are already restored when the base
        // class's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier swap, which still works because setContentView notifies
        // onViewChangedNotifier_ directly, and that calls onViewChanged with this activity as the
        // view source.
        setContentView(R.layout.loggedout_screen_phone_code_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity to whichever notifier is current, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Each setContentView overload notifies after the view is set, so the view fields are rebound
     * and handlers reattached whenever the content is replaced.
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
     * Entry points for starting this screen; the fragment variants keep the fragment so
     * startForResult can deliver the result to it.
     */
    public static LoggedOutHomeScreen_.IntentBuilder_ intent(Context context) {
        return new LoggedOutHomeScreen_.IntentBuilder_(context);
    }

    public static LoggedOutHomeScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new LoggedOutHomeScreen_.IntentBuilder_(fragment);
    }

    public static LoggedOutHomeScreen_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new LoggedOutHomeScreen_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rootLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rootLayout));
        splashLogo = ((ImageView) hasViews.internalFindViewById(R.id.splashLogo));
        welcomeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.welcomeLayout));
        signupButton = ((Button) hasViews.internalFindViewById(R.id.signupButton));
        signupLoginLayout = ((ScrollView) hasViews.internalFindViewById(R.id.signupLoginLayout));
        loginLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.loginLayout));
        signupLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.signupLayout));
        backButton = ((Button) hasViews.internalFindViewById(R.id.backButton));
        doneButton = ((Button) hasViews.internalFindViewById(R.id.doneButton));
        currencyButton = ((Button) hasViews.internalFindViewById(R.id.currencyButton));
        miscButton = ((Button) hasViews.internalFindViewById(R.id.miscButton));
        emailField = ((EditText) hasViews.internalFindViewById(R.id.emailField));
        passwordFieldSignin = ((EditText) hasViews.internalFindViewById(R.id.password_field_signin));
        showPasswordButtonSignin = ((Button) hasViews.internalFindViewById(R.id.show_password_button_signin));
        emailField2 = ((EditText) hasViews.internalFindViewById(R.id.emailField2));
        passwordContainerViewSignup = hasViews.internalFindViewById(R.id.password_containerview_signup);
        passwordFieldSignup = ((EditText) hasViews.internalFindViewById(R.id.password_field_signup));
        showPasswordButtonSignup = ((Button) hasViews.internalFindViewById(R.id.show_password_button_signup));
        nameField = ((EditText) hasViews.internalFindViewById(R.id.nameField));
        phoneField = ((EditText) hasViews.internalFindViewById(R.id.phoneField));
        countryPickerButton = ((CountryPickerButton) hasViews.internalFindViewById(R.id.country_picker_button));
        phoneFields = ((LinearLayout) hasViews.internalFindViewById(R.id.phoneFields));
        avatarView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.avatarView));
        avatarImageHelperFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.avatarImageHelperFrame));
        gdprFooter = ((TextView) hasViews.internalFindViewById(R.id.gdprFooter));
        {
            // The login button has no field, so it is looked up locally and only its click handler
            // is kept.
            View view = hasViews.internalFindViewById(R.id.loginButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoggedOutHomeScreen_.this.loginButton(view);
                    }

                }
                );
            }
        }
        if (signupButton!= null) {
            signupButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoggedOutHomeScreen_.this.signupButton(view);
                }

            }
            );
        }
        if (miscButton!= null) {
            miscButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoggedOutHomeScreen_.this.miscButton();
                }

            }
            );
        }
        if (currencyButton!= null) {
            currencyButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoggedOutHomeScreen_.this.currencyButton(view);
                }

            }
            );
        }
        if (avatarView!= null) {
            avatarView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoggedOutHomeScreen_.this.avatarView();
                }

            }
            );
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoggedOutHomeScreen_.this.backButton(view);
                }

            }
            );
        }
        if (doneButton!= null) {
            doneButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoggedOutHomeScreen_.this.doneButton();
                }

            }
            );
        }
        if (countryPickerButton!= null) {
            countryPickerButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoggedOutHomeScreen_.this.onClickCountryPickerButton();
                }

            }
            );
        }
        // The helper is a support fragment held by the fragment manager, not a view, so it is
        // found through findSupportFragmentById rather than hasViews.
        googleSignInHelper = ((GoogleSignInHelper) findSupportFragmentById(R.id.googleSignInHelper));
        // These base-class setup calls run only after all fields and handlers above are in place,
        // and they run again on every content change.
        checkInviteCodeLoginStatus();
        setImageResources();
        loadGdprFooter();
        setButtonData();
    }

    private android.support.v4.app.Fragment findSupportFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keys written here must match those read in restoreSavedInstanceState_; state is stored
        // as Serializable and cast back to AuthState on restore.
        savedInstanceState.putBoolean("pictureAdded", pictureAdded);
        savedInstanceState.putParcelable("imageUri", imageUri);
        savedInstanceState.putString("currencyCode", currencyCode);
        savedInstanceState.putSerializable("state", state);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh launch has no bundle, so the fields keep their initial values; for a missing key
        // getBoolean gives false and the other getters give null.
        if (savedInstanceState == null) {
            return ;
        }
        pictureAdded = savedInstanceState.getBoolean("pictureAdded");
        imageUri = (savedInstanceState.getParcelable("imageUri"));
        currencyCode = savedInstanceState.getString("currencyCode");
        state = ((AuthState) savedInstanceState.getSerializable("state"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; each case below must equal the request code used
        // when the matching activity was started, and any other code is ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  3789:
                googleLoginResult(resultCode, data);
                break;
            case  150:
                onResultCountryPick(resultCode, data);
                break;
            case  102:
                currencyResult(resultCode, data);
                break;
            case  952:
                // Goes through the override below, which makes sure the drawer refresh runs on the
                // main thread.
                refreshDrawer();
                break;
            default:
                break;
        }
    }

    @Override
    protected void refreshDrawer() {
        // On the main thread the base method runs inline; from any other thread it is posted to
        // the main thread with no delay, and this call returns at once.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoggedOutHomeScreen_.super.refreshDrawer();
            }

        }, 0);
    }

    @Override
    protected void setupDrawer() {
        // Same main-thread check as refreshDrawer, so setup from a background thread is deferred
        // to the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setupDrawer();
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoggedOutHomeScreen_.super.setupDrawer();
            }

        }, 0);
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean result) {
        // There is no thread check here: the base handler is always handed to UiThreadExecutor, so
        // even a call from the main thread runs later rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoggedOutHomeScreen_.super.handleAvatarUpdateResult(result);
            }

        }, 0);
    }

    @Override
    protected void updateAccountHeaderImage(final Bitmap avatar) {
        // Inline on the main thread, otherwise posted there; avatar is final so the posted task
        // uses the bitmap passed in.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(avatar);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoggedOutHomeScreen_.super.updateAccountHeaderImage(avatar);
            }

        }, 0);
    }

    @Override
    protected void updateProfileForUser(final Person user) {
        // Same dispatch as updateAccountHeaderImage, carrying the Person reference into the posted
        // task.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateProfileForUser(user);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoggedOutHomeScreen_.super.updateProfileForUser(user);
            }

        }, 0);
    }

    @Override
    protected void handleLoginResult(final boolean result) {
        // Like handleAvatarUpdateResult, this is always queued to the main thread with no inline
        // path.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoggedOutHomeScreen_.super.handleLoginResult(result);
            }

        }, 0);
    }

    @Override
    protected void saveAvatar(final Bitmap image) {
        // The base saveAvatar runs on BackgroundExecutor, so the caller returns before the avatar
        // is saved; any Throwable goes to the default uncaught-exception handler instead of being
        // lost with the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoggedOutHomeScreen_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void runLogin(final String name, final String phone, final Bitmap image) {
        // The login work runs off the calling thread; name, phone and image are final, so the task
        // uses the references given at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoggedOutHomeScreen_.super.runLogin(name, phone, image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch intent; at most one of the two fragment fields is set, depending on which
     * constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoggedOutHomeScreen_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, LoggedOutHomeScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoggedOutHomeScreen_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoggedOutHomeScreen_.class);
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
