/*
 * Activity showing settings for one bank or biller account, chosen by the account_id and is_bank
 * extras, which are both kept across state restores. Once views are bound, it loads the account
 * from DataManager, titles the action bar, shows the logo and a list of up to three links, and
 * wires the update-login button. Tapping a link opens a web view with its label and URL. The
 * delete menu item asks for confirmation, shows a progress dialog and calls the matching
 * DataManager delete. Success closes the screen with RESULT_OK; failure dismisses the dialog and
 * shows the API error.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.PaymentsAccount;
import com.Zenrilor.ZenrilorMobile.web.RemoteDataManager;
import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.account_settings_screen_layout)
@OptionsMenu(R.menu.account_settings_menu)
public class AccountSettingsScreen extends BaseActivity {
    @Bean
    DataManager dataManager;

    /**
     * Identifies the account to load; together with isBank it selects the bank or biller lookup
     * and the matching delete call.
     */
    @Extra("account_id")
    @InstanceState
    long accountId;

    /**
     * True for bank accounts, false for billers; it is also forwarded to the credentials screen.
     */
    @Extra("is_bank")
    @InstanceState
    boolean isBank;

    @ViewById(R.id.account_logo_image)
    SimpleDraweeView accountLogoImageView;
    @ViewById(R.id.update_login_info_action_button)
    Button updateLoginInfoButton;
    @ViewById(R.id.view_all_activity_action_button)
    Button viewAllActivityButton;

    @ViewById(R.id.urls_recycler_view)
    EmptyRecyclerView urlsRecyclerView;

    private UrlsAdapter urlsAdapter;
    /**
     * Set in setupView; the delete confirmation reads its name, so it must be loaded before that
     * menu action runs.
     */
    private PaymentsAccount paymentsAccount;

    /**
     * Adapter over a fixed list of label and URL pairs built once from the account; it does not
     * refresh if the account changes later.
     */
    private class UrlsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * String title, String url
         */
        List<Map.Entry<String, String>> urlsList = new ArrayList<>();

        /**
         * Entries are added in a fixed order (home page, customer service, forgot password) and
         * null URLs are skipped, so the list holds zero to three items. For example, if only a
         * support URL is set, position 0 is the support link.
         */
        public UrlsAdapter(PaymentsAccount paymentsAccount) {
            if (paymentsAccount.getHomepageUrl() != null) {
                urlsList.add(new AbstractMap.SimpleEntry<>(getString(R.string.url_home_page_description), paymentsAccount.getHomepageUrl()));
            }
            if (paymentsAccount.getCustomerServiceUrl() != null) {
                urlsList.add(new AbstractMap.SimpleEntry<>(getString(R.string.url_customer_support_description), paymentsAccount.getCustomerServiceUrl()));
            }
            if (paymentsAccount.getForgotPasswordUrl() != null) {
                urlsList.add(new AbstractMap.SimpleEntry<>(getString(R.string.url_reset_password_description), paymentsAccount.getForgotPasswordUrl()));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Same as position < size; if it fails, the holder keeps whatever text it had before.
            if (position <= urlsList.size() - 1) {
                ((UrlViewHolder) holder).setUrl(urlsList.get(position).getValue());
                ((UrlViewHolder) holder).setUrlDescription(urlsList.get(position).getKey());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same cell layout, so viewType is ignored.
            return new UrlViewHolder(parent, R.layout.url_info_cell);
        }

        @Override
        public int getItemCount() {
            return urlsList.size();
        }
    }

    /**
     * Row view that also opens its own link; the click reads the text views, so it uses whatever
     * was last bound into them.
     */
    private class UrlViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView urlDescriptionTextView;
        private TextView urlTextView;

        public UrlViewHolder(ViewGroup parent, int layoutId) {
            // attachToRoot is false because RecyclerView attaches the row itself, while inflating
            // against parent still applies its layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, /*attachToRoot:*/ false));

            urlDescriptionTextView = (TextView) itemView.findViewById(R.id.url_description_textview);
            urlTextView = (TextView) itemView.findViewById(R.id.url_textview);
            itemView.setOnClickListener(this);
        }

        public void setUrlDescription(String urlDescription) {
            this.urlDescriptionTextView.setText(urlDescription);
        }

        public void setUrl(String url) {
            this.urlTextView.setText(url);
        }

        @Override
        public void onClick(View v) {
            // Title and URL are sent as CharSequence extras taken from the displayed text.
            Intent webView = new Intent(AccountSettingsScreen.this, WebViewScreen_.class);
            webView.putExtra("title", this.urlDescriptionTextView.getText());
            webView.putExtra("url", this.urlTextView.getText());
            startActivity(webView);
        }
    }

    /**
     * The action bar up arrow behaves like the back button.
     */
    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    @AfterViews
    protected void setupView() {
        showActionBarBackButton();
        if (isBank) {
            // The id must match a stored bank account, because the result is dereferenced
            // immediately for its name.
            this.paymentsAccount = dataManager.getBankAccountForId(accountId);
            setActionBarTitle(String.format(getString(R.string.bank_account_settings_screen_title), paymentsAccount.getName()));
            // The activity button is hidden here for banks and again below for billers.
            viewAllActivityButton.setVisibility(View.GONE);
        } else {
            this.paymentsAccount = dataManager.getBillerAccountForId(accountId);
            viewAllActivityButton.setVisibility(View.GONE);
            setActionBarTitle(String.format(getString(R.string.biller_account_settings_screen_title), paymentsAccount.getName()));
        }

        accountLogoImageView.setImageURI(paymentsAccount.getLogoUri());

        // Built from the account as loaded at setup, so the links reflect that moment.
        this.urlsAdapter = new UrlsAdapter(paymentsAccount);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.urlsRecyclerView.setLayoutManager(layoutManager);
        this.urlsRecyclerView.setAdapter(this.urlsAdapter);

        View.OnClickListener loginInfoOnClickListener;
        loginInfoOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent updateCredentialsIntent = new Intent(AccountSettingsScreen.this, UpdateAccountCredentialsScreen_.class);
                // The credentials screen receives is_company false, the bank flag, and the account
                // id under the key id rather than account_id.
                updateCredentialsIntent.putExtra("is_company", false);
                updateCredentialsIntent.putExtra("is_bank", isBank);
                updateCredentialsIntent.putExtra("id", accountId);
                startActivity(updateCredentialsIntent);
            }
        };

        updateLoginInfoButton.setOnClickListener(loginInfoOnClickListener);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The icon is rebuilt on each menu preparation as a white 17dp Material delete glyph.
        menu.findItem(R.id.delete_account_menu_item).setIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_delete).color(Color.WHITE).sizeDp(17));
        return true;
    }

    @OptionsItem(R.id.delete_account_menu_item)
    protected void deleteAccountAction() {
        AlertDialogWrapper.Builder alertDialogBuilder = new AlertDialogWrapper.Builder(this);
        alertDialogBuilder.setMessage(String.format(getString(R.string.delete_account_confirmation_dialog_text), paymentsAccount.getName()))
                .setPositiveButton(R.string.delete_account_confirmation_dialog_confirm_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog opens before the request starts and is dismissed
                        // only by the success or failure handler.
                        final ProgressDialog progressDialog = ProgressDialog.show(AccountSettingsScreen.this, "", getString(R.string.deleting));
                        // The Boolean result is ignored, so any onSuccess call counts as a
                        // completed delete, even with false.
                        RemoteDataManager.RemoteDataHandler<Boolean> handler = new RemoteDataManager.RemoteDataHandler<Boolean>() {
                            @Override
                            public void onSuccess(Boolean success) {
                                onSuccessfulFinish(progressDialog);
                            }

                            @Override
                            public void onFailure(ApiError apiError) {
                                showErrorAlert(apiError, progressDialog);
                            }
                        };

                        // One handler serves both delete calls, and isBank picks which call is
                        // made.
                        if (isBank) {
                            dataManager.deleteBankAccount(accountId, handler);
                        } else {
                            dataManager.deleteBillerAccount(accountId, handler);
                        }
                    }
                })
                .setNeutralButton(R.string.delete_account_confirmation_dialog_cancel_button, null);

        Dialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * REUSE runs the method directly when already on the UI thread and otherwise posts it there,
     * because the handler may call back from another thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void onSuccessfulFinish(final ProgressDialog progressDialog) {
        progressDialog.dismiss();
        // RESULT_OK tells a caller that started this screen for a result that the account was
        // deleted.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Always posted to the UI thread; the progress dialog is dismissed first, then the API error
     * is shown through UIUtils.
     */
    @UiThread
    protected void showErrorAlert(ApiError apiError, final ProgressDialog progressDialog) {
        progressDialog.dismiss();
        UIUtils.showErrorAlert(this, apiError);
    }
}
