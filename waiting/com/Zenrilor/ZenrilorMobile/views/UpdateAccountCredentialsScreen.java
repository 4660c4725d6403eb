/*
 * Shows a form for entering or updating the login details of a bank or biller, either a company
 * being connected (isCompany) or an existing account. The intent extras pick which of four
 * DataManager lookups supplies the record. configureView merges that record's form fields into one
 * ordered list and hands it to a RecyclerView adapter, which wraps the fields with a logo header,
 * a save button and a footnote. Field rows write each edit straight back into the shared FormData
 * objects, so updateAccountAction, called from the save button or the keyboard's Done key, reads
 * current values from that same list, splits them into secure and non-secure JSON arrays and sends
 * them through DataManager. On success the screen returns RESULT_OK and, during bank onboarding,
 * opens the zip code screen before finishing; on failure it shows an error alert.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.FormData;
import com.Zenrilor.ZenrilorMobile.data.PaymentsAccount;
import com.Zenrilor.ZenrilorMobile.data.PaymentsCompany;
import com.Zenrilor.ZenrilorMobile.data.SelectFormOption;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.RemoteDataManager;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AndroidAnnotations binds the layout and injects views, extras and beans, then calls setupView
 * once the views exist.
 */
@EActivity(R.layout.update_account_credentials_screen_layout)
public class UpdateAccountCredentialsScreen extends BaseActivity {

    /**
     * Holds the whole form, including the logo header, save button and footnote rows as well as
     * the fields.
     */
    @ViewById(R.id.form_recycler_view)
    EmptyRecyclerView formFieldsRecyclerView;

    /**
     * Id of the company or account to edit; which lookup it goes to depends on isCompany and
     * isBank. Kept as instance state so setupView can repeat the lookup after the activity is
     * recreated.
     */
    @Extra("id")
    @InstanceState
    long id;

    /**
     * True when connecting a company, which fills paymentsCompany; false when editing an existing
     * account, which fills paymentsAccount.
     */
    @Extra("is_company")
    @InstanceState
    boolean isCompany;

    /**
     * Chooses bank or biller lookups, is passed to the update call, and picks which analytics
     * event names are logged.
     */
    @Extra("is_bank")
    @InstanceState
    boolean isBank;

    /**
     * Affects only analytics events and, together with isBank, whether the zip code screen opens
     * after a successful save.
     */
    @Extra("is_onboarding")
    @InstanceState
    boolean isOnboarding;

    /**
     * setupView sets exactly one of these two, matching isCompany; every later branch on isCompany
     * reads the one that was set.
     */
    private PaymentsCompany paymentsCompany;
    private PaymentsAccount paymentsAccount;

    @Bean
    DataManager dataManager;

    /**
     * Built in configureView; updateAccountAction reads the edited field list back from it.
     */
    private FormFieldsAdapter formFieldsAdapter;

    @SuppressWarnings("unused")
    @OptionsItem(android.R.id.home)
    protected void home() {
        // The action bar's Up arrow behaves like the hardware back button, including its analytics
        // and keyboard hiding.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (isOnboarding) {
            if (isBank) {
                EventTracking.logFlurryEvent("Billers onboarding - Submit bank info back button tapped");
            } else {
                EventTracking.logFlurryEvent("Billers onboarding - Submit biller info back button tapped");
            }
        }
        // Hides the soft keyboard before leaving so it does not stay open over the previous
        // screen.
        UIUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    @SuppressWarnings("unused")
    @AfterViews
    protected void setupView() {
        showActionBarBackButton();

        // The four lookups cover company or account crossed with bank or biller; configureView
        // needs the chosen record, so it runs after them.
        if (isCompany) {
            if (isBank) {
                paymentsCompany = dataManager.getBankForId(id);
                if (isOnboarding) {
                    EventTracking.logFlurryEvent("Billers onboarding - Submit bank info shown");
                }
            } else {
                paymentsCompany = dataManager.getBillerForId(id);
                if (isOnboarding) {
                    EventTracking.logFlurryEvent("Billers onboarding - Submit biller info shown");
                }
            }
        } else {
            if (isBank) {
                paymentsAccount = dataManager.getBankAccountForId(id);
            } else {
                paymentsAccount = dataManager.getBillerAccountForId(id);
            }
        }

        configureView();
    }

