/*
 * Wraps NotificationsFragment with view binding and state handling. onCreateView keeps the root
 * view, onViewCreated fires the notifier, and onViewChanged looks up the list and the two refresh
 * layouts, hooks item clicks and binds the list. Read-notification data survives recreation
 * through the saved-state bundle, and onDestroyView drops every view reference. Some base methods
 * are redirected to the main thread or a background executor, and builder() creates instances that
 * carry arguments.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationsFragment_
    extends NotificationsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the fragment's layout; it is null before onCreateView and after onDestroyView, and
     * internalFindViewById then returns null.
     */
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
    public<T extends View> T internalFindViewById(int id) {
        // Without a view every lookup yields null, so onViewChanged leaves the fields null and
        // skips the click listener.
        if (contentView_ == null) {
            return (null);
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates notifications_fragment only when the base class supplied no view; attachToRoot
        // is false because the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.notifications_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be released while the fragment instance
        // lives on, for example on the back stack; onViewChanged sets them again on the next
        // onViewCreated.
        contentView_ = null;
        notificationsList = null;
        swipeView = null;
        notificationsEmptyView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which depends on contentView_ having been set by onCreateView
        // just before.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NotificationsFragment_.FragmentBuilder_ builder() {
        return new NotificationsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        notificationsList = ((ListView) hasViews.internalFindViewById(R.id.notificationsList));
        swipeView = ((SWSwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeView));
        // Both refresh layouts share the SWSwipeRefreshLayout type but come from different ids.
        notificationsEmptyView = ((SWSwipeRefreshLayout) hasViews.internalFindViewById(R.id.notificationsEmptyView));
        if (notificationsList!= null) {
            notificationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Forwards only the clicked position; the row view and row id are not used.
                    NotificationsFragment_.this.notificationsListItemClicked(i);
                }

            }
            );
        }
        // Runs after the fields and listener are set, and again on every view creation.
        bindNotificationsList();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // readNotifications and cachedReadDate travel as Serializable; restore casts them back to
        // ArrayList and Date, and on a fresh start they keep their initial values.
        savedInstanceState.putSerializable("readNotifications", readNotifications);
        savedInstanceState.putSerializable("cachedReadDate", cachedReadDate);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        readNotifications = ((ArrayList) savedInstanceState.getSerializable("readNotifications"));
        cachedReadDate = ((Date) savedInstanceState.getSerializable("cachedReadDate"));
    }

    @Override
    protected void handleGroupUndeleteResult(final boolean success) {
        // Always queued to the main thread, even when called from it, so the base handler never
        // runs inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NotificationsFragment_.super.handleGroupUndeleteResult(success);
            }

        }, 0);
    }

    @Override
    public void updateNotificationsRead() {
        // Runs on BackgroundExecutor, so the call returns immediately; a Throwable is handed to
        // the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    NotificationsFragment_.super.updateNotificationsRead();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void executeGroupUndelete(final Long gId) {
        // gId is final so the background task reads the value passed in; errors are handled the
        // same way as in updateNotificationsRead.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    NotificationsFragment_.super.executeGroupUndelete(gId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NotificationsFragment_.FragmentBuilder_, NotificationsFragment>
    {


        @Override
        public NotificationsFragment build() {
            NotificationsFragment_ fragment_ = new NotificationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
