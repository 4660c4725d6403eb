package com.microblink.core.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for collections, bundles and capacity sizing.
 */
public final class CollectionUtils {

    @NonNull
    public static <T> List<List<T>> chunked(List<T> list, int chunkSize) {
        // chunkSize must be positive: with 0 the index never advances and the loop never ends.
        // Example: 5 items with size 2 give chunks of 2, 2 and 1.
        List<List<T>> chunks = newArrayList();
        int i = 0;
        while (i < list.size()) {
            // Chunks are subList views backed by the input list, so structural changes to that
            // list invalidate them.
            chunks.add(list.subList(i, Math.min(i + chunkSize, list.size())));
            i += chunkSize;
        }
        return chunks;
    }

    /**
     * Retrieves first item from collection
     *
     * @param collection - Collection to get first item
     * @param placeholder - Object to return if `collection` is empty
     * @param <T> - Object type in collection
     * @return The first item in collection or `placeholder` if collection is empty
     */
    @Nullable
    public static <T> T getFirst(@Nullable Collection<T> collection, @Nullable T placeholder) {
        // A null collection also yields the placeholder. For unordered collections, "first" is
        // whatever the iterator returns first.
        return isNullOrEmpty(collection) ? placeholder : collection.iterator().next();
    }

    /**
     * Retrieves first item from collection
     *
     * @param collection - Collection to get first item
     * @param <T> - Object type in collection
     * @return The first item in collection or null if a collection is empty
     */
    @Nullable
    public static <T> T getFirst(@Nullable Collection<T> collection) {
        return getFirst(collection, null);
    }

    /**
     * A {@code null}-safe check for a given Collection, determining whether it has any elements or
     * not.
     *
     * @param collection - a collection with generic type to check for elements. May be null.
     * @param <T> - generic type.
     * @return {@code true} if the given {@link Collection} either
     * <ul>
     * <li>is {@code null}, or</li>
     * <li>it does not contain at least 1 element</li>
     * </ul>,
     * and {@code false} otherwise.
     */
    public static <T> boolean isNullOrEmpty(@Nullable Collection<T> collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * A {@code null}-safe check for a given Map, determining whether it has any entries or
     * not.
     *
     * @param map - a map with generic types to check for entries. May be null.
     * @param <T> - key type.
     * @param <V> - value type.
     * @return {@code true} if the given {@link Map} either
     * <ul>
     * <li>is {@code null}, or</li>
     * <li>it does not contain at least 1 entry</li>
     * </ul>,
     * and {@code false} otherwise.
     */
    public static <T, V> boolean isNullOrEmpty(@Nullable java.util.Map<T, V> map) {
        return map == null || map.size() == 0;
    }

    /**
     * Creates a bundle from map
     *
     * @param map - map
     * @return bundle
     */
    @NonNull
    public static Bundle bundle(@Nullable Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (isNullOrEmpty(map)) {
            return bundle;
        }

        // Null values and values of unlisted types are skipped without error.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();

            // These are independent ifs, not else-ifs, so a value matching several types is put
            // once per match under the same key. The last put wins: a String ends as putString, an
            // Integer as putInt after putSerializable, and a Bundle as putParcelable after
            // putBundle. Reordering these checks changes the stored type.
            if (value instanceof IBinder) {
                bundle.putBinder(key, (IBinder) value);
            }

            if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            }

            if (value instanceof Byte) {
                bundle.putByte(key, (Byte) value);
            }

            if (value instanceof Character) {
                bundle.putChar(key, (Character) value);
            }

            if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            }

            if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            }

            if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            }

            if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            }

            if (value instanceof Short) {
                bundle.putShort(key, (Short) value);
            }

            if (value instanceof String) {
                bundle.putString(key, (String) value);
            }

            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            }

            if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            }

            if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            }

            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            }
        }

        return bundle;
    }

    /**
     * Utility method to convert a long to an int, clamping it to the min and max of an int if it's
     * out of bounds.
     *
     * @param value value to be clamped
     * @return an integer in range of int min and max values.
     */
    public static int clampToInt(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        } else {
            return (int) value;
        }
    }

    /**
     * Calling getClass() on null throws NullPointerException, so this fails fast on null and
     * returns the argument unchanged.
     */
    public static <T> T requireNonNull(T obj) {
        //noinspection ConstantConditions
        obj.getClass();
        return obj;
    }

    /**
     * Creates a <code>Map<T, E></code> instance filled with the given pairs.
     *
     * @param pairs - pairs
     * @param <T> - first item of the pair
     * @param <E> - second item of the pair
     * @return a map with the pairs
     */
    @NonNull
    @SafeVarargs
    public static <T, E> Map<T, E> newMap(@NonNull final Pair<T, E>... pairs) {
        requireNonNull(pairs);
        int capacity = computeCapacity(pairs.length);
        Map<T, E> map = new HashMap<>(capacity);
        for (Pair<T, E> pair : pairs) {
            // For a duplicate key, the later pair overwrites the earlier one. A null pair throws
            // NullPointerException.
            map.put(pair.first, pair.second);
        }

        return map;
    }

    /**
     * Creates an <code>ArrayList<E></code> instance containing the given elements.
     *
     * @param elements - elements
     * @return an ArrayList instance
     */
    @SafeVarargs
    @NonNull
    public static <E> ArrayList<E> newArrayList(@NonNull E... elements) {
        requireNonNull(elements);
        int capacity = computeCapacity(elements.length);
        ArrayList<E> list = new ArrayList<>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    /**
     * Creates a <code>HashSet<E></code> instance containing the given elements.
     *
     * @param elements - elements
     * @return a HashSet instance
     */
    @SafeVarargs
    @NonNull
    public static <E> HashSet<E> newHashSet(@NonNull E... elements) {
        requireNonNull(elements);
        int capacity = computeCapacity(elements.length);
        HashSet<E> set = new HashSet<>(capacity);
        // Duplicate elements collapse, so the set may hold fewer elements than were given.
        Collections.addAll(set, elements);
        return set;
    }

    /**
     * Returns a capacity computed from the given expected size, with some room to spare.
     *
     * @param expectedSize expected number of elements, must not be negative
     * @return capacity clamped to the int range
     */
    public static int computeCapacity(int expectedSize) {
        // A negative size throws IllegalArgumentException reporting the name "arraySize".
        checkNonNegative(expectedSize, "arraySize");
        // Summing in long avoids int overflow before the clamp. Example: 20 gives 20 + 5 + 2 = 27;
        // Integer.MAX_VALUE clamps to Integer.MAX_VALUE.
        return clampToInt((long) expectedSize +
                5 +
                expectedSize / 10);
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
