/*
 * Shows one biller account's details as two header views above a list, finding the account by the
 * id passed in the launching intent and keeping that id across recreation. setupViews inflates the
 * headers and fills them through refreshView. It then registers a listener with the shared
 * DataManager so that any later biller change refills them, and onDestroy unregisters it.
 * Pull-to-refresh is enabled only while the list sits at its very top, and an OK result from the
 * settings screen closes this screen as well.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.CurrentBillHeaderView;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.Zenrilor.ZenrilorMobile.customviews.SplitSettingsHeaderView;
import com.Zenrilor.ZenrilorMobile.data.BillerAccount;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.delegates.OnBillersChangedListener;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.biller_account_details_screen_layout)
@OptionsMenu(R.menu.biller_account_details_menu)
public class BillerAccountDetailsScreen extends BaseActivity {

    @ViewById(R.id.biller_account_details_listview)
    ListView billerAccountDetailsListView;

    @ViewById
    SWSwipeRefreshLayout swipeView;

    @Bean
    DataManager dataManager;

    @Extra("biller_account_id")
    @InstanceState
    Long billerAccountId;

    /**
     * Both header views are created once in setupViews and reused by every refreshView call, which
     * rebinds them to the current account.
     */
    private CurrentBillHeaderView currentBillHeaderView;
    private SplitSettingsHeaderView splitSettingsHeaderView;

    /**
     * Null until refreshView finds the account, and stays null if the id matches no account; the
     * settings action checks this before using it.
     */
    private BillerAccount billerAccount;

    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    @AfterViews
    protected void setupViews() {
        showActionBarBackButton();
        currentBillHeaderView = CurrentBillHeaderView.inflate(billerAccountDetailsListView);
        splitSettingsHeaderView = SplitSettingsHeaderView.inflate(billerAccountDetailsListView);
        // The adapter reports zero rows, so the list renders only the two headers added next, in
        // that order.
        billerAccountDetailsListView.setAdapter(new BillerAccountDetailsAdapter());
        billerAccountDetailsListView.addHeaderView(currentBillHeaderView);
        billerAccountDetailsListView.addHeaderView(splitSettingsHeaderView);
        billerAccountDetailsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no child laid out yet, the top counts as 0, so the list is treated as
                // scrolled to the top. Example: the first item is visible but its top is at -12 px
                // because it is partly scrolled off, so the swipe is disabled and a downward drag
                // scrolls the list instead of starting a refresh.
                View firstView = view.getChildAt(0);
                int top = (firstView == null) ? 0 : firstView.getTop();
                if (firstVisibleItem == 0 && top >= 0) {
                    swipeView.setEnabled(true);
                } else {
                    swipeView.setEnabled(false);
                }
            }
        });
        // Fills the headers once before the listener exists, so the screen shows current data even
        // if no change event ever arrives.
        refreshView();
        listener = new OnBillersChangedListener() {
            @Override
            public void onBillersUpdated() {
                refreshView();
            }
        };
        dataManager.addBillersChangedListener(listener);
    }

    private OnBillersChangedListener listener = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataManager.removeBillersChangedListener(listener);
    }

    /**
     * REUSE runs the body directly when it is called on the UI thread and posts it there
     * otherwise, so the listener may fire from any thread. If no account is found, the title and
     * headers keep their previous values.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void refreshView() {
        billerAccount = dataManager.getBillerAccountForId(billerAccountId);
        if (billerAccount != null) {
            setActionBarTitle(billerAccount.getBiller().getName());
            currentBillHeaderView.setBillerAccount(billerAccount);
            splitSettingsHeaderView.setBillerAccount(billerAccount);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Tints the settings icon white at 17 dp each time the menu is prepared, replacing
        // whatever icon the menu resource set.
        menu.findItem(R.id.settings_menu_item).setIcon(new IconicsDrawable(this)
                .icon(GoogleMaterial.Icon.gmd_settings).color(Color.WHITE).sizeDp(17));
        return true;
    }

    @OptionsItem(R.id.settings_menu_item)
    protected void searchAction() {
        // Does nothing until the account has loaded, because its id is needed for the extra below.
        if (billerAccount == null) {
            return;
        }
        Intent billerAccountSettingsScreen = new Intent(BillerAccountDetailsScreen.this, AccountSettingsScreen_.class);
        billerAccountSettingsScreen.putExtra("account_id", billerAccount.getId());
        // Marks the account as not a bank account for the settings screen.
        billerAccountSettingsScreen.putExtra("is_bank", false);
        startActivityForResult(billerAccountSettingsScreen, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the settings screen closes this screen too; any other result,
        // including back, leaves it open.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private class BillerAccountDetailsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int index) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            return null;
        }
    }
}
