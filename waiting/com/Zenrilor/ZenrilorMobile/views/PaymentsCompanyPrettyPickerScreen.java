/*
 * Onboarding picker that shows a short grid of banks or billers, chosen by the is_bank extra, and
 * sends the user on to enter credentials. setupViews builds the list: for banks, only those whose
 * unique name is in DEFAULT_IMPORTANT_BANKS; for billers, every biller from the data manager. The
 * adapter shows a full-width header, at most six companies in two columns, and a full-width
 * see-more button. Tapping a company opens the credentials screen and tapping see-more opens the
 * full account list. When either returns RESULT_OK, this screen passes RESULT_OK back and closes.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Bank;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.PaymentsCompany;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.payments_company_pretty_picker_layout)
public class PaymentsCompanyPrettyPickerScreen extends BaseActivity {

    /**
     * Compared against each bank's unique name. The order shown follows getBanks, not this list.
     */
    private static final List<String> DEFAULT_IMPORTANT_BANKS = Arrays.asList(new String[]{
            "bofa", // Bank of America
            "chase",
            "wells", // Wells Fargo
            "citi",
            "us", // US Bank
            "usaa" // USAA
    });

    /**
     * Caps on the company cells; the grid shows min(list size, cap) of them.
     */
    private static final int MAX_DEFAULT_BANKS = 6;
    private static final int MAX_DEFAULT_BILLERS = 6;

    //set by intent
    @Extra("is_bank")
    @InstanceState
    boolean isBank;

    @ViewById(R.id.payments_company_grid_recycler_view)
    protected RecyclerView paymentsCompanyGridRecyclerView;

    @Bean
    DataManager dataManager;

    /**
     * Set once in setupViews and read by the adapter by index.
     */
    private List<? extends PaymentsCompany> paymentsCompanies;

    /**
     * The toolbar up arrow behaves like the system back key.
     */
    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    @AfterViews
    protected void setupViews() {
        // Analytics events on this screen are logged only in the bank flow.
        if (isBank) {
            EventTracking.logFlurryEvent("Billers onboarding - select bank w 6 hardcoded shown");
        }
        showActionBarBackButton();
        if (isBank) {
            List<Bank> allBanks = dataManager.getBanks();
            List<Bank> importantBanks = new ArrayList<>();
            // A listed name with no matching bank is simply skipped, so fewer than six cells can
            // appear.
            for (Bank bank : allBanks) {
                if (DEFAULT_IMPORTANT_BANKS.contains(bank.getUniqueName())) {
                    importantBanks.add(bank);
                }
            }
            paymentsCompanies = importantBanks;
            setActionBarTitle(getString(R.string.payments_company_action_bar_title_banks));
        } else {
            paymentsCompanies = dataManager.getBillers();
            setActionBarTitle(getString(R.string.payments_company_action_bar_title_billers));
        }
        // The grid's own size does not depend on its contents, so RecyclerView need not re-measure
        // itself when items change.
        paymentsCompanyGridRecyclerView.setHasFixedSize(true);
        final PaymentsCompaniesAdapter paymentsCompaniesAdapter = new PaymentsCompaniesAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Two columns. Header and see-more rows return span 2 to take the full width, and each
        // company cell takes one column, so companies appear in pairs.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                int itemType = paymentsCompaniesAdapter.getItemViewType(position);
                if (itemType == PaymentsCompaniesAdapter.VIEW_TYPE_INTRO_HEADER
                        || itemType == PaymentsCompaniesAdapter.VIEW_TYPE_MORE_BUTTON) {
                    return 2;
                }
                else {
                    return 1;
                }
            }
        });
        paymentsCompanyGridRecyclerView.setLayoutManager(gridLayoutManager);
        paymentsCompanyGridRecyclerView.setAdapter(paymentsCompaniesAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful child result closes this screen, passing RESULT_OK to its own caller;
        // a cancelled child leaves the picker open. Both children use request code 0, which is not
        // checked.
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Rows are the header at position 0, then company cells, then see-more in the last position.
     */
    private class PaymentsCompaniesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int VIEW_TYPE_INTRO_HEADER = 0;
        public static final int VIEW_TYPE_PAYMENTS_COMPANY = 1;
        public static final int VIEW_TYPE_MORE_BUTTON = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_INTRO_HEADER) {
                return new IntroHeaderViewHolder(parent, R.layout.payments_company_picker_intro_header_title);
            }
            else if (viewType == VIEW_TYPE_PAYMENTS_COMPANY) {
                return new PaymentsCompanyViewHolder(parent, R.layout.payments_company_pretty_cell);
            }
            else if (viewType == VIEW_TYPE_MORE_BUTTON) {
                return new MoreButtonViewHolder(parent, R.layout.payments_company_picker_see_more);
            }
            // getItemViewType returns only the three types handled above.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == VIEW_TYPE_INTRO_HEADER) {
                if (isBank) {
                    ((IntroHeaderViewHolder)holder).setHeaderTitle(getString(R.string.onboarding_bank_selection_header));
                }
                else {
                    ((IntroHeaderViewHolder)holder).setHeaderTitle(getString(R.string.onboarding_biller_selection_header));
                }
            }
            else if (viewType == VIEW_TYPE_PAYMENTS_COMPANY) {
                //accounts for the fact that the first item is the intro header
                PaymentsCompany paymentsCompany = paymentsCompanies.get(position - 1);
                ((PaymentsCompanyViewHolder)holder).setPaymentsCompany(paymentsCompany);
            }
            else if (viewType == VIEW_TYPE_MORE_BUTTON) {
                // Header and see-more texts both switch on isBank.
                if (isBank) {
                    ((MoreButtonViewHolder)holder).setSeeMoreText(getString(R.string.onboarding_bank_selection_see_more_banks));
                }
                else {
                    ((MoreButtonViewHolder)holder).setSeeMoreText(getString(R.string.onboarding_biller_selection_see_more_billers));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Header and see-more add 2 to the capped company count. Example: ten billers give
            // min(10, 6) + 2 = 8 rows, with the header at 0, companies at 1 to 6 and see-more at
            // 7. With no companies the count is 2, header and see-more only.
            return (Math.min(paymentsCompanies.size(), isBank ? MAX_DEFAULT_BANKS : MAX_DEFAULT_BILLERS)) + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_INTRO_HEADER;
            }
            else if (position == getItemCount() - 1){
                return VIEW_TYPE_MORE_BUTTON;
            }
            else {
                return VIEW_TYPE_PAYMENTS_COMPANY;
            }
        }
    }

    private class IntroHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView headerTitleTextView;
        public IntroHeaderViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            headerTitleTextView = (TextView)itemView.findViewById(R.id.intro_title_textview);
        }

        public void setHeaderTitle(String headerTitle) {
            headerTitleTextView.setText(headerTitle);
        }
    }

    private class PaymentsCompanyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind and read by the click listener registered in the constructor, so a
         * recycled cell opens the company it currently shows.
         */
        private PaymentsCompany paymentsCompany;
        private SimpleDraweeView logoImageView;
        private TextView nameTextView;

        public PaymentsCompanyViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            logoImageView = (SimpleDraweeView)itemView.findViewById(R.id.logo_imageview);
            nameTextView = (TextView)itemView.findViewById(R.id.name_textview);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBank) {
                        EventTracking.logFlurryEvent("Billers onboarding - user tapped one of 6 hardcoded banks");
                    }
                    // The credentials screen gets the company id and bank flag and is marked as
                    // company and onboarding; its result returns to onActivityResult.
                    Intent updateCredentialsIntent = new Intent(PaymentsCompanyPrettyPickerScreen.this, UpdateAccountCredentialsScreen_.class);
                    updateCredentialsIntent.putExtra("is_company", true);
                    updateCredentialsIntent.putExtra("is_bank",  isBank);
                    updateCredentialsIntent.putExtra("id", paymentsCompany.getId());
                    updateCredentialsIntent.putExtra("is_onboarding", true);
                    startActivityForResult(updateCredentialsIntent, 0);
                }
            });
        }

        public void setPaymentsCompany(PaymentsCompany paymentsCompany) {
            this.paymentsCompany = paymentsCompany;
            logoImageView.setImageURI(paymentsCompany.getLogoUri());
            nameTextView.setText(paymentsCompany.getName());
        }
    }

    private class MoreButtonViewHolder extends RecyclerView.ViewHolder {
        private TextView seeMoreTextView;

        public MoreButtonViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            seeMoreTextView = (TextView)itemView.findViewById(R.id.payments_company_see_more_textview);

            // The listener is on the text view, not the whole row, so only the text is tappable.
            seeMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBank) {
                        EventTracking.logFlurryEvent("Billers onboarding - user tapped 'my bank isn't listed'");
                    }
                    // Opens the full account list for the same kind, bank or biller, still flagged
                    // as onboarding.
                    Intent seeOtherPaymentsCompanies = new Intent(PaymentsCompanyPrettyPickerScreen.this, AddPaymentsAccountScreen_.class);
                    seeOtherPaymentsCompanies.putExtra("is_bank", isBank);
                    seeOtherPaymentsCompanies.putExtra("is_onboarding", true);
                    startActivityForResult(seeOtherPaymentsCompanies, 0);
                }
            });
        }

        public void setSeeMoreText(String seeMoreText) {
            // The string is parsed as HTML, so markup in the resource is rendered rather than
            // shown as text.
            seeMoreTextView.setText(Html.fromHtml(seeMoreText));
        }
    }
}
