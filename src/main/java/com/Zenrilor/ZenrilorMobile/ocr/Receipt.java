/*
 * Turns a BlinkReceipt ScanResults into an app-side receipt model, flattens it into human-readable
 * notes, and guesses a category and description from the raw OCR text. The public constructor
 * converts the SDK's wrapper values through safeFloat, safeString and the date parsers, drops line
 * items it cannot price, and starts the category at general. Both constructors then inject the
 * script-based category guesser, the category repository and the context. Guessing runs rawText
 * through the injected evaluator and reports back through handleCategoryGuess, which may replace
 * categoryId, so getUserNotes shows a guessed category only if it is called after the listener
 * fires. Receipt and Item are Parcelables, written and read in a fixed field order.
 */
package com.Zenrilor.ZenrilorMobile.ocr;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Category;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities;
import com.Zenrilor.ZenrilorMobile.model.CategoryModel;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper;
import com.Zenrilor.ZenrilorMobile.utils.MathUtils;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.microblink.BlinkReceiptSdk;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.ScanResults;
import com.microblink.core.StringType;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

public class Receipt implements Parcelable
{
    /**
     * Receives the outcome of guessCategoryAndDescription: categoryId is the receipt's category
     * after the guess, which is the previous one when no guess was made, and description may be
     * null or empty when neither the merchant name nor a category name applies.
     */
    public interface OnCategoryAndDescriptionGuessedListener
    {
        void onCategoryAndDescriptionGuessed(@Nullable Long categoryId,
                                             @Nullable String description);
    }

    /**
     * One priced line of a receipt; as built by buildItems, amount is the line total (quantity
     * times unit price), not the unit price.
     */
    public static class Item implements Parcelable {
        private String description;
        private BigDecimal amount;

