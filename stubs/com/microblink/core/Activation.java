// Stand-in for the BlinkReceipt core SDK's Activation: a promotion activation (slug and date), stored as JSON.
package com.microblink.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class Activation {
    private final String slug;
    private final Date activationDate;

    public Activation(String slug, Date activationDate) {
        this.slug = slug;
        this.activationDate = activationDate;
    }

    public String slug() { return slug; }

    public Date activationDate() { return activationDate; }

    /** The date in ISO 8601 (UTC), e.g. 2026-12-15T03:20:00Z. */
    public String activationDateAsString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return activationDate != null ? format.format(activationDate) : null;
    }
}
