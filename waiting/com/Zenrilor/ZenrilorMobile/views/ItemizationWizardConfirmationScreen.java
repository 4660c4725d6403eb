/*
 * Final step of itemization: shows each person's share, the itemized subtotal and the grand total,
 * and lets the user edit tip and tax. It reads its ItemizationData from the fragment arguments in
 * onCreate, and once the views are bound, setUp fills them and attaches listeners. Every tip or
 * tax edit writes into that data and refreshes the grand total and the per-person list. Done hands
 * the data to the host's finishItemization, while the edit button and back send it to
 * returnToItemizationWizard; both casts require the host to be an ItemizationWizardActivity.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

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

import java.text.DecimalFormatSymbols;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.itemization_wizard_confirmation_screen)
public class ItemizationWizardConfirmationScreen extends Fragment {


    public static final String ITEMIZATION_DATA = "ItemizationData";
    public static final String ITEMIZATION_BILL_DATA = "ItemizationBillData";
    /**
     * Starts as '.' and is replaced with the default locale's decimal separator when the class
     * loads.
     */
    private static char decimalSeparator = '.';
    @ViewById(R.id.bill_people_list)
    RecyclerView peopleInvolvedInBillList;
    @ViewById(R.id.subtotal_value)
    TextView subTotalValue;
    @ViewById(R.id.grandtotal_value)
    TextView grandTotalValue;
    @ViewById(R.id.tip_input)
    AmountView tipInput;
    @ViewById(R.id.tax_input)
    AmountView taxInput;
    @ViewById(R.id.itemizationReviewDoneButton)
    TextView doneButton;
    @ViewById(R.id.editItemizationButton)
    TextView editItemizationButton;
    @Inject
    DataManager dataManager;
    @Inject
    EventTracking eventTracking;
    ItemizationConfirmationListAdapter confirmationListAdapter;
    /**
     * Each flag flips to true on the first edit of the tip or tax field.
     */
    boolean tipEditTrackEventCalled = false;
    boolean taxEditTrackEventCalled = false;
    /**
     * The data object shared with the host: edits change it in place, and this same instance is
     * passed to finishItemization.
     */
    private ItemizationData billData;

    static {
        decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
    }

    // Hide the keyboard
    private void hideKeyboard(View v) {
        // The system service lookup can return null, in which case nothing is hidden.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static ItemizationWizardConfirmationScreen newInstance(ItemizationData data) {
        // Builds the annotated subclass so that view binding and setUp run. The data travels in
        // the arguments, which Android keeps when the fragment is recreated.
        ItemizationWizardConfirmationScreen fragment = new ItemizationWizardConfirmationScreen_();
        Bundle args = new Bundle();
        args.putParcelable(ITEMIZATION_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    private void returnToItemizationWizard() {
        ((ItemizationWizardActivity) getActivity()).returnToItemizationWizard(billData);
    }

    private void updateGrandTotal() {
        // Both views are recomputed from billData, so this must run after any tip or tax change.
        grandTotalValue.setText(UIUtils.machineParsable2DecimalsString(billData.getItemizedTotal()));
        confirmationListAdapter.setBillPeopleData(billData.getBillPeopleData(dataManager));
    }

    private void updateTax() {
        double newTax = taxInput.getAmount();

        // Writes only when the value differs, but the totals are refreshed either way.
        if (billData.getTax() != newTax) {
            billData.setTax(newTax);
        }
        updateGrandTotal();
    }

    private void updateTip() {
        double newTip = tipInput.getAmount();

        if (billData.getTip() != newTip) {
            billData.setTip(newTip);
        }
        updateGrandTotal();
    }

    public ItemizationData getItemizationData() {
        return billData;
    }

    protected void onBackPressed() {
        // Back behaves like the edit button, so the activity reopens the wizard at the last
        // person.
        editItemizationButton.callOnClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.get().inject(this);
        billData = getArguments().getParcelable(ITEMIZATION_DATA);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @AfterViews
    protected void setUp() {
        confirmationListAdapter = new ItemizationConfirmationListAdapter(billData.getBillPeopleData(dataManager));
        peopleInvolvedInBillList.setAdapter(confirmationListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        peopleInvolvedInBillList.setLayoutManager(layoutManager);

        // A subtotal of zero or less leaves the view's layout default in place.
        if (billData.getItemizedSubtotal() > 0) {
            subTotalValue.setText(UIUtils.machineParsable2DecimalsString(billData.getItemizedSubtotal()));
        }

        // The tip and tax watchers are only added further down, so setting these amounts fires no
        // watcher, and the update calls are made directly. Zero or negative values are not
        // prefilled.
        if (billData.getTip() > 0) {
            tipInput.setAmount(billData.getTip());
            updateTip();
        }

        if (billData.getTax() > 0) {
            taxInput.setAmount(billData.getTax());
            updateTax();
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventTracking.logEvent(new TrackingEvent("Pro: itemization confirmed"));
                ((ItemizationWizardActivity) getActivity()).finishItemization(billData);
            }
        });

        editItemizationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToItemizationWizard();
            }
        });

        tipInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Next from the soft keyboard, or a key-down event arriving with IME_NULL
                // such as Enter on a hardware keyboard, confirms the itemization. Returning false
                // leaves the default editor handling in place.
                if (actionId != EditorInfo.IME_NULL) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                        doneButton.performClick();
                    }
                } else if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    doneButton.performClick();
                }
                return false;
            }

        });

        tipInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!tipEditTrackEventCalled) {
                    tipEditTrackEventCalled = true;
                }
                // Runs on every keystroke, so the grand total follows the typed tip as it changes.
                updateTip();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        taxInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!taxEditTrackEventCalled) {
                    taxEditTrackEventCalled = true;
                }
                updateTax();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        taxInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is hidden only when focus leaves both amount fields, so moving
                // between tip and tax keeps it open.
                if (!hasFocus && !tipInput.hasFocus()) {
                    hideKeyboard(v);
                }
            }
        });

        tipInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !taxInput.hasFocus()) {
                    hideKeyboard(v);
                }
            }
        });

    }

}