    private void configureView() {
        String title = "";
        // Keyed by FormData key. A later list with the same key replaces the earlier entry's
        // object but keeps its original position, and insertion order fixes the row order on
        // screen.
        LinkedHashMap<String, FormData> credentialsMap = new LinkedHashMap<>();

        if (isCompany) {
            title = String.format(getString(R.string.account_enter_login_info_screen_title), paymentsCompany.getName());
            for (FormData formData : paymentsCompany.getCredentials()) {
                credentialsMap.put(formData.getKey(), formData);
            }
        } else {
            title = String.format(getString(R.string.account_update_login_info_screen_title), paymentsAccount.getName());

            if (paymentsAccount.getCredentials() != null) {
                for (FormData formData : paymentsAccount.getCredentials()) {
                    credentialsMap.put(formData.getKey(), formData);
                }
            }

            // Extra form fields are added after the credentials; one sharing a key with a
            // credential replaces it in that credential's slot.
            if (paymentsAccount.getExtraFormData() != null) {
                for (FormData formData : paymentsAccount.getExtraFormData()) {
                    credentialsMap.put(formData.getKey(), formData);
                }
            }

            // Saved user values only fill fields already in the map; a stored key with no matching
            // field is ignored. Example: saved {username: "ann", pin: "1"} against fields
            // [username, password] sets username to "ann" and drops pin.
            if (paymentsAccount.getCredentialUserData() != null) {
                for (FormData formData : paymentsAccount.getCredentialUserData()) {
                    FormData matchingFormData = credentialsMap.get(formData.getKey());
                    if (matchingFormData != null) {
                        matchingFormData.setValue(formData.getValue());
                    }
                }
            }
        }

        setActionBarTitle(title);

        // The adapter gets a new list but the same FormData objects, so edits made in the rows
        // change these objects directly.
        formFieldsAdapter = new FormFieldsAdapter(new ArrayList<>(credentialsMap.values()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        formFieldsRecyclerView.setLayoutManager(layoutManager);
        formFieldsRecyclerView.setAdapter(formFieldsAdapter);
    }

    @SuppressWarnings("unused")
    public void updateAccountAction() {
        // This is the list the rows edit, so it holds whatever the user has typed or selected so
        // far.
        List<FormData> credentialFormDataList = formFieldsAdapter.getCredentialFormDataList();

        JSONArray unsecureCredentialFormParams = new JSONArray();
        JSONArray secureCredentialFormParams = new JSONArray();

        // Each field becomes {key, value, secure}. Secure fields go into their own array, so the
        // data manager receives them apart from the rest.
        for (FormData credentialFormData : credentialFormDataList) {
            JSONObject credential = new JSONObject();
            try {
                credential.put("key", credentialFormData.getKey());
                credential.put("value", credentialFormData.getValue());
                credential.put("secure", credentialFormData.isSecure());

                if (credentialFormData.isSecure()) {
                    secureCredentialFormParams.put(credential);
                } else {
                    unsecureCredentialFormParams.put(credential);
                }
            } catch (Exception e) {
                // If building one field's object throws, the error is logged and that field is
                // left out of both arrays; the other fields are still sent.
                Crashlytics.logException(e);
            }
        }

        // Blocks the screen during the request; both handler callbacks dismiss it before moving
        // on.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.saving));

        RemoteDataManager.RemoteDataHandler<PaymentsAccount> handler = new RemoteDataManager.RemoteDataHandler<PaymentsAccount>() {
            @Override
            public void onSuccess(PaymentsAccount response) {
                progressDialog.dismiss();
                onSuccessfulFinish();
            }

            @Override
            public void onFailure(ApiError apiError) {
                progressDialog.dismiss();
                showErrorAlert(apiError);
            }
        };

        // The id sent is taken from the loaded record, not from the id extra.
        Long id;
        if (isCompany) {
            id = paymentsCompany.getId();
        } else {
            id = paymentsAccount.getId();
        }

        // The call returns before the handler runs, so the onboarding event below is logged when
        // the request is sent, not when it succeeds.
        dataManager.secureUpdatePaymentsAccount(isBank, isCompany, id, unsecureCredentialFormParams, secureCredentialFormParams, handler);

        if (isOnboarding) {
            if (isBank) {
                EventTracking.logFlurryEvent("Billers onboarding - Submit bank info button tapped");
            } else {
                EventTracking.logFlurryEvent("Billers onboarding - Submit biller info button tapped");
            }
        }
    }

    /**
     * AndroidAnnotations runs this on the main thread, since it is called from the network
     * handler.
     */
    @UiThread
    protected void onSuccessfulFinish() {
        UIUtils.hideKeyboard(this);
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        // In bank onboarding the zip code screen is started and this screen still finishes,
        // leaving the zip code screen on top.
        if (isOnboarding && isBank) {
            Intent onboardingZipcodeIntent = new Intent(this, OnboardingZipcodeScreen_.class);
            startActivityForResult(onboardingZipcodeIntent, 0);
        }
        finish();
    }

    /**
     * With REUSE the alert runs at once when already on the main thread instead of being queued.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void showErrorAlert(ApiError apiError) {
        UIUtils.showErrorAlert(this, apiError);
    }

    /**
     * Row layout: position 0 is the logo, positions 1 to n are the n fields, n+1 is the save
     * button and n+2 the footnote. Example with 2 fields: 0 logo, 1 and 2 fields, 3 button, 4
     * footnote, 5 rows in total.
     */
    private class FormFieldsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final static int VIEW_TYPE_CREDENTIAL_FIELD = 1;
        public final static int VIEW_TYPE_CONFIRMATION_BUTTON = 2;
        public final static int VIEW_TYPE_LOGO_IMAGE_HEADER = 0;
        public final static int VIEW_TYPE_SECURE_LOGIN_FOOTNOTE = 3;

        List<FormData> credentialFormDataList;
        /**
         * List index of the first field with no value, worked out in the constructor; the row
         * showing that field requests focus when bound.
         */
        int focusPosition = 0;

        public FormFieldsAdapter(List<FormData> credentialFormDataList) {
            this.credentialFormDataList = credentialFormDataList;

            // Counts fields until the first null value. Example: values ["ann", null, "x"] give
            // focusPosition 1, so row 2 gets focus. If every field has a value the count ends at
            // the list size, which matches no row, so no field requests focus.
            for (FormData formData : credentialFormDataList) {
                if (formData.getValue() == null) {
                    break;
                }
                focusPosition++;
            }
        }

        public List<FormData> getCredentialFormDataList() {
            return credentialFormDataList;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == VIEW_TYPE_CREDENTIAL_FIELD) {
                // Field rows are shifted by one for the logo header, so row position p shows list
                // index p-1.
                FormData credentialFormData = credentialFormDataList.get(position - 1);
                // True only for row n, the last field, which gets the Done key that submits the
                // form.
                boolean isLastField = position == credentialFormDataList.size();
                boolean shouldRequestFocus = ((position - 1) == focusPosition);

                ((FormFieldViewHolder) holder).setCredentialFormData(credentialFormData, isLastField, shouldRequestFocus);
            } else if (viewType == VIEW_TYPE_LOGO_IMAGE_HEADER) {
                // The logo comes from whichever record isCompany selected in setupView.
                Uri logoUri;
                if (isCompany) {
                    logoUri = paymentsCompany.getLogoUri();
                } else {
                    logoUri = paymentsAccount.getLogoUri();
                }
                ((AccountLogoImageViewHolder) holder).setImageUri(logoUri);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each type returned by getItemViewType has a branch, so null is returned only for a
            // type that method never produces.
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == VIEW_TYPE_CREDENTIAL_FIELD) {
                viewHolder = new FormFieldViewHolder(parent, R.layout.billers_form_row);
            } else if (viewType == VIEW_TYPE_LOGO_IMAGE_HEADER) {
                viewHolder = new AccountLogoImageViewHolder(parent, R.layout.account_logo_image);
            } else if (viewType == VIEW_TYPE_CONFIRMATION_BUTTON) {
                viewHolder = new ConfirmationButtonHolder(parent, R.layout.confirmation_button);
            } else if (viewType == VIEW_TYPE_SECURE_LOGIN_FOOTNOTE) {
                viewHolder = new SecureLoginFootnoteViewHolder(parent, R.layout.secure_login_footnote_view);
            }

            return viewHolder;
        }

        @Override
        public int getItemCount() {
            //Extra 3 for the header (logo image), button at the end (confirmation button) and Secure Login Footnote
            return credentialFormDataList.size() + 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Header and footer positions are checked first; every position between them is a
            // field.
            if (position == 0) {
                return VIEW_TYPE_LOGO_IMAGE_HEADER;
            } else if (position == credentialFormDataList.size() + 1) {
                return VIEW_TYPE_CONFIRMATION_BUTTON;
            } else if (position == credentialFormDataList.size() + 2) {
                return VIEW_TYPE_SECURE_LOGIN_FOOTNOTE;
            } else {
                return VIEW_TYPE_CREDENTIAL_FIELD;
            }
        }
    }

