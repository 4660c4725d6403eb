/*
 * Compound view that pairs an amount text field with a currency button, keeping a parsed double
 * and the typed string in step as the user types. Styled attributes are read in the constructor,
 * and the child views are wired in onFinishInflate. Every setter that touches a child must
 * therefore run after inflation. An input filter checks each edit against a pattern allowing at
 * most two decimals, then re-parses the amount. Instance state skips the children and saves only
 * currency code and amount through a nested Parcelable.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Component that includes a text field for specifying an amount as well as an on-field button
 * for specifying the currency the user is entering the amount in.
 */
public class AmountView extends LinearLayout
{
    /**
     * Mirror of the text the filter has accepted; edits are checked against this string rather
     * than against the field's own text.
     */
    String amountString = "";
    /**
     * Last parsed value of amountString, set to 0 when parsing fails, for example on an empty
     * string or a lone separator.
     */
    double amount = 0.0;
    String currencyCode;
    /**
     * The "0.00" pattern uses the default locale's symbols, so the hint and formatted amounts can
     * show a comma as the separator.
     */
    NumberFormat fmt;

    // Style configurable attributes
    boolean showCurrencyAsButton = true;
    boolean shouldShowCurrency = true;
    /**
     * These defaults also serve as fallbacks when a styled attribute is absent.
     */
    int imeOptions = EditorInfo.IME_ACTION_NEXT;
    /**
     * Pixel size applied to both children; if the attribute is missing it stays 0.
     */
    int textSize = 0;
    /**
     * -1 means no gravity attribute was given, so the layout's own gravity is kept.
     */
    int amountGravity = -1;

    /**
     * Read once, when the class loads, from the default locale; a later locale change is not
     * picked up.
     */
    private static final char decimalSeparator = (DecimalFormatSymbols.getInstance()).getDecimalSeparator();

    @Inject
    CurrencyRepository categoryRepository;

    @Inject DataManager dataManager;

    /**
     * Both children are null until onFinishInflate runs.
     */
    Button currencyCodeView;
    EditText amountTextView;

    public AmountView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Injection must come first, because setCurrencyCode uses both injected fields.
        Injector.get().inject(this);

