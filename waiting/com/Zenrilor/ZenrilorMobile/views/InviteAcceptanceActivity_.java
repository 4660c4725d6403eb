/*
 * Extends InviteAcceptanceActivity with the plumbing its fields and methods rely on. It copies the
 * full name, email address and invite code from the launching intent and saved state into the
 * parent's fields, binds the layout's views and click handlers once the content view is set, and
 * moves selected parent methods onto the main thread or a background executor. onCreate installs
 * its own view-change notifier around the parent's onCreate and then sets the layout, which fires
 * onViewChanged and finally setupViews. The nested IntentBuilder_ writes the same extra keys that
 * injectExtras_ reads, so values given at launch arrive in the fields.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWFormInputItem;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteAcceptanceActivity_
    extends InviteAcceptanceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each key is used three ways: as the extra name in IntentBuilder_, as the lookup key in
     * injectExtras_, and as the saved-state key in onSaveInstanceState and
     * restoreSavedInstanceState_.
     */
    public static final String EMAIL_ADDRESS_EXTRA = "email_address";
    public static final String FULL_NAME_EXTRA = "full_name";
    public static final String INVITE_CODE_EXTRA = "invite_code";
    /**
     * Per-instance notifier that every setContentView overload fires, so onViewChanged runs after
     * each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches to whichever notifier is current, so init_
        // must run between this swap and the restore below; putting the previous notifier back
        // leaves the shared slot as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras and saved state land in the fields before the parent's onCreate runs, so the
        // parent already sees them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the swap is undone but still fires onViewChangedNotifier_, which holds this
        // activity, so view binding and setupViews happen here.
        setContentView(R.layout.activity_invite_acceptance);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Restore runs after injection, so a saved value wins: invite_code "A" in the intent and
        // "B" in saved state leaves "B". A key absent from the saved bundle sets its field to
        // null, or false for pictureAdded.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has installed the view, so lookups in onViewChanged
        // search the new hierarchy.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id makes findViewById return null, so any of these fields can be null; only
        // the two click targets below are checked.
        avatarImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.person_display_image));
        screenLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.invite_acceptance_screen_layout));
        agreementText = ((TextView) hasViews.internalFindViewById(R.id.agreement_text));
        greetingText = ((TextView) hasViews.internalFindViewById(R.id.greeting_text));
        nameInputField = ((SWFormInputItem) hasViews.internalFindViewById(R.id.nameInputField));
        emailInputField = ((SWFormInputItem) hasViews.internalFindViewById(R.id.emailInputField));
        passwordInputField = ((SWFormInputItem) hasViews.internalFindViewById(R.id.passwordInputField));
        addDisplayImageLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.add_display_image_layout));
        View view_view_changeDisplayImage = hasViews.internalFindViewById(R.id.person_display_image_layout);
        View view_view_signUpViaInvite = hasViews.internalFindViewById(R.id.sign_up_via_invite);
        // The listener is attached only when the container exists, so a layout without it leaves
        // changeDisplayImage unreachable by tap.
        if (view_view_changeDisplayImage!= null) {
            view_view_changeDisplayImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InviteAcceptanceActivity_.this.changeDisplayImage();
                }

            });
        }
        if (view_view_signUpViaInvite!= null) {
            view_view_signUpViaInvite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InviteAcceptanceActivity_.this.signUpViaInvite();
                }

            });
        }
        // Called last so every field bound above is set before the parent configures the screen.
        setupViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each field is overwritten only when its key is present; an absent key keeps the
            // earlier value, such as one from a previous intent.
            if (extras_.containsKey(FULL_NAME_EXTRA)) {
                full_name = extras_.getString(FULL_NAME_EXTRA);
            }
            if (extras_.containsKey(EMAIL_ADDRESS_EXTRA)) {
                email_address = extras_.getString(EMAIL_ADDRESS_EXTRA);
            }
            if (extras_.containsKey(INVITE_CODE_EXTRA)) {
                invite_code = extras_.getString(INVITE_CODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so the fields follow a replacement intent; keys the new intent lacks
        // keep their old values.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(FULL_NAME_EXTRA, full_name);
        savedInstanceState.putString(EMAIL_ADDRESS_EXTRA, email_address);
        savedInstanceState.putString(INVITE_CODE_EXTRA, invite_code);
        // outputFileUri, pictureAdded and imageUri have no intent extras, so this bundle is their
        // only way through recreation.
        savedInstanceState.putParcelable("outputFileUri", outputFileUri);
        savedInstanceState.putBoolean("pictureAdded", pictureAdded);
        savedInstanceState.putParcelable("imageUri", imageUri);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh launch has no bundle, so the values just injected from the extras stay.
        if (savedInstanceState == null) {
            return ;
        }
        full_name = savedInstanceState.getString(FULL_NAME_EXTRA);
        email_address = savedInstanceState.getString(EMAIL_ADDRESS_EXTRA);
        invite_code = savedInstanceState.getString(INVITE_CODE_EXTRA);
        outputFileUri = savedInstanceState.getParcelable("outputFileUri");
        pictureAdded = savedInstanceState.getBoolean("pictureAdded");
        imageUri = savedInstanceState.getParcelable("imageUri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parent handles every result first; only request code 952 adds a drawer refresh.
        if (requestCode == 952) {
            refreshDrawer();
        }
    }

    protected void refreshDrawer() {
        // Runs inline on the main thread, otherwise posts to it with zero delay; setupDrawer,
        // updateAccountHeaderImage and updateProfileForUser use the same check.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    InviteAcceptanceActivity_.super.refreshDrawer();
                }

            }
            , 0);
        }
    }

    protected void setupDrawer() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setupDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    InviteAcceptanceActivity_.super.setupDrawer();
                }

            }
            , 0);
        }
    }

    protected void handleAvatarUpdateResult(final boolean didSuccessfullySavePicture) {
        // Posted even when already on the main thread, so the parent's handler runs on a later
        // loop pass rather than inside the caller's stack.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InviteAcceptanceActivity_.super.handleAvatarUpdateResult(didSuccessfullySavePicture);
            }

        }
        , 0);
    }

    protected void updateAccountHeaderImage(final Bitmap image) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(image);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    InviteAcceptanceActivity_.super.updateAccountHeaderImage(image);
                }

            }
            , 0);
        }
    }

    protected void updateProfileForUser(final Person user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateProfileForUser(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    InviteAcceptanceActivity_.super.updateProfileForUser(user);
                }

            }
            , 0);
        }
    }

    protected void handleLoginResult(final boolean didSuccessfullyCreateAccount) {
        // Posted unconditionally as well, so a background thread can call it and the parent's
        // handler still runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InviteAcceptanceActivity_.super.handleLoginResult(didSuccessfullyCreateAccount);
            }

        }
        , 0);
    }

    protected void saveAvatar(final Bitmap image) {
        // Returns at once; the parent's saveAvatar runs on a BackgroundExecutor thread with zero
        // delay, and any Throwable it throws is handed to the process default uncaught-exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InviteAcceptanceActivity_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    protected void runLogin(final String name, final String email, final String password, final Bitmap image) {
        // Same background dispatch as saveAvatar; the name, email, password and image are captured
        // by the task, and the caller gets nothing back here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InviteAcceptanceActivity_.super.runLogin(name, email, password, image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent launcher: the static intent factories create it, the typed setters add extras, and
     * startForResult chooses who receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InviteAcceptanceActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InviteAcceptanceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, but the fragment is kept so the result is
            // delivered back to it.
            super(fragment.getActivity(), InviteAcceptanceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InviteAcceptanceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context;
            // any other context can only start the activity plainly, and the request code is
            // dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public InviteAcceptanceActivity_.IntentBuilder_ full_name(String full_name) {
            // Stored under the key injectExtras_ reads, so the value ends up in full_name.
            return super.extra(FULL_NAME_EXTRA, full_name);
        }

        public InviteAcceptanceActivity_.IntentBuilder_ email_address(String email_address) {
            return super.extra(EMAIL_ADDRESS_EXTRA, email_address);
        }

        public InviteAcceptanceActivity_.IntentBuilder_ invite_code(String invite_code) {
            return super.extra(INVITE_CODE_EXTRA, invite_code);
        }

    }

}
