// Stand-in for the BlinkReceipt SDK's ProductSummaryDigest: the products a lookup found, with its error and response.
package com.microblink.internal;

import com.microblink.core.internal.services.ProductIntelLookupResults;
import java.util.List;

public final class ProductSummaryDigest {
    private final List<ProductSummary> summaries;
    private final Throwable throwable;
    private final ProductIntelLookupResults lookupResponse;

    public ProductSummaryDigest(List<ProductSummary> summaries) {
        this(summaries, null, null);
    }

    public ProductSummaryDigest(List<ProductSummary> summaries, Throwable throwable) {
        this(summaries, throwable, null);
    }

    public ProductSummaryDigest(List<ProductSummary> summaries, Throwable throwable, ProductIntelLookupResults lookupResponse) {
        this.summaries = summaries;
        this.throwable = throwable;
        this.lookupResponse = lookupResponse;
    }

    public List<ProductSummary> summaries() { return summaries; }

    public Throwable throwable() { return throwable; }

    public ProductIntelLookupResults lookupResponse() { return lookupResponse; }
}
