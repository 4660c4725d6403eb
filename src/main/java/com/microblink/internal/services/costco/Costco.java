/*
 * Holds the date, time and total read from a receipt response, each possibly null, and exposes
 * them through accessors; dateTime pairs the date and time for callers that need both together.
 */
package com.microblink.internal.services.costco;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.microblink.core.FloatType;
import com.microblink.core.StringType;

public final class Costco {

    @Nullable
    private StringType date;

    @Nullable
    private StringType time;

    @Nullable
    private FloatType total;

    public Costco(@Nullable StringType date, @Nullable StringType time, @Nullable FloatType total) {
        this.date = date;
        this.time = time;
        this.total = total;
    }

    @Nullable
    public StringType date() {
        return date;
    }

    /**
     * Builds a new Pair on every call, so the method itself never returns null even though either
     * component may be null.
     */
    @Nullable
    public Pair<StringType, StringType> dateTime() {
        return new Pair<>(date, time);
    }

    @Nullable
    public StringType time() {
        return time;
    }

    @NonNull
    @Override
    public String toString() {
        return "Costco{" +
                "date=" + date +
                ", time=" + time +
                ", total=" + total +
                '}';
    }

    @Nullable
    public FloatType total() {
        return total;
    }
}
