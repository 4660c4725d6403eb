/*
 * Shows a dialog where the user enters how much each person paid toward an expense, keeping a
 * running tally against the expense total and accepting OK only when the paid amounts add up to
 * it. SplitData holds the currency, the total and a map from person id to paid amount. The host
 * fills it through setSplitData and setPeople, each row's text watcher writes edits into it, and
 * the host reads it back with getSplitData. The view is inflated lazily when the dialog is created
 * and dropped on dismiss, so rows are rebuilt from the current people each time. onCreate must run
 * first because validation uses the injected DataManager and StyleUtils.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.AmountView;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.Share;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;
import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.EFragment;

@EFragment
public class AddExpenseMultiplePayersFragment extends DialogFragment {



    View _rootView;
    LinearLayout cellContainer;
    TextView tallyView;
    /**
     * Passed to the host on a successful OK, then reset to false so a later showing starts without
     * it.
     */
    private boolean shouldShowSplitDetailsNext = false;
    public static class SplitData implements Serializable {
        private String currencyCode = "USD";
        private double total =  0.0;

        private HashMap<Long, Double> amounts = new HashMap<>();


        /**
         * Replaces amounts with a new map built from the expense's shares. If two shares carry the
         * same person id, the later share's paid value wins.
         */
        public void setExpense(Expense expense) {
            setTotal(expense.getCost());
            setCurrencyCode(expense.getCurrencyCode());
            amounts = new HashMap<>();
            for (Share share:expense.getShares()) {
               amounts.put(share.getPersonId(), share.getPaidShareValue());
            }
        }

        public void setCurrencyCode (String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        /**
         * Makes the keys of amounts exactly the ids of people: ids not in the list are dropped and
         * missing ones get 0.0. Removals are collected first because removing from the map while
         * iterating its keySet would throw ConcurrentModificationException. Example: amounts
         * {1=10.0, 5=3.0} with people ids 1 and 2 becomes {1=10.0, 2=0.0}.
         */
        public void fillInMissingValues(List<Person> people) {
            // Don't keep anyone around who we shouldn't be split by.
            ArrayList<Long> toRemove = new ArrayList<Long>();
            for (Long personId:amounts.keySet()) {
                toRemove.add(personId);
                for (Person person:people) {
                    if (person.getId().equals(personId)) {
                        toRemove.remove(personId);
                    }
                }
            }
            for (Long personId:toRemove) {
                amounts.remove(personId);
            }

            // Put in a 0 for each unpaid person
            for (Person person:people) {
                if (!amounts.containsKey(person.getId())) {
                    amounts.put(person.getId(), Double.valueOf(0));
                }
            }
        }

        /**
         * Normalises amounts to the given people, then returns a new map holding only those whose
         * paid amount is above zero; {1=10.0, 2=0.0} yields {1=10.0}. The stored amounts keep
         * their zero entries.
         */
        public HashMap<Long, Double> getSplitAmounts(List<Person> people) {
            fillInMissingValues(people);
            HashMap<Long, Double> map = new HashMap<Long, Double>();
            for (Person person:people) {
                if (amounts.get(person.getId()) > 0) {
                    map.put(person.getId(), amounts.get(person.getId()));
                }
            }
            return map;
        }
    }

    /**
     * Kept sorted by setPeople; row order in the dialog follows this list.
     */
    private ArrayList<Person> people = new ArrayList<>();
    /**
     * setSplitData(SplitData) replaces this reference without copying, so row edits then land in
     * the caller's object.
     */
    SplitData splitData = new SplitData();

    @Inject
    DataManager dataManager;

    @Inject
    StyleUtils style;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills dataManager and style, which validateAndUpdateTotal needs. This runs before
        // onCreateDialog builds the rows.
        Injector.get().inject(this);
    }

    /**
     * Inflates the layout once per showing, hides the equally-or-unequally choice, shows the
     * per-person detail and builds the rows. Later calls return the cached view until it is
     * cleared.
     */
    private View getRootView()
    {
        if (_rootView == null) {
            _rootView = getActivity().getLayoutInflater().inflate(
                    R.layout.add_expense_split_details, null);

            if (_rootView == null)
                return null;

            cellContainer = (LinearLayout)_rootView.findViewById(R.id.cellContainer);
            tallyView = (TextView)_rootView.findViewById(R.id.tallyView);
            _rootView.findViewById(R.id.equallyOrUnequally).setVisibility(View.GONE);
            _rootView.findViewById(R.id.unequalDetail).setVisibility(View.VISIBLE);
            updateCells();
        }

        return _rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // autoDismiss(false) keeps the dialog open after OK, so a mismatched total shows an error
        // and leaves the entries for correction. The click handler dismisses only after validation
        // passes.
        return new AlertDialogWrapper.Builder(getActivity())
                .setView(getRootView())
                .autoDismiss(false)
                .setPositiveButton (android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!validateAndUpdateTotal()) {
                            UIUtils.showErrorAlert(getActivity(), lastErrorMessage);
                            return;
                        }

                        // The cached view is cleared before the host is notified. The host
                        // activity must implement SplitListener, or the cast throws
                        // ClassCastException.
                        _rootView = null;
                        ((SplitListener) getActivity()).updateMultiplePayers(shouldShowSplitDetailsNext);
                        shouldShowSplitDetailsNext = false;
                        dismiss();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dropping the view means the next onCreateDialog inflates fresh rows instead of reusing
        // views from the dismissed dialog.
        super.onDismiss(dialog);

        _rootView = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * One watcher per row, bound to that row's person id. Every text change stores the row's
     * current amount in splitData and refreshes the tally. It reads the outer splitData field on
     * each call, so it follows a later setSplitData.
     */
    class SplitTextWatcher implements TextWatcher
    {
        Long personId = null;
        AmountView amtView = null;

        public SplitTextWatcher (Long personId, AmountView amtView)
        {
            this.personId = personId;
            this.amtView = amtView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            splitData.amounts.put (personId, amtView.getAmount());
            validateAndUpdateTotal();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void updateCells ()
    {
        // Does nothing until the root view exists, so calling setPeople before the dialog is shown
        // only stores the list, and getRootView builds the rows later.
        if (_rootView == null)
            return;

        cellContainer.removeAllViews();

        // Normalising first gives every person an entry, so setAmount below gets a value for each
        // row.
        splitData.fillInMissingValues(people);

        Boolean focus = true;

        for (Person person:people) {
            LinearLayout cell = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.basic_owes_cell, cellContainer, false);
            if (cell != null) {
                cell.setTag(person.getId());
                TextView userName = (TextView)cell.findViewById(R.id.userName);
                String firstName = person.getFirstName();
                if (person.getLastName() != null) {
                    userName.setText(style.concat(style.builder(firstName).bold().commit(), " ", person.getLastName()));
                } else {
                    userName.setText(style.builder(firstName).bold().commit());
                }
                SimpleDraweeView userAvatar = (SimpleDraweeView)cell.findViewById(R.id.userAvatar);
                userAvatar.setImageURI(person.getAvatarMedium());
                AmountView userSplitAmount = (AmountView)cell.findViewById(R.id.userSplitAmount);
                userSplitAmount.setAmount(splitData.amounts.get(person.getId()));
                userSplitAmount.setCurrencyCode(splitData.currencyCode);
                // The watcher is attached after setAmount, so filling in the stored value neither
                // writes back into splitData nor revalidates once per row.
                userSplitAmount.addTextChangedListener(new SplitTextWatcher(person.getId(), userSplitAmount));
                userSplitAmount.setVisibility(View.VISIBLE);
                // Only the first row requests focus.
                if (focus) {
                    userSplitAmount.requestFocus();
                    focus = false;
                }
                cellContainer.addView (cell);
            }
        }
        cellContainer.requestLayout();
        // The tally is refreshed once after all rows exist.
        validateAndUpdateTotal();
    }

    /**
     * Copies the list and sorts it by Person's natural ordering, so the caller's list is left
     * unchanged.
     */
    public void setPeople (List<Person> people) {
        this.people.clear();
        this.people.addAll(people);
        Collections.sort(this.people);
        updateCells();
    }

    public void setShouldShowSplitDetailsNext (boolean shouldShowSplitDetailsNext) {
        this.shouldShowSplitDetailsNext = shouldShowSplitDetailsNext;
    }

    public void setSplitData (SplitData splitData) {
        this.splitData = splitData;
    }

    /**
     * Updates the current SplitData in place rather than replacing it, so an object obtained
     * earlier from getSplitData sees the expense's values.
     */
    public void setSplitData (Expense expense) {
        splitData.setExpense(expense);
    }

    public SplitData getSplitData () {
        return splitData;
    }

    /**
     * Set only when validation fails and read only after a false result, so it can hold an old
     * message while the values are valid.
     */
    protected String lastErrorMessage;

    /**
     * Sums all stored amounts and rounds the sum to cents. It writes the paid-of-total and
     * amount-left lines into tallyView and returns whether the rounded sum equals the total
     * exactly.
     */
    private boolean validateAndUpdateTotal ()
    {
        boolean isValid = true;
        DecimalFormat df = new DecimalFormat("0.00");
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);

        String currencySymbol = dataManager.getCurrencySymbolForCurrencyCode(splitData.currencyCode);

        double paidTotal = 0;

        for (Long personId:splitData.amounts.keySet())
            paidTotal += splitData.amounts.get(personId);

        // Rounding to cents absorbs floating-point drift. Amounts 0.10 and 0.20 sum to
        // 0.30000000000000004; times 100 that rounds to 30, giving 0.3, which matches a total of
        // 0.30.
        paidTotal = ((double)Math.round(paidTotal * 100.0)) / 100.0;

        CharSequence ssb = style.concat (
                style.commit (R.string.total_AMOUNT_of_AMOUNT,
                        currencySymbol + df.format(paidTotal),
                        currencySymbol + df.format(splitData.total)),
                "\n",
                style.builder(R.string.AMOUNT_left,
                        currencySymbol + df.format(splitData.total-paidTotal)).small().color(R.color.medium_text).commit());

        tallyView.setText(ssb);

        // The comparison is exact against the unrounded total, and any mismatch, over or under,
        // blocks OK.
        if (paidTotal != splitData.total) {
            isValid = false;
            lastErrorMessage = getString(R.string.the_payment_values_do_not_add_up_to_COST,
                    currencySymbol + df.format(splitData.total));
        }

        // Red only when overpaid. An underpaid tally stays black, though it is still invalid.
        if (paidTotal > splitData.total)
            tallyView.setTextColor(getResources().getColor(R.color.main_red));
        else tallyView.setTextColor(Color.BLACK);

        return isValid;
    }

    /**
     * The hosting activity must implement this. It is called once per accepted OK, with the flag
     * set by setShouldShowSplitDetailsNext.
     */
    public interface SplitListener {
        void updateMultiplePayers(boolean shouldShowSplitDetailsNext);
    }

}
