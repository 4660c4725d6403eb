/*
 * Contract for a company that accounts can be paid through, exposing its identity, links, logo,
 * credential form fields and a company status. Status maps lowercase wire strings to constants in
 * the same way as BillerAccount.Status, falling back to DEFAULT for null or unknown text.
 * BillerAccount returns its Biller as this type.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface PaymentsCompany {
    enum Status
    {
        SUPPORTED("supported"),
        BROKEN("broken"),
        UNSUPPORTED("unsupported"),
        DEFAULT("default");

        private static final Map<String, Status> stringToStatusMap = new HashMap<>();
        private String value;

        static
        {
            for (Status status : values())
            {
                stringToStatusMap.put(status.value, status);
            }
        }

        Status(String value)
        {
            this.value = value;
        }

        /**
         * Case-sensitive lookup: "broken" gives BROKEN, while "Broken" or null gives DEFAULT.
         */
        public static Status fromString(String string)
        {
            Status status = stringToStatusMap.get(string);
            if (status == null)
            {
                status = Status.DEFAULT;
            }
            return status;
        }

        @Override
        public String toString()
        {
            return value;
        }

    }

    Long getId();
    String getName();
    Uri getLogoUri();
    String getHomepageUrl();
    String getCustomerServiceUrl();
    String getForgotPasswordUrl();
    List<FormData> getCredentials();
    String getUniqueName();
    Status getCompanyStatus();
}
