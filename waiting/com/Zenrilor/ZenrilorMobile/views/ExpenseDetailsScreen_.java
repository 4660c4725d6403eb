/*
 * Wraps ExpenseDetailsScreen as the concrete activity: it fills expense_id, remote_id and action
 * from intent extras and saved state, binds the detail views and their click handlers, and moves
 * selected base-class work onto the main or a background thread. onCreate registers on a private
 * OnViewChangedNotifier, reads extras and then saved state, runs the base onCreate, and finally
 * sets the layout, whose setContentView fires onViewChanged. That callback looks up the views,
 * wires the delete, edit, comment and undelete buttons, then calls setupExpenseChartView and
 * updateExpenseDisplay. IntentBuilder_ writes the same keys that injectExtras_ reads.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpenseDetailsScreen_
    extends ExpenseDetailsScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys. onSaveInstanceState and restoreSavedInstanceState_ reuse these same strings, so
     * extras and saved state share one key set.
     */
    public final static String EXPENSE_ID_EXTRA = "expense_id";
    public final static String REMOTE_ID_EXTRA = "remote_id";
    public final static String ACTION_EXTRA = "action";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Routes listener registration during init_ and the base onCreate to this instance's
        // notifier, then restores whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Done last, so expense_id, remote_id and action already hold their values when
        // onViewChanged draws the expense.
        setContentView(R.layout.expense_details_screen_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Saved state is applied after extras and overrides them. For example, an intent with
        // remote_id true and a saved bundle holding false leaves the field false.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the base call has attached the new layout, so the lookups in
        // onViewChanged can find its views.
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
     * The Intent Builder for the {@link ExpenseDetailsScreen} activity
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExpenseDetailsScreen_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExpenseDetailsScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), ExpenseDetailsScreen_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExpenseDetailsScreen_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts through the support fragment first, then the platform fragment, then an
            // Activity context. A non-Activity context uses startActivity, which ignores
            // requestCode, so onActivityResult never sees a result.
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

        public ExpenseDetailsScreen_.IntentBuilder_ expense_id(Long expense_id) {
            return super.extra(EXPENSE_ID_EXTRA, expense_id);
        }

        /**
         * Stored as a boxed Boolean, so injectExtras_ reads it back with getSerializable and a
         * Boolean cast.
         */
        public ExpenseDetailsScreen_.IntentBuilder_ remote_id(Boolean remote_id) {
            return super.extra(REMOTE_ID_EXTRA, remote_id);
        }

        @Override
        public ExpenseDetailsScreen_.IntentBuilder_ action(String action) {
            return super.extra(ACTION_EXTRA, action);
        }

    }

    public static ExpenseDetailsScreen_.IntentBuilder_ intent(Context context) {
        return new ExpenseDetailsScreen_.IntentBuilder_(context);
    }

    public static ExpenseDetailsScreen_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExpenseDetailsScreen_.IntentBuilder_(supportFragment);
    }

    public static ExpenseDetailsScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new ExpenseDetailsScreen_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the current layout lacks that id. The listeners below are
        // therefore attached only to views that were found.
        amountTextView = ((TextView) hasViews.internalFindViewById(R.id.oweTextView));
        dateTextView = ((TextView) hasViews.internalFindViewById(R.id.dateTextView));
        sharesList = ((LinearLayout) hasViews.internalFindViewById(R.id.shareDetails));
        commentButton = ((Button) hasViews.internalFindViewById(R.id.addComment));
        deleteButton = ((Button) hasViews.internalFindViewById(R.id.deleteAction));
        undeleteButton = ((Button) hasViews.internalFindViewById(R.id.undeleteExpense));
        commentsView = ((LinearLayout) hasViews.internalFindViewById(R.id.commentsListView));
        fab = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab));
        // No explicit cast here: the generic result type is inferred from the field it is assigned
        // to.
        divider = hasViews.internalFindViewById(R.id.webview_divider);
        loadingView = ((ProgressBar) hasViews.internalFindViewById(R.id.loading_spinner));
        expenseChartView = ((FrameLayout) hasViews.internalFindViewById(R.id.expense_chart_view));
        expenseChart = ((WebView) hasViews.internalFindViewById(R.id.expense_chart));
        if (deleteButton!= null) {
            // Each handler calls the matching method on this activity, so clicks reach the current
            // instance's state.
            deleteButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpenseDetailsScreen_.this.deleteExpense();
                }

            });
        }
        if (fab!= null) {
            fab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpenseDetailsScreen_.this.editAction();
                }

            });
        }
        if (commentButton!= null) {
            commentButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpenseDetailsScreen_.this.addComment();
                }

            });
        }
        if (undeleteButton!= null) {
            undeleteButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpenseDetailsScreen_.this.undeleteExpense();
                }

            });
        }
        // Runs after every lookup and listener, so both methods see the bound views. Both run
        // again on any later setContentView call.
        setupExpenseChartView();
        updateExpenseDisplay();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is consumed here. All other items go to the base handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                home();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, nothing changes. Otherwise only keys that are present overwrite their
        // fields.
        if (extras_!= null) {
            if (extras_.containsKey("expense_id")) {
                expense_id = ((Long) extras_.getSerializable("expense_id"));
            }
            if (extras_.containsKey("remote_id")) {
                // A present key holding null sets remote_id to null, while an absent key leaves
                // the current value in place.
                remote_id = ((Boolean) extras_.getSerializable("remote_id"));
            }
            if (extras_.containsKey("action")) {
                action = extras_.getString("action");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras when the intent is replaced, so present keys from the new intent
        // overwrite the fields.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable accepts null, so a null expense_id or remote_id is saved and restored as
        // null.
        outState.putSerializable("expense_id", expense_id);
        outState.putSerializable("remote_id", remote_id);
        outState.putString("action", action);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Every field is overwritten once the bundle is non-null, including with null for a
        // missing key.
        expense_id = ((Long) savedInstanceState.getSerializable("expense_id"));
        remote_id = ((Boolean) savedInstanceState.getSerializable("remote_id"));
        action = savedInstanceState.getString("action");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first. The request code then selects at most one extra
        // handler, and unlisted codes do nothing more.
        switch (requestCode) {
            case 843:
                onViewChartsAdResult(resultCode);
                break;
            case 952:
                refreshDrawer();
                break;
            default:
        }
    }

    @Override
    protected void refreshDrawer() {
        // Runs synchronously on the main thread. From another thread it is posted to the UI thread
        // with zero delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ExpenseDetailsScreen_.super.refreshDrawer();
                }

            }, 0L);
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
                    ExpenseDetailsScreen_.super.setupDrawer();
                }

            }, 0L);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean success) {
        // Always posted, even from the main thread, so the base handler runs after the current
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExpenseDetailsScreen_.super.handleAvatarUpdateResult(success);
            }

        }, 0L);
    }

    @Override
    protected void updateAccountHeaderImage(final Bitmap image) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(image);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ExpenseDetailsScreen_.super.updateAccountHeaderImage(image);
                }

            }, 0L);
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
                    ExpenseDetailsScreen_.super.updateProfileForUser(user);
                }

            }, 0L);
        }
    }

    @Override
    protected void hideProgress() {
        // Posted even when already on the main thread, so the progress hides on a later pass of
        // the main loop, not before this returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExpenseDetailsScreen_.super.hideProgress();
            }

        }, 0L);
    }

    @Override
    protected void handleCommentResult(final Boolean result) {
        // result is a boxed Boolean and may be null. It is passed to the base method unchanged on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExpenseDetailsScreen_.super.handleCommentResult(result);
            }

        }, 0L);
    }

    @Override
    protected void saveAvatar(final Bitmap image) {
        // Returns at once. The base saveAvatar runs on a BackgroundExecutor thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ExpenseDetailsScreen_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void saveComment(final String comment) {
        // The comment string is captured at call time, and the base saveComment runs on a
        // background thread after this returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ExpenseDetailsScreen_.super.saveComment(comment);
                } catch (Throwable e) {
                    // Any Throwable from the base method is passed to the default
                    // uncaught-exception handler with the background thread as its source.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void loadComments() {
        // Starts loading in the background and returns immediately. Whatever the base loadComments
        // produces is not ready when this call ends.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ExpenseDetailsScreen_.super.loadComments();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
