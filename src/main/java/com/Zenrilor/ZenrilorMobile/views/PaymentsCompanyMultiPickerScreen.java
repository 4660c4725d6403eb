/*
 * Shows a searchable list of banks or billers, chosen by the is_bank extra, lets the user tick
 * several of them, and then creates ghost biller accounts for the ticked ids before finishing with
 * RESULT_OK. setupViews installs the adapter, which loads its list from dataManager. Typing in the
 * menu's search view reloads that list through loadPaymentsEntitiesForSearchTerm. Row taps toggle
 * ids in the adapter's selection set, and that set also retitles the proceed menu item. The
 * proceed item then either sends the ids or skips, and both paths end through onSuccessfulFinish.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.Zenrilor.ZenrilorMobile.data.BillerAccountsWrapper;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.PaymentsCompany;
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.RemoteDataManager;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.payments_company_multi_picker_layout)
public class PaymentsCompanyMultiPickerScreen extends BaseActivity {
    /**
     * Read from the launching intent's "is_bank" extra and kept across activity recreation, so the
     * titles, header text and data source stay consistent after a rotation.
     */
    @Extra("is_bank")
    @InstanceState
    boolean isBank;

    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    /**
     * super runs first and finishes the activity; the event is still logged afterwards, for banks
     * and billers alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        EventTracking.logFlurryEvent("Billers onboarding - user pressed back on select billers multi-picker");
    }

    /**
     * Runs once the layout's views are injected, so paymentsCompanyListRecyclerView is non-null
     * here. The onboarding "shown" event is logged only in biller mode.
     */
    @AfterViews
    protected void setupViews() {
        showActionBarBackButton();

        if (isBank) {
            setActionBarTitle(getString(R.string.payments_company_multi_pick_action_bar_title_banks));
        } else {
            setActionBarTitle(getString(R.string.payments_company_multi_pick_action_bar_title_billers));
            EventTracking.logFlurryEvent("Billers onboarding - select billers multi-picker shown");
        }

        // Change animations are switched off so that the notifyItemChanged issued on each tap
        // rebinds the row in place instead of cross-fading the checkmark.
        paymentsCompanyListRecyclerView.setHasFixedSize(true);

        ((SimpleItemAnimator) paymentsCompanyListRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new PaymentsCompaniesAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        paymentsCompanyListRecyclerView.setLayoutManager(layoutManager);
        paymentsCompanyListRecyclerView.setAdapter(adapter);
    }

    /**
     * Any result from a started activity that comes back RESULT_OK closes this screen with
     * RESULT_OK as well. Other result codes leave the picker open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OptionsItem(R.id.proceed_menu_item)
    protected void createAllPaymentsAccounts() {
        // The selection set is copied into a list because createGhostBillerAccounts takes a List.
        // The copy also means later taps cannot change what is being sent.
        final List<Long> paymentsCompanyIds = new ArrayList<>(adapter.getSelectedPaymentsCompanyIds());

        // An empty selection matches the "Skip" title that markPaymentsCompany sets. It creates
        // nothing and still finishes with RESULT_OK.
        if (paymentsCompanyIds.size() > 0) {
            // The dialog is not cancellable by the caller's code, so each callback below must
            // dismiss it, whether the request succeeds or fails.
            final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.saving));

            dataManager.createGhostBillerAccounts(paymentsCompanyIds, new RemoteDataManager.RemoteDataHandler<BillerAccountsWrapper>() {
                @Override
                public void onSuccess(BillerAccountsWrapper response) {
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
            //user skipped
            EventTracking.logFlurryEvent("Billers onboarding - user skipped select billers multi-picker");
            onSuccessfulFinish();
        }
    }

    /**
     * Created in setupViews and read by the view holders, the menu callbacks and the proceed
     * action; it owns both the visible list and the selected ids.
     */
    PaymentsCompaniesAdapter adapter;

    protected @ViewById(R.id.payments_company_list_recycler_view)
    RecyclerView paymentsCompanyListRecyclerView;
    @Bean DataManager dataManager;

    /**
     * Assigned in onCreateOptionsMenu; markPaymentsCompany writes its title, so taps rely on the
     * menu having been created.
     */
    private MenuItem proceedButtonItem;
    protected SearchView searchView = null;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.payments_company_multi_picker_menu, menu);

        proceedButtonItem = menu.findItem(R.id.proceed_menu_item);

        //search view
        final MenuItem searchItem = menu.findItem(R.id.search_view_item);
        // The action view is cast to the AndroidX SearchView. The null check further down guards
        // the case where the menu item supplies no action view.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchItem.setIcon(IconicsShim.build(this, GoogleMaterial.Icon.gmd_search, Color.WHITE, 17));
        MenuItemCompat.setOnActionExpandListener(searchItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        return true; // Return true to collapse action view
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // Expanding the search field reloads the list with whatever query it
                        // already holds. On a first expand that query is empty, which keeps the
                        // header row.
                        loadPaymentsEntitiesForSearchTerm(searchView.getQuery().toString());
                        return true; // Return true to expand action view
                    }
                });
        // Configure the search info and add any event listeners...
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.search));
            // Filtering happens on every keystroke; submit is consumed without further action,
            // because the list is already current by then.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override public boolean onQueryTextChange(String newText) {
                    loadPaymentsEntitiesForSearchTerm(newText);
                    return true;
                }
                @Override public boolean onQueryTextSubmit(String query) {
                    return true;
                }
            });
            // Clear the cursor drawable so the cursor is drawn in the text color
            EditText editTextView = ((EditText) searchView.findViewById(R.id.search_src_text));
            // Sets the private TextView field through reflection. If the field is absent or not
            // accessible, the exception is only logged to Crashlytics and the menu is still built.
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(editTextView, 0);
            } catch (Exception e) {
                Crashlytics.log(e.getLocalizedMessage());
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called from both the expand listener and the text listener.
     */
    public void loadPaymentsEntitiesForSearchTerm(String searchTerm) {
        adapter.refreshWithSearchText(searchTerm);
        // ADJUST_RESIZE shrinks the window above the soft keyboard, so the last filtered rows and
        // the trailing unlisted row can still be scrolled into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * A row for one company. It keeps the company and search term from its last bind so that the
     * click handler can act on the right item.
     */
    private class PaymentsCompanyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView logoImageView ;
        private TextView nameTextView ;
        private IconicsImageView checkmarkImageView;

        private String searchTerm;
        private PaymentsCompany paymentsCompany;

        public PaymentsCompanyViewHolder(ViewGroup parent, int layoutResource) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false));
            logoImageView = (SimpleDraweeView) itemView.findViewById(R.id.logo_imageview);
            nameTextView = (TextView) itemView.findViewById(R.id.name_textview);
            checkmarkImageView = (IconicsImageView) itemView.findViewById(R.id.payments_company_multi_select_checkmark);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership by id: a selected company is unmarked, any other is
                    // marked.
                    if (adapter.getSelectedPaymentsCompanyIds().contains(paymentsCompany.getId())) {
                        adapter.markPaymentsCompany(paymentsCompany, false);
                    } else {
                        adapter.markPaymentsCompany(paymentsCompany, true);
                    }

                    // Converts the list index back to an adapter position. With an empty search
                    // term, position 0 is the header, so the company at index 2 sits at position
                    // 3. While searching there is no header, and index 2 is position 2.
                    int indexOfSelectedCompany = adapter.getAllPaymentsCompanies().indexOf(paymentsCompany);
                    int adjustment = 1;

                    if (!TextUtils.isEmpty(searchTerm)) {
                        adjustment = 0;
                    }
                    adapter.notifyItemChanged(indexOfSelectedCompany + adjustment);
                }
            });

        }

        /**
         * Each bind replaces the stored company and term, rebuilds the highlighted name, and
         * redraws the checkmark from the current selection set.
         */
        public void setPaymentsCompanyAndSearchTerm(PaymentsCompany paymentsCompany, String searchTerm) {
            this.paymentsCompany = paymentsCompany;
            this.searchTerm = searchTerm;
            logoImageView.setImageURI(paymentsCompany.getLogoUri());
            String companyName = paymentsCompany.getName();
            nameTextView.setText(UIUtils.getHighlightedSearchSequence(companyName, searchTerm, nameTextView));

            int color ;
            // A selected id draws the check in main_green, and an unselected one draws it in the
            // cell_pressed color. Because the colour comes from the shared set, a tick survives
            // rebinding and searching.
            if (PaymentsCompanyMultiPickerScreen.this.adapter.getSelectedPaymentsCompanyIds().contains(paymentsCompany.getId())) {
                color = R.color.main_green;
            } else {
                color = R.color.cell_pressed;
            }

            IconicsDrawable checkmarkDrawable = IconicsShim.build(PaymentsCompanyMultiPickerScreen.this, GoogleMaterial.Icon.gmd_check_circle, ContextCompat.getColor(PaymentsCompanyMultiPickerScreen.this, color), 40);
            checkmarkImageView.setImageDrawable(checkmarkDrawable);
        }

    }

    /**
     * The trailing row of every list, searched or not. It offers a way to ask about companies that
     * are not listed.
     */
    private class UnlistedPaymentCompanyViewHolder extends RecyclerView.ViewHolder {

        private TextView unlistedCompanyTextView;

        public UnlistedPaymentCompanyViewHolder(ViewGroup parent, int layoutResource) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false));
            unlistedCompanyTextView = (TextView) itemView.findViewById(R.id.payments_company_see_more_textview);

            unlistedCompanyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens UserVoice for the current user through UIUtils.safeLaunchUserVoice.
                    UIUtils.safeLaunchUserVoice(PaymentsCompanyMultiPickerScreen.this, dataManager.getCurrentUser());
                }
            });
        }

        /**
         * The string is parsed as HTML, so the resource may carry markup such as bold or links.
         */
        public void setSeeMoreText(String message){
            unlistedCompanyTextView.setText(Html.fromHtml(message));
        }

    }

    /**
     * The first row, shown only when the search term is empty; its title depends on isBank.
     */
    private class IntroHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView headerTitleTextView ;

        public IntroHeaderViewHolder(ViewGroup parent, int layoutResource) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false));
            headerTitleTextView = (TextView) itemView.findViewById(R.id.payments_company_multi_picker_header_title_textview);
        }

        public void setHeaderTitle(String headerTitle) {
            headerTitleTextView.setText(headerTitle);
        }

    }

    /**
     * Rows are laid out as: an optional header at position 0 (only when searchTerm is empty), then
     * one row per company, then one unlisted row at the last position. getItemCount,
     * getItemViewType, onBindViewHolder and the row click handler all apply this same offset.
     */
    private class PaymentsCompaniesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int VIEW_TYPE_INTRO_HEADER = 0;
        public static final int VIEW_TYPE_PAYMENTS_COMPANY = 1;
        public static final int VIEW_TYPE_UNLISTED_COMPANY = 2;

        /**
         * Replaced wholesale by each refreshWithSearchText call.
         */
        private List<? extends PaymentsCompany> allPaymentsCompanies;
        /**
         * Holds company ids rather than positions, so selections stay valid when a search changes
         * the list's contents or order. Duplicate adds collapse to a single id.
         */
        private Set<Long> selectedPaymentsCompanyIds;
        private String searchTerm;

        /**
         * The first load calls notifyDataSetChanged before the adapter is attached, so no bind
         * runs yet. The selection set only needs to exist by the time setAdapter triggers binding.
         */
        public PaymentsCompaniesAdapter() {
            this.refreshWithSearchText("");
            selectedPaymentsCompanyIds = new HashSet<>();
        }

        public List<? extends PaymentsCompany> getAllPaymentsCompanies() {
            return allPaymentsCompanies;
        }

        public Set<Long> getSelectedPaymentsCompanyIds() {
            return selectedPaymentsCompanyIds;
        }

        /**
         * Updates the set by id and then sets the proceed title: "Next" while at least one id is
         * selected, "Skip" when none are.
         */
        public void markPaymentsCompany(PaymentsCompany paymentsCompany, boolean selected) {
            if (selected) {
                selectedPaymentsCompanyIds.add(paymentsCompany.getId());
            } else {
                selectedPaymentsCompanyIds.remove(paymentsCompany.getId());
            }

            if (selectedPaymentsCompanyIds.size() > 0) {
                proceedButtonItem.setTitle(R.string.next);
            } else {
                proceedButtonItem.setTitle(R.string.skip);
            }
        }

        /**
         * Fills each row according to its view type; the type decides which holder cast applies.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == VIEW_TYPE_INTRO_HEADER) {
                if (isBank) {
                    ((IntroHeaderViewHolder) holder).setHeaderTitle(PaymentsCompanyMultiPickerScreen.this.getString(R.string.payments_company_multi_pick_header_banks));
                } else {
                    ((IntroHeaderViewHolder) holder).setHeaderTitle(PaymentsCompanyMultiPickerScreen.this.getString(R.string.payments_company_multi_pick_header_billers));
                }

            } else if(viewType == VIEW_TYPE_PAYMENTS_COMPANY){
                // The header takes position 0 only when there is no search term, so one is
                // subtracted then. For example, position 1 maps to company index 0.
                int index = position;
                if (TextUtils.isEmpty(searchTerm)) {
                    index--;
                }

                PaymentsCompany paymentsCompany = allPaymentsCompanies.get(index);
                ((PaymentsCompanyViewHolder) holder).setPaymentsCompanyAndSearchTerm(paymentsCompany, this.searchTerm);
            }else if(viewType == VIEW_TYPE_UNLISTED_COMPANY) {
                if (isBank){
                    ((UnlistedPaymentCompanyViewHolder) holder).setSeeMoreText(PaymentsCompanyMultiPickerScreen.this.getString(R.string.payments_company_multi_pick_unlisted_bank));
                } else {
                    ((UnlistedPaymentCompanyViewHolder) holder).setSeeMoreText(PaymentsCompanyMultiPickerScreen.this.getString(R.string.payments_company_multi_pick_unlisted_biller));
                }
            }
        }

        /**
         * getItemViewType only ever produces these three types.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == VIEW_TYPE_INTRO_HEADER) {
                return new IntroHeaderViewHolder(parent, R.layout.payments_company_multi_picker_header_title);
            } else if(viewType == VIEW_TYPE_PAYMENTS_COMPANY) {
                return new PaymentsCompanyViewHolder(parent, R.layout.payments_company_multi_picker_cell);
            } else if(viewType == VIEW_TYPE_UNLISTED_COMPANY) {
                return new UnlistedPaymentCompanyViewHolder(parent, R.layout.payments_company_picker_see_more);
            }
            return null;
        }

        /**
         * Adds two extra rows (header and unlisted) when not searching, and one (unlisted) while
         * searching. Five companies with no term give 7 rows. A term matching nothing gives 1 row,
         * and that row is the unlisted row.
         */
        @Override
        public int getItemCount() {
            int adjustment = 2;
            if (!TextUtils.isEmpty(searchTerm)) {
                adjustment = 1;
            }
            return allPaymentsCompanies.size() + adjustment;
        }

        /**
         * The header check runs before the last-position check. With no term and no companies
         * there are 2 rows: position 0 is the header and position 1 is the unlisted row.
         */
        @Override
        public int getItemViewType(int position) {
            if(position == 0 && TextUtils.isEmpty(searchTerm)) {
                return VIEW_TYPE_INTRO_HEADER;
            } else if (position == getItemCount() - 1) {
                return VIEW_TYPE_UNLISTED_COMPANY;
            }
            return VIEW_TYPE_PAYMENTS_COMPANY;
        }

        /**
         * Queries banks or billers for the text, then stores the term that controls the header
         * offset and rebinds every row. The selection set is left untouched.
         */
        public void refreshWithSearchText(String searchText) {
            if (isBank) {
                this.allPaymentsCompanies = dataManager.getBanksForSearchTerm(searchText);
            } else {
                this.allPaymentsCompanies = dataManager.getBillersForSearchTerm(searchText);
            }

            this.searchTerm = searchText;
            notifyDataSetChanged();
        }

    }

    /**
     * With REUSE, the body runs at once when the caller is already on the UI thread and is posted
     * to it otherwise. It can therefore be called from the menu handler or from a network
     * callback.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void onSuccessfulFinish() {
        UIUtils.hideKeyboard(this);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Without REUSE the alert is always posted to the UI thread, even when the caller is already
     * on it.
     */
    @UiThread
    protected void showErrorAlert(ApiError apiError) {
        UIUtils.showErrorAlert(this, apiError);
    }

}
