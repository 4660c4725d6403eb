/*
 * Lists banks or billers for the user to add, chosen by the `isBank` extra, and filters the list
 * live as the user types in the action-bar search field. Each keystroke calls
 * `loadPaymentsEntitiesForSearchTerm`, which has the adapter replace its list with the
 * `DataManager` search results and redraw. Tapping a company either opens the credentials screen
 * for a result or, for an unsupported biller, creates a ghost biller account on the spot. Any
 * `RESULT_OK` coming back from a child screen closes this screen with `RESULT_OK` too, so success
 * travels up to whoever opened it. During bank onboarding, a proceed menu item skips ahead to the
 * zipcode screen.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.Zenrilor.ZenrilorMobile.data.BillerAccountsWrapper;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.PaymentsCompany;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.RemoteDataManager;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.add_payments_account_screen_layout)
public class AddPaymentsAccountScreen extends BaseActivity {
    @Extra("is_bank")
    @InstanceState
    boolean isBank;

    /**
     * Gates the analytics events and, together with `isBank`, the proceed menu item. It is also
     * forwarded to the credentials screen.
     */
    @Extra("is_onboarding")
    @InstanceState
    boolean isOnboarding;

    /**
     * Supplies the full bank and biller lists, the filtered lists for a search term, and the
     * ghost-account creation call.
     */
    @Bean
    DataManager dataManager;

    @ViewById(R.id.payments_entity_recycler_view)
    EmptyRecyclerView paymentsCompanyRecyclerView;

    private PaymentsCompanyAdapter paymentsCompanyAdapter;
    /**
     * Set in `onCreateOptionsMenu` from the search item's action view. It stays null until the
     * menu is created.
     */
    protected SearchView searchView = null;

    @AfterViews
    protected void setupActionBar() {
        showActionBarBackButton();
    }

    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    @AfterViews
    protected void setupListView() {
        // Analytics are sent only in the onboarding flow, and the event text depends on bank
        // versus biller.
        if (isOnboarding) {
            if (isBank) {
                EventTracking.logFlurryEvent("Billers onboarding - Bank search shown");
            } else {
                EventTracking.logFlurryEvent("Billers onboarding - Biller search shown");
            }
        }

        // The list starts unfiltered, with every bank or biller. Filtering begins only when the
        // search field reports text.
        if (isBank) {
            setActionBarTitle(getString(R.string.add_new_bank_screen_title));
            paymentsCompanyAdapter = new PaymentsCompanyAdapter(dataManager.getBanks());
        } else {
            setActionBarTitle(getString(R.string.add_new_biller_screen_title));
            paymentsCompanyAdapter = new PaymentsCompanyAdapter(dataManager.getBillers());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        paymentsCompanyRecyclerView.setLayoutManager(layoutManager);
        paymentsCompanyRecyclerView.setAdapter(paymentsCompanyAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so an OK from either the credentials screen or the
        // zipcode screen closes this one. Any other result leaves the list open for another pick.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OptionsItem(R.id.proceed_menu_item)
    protected void skipScreen() {
        // The proceed item that triggers this is shown only when onboarding and searching banks.
        if (isOnboarding && isBank) {
            EventTracking.logFlurryEvent("Billers onboarding - user skipped bank search screen");
        }

        // Send user to set zipcode
        Intent onboardingZipcodeIntent = new Intent(this, OnboardingZipcodeScreen_.class);
        // This screen reports `RESULT_OK` and finishes straight after starting the zipcode screen,
        // without waiting for that screen's result.
        startActivityForResult(onboardingZipcodeIntent, 0);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu, this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_payments_account_screen_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search_view_item);
        MenuItem proceedMenuItem = menu.findItem(R.id.proceed_menu_item);

        // The skip option exists only in the onboarding bank search; it is hidden everywhere else.
        if (isOnboarding && isBank) {
            proceedMenuItem.setVisible(true);
        } else {
            proceedMenuItem.setVisible(false);
        }

        // Fetches the `SearchView` the menu resource declares as the search item's action view.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchMenuItem.setIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_search).color(Color.WHITE).sizeDp(17));
        // Expanding the search reapplies whatever text the field already holds, so the list
        // matches the field as soon as it opens.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                loadPaymentsEntitiesForSearchTerm(searchView.getQuery().toString());
                return true; // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return true; // Return true to collapse action view
            }
        });

        if (searchView != null) {
            // Set the hint
            searchView.setQueryHint(getString(R.string.search));

            // Add a listener to handle when text is input into the search field
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Filtering happens on every text change. Submitting does nothing more, because
                // the list is already current.
                @Override
                public boolean onQueryTextChange(String newText) {
                    loadPaymentsEntitiesForSearchTerm(newText);
                    return true;
                }

                // This is needed because we implemented the OnQueryTextListener interface.
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return true;
                }
            });

            // The query `EditText` inside the `SearchView`, whose cursor is recoloured below.
            EditText editTextView = (EditText) searchView.findViewById(R.id.search_src_text);

            // change color of cursor
            try {
                // Reaches the private `TextView` field through reflection. If it cannot be found
                // or set, the exception is only logged to Crashlytics and the default cursor
                // stays.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(editTextView, 0); // reset cursor colour to that of text colour
            } catch (Exception e) {
                Crashlytics.log(e.getLocalizedMessage());
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Filtering is delegated to the adapter, which asks `DataManager` for the matches.
     */
    public void loadPaymentsEntitiesForSearchTerm(String searchTerm) {
        paymentsCompanyAdapter.refreshWithSearchText(searchTerm);
        // Adjust-resize makes the window shrink above the keyboard, so the filtered rows stay
        // visible while typing.
        this.getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * `REUSE` runs the body directly when already on the UI thread and posts it there otherwise.
     * It is reached from the ghost-account success callback.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void onSuccessfulFinish() {
        UIUtils.hideKeyboard(this);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Posted to the UI thread because it is invoked from the remote-data failure callback.
     */
    @UiThread
    protected void showErrorAlert(ApiError apiError) {
        UIUtils.showErrorAlert(this, apiError);
    }

    /**
     * Shows one of two row types: a company row for each match, or a single explanatory row when
     * there are no matches.
     */
    private class PaymentsCompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TYPE_PAYMENTS_COMPANY = 0;
        private static final int VIEW_TYPE_NO_SEARCH_RESULTS = 1;

        /**
         * Replaced wholesale on each search. The wildcard lets it hold either the bank list or the
         * biller list.
         */
        private List<? extends PaymentsCompany> paymentsCompanies;
        /**
         * The last query, passed to every bound row for highlighting. It stays null until the
         * first search.
         */
        private String searchTerm;

        public List<? extends PaymentsCompany> getPaymentsCompanies() {
            return paymentsCompanies;
        }

        public PaymentsCompanyAdapter(@NonNull List<? extends PaymentsCompany> paymentsCompanies) {
            this.paymentsCompanies = paymentsCompanies;
        }

        /**
         * Only company rows need binding; the no-results row sets its text in its constructor.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            int viewType = getItemViewType(position);

            switch (viewType) {
                case VIEW_TYPE_PAYMENTS_COMPANY:
                    PaymentsCompanyViewHolder paymentsCompanyViewHolder = (PaymentsCompanyViewHolder) viewHolder;
                    // `position` can index the list directly, because company rows appear only
                    // when the list is non-empty.
                    paymentsCompanyViewHolder.setPaymentsCompanyAndSearchTerm(paymentsCompanies.get(position), searchTerm);
                    break;

                default:
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the two view types that `getItemViewType` produces are handled.
            RecyclerView.ViewHolder viewHolder = null;

            if (viewType == VIEW_TYPE_PAYMENTS_COMPANY) {
                viewHolder = new PaymentsCompanyViewHolder(parent, R.layout.payments_entity_info_cell);
            } else if (viewType == VIEW_TYPE_NO_SEARCH_RESULTS) {
                viewHolder = new NoSearchResultsViewHolder(parent, R.layout.no_payments_company_search_results_cell_layout);
            }

            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // For example, three matches give three rows, while zero matches still give one row,
            // which position 0 turns into the no-results cell.
            return paymentsCompanies.size() > 0 ?
                paymentsCompanies.size() : 1; // only display one cell to explain no search results
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 of an empty list is the no-results type; everything else is a
            // company row.
            return paymentsCompanies.size() == 0 && position == 0 ?
                VIEW_TYPE_NO_SEARCH_RESULTS : VIEW_TYPE_PAYMENTS_COMPANY;
        }

        /**
         * Swaps in fresh search results from `DataManager`, stores the term for highlighting, and
         * then redraws every row.
         */
        public void refreshWithSearchText(String searchText) {
            if (isBank) {
                paymentsCompanies = dataManager.getBanksForSearchTerm(searchText);
            } else {
                paymentsCompanies = dataManager.getBillersForSearchTerm(searchText);
            }

            this.searchTerm = searchText;
            this.notifyDataSetChanged();
        }
    }

    private class PaymentsCompanyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Field initializers run after the superclass constructor has set `itemView`, so these
         * lookups find the inflated views.
         */
        private TextView nameView = (TextView) itemView.findViewById(R.id.name_textview);
        private SimpleDraweeView logoImageView = (SimpleDraweeView) itemView.findViewById(R.id.logo_imageview);
        /**
         * Rebound each time the holder is recycled. `onClick` acts on whichever company was bound
         * last.
         */
        private PaymentsCompany paymentsCompany;

        public PaymentsCompanyViewHolder(ViewGroup parent, int viewResourceId) {
            super(LayoutInflater.from(parent.getContext()).inflate(viewResourceId, parent, false));
            itemView.setOnClickListener(this);
        }

        public void setPaymentsCompanyAndSearchTerm(PaymentsCompany paymentsCompany, String searchTerm) {
            this.paymentsCompany = paymentsCompany;
            logoImageView.setImageURI(paymentsCompany.getLogoUri());
            String name = paymentsCompany.getName();
            // Highlights the part of the name that matches the current search term.
            nameView.setText(UIUtils.getHighlightedSearchSequence(name, searchTerm, AddPaymentsAccountScreen.this));
        }

        @Override
        public void onClick(View v) {
            if (isOnboarding) {
                if (isBank) {
                    EventTracking.logFlurryEvent("Billers onboarding - user tapped a bank from bank search");
                } else {
                    EventTracking.logFlurryEvent("Billers onboarding - user tapped a biller from biller search");
                }
            }

            // Unsupported billers skip the credentials screen: a ghost account is created for that
            // single id while a progress dialog shows. Success finishes this screen with OK;
            // failure shows an alert and keeps the list open. Banks always take the credentials
            // path.
            if (paymentsCompany.getCompanyStatus() == PaymentsCompany.Status.UNSUPPORTED && !isBank) {
                final ProgressDialog progressDialog = ProgressDialog.show(AddPaymentsAccountScreen.this, "", getString(R.string.saving));
                dataManager.createGhostBillerAccounts(Collections.singletonList(paymentsCompany.getId()), new RemoteDataManager.RemoteDataHandler<BillerAccountsWrapper>() {
                    @Override
                    public void onSuccess(BillerAccountsWrapper billerAccountsWrapper) {
                        progressDialog.dismiss();
                        onSuccessfulFinish();
                    }

                    @Override
                    public void onFailure(ApiError apiError) {
                        progressDialog.dismiss();
                        showErrorAlert(apiError);

                    }
                });
            } else {
                // The credentials screen is opened for a result, so when it returns OK,
                // `onActivityResult` closes this screen as well.
                final Intent updateCredentialsIntent = new Intent(AddPaymentsAccountScreen.this , UpdateAccountCredentialsScreen_.class);
                updateCredentialsIntent.putExtra("is_company", true);
                updateCredentialsIntent.putExtra("is_bank", isBank);
                updateCredentialsIntent.putExtra("id", paymentsCompany.getId());
                updateCredentialsIntent.putExtra("is_onboarding", isOnboarding);
                startActivityForResult(updateCredentialsIntent, 0);
            }
        }
    }

    private class NoSearchResultsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up in field initializers, after the superclass constructor has set `itemView`.
         */
        private TextView titleTextView = (TextView) itemView.findViewById(R.id.no_results_title_textview);
        private TextView detailsTextView = (TextView) itemView.findViewById(R.id.no_results_detail_textview);

        public NoSearchResultsViewHolder(ViewGroup parent, int viewResourceId) {
            super(LayoutInflater.from(parent.getContext()).inflate(viewResourceId, parent, false));

            // Banks get a title and details. Billers get only the title, with the details view
            // removed from layout.
            if (isBank) {
                titleTextView.setText(R.string.bank_no_search_results_title);
                detailsTextView.setText(R.string.bank_no_search_results_details);
            } else {
                titleTextView.setText(R.string.biller_no_search_results_title);
                detailsTextView.setVisibility(View.GONE);
            }

            // The tap does something only in bank mode; in biller mode this row just explains that
            // nothing matched.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBank) {
                        // Send the user to the bank screen with `Other bank` selected
                        // find the `Other bank` object in dataManager..
                        PaymentsCompany otherBank = null;
                        // Scans the full, unfiltered bank list for the entry whose unique name is
                        // "other_bank", and stops at the first match. If none is found, the tap
                        // does nothing.
                        for (PaymentsCompany bank : dataManager.getBanks()) {
                            if (bank.getUniqueName().equals("other_bank")) {
                                otherBank = bank;
                                break;
                            }
                        }
                        if (otherBank != null) {
                            // Passes the same extras as a normal bank tap, so the credentials
                            // screen treats the fallback bank like any other.
                            final Intent updateCredentialsIntent = new Intent(AddPaymentsAccountScreen.this, UpdateAccountCredentialsScreen_.class);
                            updateCredentialsIntent.putExtra("is_company", true);
                            updateCredentialsIntent.putExtra("is_bank", isBank);
                            updateCredentialsIntent.putExtra("id", otherBank.getId());
                            updateCredentialsIntent.putExtra("is_onboarding", isOnboarding);
                            startActivityForResult(updateCredentialsIntent, 0);
                        }
                    }
                }
            });
        }
    }
}
