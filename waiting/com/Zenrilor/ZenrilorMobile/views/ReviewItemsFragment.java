/*
 * Shows the receipt items of an itemization for review, lets the user add or delete items and edit
 * tax and tip, and keeps a banner and the subtotal and total labels in step with those edits. The
 * ItemizationData passed through newInstance is read back in onCreate. Once the views are bound,
 * setUpReviewItemsView builds a list adapter on that data, and the add and delete dialogs then
 * change the items through the adapter before calling updateBannerText and updateTotals. Tax and
 * tip edits are written straight into the data object by text watchers. Continue hands the
 * adapter's data to the host ItemizationWizardActivity, and cancel asks for confirmation before
 * quitting.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.AmountView;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent;
import com.Zenrilor.ZenrilorMobile.utils.MathUtils;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Locale;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.itemization_review_items)
public class ReviewItemsFragment extends Fragment {

    @ViewById(R.id.cancelButton) TextView cancelItemization;
    @ViewById(R.id.continueButton) TextView continueButton;

    @ViewById(R.id.reviewItemsScreenTitle) TextView screenTitle;
    @ViewById(R.id.banner_items_label) TextView itemsLabel;
    @ViewById(R.id.banner_total_label) TextView totalLabel;
    @ViewById(R.id.subtotal_value_review) TextView subtotal;
    @ViewById(R.id.total_value) TextView total;
    @ViewById(R.id.add_item_button) Button addItem;
    @ViewById(R.id.review_items_list) RecyclerView reviewItemsList;
    @ViewById(R.id.review_items_layout) ScrollView reviewLayout;
    @ViewById(R.id.tax_input_review) AmountView tax;
    @ViewById(R.id.tip_input_review) AmountView tip;

    /**
     * Each flag is set to true on the first tip or tax edit and is never reset while this fragment
     * instance lives.
     */
    boolean tipEditTrackEventCalled = false;
    boolean taxEditTrackEventCalled = false;
    
    /**
     * The data under review; it is mutated in place by the tax and tip watchers and is pointed at
     * the adapter's data object after an item is added.
     */
    private ItemizationData itemizationData;
    StyleUtils styleUtils;
    /**
     * Created in setUpReviewItemsView, so it is null until the views are bound; getItemizationData
     * and showItemizationWizardFragment both dereference it.
     */
    private ReviewItemsListAdapter reviewItemsListAdapter;

    @Inject
    DataManager dataManager;

    @Inject
    EventTracking eventTracking;

    /**
     * Hides the soft keyboard for the window of the given view; the fragment must be attached
     * because getActivity() is dereferenced, and nothing happens when the input method manager is
     * missing or not active.
     */
    private void hideKeyboard(View v) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (mInputMethodManager != null && mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Builds the view-binding subclass and stores the data as a Parcelable under the
     * "ItemizationData" key, which onCreate reads back, so both sides must use the same key.
     */
    public static ReviewItemsFragment newInstance(ItemizationData itemizationData){
        ReviewItemsFragment_ fragment = new ReviewItemsFragment_();
        Bundle args = new Bundle();
        args.putParcelable("ItemizationData", itemizationData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must be an ItemizationWizardActivity or the cast throws; it passes the
     * adapter's current data, so items added or removed on this screen are included.
     */
    private void showItemizationWizardFragment() {
        ItemizationWizardActivity activity = (ItemizationWizardActivity)getActivity();
        activity.showItemizationWizardFragment(reviewItemsListAdapter.getItemizationData(), 0);
    }

    /**
     * Picks the banner wording from the item count. More than one item uses the plural strings
     * with the count in bold, zero uses the fixed no-item strings with no amount, and exactly one
     * uses the singular strings with a bold "1". For example, three items give the plural items
     * label with a bold "3" and the total label with the formatted subtotal in bold.
     */
    private void updateBannerText() {
        CharSequence itemsLabelText;
        CharSequence totalLabelText;
        if (itemizationData.getItems().size() > 1) {
            itemsLabelText = styleUtils.builder(
                            R.string.banner_items_total_text,
                            styleUtils.builder(String.format(Locale.US, "%d", itemizationData.getItems().size())).bold())
                    .commit();

             totalLabelText = styleUtils.builder(
                            R.string.banner_items_total_amount_text,
                            styleUtils.builder(UIUtils.machineParsable2DecimalsString(itemizationData.getSubTotal())).bold())
                    .commit();
        } else if( itemizationData.getItems().size() == 0){
            itemsLabelText = getString(R.string.banner_no_item_total_text);

            totalLabelText = getString(R.string.banner_no_item_total_amount_text);
        }else {

            itemsLabelText = styleUtils.builder(
                            R.string.banner_item_total_text,
                            styleUtils.builder("1").bold())
                    .commit();

            totalLabelText = styleUtils.builder(
                            R.string.banner_item_total_amount_text,
                            styleUtils.builder(UIUtils.machineParsable2DecimalsString(itemizationData.getSubTotal())).bold())
                    .commit();
        }
        itemsLabel.setText(itemsLabelText);
        totalLabel.setText(totalLabelText);
    }

    /**
     * Re-reads subtotal and total from the data on each call, so after a tip, tax or item change
     * the labels show whatever the data object now reports.
     */
    private void updateTotals() {
        subtotal.setText(UIUtils.machineParsable2DecimalsString(itemizationData.getSubTotal()));
        total.setText(UIUtils.machineParsable2DecimalsString(itemizationData.getTotal()));
    }

    /**
     * Reads through the adapter, so this is only usable after setUpReviewItemsView has created it.
     */
    public ItemizationData getItemizationData() {
        return reviewItemsListAdapter.getItemizationData();
    }

    /**
     * Called by the cancel button rather than by the system. It logs the quit tap and asks for
     * confirmation; only the positive button cancels the itemization through the host activity,
     * while the negative button just logs that the quit was cancelled.
     */
    protected void onBackPressed() {
        eventTracking.logEvent(new TrackingEvent("Pro: quit itemization tapped"));
        AlertDialog.Builder exitConfirmationAlertBuilder = new AlertDialog.Builder(getActivity());
        exitConfirmationAlertBuilder.setTitle(R.string.exit_itemization_text);

        exitConfirmationAlertBuilder.setMessage(R.string.exit_itemization_alert_message);
        exitConfirmationAlertBuilder.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ItemizationWizardActivity activity = (ItemizationWizardActivity) getActivity();
                activity.cancelItemization();

            }
        });
        exitConfirmationAlertBuilder.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                eventTracking.logEvent(new TrackingEvent("Pro: quit itemization cancelled"));

            }
        });
        AlertDialog exitAlert = exitConfirmationAlertBuilder.create();
        exitAlert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before any listener logs through eventTracking.
        Injector.get().inject(this);

        styleUtils = new StyleUtils(requireContext());

        // getArguments() must be non-null, which holds when the fragment was made through
        // newInstance; the view setup dereferences itemizationData without a null check.
        itemizationData = getArguments().getParcelable("ItemizationData");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @AfterViews
    protected void setUpReviewItemsView() {

        cancelItemization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submission is logged before the check, so it is recorded even when the list
                // is empty and only the error alert appears.
                eventTracking.logEvent(new TrackingEvent("Pro: items submitted"));
                if (itemizationData.getItems().size() > 0) {
                    showItemizationWizardFragment();
                } else {
                    UIUtils.showErrorAlert(getActivity(), getString(R.string.no_item_error));
                }
            }
        });

        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventTracking.logEvent(new TrackingEvent("Pro: add more items tapped"));
                final View view = getLayoutInflater().inflate(R.layout.add_item_dialog, null);
                AlertDialog.Builder addItemDialogBuilder = new AlertDialog.Builder(getActivity());
                addItemDialogBuilder.setView(view);
                addItemDialogBuilder.setTitle(R.string.add_an_item_dialog_title);
                // The positive button gets no dialog listener here. Its click listener is set
                // after show(), because getButton returns the button only once the dialog is
                // shown, and a listener placed directly on the button keeps the dialog open when
                // validation fails.
                addItemDialogBuilder.setPositiveButton(R.string.done, null);
                addItemDialogBuilder.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                final AlertDialog addItemAlert = addItemDialogBuilder.create();
                addItemAlert.show();

                final Button doneButton = (Button) addItemAlert.getButton(DialogInterface.BUTTON_POSITIVE);

                final EditText itemNameInput = view.findViewById(R.id.add_item_name);
                final AmountView itemAmountInput = view.findViewById(R.id.add_item_amount);
                itemNameInput.requestFocus();

                // Asks for the soft keyboard to be shown when the dialog window gains focus, since
                // the name field already holds focus.
                addItemAlert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String itemName = itemNameInput.getText().toString();
                        String itemAmountString = itemAmountInput.getAmountString();
                        // Both name and amount are required, and the amount is parsed only when
                        // both are non-empty. The dialog closes only after a successful add; a
                        // parse failure marks the amount field and keeps the dialog open.
                        if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(itemAmountString)) {
                            try {
                                BigDecimal itemAmount = MathUtils.parseStringToBigDecimal(itemAmountString);
                                reviewItemsListAdapter.addItem(itemName, itemAmount);
                                // Points the field at the adapter's data object, so the banner and
                                // totals below read the list that now includes the new item.
                                itemizationData = reviewItemsListAdapter.getItemizationData();
                                updateBannerText();
                                updateTotals();
                                addItemAlert.dismiss();
                            } catch (ParseException e) {
                                itemAmountInput.setError(getString(R.string.invalid_amount_error));
                            }
                        } else if (TextUtils.isEmpty(itemName)) {
                            // With an empty name, the name field takes focus and shows its error
                            // even if the amount is empty too; the amount error appears only when
                            // a name was entered.
                            itemNameInput.requestFocus();
                            itemNameInput.setError(getString(R.string.empty_name_error));
                        } else {
                            itemAmountInput.requestFocus();
                            itemAmountInput.setError(getString(R.string.empty_amount_error));
                        }
                    }
                });

                // Lets the keyboard action on the amount field submit the dialog through the same
                // validation as the Done button.
                itemAmountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_UNSPECIFIED:
                                // Hardware enter key: submit on key down only
                                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                                    doneButton.performClick();
                                }
                                break;
                            case EditorInfo.IME_ACTION_NEXT:
                            case EditorInfo.IME_ACTION_DONE:
                                doneButton.performClick();
                                break;
                        }
                        // Returning false leaves the action unconsumed, so the default editor
                        // handling still runs after the click.
                        return false;
                    }
                });
            }
        });

        // Built only now, from the data read in onCreate; the list and the dialogs above all work
        // through this adapter.
        reviewItemsListAdapter = new ReviewItemsListAdapter(getActivity(), itemizationData);
        reviewItemsListAdapter.setDeleteItemClickListener(new ReviewItemsListAdapter.OnDeleteItemClickListener() {
            @Override
            public void onDeleteItemClick(final ItemizationData.ItemizableReceiptItem item) {
                eventTracking.logEvent(new TrackingEvent("Pro: item deletion tapped"));

                AlertDialog.Builder deleteItemConfirmationBuilder = new AlertDialog.Builder(getActivity());
                deleteItemConfirmationBuilder.setTitle(R.string.delete_item_dialog_title);

                deleteItemConfirmationBuilder.setMessage(R.string.delete_item_dialog_message);
                deleteItemConfirmationBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eventTracking.logEvent(new TrackingEvent("Pro: item deletion confirmed"));
                        // Removes the item through the adapter, then redraws the banner and totals
                        // from the itemizationData field.
                        reviewItemsListAdapter.removeItem(item);
                        updateBannerText();
                        updateTotals();
                    }
                });
                deleteItemConfirmationBuilder.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dialog = deleteItemConfirmationBuilder.create();
                dialog.show();
            }
        });

        reviewItemsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        reviewItemsList.setAdapter(reviewItemsListAdapter);

        updateBannerText();

        // Subtotal, tax and tip are written only when greater than zero, so a zero value leaves
        // whatever the layout shows. The tax and tip amounts are set before their watchers are
        // attached below, so this initial fill does not write back into the data.
        if(itemizationData.getSubTotal() > 0.00){
            subtotal.setText(UIUtils.machineParsable2DecimalsString(itemizationData.getSubTotal()));
        }
        if(itemizationData.getTax() > 0.00){
            tax.setAmount(itemizationData.getTax());
        }
        if (itemizationData.getTip() > 0.00){
            tip.setAmount(itemizationData.getTip());
        }

        // The total is always shown, even when it is zero.
        total.setText(UIUtils.machineParsable2DecimalsString(itemizationData.getTotal()));

        tip.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The null check covers a call after the view was destroyed, when the view fields
                // have been cleared.
                if (tip != null) {
                    if(!tipEditTrackEventCalled){
                        tipEditTrackEventCalled = true;
                    }

                    // The typed amount is written into the data only when it differs from the
                    // stored value; the labels are refreshed either way by re-reading the data.
                    double currentTip = tip.getAmount();
                    if (itemizationData.getTip() != currentTip) {
                        itemizationData.setTip(currentTip);
                    }
                    updateTotals();
                }
            }
        });
        tip.setOnEditorActionListener(new KeyboardDismissOnDoneActionListener(getActivity()));

        tax.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (tax != null) {
                    if(!taxEditTrackEventCalled){
                        taxEditTrackEventCalled = true;
                    }
                    // Same pattern as the tip: store the new tax when it changed, then re-read
                    // subtotal and total.
                    double currentTax = tax.getAmount();
                    if (itemizationData.getTax() != currentTax) {
                        itemizationData.setTax(currentTax);
                    }
                    updateTotals();
                }
            }
        });

        // The keyboard is hidden only when focus leaves tax and tip does not hold it, so moving
        // between the two amount fields keeps the keyboard open; the tip listener below mirrors
        // this.
        tax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (((!hasFocus) && (!tip.hasFocus()))) {
                    hideKeyboard(v);
                }
            }
        });

        tip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (((!hasFocus) && (!tax.hasFocus()))) {
                    hideKeyboard(v);
                }
            }
        });
    }
}
