/*
 * Bundles the parsed body of a product intel lookup with request metadata: status code, duration,
 * a throwable, request parameters and the raw response text. data is final and set only in a
 * constructor. The other fields are public and can also be set through setters that return this
 * for chaining.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class ProductIntelLookupResults {

    @NonNull
    public final ProductIntelResults data;

    public int statusCode;
    public long duration;
    @Nullable
    public Throwable throwable;
    @Nullable
    public Map<String, String> parameters;
    @Nullable
    public String raw;

    /**
     * Starts with an empty ProductIntelResults, so data() never returns null even when nothing was
     * parsed. In that empty object results() is null and success() is false.
     */
    public ProductIntelLookupResults() {
        this(new ProductIntelResults());
    }

    public ProductIntelLookupResults(@NonNull ProductIntelResults data) {
        this.data = data;
    }

    @NonNull
    public ProductIntelResults data() {
        return data;
    }

    public long duration() {
        return duration;
    }

    @Nullable
    public Map<String, String> parameters() {
        return parameters;
    }

    @Nullable
    public String raw() {
        return raw;
    }

    public int statusCode() {
        return statusCode;
    }

    @NonNull
    public ProductIntelLookupResults duration(long duration) {
        this.duration = duration;
        return this;
    }

    @NonNull
    public ProductIntelLookupResults parameters(@Nullable Map<String, String> parameters) {
        this.parameters = parameters;
        return this;
    }

    @NonNull
    public ProductIntelLookupResults raw(@Nullable String raw) {
        this.raw = raw;
        return this;
    }

    @NonNull
    public ProductIntelLookupResults statusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    @Nullable
    public Throwable throwable() {
        return throwable;
    }

    @NonNull
    public ProductIntelLookupResults throwable(@Nullable Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    /**
     * Labels itself "IntelligenceLookupResults" and leaves out raw, so the raw response text does
     * not appear in this output.
     */
    @Override
    public String toString() {
        return "IntelligenceLookupResults{" +
                "data=" + data +
                ", statusCode=" + statusCode +
                ", duration=" + duration +
                ", throwable=" + throwable +
                ", parameters=" + parameters +
                '}';
    }

}
