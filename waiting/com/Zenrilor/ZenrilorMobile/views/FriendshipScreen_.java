/*
 * Runs the friendship screen on top of FriendshipScreen. It takes friendship_id and remote_id from
 * the launch intent or saved state, then sets friend_screen_layout. Each setContentView fires the
 * notifier, whose onViewChanged binds the views, wires click handlers, finds the expense list
 * fragment and runs the setup calls. Menu items and activity results are dispatched by id to
 * FriendshipScreen methods. Drawer, profile and result-handling methods are moved to the main
 * thread, while avatar saving, currency conversion and quick add run on background threads.
 * IntentBuilder_ builds the launching intent with the same extra keys.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendshipScreen_
    extends FriendshipScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys match the strings read in injectExtras_ and onActivityResult and written by
     * IntentBuilder_, so a renamed key must be changed in every place.
     */
    public final static String EXPENSE_ADDED_ID_EXTRA = "expense_added_id";
    public final static String FRIENDSHIP_ID_EXTRA = "friendship_id";
    public final static String REMOTE_ID_EXTRA = "remote_id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this activity's notifier swapped in, the registration done in init_ lands on
        // onViewChangedNotifier_. Extras and saved state are therefore already in the fields when
        // super.onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the old notifier is restored still fires onViewChangedNotifier_
        // through the overridden setContentView, so binding happens here, once this activity is
        // registered.
        setContentView(R.layout.friend_screen_layout);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Looks ids up in the activity's window, so results are null until a content view is set.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected first and saved state is read second, so after recreation the saved
        // friendship_id and remote_id override the launch intent's values.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify after super, so whichever one is used,
        // onViewChanged rebinds every field to the new hierarchy.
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

    public static FriendshipScreen_.IntentBuilder_ intent(Context context) {
        return new FriendshipScreen_.IntentBuilder_(context);
    }

    public static FriendshipScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new FriendshipScreen_.IntentBuilder_(fragment);
    }

    public static FriendshipScreen_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FriendshipScreen_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerSubviews = ((LinearLayout) hasViews.internalFindViewById(R.id.headerSubviews));
        appbar = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarTitle));
        avatarView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.avatarView));
        toolbarAvatarView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.toolbarAvatarView));
        progressView = ((LinearLayout) hasViews.internalFindViewById(R.id.loadingToast));
        amountView = ((TextView) hasViews.internalFindViewById(R.id.friendHeaderBalanceSummary));
        settleUpButton = hasViews.internalFindViewById(R.id.settleUpButton);
        friendEmailAddress = ((TextView) hasViews.internalFindViewById(R.id.friendEmailAddress));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        currencyConversionButton = ((Button) hasViews.internalFindViewById(R.id.currencyConversionButton));
        rootView = hasViews.internalFindViewById(R.id.friendship_screen_root_view);
        // The charts and add-expense views are only given click handlers and are not kept in
        // fields.
        View viewFriendCharts = hasViews.internalFindViewById(R.id.viewFriendCharts);
        View addExpenseButton = hasViews.internalFindViewById(R.id.fab);
        {
            if (settleUpButton!= null) {
                settleUpButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FriendshipScreen_.this.settleUpButton();
                    }

                });
            }
            // Tapping either the title or the email address leads to invitePending.
            if (title!= null) {
                title.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FriendshipScreen_.this.invitePending();
                    }

                });
            }
            if (friendEmailAddress!= null) {
                friendEmailAddress.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FriendshipScreen_.this.invitePending();
                    }

                });
            }
            if (currencyConversionButton!= null) {
                currencyConversionButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FriendshipScreen_.this.convertCurrencies();
                    }

                });
            }
            if (viewFriendCharts!= null) {
                viewFriendCharts.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FriendshipScreen_.this.viewFriendCharts();
                    }

                });
            }
            if (addExpenseButton!= null) {
                addExpenseButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FriendshipScreen_.this.addExpense();
                    }

                });
            }
        }
        // The expense list is fetched from the support fragment manager by its layout id. The
        // result is null if the layout declares no such fragment.
        expenseList = ((ExpenseListFragment)(findSupportFragmentById(R.id.expenseList)));
        // setupListener, showTutorial and setupFriendshipFragment run after every field and
        // handler above is assigned, in this order, on each content change.
        setupListener();
        showTutorial();
        setupFriendshipFragment();
    }

    private android.support.v4.app.Fragment findSupportFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each recognised menu id is consumed by returning true. Any other id, including items
        // this screen does not own, falls through to super.
        if (id == android.R.id.home) {
            home();
            return true;
        }
        if (id == R.id.convertCurrencies) {
            convertCurrencies();
            return true;
        }
        if (id == R.id.viewFriendCharts) {
            viewFriendCharts();
            return true;
        }
        if (id == R.id.sendReminder) {
            sendReminder();
            return true;
        }
        if (id == R.id.settingsAction) {
            settingsAction();
            return true;
        }
        if (id == R.id.exportSpreadsheet) {
            exportSpreadsheet();
            return true;
        }
        if (id == R.id.quickAdd) {
            quickAdd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked first, so an extra that is absent leaves the field's current
            // value alone rather than resetting it.
            if (extras_.containsKey("friendship_id")) {
                friendship_id = ((Long) extras_.getSerializable("friendship_id"));
            }
            if (extras_.containsKey("remote_id")) {
                remote_id = extras_.getBoolean("remote_id");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads the extras, so a new intent overwrites friendship_id and
        // remote_id. Keys missing from it keep their previous values.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("friendship_id", friendship_id);
        outState.putBoolean("remote_id", remote_id);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        friendship_id = ((Long) savedInstanceState.getSerializable("friendship_id"));
        // getBoolean yields false when the key is absent, so remote_id defaults to false.
        remote_id = savedInstanceState.getBoolean("remote_id");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code after super has seen them. Codes not listed here get
        // no further handling.
        switch (requestCode) {
            case  90 :
            {
                onSettledUp(resultCode);
                break;
            }
            case  289 :
            {
                Intent intent_ = data;
                // A missing intent or missing extras is replaced by an empty bundle. The lookup
                // then yields null, and addExpenseFinished is called with a null id instead of the
                // lookup failing.
                if ((intent_ == null)||(intent_.getExtras() == null)) {
                    intent_ = new Intent();
                    intent_.putExtras(new Bundle());
                }
                Bundle extras_ = intent_.getExtras();
                Long expenseId = ((Long) extras_.getSerializable("expense_added_id"));
                addExpenseFinished(expenseId);
                break;
            }
            case  657 :
            {
                onSearchAdResult(resultCode);
                break;
            }
            case  843 :
            {
                onViewChartsAdResult(resultCode);
                break;
            }
            case  952 :
            {
                refreshDrawer();
                break;
            }
        }
    }

    @Override
    protected void refreshDrawer() {
        // When already on the main thread the drawer refresh runs at once. From any other thread
        // it is posted through UiThreadExecutor, so the superclass's view work stays on the main
        // thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FriendshipScreen_.super.refreshDrawer();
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


                @Override
                public void run() {
                    FriendshipScreen_.super.setupDrawer();
                }

            }
            , 0);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean result) {
        // Unlike refreshDrawer, this always goes through UiThreadExecutor, even when called from
        // the main thread. The same holds for showError and handleUpdate.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FriendshipScreen_.super.handleAvatarUpdateResult(result);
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


                @Override
                public void run() {
                    FriendshipScreen_.super.updateAccountHeaderImage(avatar);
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


                @Override
                public void run() {
                    FriendshipScreen_.super.updateProfileForUser(user);
                }

            }
            , 0);
        }
    }

    @Override
    protected void showError(final String errorMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FriendshipScreen_.super.showError(errorMessage);
            }

        }
        , 0);
    }

    @Override
    protected void handleUpdate(final boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FriendshipScreen_.super.handleUpdate(result);
            }

        }
        , 0);
    }

    @Override
    protected void saveAvatar(final Bitmap image) {
        // The superclass's avatar save runs on a BackgroundExecutor thread. A Throwable is
        // forwarded to the default uncaught handler so it is reported, not swallowed by the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FriendshipScreen_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void runConvertCurrencies(final String currencyCode) {
        // Currency conversion for the chosen code runs off the main thread, with failures reported
        // the same way as saveAvatar.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FriendshipScreen_.super.runConvertCurrencies(currencyCode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void doQuickAdd(final String text) {
        // Quick-add text is processed on a background thread, with failures forwarded to the
        // default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FriendshipScreen_.super.doQuickAdd(text);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FriendshipScreen_.IntentBuilder_>
    {

        /**
         * At most one of these fragment fields is set, according to which constructor was used.
         * startForResult uses them to pick who receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FriendshipScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(((android.content.Context) fragment.getActivity()), FriendshipScreen_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The launch context comes from the fragment's activity at construction time.
            super(fragment.getActivity(), FriendshipScreen_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a framework fragment, then an Activity
            // context. Each of these receives the result in its own onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the activity is
                        // started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public FriendshipScreen_.IntentBuilder_ friendship_id(Long friendship_id) {
            // The cast back to IntentBuilder_ lets calls chain. The key matches
            // FRIENDSHIP_ID_EXTRA read by injectExtras_.
            return ((FriendshipScreen_.IntentBuilder_) super.extra("friendship_id", friendship_id));
        }

        public FriendshipScreen_.IntentBuilder_ remote_id(boolean remote_id) {
            // Stored as a boolean extra, which injectExtras_ reads with getBoolean.
            return ((FriendshipScreen_.IntentBuilder_) super.extra("remote_id", remote_id));
        }

    }

}