        Item(String description, BigDecimal amount) {
            this.description = description;
            this.amount = amount;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Formats the description, a dash, then the amount via machineParsable2DecimalsString;
         * getUserNotes adds one such line per item, and toString reuses it.
         */
        String getUserString() {
            String formatted = UIUtilities.machineParsable2DecimalsString(amount);
            return String.format("%s - %s", description, formatted);
        }

        @NonNull
        @Override
        public String toString() {
            return getUserString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(description);
            // The amount travels as its string form, so the BigDecimal is read back with the same
            // value and scale; a null amount would throw here.
            parcel.writeString(amount.toString());
        }

        /**
         * Reads the two strings in the same order writeToParcel wrote them.
         */
        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel parcel) {
                String description = parcel.readString();
                BigDecimal amount = new BigDecimal(parcel.readString());
                return new Item(description, amount);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    /**
     * Runs script code over the raw receipt text; guessCategoryAndDescription parses its result
     * string as a category id.
     */
    @Inject @Named("receipt") JsEvaluatorWrapper receiptCategoryGuesser;
    @Inject DataManager dataManager;
    @Inject CategoryRepository categoryRepository;
    @Inject Context context;

    /**
     * Never null: buildItems returns an empty list when the SDK reports no products.
     */
    @NonNull private List<Item> items;
    private String blinkReceiptId;
    /**
     * A missing amount holds the -2.0 from safeFloat; readers test for a value above zero to tell
     * detected amounts from missing ones.
     */
    private double total;
    private double subtotal;
    private double taxes;
    @Nullable private Date date;
    /**
     * Parsed from HH:mm only, so its date part is the epoch day and only the time of day carries
     * meaning.
     */
    @Nullable private Date time;
    @Nullable private String merchantName;
    @Nullable private String rawText;
    /**
     * Starts at Category.ID_GENERAL for scans and is overwritten by a successful guess.
     */
    @NonNull private Long categoryId;

    /**
     * Items are built with the application context taken from the Injector because this instance's
     * own context field is not injected until the end of the delegated constructor.
     */
    public Receipt(ScanResults results, String rawText) {
        this(buildItems(Injector.get().applicationContext(), results.products()),
                results.blinkReceiptId(),
                safeFloat(results.total()),
                safeFloat(results.subtotal()),
                safeFloat(results.taxes()),
                parseReceiptDate(safeString(results.receiptDate())),
                parseReceiptTime(safeString(results.receiptTime())),
                safeString((results.merchantName())),
                Category.ID_GENERAL,
                rawText);
    }

    @VisibleForTesting
    Receipt(@NonNull List<Item> items,
            String blinkReceiptId, double total, double subtotal, double taxes,
            @Nullable Date date, @Nullable Date time, @Nullable String merchantName,
            @NonNull Long categoryId,
            @Nullable String rawText) {
        this.items = items;
        this.blinkReceiptId = blinkReceiptId;
        this.total = total;
        this.subtotal = subtotal;
        this.taxes = taxes;
        this.date = date;
        this.time = time;
        this.merchantName = merchantName;
        this.rawText = rawText;
        this.categoryId = categoryId;
        // Injection comes last, after every field is set; until it runs, context,
        // categoryRepository and the guesser are null, so nothing above may use them.
        Injector.get().inject(this);
    }

    @NonNull
    private static List<Item> buildItems(Context context, @Nullable List<Product> products) {
        List<Item> items = new ArrayList<>();
        if (products != null) {
            for (Product sdkItem : products) {
                float quantity = safeFloat(sdkItem.quantity());
                float unitPrice = safeFloat(sdkItem.unitPrice());
                // Products whose quantity or unit price is zero or missing (-2.0) are skipped; for
                // example quantity 3 at unit price 1.25 becomes an Item of 3.75, while a product
                // with no unit price is dropped.
                if (quantity > 0.0f && unitPrice > 0.0f) {
                    BigDecimal total = MathUtils.roundedToPennies(quantity * unitPrice);
                    String description = safeString(sdkItem.description());
                    // A missing description falls back to a localized placeholder, so every Item
                    // has text.
                    if (description == null) {
                        description = context.getString(R.string.receipt_unknown_item);
                    }
                    Item item = new Item(description, total);
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Static package-level entry that lets the anonymous JsCallback in guessCategoryAndDescription
     * reach the private handler of the given receipt.
     */
    static void notifyCategoryGuessed(Receipt receipt, Long categoryId,
                                      OnCategoryAndDescriptionGuessedListener listener) {
        receipt.handleCategoryGuess(categoryId, listener);
    }

    /**
     * Zero, negative and missing amounts all show as not detected; for example 12.5 gives the
     * formatted amount, while -2.0 gives the placeholder.
     */
    private String getAmountStringOrUnknown(double amount) {
        if (amount > 0.0) {
            return UIUtilities.machineParsable2DecimalsString(amount);
        }
        return context.getString(R.string.receipt_notes_value_not_detected);
    }

    private void handleCategoryGuess(@Nullable Long guessedCategoryId,
                                     OnCategoryAndDescriptionGuessedListener listener) {
        String description = getMerchantName();

        // A null guess leaves categoryId unchanged and uses the merchant name as the description.
        if (guessedCategoryId != null) {
            categoryId = guessedCategoryId;
            // Only when the merchant name is null or empty is the category name used instead, and
            // never for the general category or an id the repository does not know.
            if (TextUtils.isEmpty(description)) {
                CategoryModel category = categoryRepository.getCategoryForId(categoryId);
                if (category != null && !categoryId.equals(Category.ID_GENERAL)) {
                    description = category.resolveName(context);
                }
            }
        }
        // Runs on whichever thread calls this method; when rawText is null, that is the caller of
        // guessCategoryAndDescription.
        listener.onCategoryAndDescriptionGuessed(categoryId, description);
    }

    /**
     * Parses the specified date using the specified pattern. If the string is null or parsing
     * fails null is returned; parse errors are logged.
     */
    @Nullable
    private static Date parseDateWithFormat(String dateFormatPattern, @Nullable String dateStr) {
        if (dateStr != null) {
            // A new SimpleDateFormat per call means no instance of that non-thread-safe class is
            // shared, and Locale.US fixes how the pattern is read whatever the device locale.
            DateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.US);
            try {
                return dateFormat.parse(dateStr);
            } catch (ParseException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return null;
    }

    /**
     * Parses receipt date using the default EN/US format.
     */
    @Nullable
    private static Date parseReceiptDate(@Nullable String dateStr) {
        return parseDateWithFormat("MM/dd/yyyy", dateStr);
    }

    /**
     * Parses receipt time using the default EN/US format.
     */
    @Nullable
    private static Date parseReceiptTime(@Nullable String timeStr) {
        // HH:mm yields a Date on the epoch day in the default time zone; for example 14:05 becomes
        // that day at 14:05.
        return parseDateWithFormat("HH:mm", timeStr);
    }

    private static float safeFloat(FloatType blinkSdkFloat)
    {
        // Missing SDK numbers become -2.0, which every positive-value check in this class treats
        // as not detected.
        float value = -2.0f;
        if (blinkSdkFloat != null)
        {
            value = blinkSdkFloat.value();
        }
        return value;
    }

    @Nullable
    private static String safeString(StringType blinkSdkString)
    {
        String string = null;
        if (blinkSdkString != null)
        {
            string = blinkSdkString.value();
        }
        return string;
    }

    /* Model class interface methods */

    public String getBlinkReceiptId()
    {
        return blinkReceiptId;
    }

    @NonNull
    public List<Item> getItems() {
        return items;
    }

    @Nullable
    public String getMerchantName()
    {
        return merchantName;
    }

    /**
     * Builds a tag of blinkreceipt_ followed by the SDK's version name; the receipt's own fields
     * play no part.
     */
    public String getMethodString(Context context) {
        String sdkVersion = BlinkReceiptSdk.versionName(context);
        return String.format(Locale.US, "blinkreceipt_%s", sdkVersion);
    }

    public double getSubtotal()
    {
        return subtotal;
    }

    public double getTaxes()
    {
        // Negative or missing (-2.0) taxes are reported as 0.
        if (taxes > 0)
        {
            return taxes;
        }
        return 0;
    }

    public double getTotal()
    {
        return total;
    }

    /**
     * Builds one line per field in a fixed order: merchant, date, time, total, subtotal, tax, an
     * items header, each item, a divider, then the category, all joined with newlines; a missing
     * value shows the not-detected string.
     */
    public String getUserNotes()
    {
        String notDetectedPlaceholderString = context.getString(R.string.receipt_notes_value_not_detected);

        List<String> userStringComponents = new ArrayList<>();

        String merchantNameValue = notDetectedPlaceholderString;
        if (!TextUtils.isEmpty(merchantName))
        {
            merchantNameValue = merchantName;
        }
        String merchantNameString = context.getString(R.string.receipt_notes_merchant_name, merchantNameValue);
        userStringComponents.add(merchantNameString);

        String dateValue = notDetectedPlaceholderString;
        if (date != null)
        {
            // Date and time are shown in the device's default locale, unlike the US-locale parsing
            // used to read them.
            java.text.DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            dateValue = dateFormat.format(date);
        }
        String purchaseDateString = context.getString(R.string.receipt_notes_purchase_date, dateValue);
        userStringComponents.add(purchaseDateString);

        String timeValue = notDetectedPlaceholderString;
        if (time != null)
        {
            java.text.DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            timeValue = timeFormat.format(time);
        }
        String purchaseTimeString = context.getString(R.string.receipt_notes_purchase_time, timeValue);
        userStringComponents.add(purchaseTimeString);

        String totalValue = getAmountStringOrUnknown(total);
        String purchaseTotalString = context.getString(R.string.receipt_notes_purchase_total, totalValue);
        userStringComponents.add(purchaseTotalString);

        String subtotalValue = getAmountStringOrUnknown(subtotal);
        String purchaseSubtotalString = context.getString(R.string.receipt_notes_purchase_subtotal, subtotalValue);
        userStringComponents.add(purchaseSubtotalString);

        // Reads the raw taxes field, so missing tax shows as not detected rather than the 0 that
        // getTaxes would return.
        String taxValue = getAmountStringOrUnknown(taxes);
        String taxString = context.getString(R.string.receipt_notes_tax, taxValue);
        userStringComponents.add(taxString);

        String itemsHeaderString = context.getString(R.string.receipt_notes_items_header);
        userStringComponents.add(itemsHeaderString);

        for (Item item : items) {
            userStringComponents.add(item.getUserString());
        }

        userStringComponents.add("____________________________________________");

        String categoryValue = notDetectedPlaceholderString;
        // Uses whatever categoryId holds at call time, so the guessed category appears only after
        // guessing has completed.
        CategoryModel category = categoryRepository.getCategoryForId(categoryId);
        if (category != null) {
            categoryValue = category.resolveName(context);
        }
        String categoryString = context.getString(R.string.receipt_notes_zenrilor_category, categoryValue);
        userStringComponents.add(categoryString);

        return TextUtils.join("\n", userStringComponents);
    }

    public void guessCategoryAndDescription(OnCategoryAndDescriptionGuessedListener callback)
    {
        // Without raw text the script is skipped and the listener is answered at once with no
        // guess.
        if (rawText != null)
        {
            receiptCategoryGuesser.callFunction(rawText, new JsCallback()
            {
                @Override
                public void onResult(String result)
                {
                    // The script's result is parsed as a long category id; a script error reports
                    // a null guess instead, which keeps the current category.
                    Long categoryId = Long.parseLong(result);
                    notifyCategoryGuessed(Receipt.this, categoryId, callback);
                }

                @Override
                public void onError(String errorMessage)
                {
                    notifyCategoryGuessed(Receipt.this, null, callback);
                }
            });
        }
        else
        {
            handleCategoryGuess(null, callback);
        }
    }

    public double guessTotal()
    {
        // Prefers total, then subtotal, else 0; for example a missing total (-2.0) with a subtotal
        // of 12.5 gives 12.5.
        if (getTotal() > 0)
        {
            return getTotal();
        }
        else if (getSubtotal() > 0)
        {
            return getSubtotal();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match createFromParcel exactly; adding a field means changing both
        // methods.
        parcel.writeTypedList(items);
        parcel.writeString(blinkReceiptId);
        parcel.writeDouble(total);
        parcel.writeDouble(subtotal);
        parcel.writeDouble(taxes);
        // Long.MIN_VALUE marks a missing date or time.
        parcel.writeLong(date != null ? date.getTime() : Long.MIN_VALUE);
        parcel.writeLong(time != null ? time.getTime() : Long.MIN_VALUE);
        parcel.writeString(merchantName);
        // categoryId is unboxed here, relying on its non-null invariant.
        parcel.writeLong(categoryId);
        parcel.writeString(rawText);
    }

    public static final Creator<Receipt> CREATOR = new Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel parcel) {
            List<Item> items = new ArrayList<>();
            parcel.readTypedList(items, Item.CREATOR);
            String blinkReceiptId = parcel.readString();
            double total = parcel.readDouble();
            double subtotal = parcel.readDouble();
            double taxes = parcel.readDouble();

            long dateMs = parcel.readLong();
            // Only Long.MIN_VALUE reads back as null; negative times before the epoch are kept.
            Date date = dateMs != Long.MIN_VALUE ? new Date(dateMs) : null;

            long timeMs = parcel.readLong();
            Date time = timeMs != Long.MIN_VALUE ? new Date(timeMs) : null;

            String merchantName = parcel.readString();
            Long categoryId = parcel.readLong();
            String rawText = parcel.readString();
            // Rebuilding through the constructor runs injection again, since the injected fields
            // are not written to the parcel.
            return new Receipt(items, blinkReceiptId, total, subtotal, taxes,
                    date, time, merchantName, categoryId, rawText);
        }

        @Override
        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };
}
