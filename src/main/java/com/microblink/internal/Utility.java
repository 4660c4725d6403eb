package com.microblink.internal;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.ReceiptSdk;
import com.microblink.internal.intelligence.ProductIntelKey;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class Utility {

    public static final int MIN_ACCEPTABLE_BLUR_SCORE = 70;
    public static final int MIN_BLUR_SCORE_REQUEST_FOCUS = 10;
    static final String COUPON_TYPE_SC = "SC";
    static final String COUPON_TYPE_MC = "MC";
    public static final String YES = "YES";

    /**
     * Prices at or below this value count as absent. Callers map them to 0 or -1.
     */
    public static double MIN_PRICE_THRESHOLD = 0.001;

    private static final String TAG = "Utility";

    private Utility() {}

    /**
     * Turns near-zero prices into 0. For example, 0.0005 becomes 0 and 0.01 is kept.
     */
    public static float checkMinPriceThreshold(float input) {
        return input > MIN_PRICE_THRESHOLD ? input : 0;
    }

    //check if the odd number
    static boolean isOddNumber(int number) {
        // Checking the low bit also works for negatives. For example, -3 & 1 is 1, while -3 % 2 is
        // -1.
        return (number & 1) != 0;
    }

    //if the two objects are equal or not.
    public static <T> boolean areObjectsEqual(T p1, T p2) {
        // Null-safe comparison: two nulls are equal, and null never equals a non-null value.
        return (p1 == null ?
                p2 == null :
                p1.equals(p2));
    }

    //close the given closeable object
    public static void closeable(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore){}
        }
    }

    //cancel the background threads
    public static void cancelTasks(boolean mayInterruptIfRunning, AsyncTask... tasks) {
        try {
            if (tasks != null && tasks.length > 0) {
                for (AsyncTask task : tasks) {
                    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                        task.cancel(mayInterruptIfRunning);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    //check that the reference is not null
    private static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }

    //check if the arraySize less than zero
    private static int checkNonnegative(int arraySize, String arraySize1) {
        if (arraySize < 0) {
            // The second argument is only the label used in the message.
            throw new IllegalArgumentException(arraySize1 + " cannot be negative but was: " + arraySize);
        }
        return arraySize;
    }

    private static int computeArrayListCapacity(int arraySize) {
        checkNonnegative(arraySize, "arraySize");
        // Leaves roughly 10% extra room plus 5 slots. For example, 20 elements give 5 + 20 + 2 =
        // 27.
        return saturatedCast(5L + arraySize + (arraySize / 10));
    }

    /**
     * Clamps to the int range instead of wrapping. A value above Integer.MAX_VALUE returns
     * Integer.MAX_VALUE.
     */
    private static int saturatedCast(long value) {
        if (value > 2147483647L) {
            return 2147483647;
        } else { if (value < -2147483648L) {
            return (-2147483648);
        } else {
            return (int) value;
        } }
    }

    //Creates a mutable ArrayList containing the given elements in order.
    @NonNull
    public static <E> ArrayList<E> newArrayList(@NonNull E ... elements) {
        // A null array throws NullPointerException. Null elements inside the array are kept.
        checkNotNull(elements);
        int capacity = computeArrayListCapacity(elements.length);
        ArrayList list = new ArrayList(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    @NonNull
    public static String formatPhone(@NonNull String phoneNumber) {
        // Removes only parentheses and hyphens. Spaces and a leading plus stay, so "(555)
        // 123-4567" becomes "555 1234567".
        return phoneNumber.replaceAll("[()-]", "");
    }


    //Builds the fixed 32-character linux token
    @NonNull
    public static String linuxToken() {
        String text1 = "brwf";

        String text2 = "wfbr";
        String token = text1 + text2;
        String key = token.replaceAll("wfwf", "wf");
        key = key + String.format(Locale.US, "%d", key.length()) + String.format(Locale.US, "%d", key.length());

        StringBuilder stringBuilder = new StringBuilder();
        // The loop stops only when the length is exactly 32, so the key length must divide 32.
        // Otherwise it never ends.
        while (stringBuilder.length() != 32) {
            stringBuilder.append(key);
        }
        return stringBuilder.toString();
    }

    //Builds the fixed 32-character product intelligence token
    @NonNull
    public static String productIntelToken() {
        String text2 = "wfbr";
        String text3 = "brwf";
        String token = text2 + text3;
        String key = token.replaceAll("brbr", "br");
        key = key + String.format(Locale.US, "%d", key.length()) + String.format(Locale.US, "%d", key.length());
        StringBuilder stringBuilder = new StringBuilder();
        // Same rule as linuxToken: the key length must divide 32 for this loop to end.
        while (stringBuilder.length() != 32) {
            stringBuilder.append(key);
        }
        return stringBuilder.toString();
    }

    private static boolean packageIsTheSame(@NonNull Context context, @Nullable String packageName) {
        try {
            String blinkPackage = ReceiptSdk.packageName(context);
            // An empty or missing SDK package never matches. The comparison ignores case.
            return !Utility.isNullOrEmpty(blinkPackage) &&
                    blinkPackage.equalsIgnoreCase(packageName);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return false;
        }
    }
    public static boolean productIntelIsValid(@NonNull Context context, @Nullable ProductIntelKey productIntelKey) {
        try {
            // Valid only with a key, a matching package and an expiry strictly in the future. Any
            // exception during the check, such as a null date, counts as invalid.
            return productIntelKey != null &&
                    packageIsTheSame(context, productIntelKey.packageName()) &&
                    new Date().compareTo(productIntelKey.date()) < 0;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Check if the iterable is empty.
     *
     * @param iterable the list to check.
     * @return true if the given list is empty, otherwise false.
     */
    public static boolean isEmpty(@Nullable Iterable<?> iterable) {
        if (iterable == null) {
            return true;
        }
        if (iterable instanceof Collection) {
            return ((Collection<?>) iterable).isEmpty();
        }

        // Non-collection iterables are checked by asking for a first element.
        return !iterable.iterator().hasNext();
    }

    /**
     * Check if string is null or has a length of zero.
     *
     * @param text provided text input.
     * @return true if text is null or its length is 0.
     */
    public static boolean isNullOrEmpty(@Nullable String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Check if the map is null or empty.
     *
     * @param map to be checked.
     * @return true if the provided map is null or empty.
     */
    public static <T, V> boolean isNullOrEmpty(@Nullable Map<T, V> map) {
        return null == map || 0 == map.size();
    }

    /**
     * Check if the collection is null or empty.
     *
     * @param collection to be checked.
     * @return true if the provided collection is null or empty.
     */
    public static <T> boolean isNullOrEmpty(@Nullable Collection<T> collection) {
        return null == collection || 0 == collection.size();
    }

    /**
     * Get the first element of the list or the default function parameter object.
     *
     * @param collection  list to check.
     * @param defaultItem fallback object.
     * @return the first element of the list or the fallback one if not available.
     */
    @Nullable
    public static <T> T getFirst(@Nullable Collection<T> collection, @Nullable T defaultItem) {
        // Goes through the iterator, so sets and other non-list collections work too. "First"
        // follows their iteration order.
        return isNullOrEmpty(collection) ? defaultItem : collection.iterator().next();
    }

    /**
     * Get the first element of the list or null if not available.
     *
     * @param collection list to check.
     * @return the first element of the list or null if not available.
     */
    @Nullable
    public static <T> T getFirst(@Nullable Collection<T> collection) {
        return getFirst(collection, null);
    }

}
