/*
 * Flattens a list of InboxMessage into an ordered string map of form-style keys for the scrape
 * request. It adds one save_ereceipt flag, then a block of ereceipt[i][field] entries for each
 * non-null message. The store flag and country code are fixed at construction, and the country
 * code is repeated for every message.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;

import com.microblink.EntityMapper;
import com.microblink.internal.DateUtils;
import com.microblink.internal.Utility;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class InboxMessageMapper implements EntityMapper<Map<String, String>, List<InboxMessage>> {

    @NonNull
    private String countryCode;
    private boolean store;

    public InboxMessageMapper(boolean store, @NonNull String countryCode) {
        this.store = store;
        this.countryCode = countryCode;
    }

    @Override
    public Map<String, String> transform(@NonNull List<InboxMessage> messages) {
        // LinkedHashMap keeps insertion order, so save_ereceipt comes first and each message's
        // keys stay together.
        final Map<String, String> ts = new LinkedHashMap<>();
        ts.put("save_ereceipt", Boolean.toString(store));

        if (!Utility.isNullOrEmpty(messages)) {
            for (int i = 0; i < messages.size(); i++) {
                final InboxMessage message = messages.get(i);
                // A null entry is skipped but still uses up its index, so for [a, null, b] the
                // keys are ereceipt[0][...] and ereceipt[2][...] and there is no ereceipt[1].
                if (message != null) {
                    // Locale.US keeps %d as plain ASCII digits whatever the device locale is.
                    final String parent = String.format(Locale.US, "ereceipt[%d]", i);

                    ts.put(parent + "[sender]", message.sender());
                    ts.put(parent + "[html_body]", message.htmlBody());
                    ts.put(parent + "[blink_receipt_id]", message.id());
                    ts.put(parent + "[email_id]", message.messageId());
                    ts.put(parent + "[email_provider]", message.provider());
                    ts.put(parent + "[country_code]", countryCode);

                    final Date date = message.date();
                    if (date != null) {
                        // Date and time are added separately, each only when DateUtils returns
                        // non-empty text, so one can be present without the other.
                        final String emailDate = DateUtils.dateToString("MMM dd, yyyy", date);
                        if (!Utility.isNullOrEmpty(emailDate)) {
                            ts.put(parent + "[email_date]", emailDate);
                        }
                        final String emailTime = DateUtils.dateToString("hh:mm:ss a", date);
                        if (!Utility.isNullOrEmpty(emailTime)) {
                            ts.put(parent + "[email_time]", emailTime);
                        }
                    }
                }
            }
        }
        return ts;
    }
}
