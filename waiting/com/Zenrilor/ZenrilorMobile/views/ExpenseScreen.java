/*
 * Hosts a FriendshipFragment and gives it the local id of the friendship to show. The id extra is
 * first resolved through DataManager, either as a person's server id or as a local id. If no
 * friendship is found yet, the title shows a loading message and a data-update delegate reruns the
 * lookup after each update. The delegate is removed once the lookup succeeds or the activity is
 * destroyed.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;

@EActivity(R.layout.expense_screen_layout)
public class ExpenseScreen extends BaseFragmentActivity {
    @FragmentById
    FriendshipFragment friendshipFragment;

    @Bean
    DataManager dataManager;

    /**
     * Kept in saved instance state so the lookup can run again after recreation; whether it is a
     * server id or a local id depends on remote_id.
     */
    @InstanceState
    @Extra
    Long friendship_id = null;

    /**
     * True routes friendship_id to getFriendshipForPersonServerId; false (the default) treats it
     * as a local id.
     */
    @Extra
    @InstanceState
    boolean remote_id = false;

    /**
     * Non-null only while waiting for the friendship to appear in DataManager.
     */
    IZenrilorDataUpdates dataUpdates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UIUtils.hideKeyboard(this);
    }

    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister so DataManager stops calling back into a destroyed activity.
        if (dataUpdates != null) {
            dataManager.removeDelegate(dataUpdates);
            dataUpdates = null;
        }
    }

    @AfterViews
    protected void setupFriendshipFragment() {
        // Look up by server id or local id; if not found yet, retry on the next data update
        Friendship friendship;
        if (remote_id)
            friendship = dataManager.getFriendshipForPersonServerId(friendship_id);
        else
            friendship = dataManager.getFriendshipForLocalId(friendship_id);
        if (friendship != null) {
            friendshipFragment.setFriendshipId(friendship.getId());
            // Reached when a retry from the delegate succeeds, so listening stops here.
            if (dataUpdates != null) {
                dataManager.removeDelegate(dataUpdates);
                dataUpdates = null;
            }
        } else {
            if (getActionBar() != null)
                getActionBar().setTitle(getString(R.string._in_progress, getString(R.string.loading)));
            // This guard keeps exactly one delegate registered across repeated failed retries,
            // because each data update calls this method again.
            if (dataUpdates == null) {
                dataUpdates = new IZenrilorDataUpdates() {
                    @Override
                    public void dataUpdated(boolean isSuccess) {
                        setupFriendshipFragment();
                    }
                };
                dataManager.addDelegate(dataUpdates);
            }
        }
    }
}