    private class AccountLogoImageViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView accountLogoImage;

        public AccountLogoImageViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            accountLogoImage = (SimpleDraweeView) itemView.findViewById(R.id.account_logo_image);
        }

        /**
         * Fresco's drawee view loads and shows the image at this URI.
         */
        public void setImageUri(Uri imageUri) {
            accountLogoImage.setImageURI(imageUri);
        }
    }

    private class FormFieldViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after the super constructor, so itemView is already the inflated
         * row when these lookups execute.
         */
        TextView titleTextView = (TextView) itemView.findViewById(R.id.form_title_textview);
        TextView subtitleTextView = (TextView) itemView.findViewById(R.id.form_subtitle_textview);
        EditText editText = (EditText) itemView.findViewById(R.id.form_edittext);
        Spinner spinner;
        View spinnerWrapperView;
        FormData credentialFormData;

        public FormFieldViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            // Copies every text change into the bound FormData, which is how typed values reach
            // updateAccountAction; the null check covers changes before the first bind.
            editText.addTextChangedListener(new TextWatcher(){

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (credentialFormData != null) {
                        credentialFormData.setValue(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            });
            spinner = (Spinner) itemView.findViewById(R.id.form_spinner);
            spinnerWrapperView = (View) itemView.findViewById(R.id.form_spinner_wrapper_view);
        }

        /**
         * The row may be recycled from another field, so title, subtitle, text, IME action and
         * editor listener are set again on every call.
         */
        public void setCredentialFormData(final FormData credentialFormData, boolean isLastField, final boolean shouldRequestFocus) {
            // Assigned before setText below, so the watcher fired by setText writes into this
            // field and not into the field the row showed before.
            this.credentialFormData = credentialFormData;

            if (credentialFormData.getTitle() != null) {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(credentialFormData.getTitle());
            } else {
                titleTextView.setVisibility(View.GONE);
            }

            if (credentialFormData.getSubtitle() != null) {
                subtitleTextView.setVisibility(View.VISIBLE);
                subtitleTextView.setText(credentialFormData.getSubtitle());
            } else {
                subtitleTextView.setVisibility(View.GONE);
            }

            if (credentialFormData.getPlaceholder() != null) {
                editText.setHint(credentialFormData.getPlaceholder());
            }

            // Setting empty text clears text left by a previous field. The watcher then stores "",
            // and the following setValue(null) turns the value back to null.
            if (credentialFormData.getValue() != null) {
                editText.setText(credentialFormData.getValue());
            } else {
                editText.setText("");
                credentialFormData.setValue(null);
            }

            if (credentialFormData.getFieldType() != null) {
                switch (credentialFormData.getFieldType()) {
                    case TEXT:
                        editText.setVisibility(View.VISIBLE);
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        spinnerWrapperView.setVisibility(View.GONE);
                        break;
                    case PASSWORD:
                        editText.setVisibility(View.VISIBLE);
                        // The password variation together with the transformation method hides the
                        // typed characters.
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        spinnerWrapperView.setVisibility(View.GONE);
                        break;
                    case EMAIL:
                        editText.setVisibility(View.VISIBLE);
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        spinnerWrapperView.setVisibility(View.GONE);
                        break;
                    case PHONE:
                        editText.setVisibility(View.VISIBLE);
                        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_PHONE);
                        spinnerWrapperView.setVisibility(View.GONE);
                        break;
                    case NUMBER:
                        editText.setVisibility(View.VISIBLE);
                        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_NUMBER);
                        spinnerWrapperView.setVisibility(View.GONE);
                        break;
                    // A STATIC field shows only its title and subtitle, with no input.
                    case STATIC:
                        editText.setVisibility(View.GONE);
                        spinnerWrapperView.setVisibility(View.GONE);
                        break;
                    case SELECT:
                        editText.setVisibility(View.GONE);
                        spinnerWrapperView.setVisibility(View.VISIBLE);

                        // ArrayAdapter renders each option in the spinner using its toString.
                        ArrayAdapter arrayAdapter = new ArrayAdapter<SelectFormOption>(
                                UpdateAccountCredentialsScreen.this, R.layout.form_data_spinner_cell_layout, credentialFormData.getOptions());

                        arrayAdapter.setDropDownViewResource(R.layout.simple_select_list_cell);
                        spinner.setAdapter(arrayAdapter);

                        // Picking an option stores the option's value, not its label, in the
                        // FormData.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                SelectFormOption selectFormOption = credentialFormData.getOptions().get(position);
                                credentialFormData.setValue(selectFormOption.getValue());
                                spinner.setSelection(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                // With nothing selected, the placeholder text becomes the value
                                // when there is one.
                                if (credentialFormData.getPlaceholder() != null) {
                                    credentialFormData.setValue(credentialFormData.getPlaceholder());
                                }
                                spinner.setSelection(0);
                            }
                        });

                        // Restores a saved value by selecting the first option whose value equals
                        // it; if none matches, position 0 is selected.
                        if(credentialFormData.getValue() != null) {
                            int spinnerSelectionPosition = 0;
                            List<SelectFormOption> options = credentialFormData.getOptions();
                            for(SelectFormOption option : options) {
                                if(option.getValue().equals(credentialFormData.getValue())) {
                                    spinnerSelectionPosition = options.indexOf(option);
                                    break;
                                }
                            }

                            spinner.setSelection(spinnerSelectionPosition);
                        }
                        break;
                }
            }

            // On the last field the keyboard shows Done, which submits like the save button.
            // Returning false leaves the action unconsumed, so the system's default handling still
            // runs.
            if (isLastField) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            updateAccountAction();
                        }
                        return false;
                    }
                });
            } else {
                // Other fields show Next and lose any submit listener left over from a recycled
                // last row.
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                editText.setOnEditorActionListener(null);
            }

            // Only the row at focusPosition, the first field without a value, takes focus.
            if (shouldRequestFocus) {
                editText.requestFocus();
            }
        }
    }

    private class ConfirmationButtonHolder extends RecyclerView.ViewHolder {

        Button confirmationButton;

        public ConfirmationButtonHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            confirmationButton = (Button) itemView.findViewById(R.id.login_info_save_action_button);
            // The save button triggers the same submit as the keyboard's Done key on the last
            // field.
            confirmationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateAccountAction();
                }
            });
        }
    }

    private class SecureLoginFootnoteViewHolder extends RecyclerView.ViewHolder {

        TextView descriptionTextView;

        public SecureLoginFootnoteViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            descriptionTextView = (TextView) itemView.findViewById(R.id.secure_login_description_textview);
            // The footnote is a string resource rendered as HTML by the shared UI helper, with
            // this activity passed in.
            UIUtils.setTextViewHTML(descriptionTextView, getString(R.string.secure_login_footnote_description), UpdateAccountCredentialsScreen.this);
        }
    }

}