        // Indices into R.styleable.AmountView
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AmountView);
        // Each read falls back to the field's current value when the attribute is unset.
        imeOptions = typedArray.getInt(1,imeOptions);
        textSize = typedArray.getDimensionPixelSize(4,textSize);
        showCurrencyAsButton = typedArray.getBoolean(3,showCurrencyAsButton);
        amountGravity = typedArray.getInt(0,amountGravity);
        shouldShowCurrency = typedArray.getBoolean(2,shouldShowCurrency);
        // Recycling returns the shared TypedArray; it must not be read after this.
        typedArray.recycle();

        fmt = new DecimalFormat("0.00");
    }

    public void addTextChangedListener(TextWatcher watcher)
    {
        this.amountTextView.addTextChangedListener(watcher);
    }

    /**
     * Restores only this view's own state, so the children are not restored by their view ids; the
     * text comes back through setAmount instead.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Freezes only this view, so the child EditText and Button do not save separate states
        // under their ids.
        dispatchFreezeSelfOnly(container);
    }

    public double getAmount()
    {
        return this.amount;
    }

    public String getAmountString()
    {
        return amountString;
    }

    public BigDecimal getBigDecimalAmount()
    {
        // Rounds to whole cents before building the decimal, for example 19.999 becomes 1999.9,
        // rounds to 2000, and yields 20.00 at scale 2.
        long valueInCents = Math.round(this.amount * 100);
        return BigDecimal.valueOf(valueInCents,2);
    }

    public String getCurrencyCode()
    {
        return this.currencyCode;
    }

    @Override
    protected void onFinishInflate()
    {
        // Inflates the layout as children of this view before any child is looked up.
        inflate(getContext(), R.layout.amount_view, this);

        // Looks the children up from the root view, not from this view.
        this.currencyCodeView = (Button) this.getRootView().findViewById(R.id.currencyCodeView);
        this.amountTextView = (EditText) this.getRootView().findViewById(R.id.amountTextView);

        // Both children share one cached font, drawn in bold.
        Typeface regularAndBold = FontCache.INSTANCE.cachedFont(this.getContext(), R.font.lato);
        currencyCodeView.setTypeface(regularAndBold, Typeface.BOLD);
        amountTextView.setTypeface(regularAndBold, Typeface.BOLD);

        this.currencyCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        this.amountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        this.amountTextView.setImeOptions(imeOptions);
        // Gravity is only overridden when the attribute supplied a value other than the -1
        // sentinel.
        if (this.amountGravity != -1) {
            this.amountTextView.setGravity(this.amountGravity);
        }

        this.amountTextView.setHint(fmt.format(0.0));
        // Each edit rebuilds the candidate string from amountString and rejects it when it does
        // not match; otherwise it accepts the edit and re-parses amount.
        this.amountTextView.setFilters(new InputFilter[] { new InputFilter()
        {
            // Accepts digits, then an optional '.', ',' or locale separator, then up to two
            // digits; possessive quantifiers stop backtracking. "12.34" matches, "12.345" does
            // not.
            final Pattern pattern = Pattern.compile("([0-9]*+(\\.|\\,|\\" + getDecimalSeparator() + ")?+[0-9]{0,2})");

            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend)
            {
                CharSequence result = src;
                if (src != null)
                {
                    // Splices the new characters into the accepted string at the edit range, for
                    // example typing "5" at 4..4 into "12.3" gives "12.35".
                    String amStringBeforeStart = amountString.substring(0, dstart);
                    String amStringAfterDeletion = amountString.substring(dend);
                    String resultingAmString = amStringBeforeStart + src + amStringAfterDeletion;

                    Matcher matcher = pattern.matcher(resultingAmString);
                    boolean isValid = matcher.matches();

                    // Returning an empty sequence drops the edit, and amountString keeps its
                    // previous value.
                    if (!isValid && resultingAmString.length() != 0)
                    {
                        result = "";
                    }
                    else
                    {
                        amountString = resultingAmString;
                    }

                    try
                    {
                        // Every accepted separator is normalized to '.' before parsing, so "12,5"
                        // parses as 12.5.
                        amount = Double.parseDouble(amountString.replace(getDecimalSeparator(),'.').replace(',','.'));
                    }
                    catch (Exception ignored)
                    {
                        amount = 0;
                    }
                }

                return result;
            }
        } });

        // A transparent background makes the currency show as plain text rather than as a button.
        if (!showCurrencyAsButton)
        {
            currencyCodeView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        if (!shouldShowCurrency)
        {
            currencyCodeView.setVisibility(GONE);
        }
        // The superclass is called only after the children are configured.
        super.onFinishInflate();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // Assumes the state came from onSaveInstanceState, since the cast fails on any other
        // Parcelable.
        AmountViewSavedState ss = (AmountViewSavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());

        // The currency is restored before the amount; a null code leaves the button's text
        // unchanged.
        setCurrencyCode(ss.getCurrencyCode());
        setAmount(ss.getAmount());
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        // The superclass state is wrapped so the LinearLayout state is saved along with the two
        // fields.
        Parcelable superState = super.onSaveInstanceState();

        return new AmountViewSavedState(superState, getCurrencyCode(),getAmount());
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
        // setText runs the filter with the new text inserted at position 0..0, so clearing
        // amountString first makes the filter rebuild it from the new text alone.
        amountString = "";

        // A zero amount clears the field, so only the hint shows.
        if (amount != 0) {
            // Rounds to cents before formatting, for example 3.14159 gives 314.159, which rounds
            // to 314 and shows as "3.14".
            this.amountTextView.setText(fmt.format(Math.round(amount * 100) / 100.0));
            // Moves the cursor to the end so further typing appends.
            this.amountTextView.setSelection(amountTextView.getText().length());
        } else {
            this.amountTextView.setText("");
        }
    }

    /**
     * Stores the code and shows its symbol for the current user, so the injected fields and the
     * button must already be set.
     */
    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;

        // A null code is stored, but the button keeps whatever text it showed before.
        if (currencyCode != null) {
            String currencySymbol = categoryRepository.getCurrencySymbolForCurrencyCode(currencyCode, dataManager.getCurrentUser());
            this.currencyCodeView.setText(currencySymbol);
        }
    }

    public void setError(String error)
    {
        this.amountTextView.setError(error);
    }

    public void setOnCurrencyCodeClickListener(View.OnClickListener listener)
    {
        this.currencyCodeView.setOnClickListener(listener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener)
    {
        this.amountTextView.setOnEditorActionListener(listener);
    }

    /**
     * Parcelable state holding the superclass state plus the currency code and amount.
     */
    private static class AmountViewSavedState extends BaseSavedState
    {
        private final double amount;
        private final String currencyCode;

        /**
         * Constructor called from {@link AmountView#onSaveInstanceState()}
         */
        public AmountViewSavedState(Parcelable superState,String currencyCode,double amount)
        {
            super(superState);
            this.currencyCode = currencyCode;
            this.amount = amount;
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        public AmountViewSavedState(Parcel in)
        {
            // Reads fields in the same order writeToParcel writes them; changing one order without
            // the other corrupts the restored values.
            super(in);
            this.currencyCode = in.readString();
            this.amount = in.readDouble();
        }

        public double getAmount() {
            return amount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            // Writes the code before the amount, matching the read order in the Parcel
            // constructor.
            out.writeString(currencyCode);
            out.writeDouble(amount);
        }

        //required field that makes Parcelables from a Parcel
        public static final Creator<AmountViewSavedState> CREATOR =
                new Creator<AmountViewSavedState>()
                {
                    public AmountViewSavedState createFromParcel(Parcel in)
                    {
                        return new AmountViewSavedState(in);
                    }
                    public AmountViewSavedState[] newArray(int size)
                    {
                        return new AmountViewSavedState[size];
                    }
                };
    }

    /**
     * Shared with the filter pattern and the parser so both use the same locale separator.
     */
    static char getDecimalSeparator()
    {
        return decimalSeparator;
    }
}
