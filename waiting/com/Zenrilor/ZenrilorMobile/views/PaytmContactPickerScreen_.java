/*
 * Subclass of PaytmContactPickerScreen that does its setup work. During onCreate it reads the
 * initial search term extra and sets the contact list layout. When the content view appears, it
 * wires list item clicks to onClick(NamedObject) and then calls setupActivity and setupViews. It
 * also routes the home menu item to home(). It forces the drawer, profile and avatar-result
 * updates onto the main thread and runs saveAvatar on a background executor. IntentBuilder_ builds
 * launch intents carrying the search term, and starts the screen from an activity, a fragment or
 * any other context.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.NamedObject;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaytmContactPickerScreen_
    extends PaytmContactPickerScreen
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Extra key shared by IntentBuilder_.initialSearchTerm, which writes it, and injectExtras_,
     * which reads it.
     */
    public final static String INITIAL_SEARCH_TERM_EXTRA = "initial_search_term";


    public PaytmContactPickerScreen_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while init_ and super.onCreate run, so the view-change
        // listener registered in init_ is bound to this screen. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after extras are injected, so initialSearchTerm is already set when onViewChanged
        // runs setupActivity and setupViews.
        setContentView(R.layout.paytm_contact_picker_screen_layout);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so onViewChanged runs whichever
        // overload is used.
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

    public static PaytmContactPickerScreen_.IntentBuilder_ intent(Context context) {
        return new PaytmContactPickerScreen_.IntentBuilder_(context);
    }

    public static PaytmContactPickerScreen_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PaytmContactPickerScreen_.IntentBuilder_(fragment);
    }

    public static PaytmContactPickerScreen_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PaytmContactPickerScreen_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contactListView = ((ListView) hasViews.internalFindViewById(R.id.paytm_contact_list));
        // If the layout has no list with this id, no click listener is set, but setupActivity and
        // setupViews still run.
        if (contactListView!= null) {
            contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each clicked row is passed to onClick as the adapter's item at that
                    // position, cast to NamedObject.
                    onClick(((NamedObject) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        setupActivity();
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.home();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A missing extras bundle or missing key leaves initialSearchTerm unchanged rather than
     * clearing it.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(INITIAL_SEARCH_TERM_EXTRA)) {
                this.initialSearchTerm = extras_.getString(INITIAL_SEARCH_TERM_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so initialSearchTerm follows the latest intent.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result for request code 952 refreshes the drawer, whatever the result code.
            case  952 :
                this.refreshDrawer();
        }
    }

    @Override
    protected void refreshDrawer() {
        // On the main thread the superclass runs at once; from another thread it is posted to the
        // UI thread with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    PaytmContactPickerScreen_.super.refreshDrawer();
                }

            }
            , 0);
        }
    }

    @Override
    protected void setupDrawer() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setupDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    PaytmContactPickerScreen_.super.setupDrawer();
                }

            }
            , 0);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean success) {
        // Always posted, even from the main thread, so the superclass call runs on a later loop
        // pass and never inline.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PaytmContactPickerScreen_.super.handleAvatarUpdateResult(success);
            }

        }
        , 0);
    }

    @Override
    protected void updateAccountHeaderImage(final Bitmap avatar) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(avatar);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    PaytmContactPickerScreen_.super.updateAccountHeaderImage(avatar);
                }

            }
            , 0);
        }
    }

    @Override
    protected void updateProfileForUser(final Person user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateProfileForUser(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    PaytmContactPickerScreen_.super.updateProfileForUser(user);
                }

            }
            , 0);
        }
    }

    @Override
    protected void saveAvatar(final Bitmap image) {
        // Runs the superclass save off the UI thread. Any Throwable is handed to the default
        // uncaught-exception handler instead of being lost on the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    PaytmContactPickerScreen_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread() , e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PaytmContactPickerScreen_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, PaytmContactPickerScreen_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PaytmContactPickerScreen_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaytmContactPickerScreen_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

        public PaytmContactPickerScreen_.IntentBuilder_ initialSearchTerm(String initialSearchTerm) {
            // Stores the term under INITIAL_SEARCH_TERM_EXTRA, where injectExtras_ reads it on the
            // launched screen.
            return ((PaytmContactPickerScreen_.IntentBuilder_) super.extra(INITIAL_SEARCH_TERM_EXTRA, initialSearchTerm));
        }

    }

}
