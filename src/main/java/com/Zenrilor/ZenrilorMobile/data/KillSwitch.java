/*
 * Decides, from a JSON blob kept in shared preferences, whether a payment option is enabled,
 * disabled or removed. loadPaymentOption parses the stored metadata again on each call, picks the
 * entry for the requested Type, and maps its "status" to a PaymentOption state. It passes the
 * entry's url and message on only in the disabled case. Absent preferences, null parsed data or a
 * missing entry all fall back to ENABLED.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.web.Utils;

import java.util.HashMap;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class KillSwitch
{

    /**
     * Injected preferences holder; it must be set before loadPaymentOption runs, as KillSwitch_
     * does on construction.
     */
    @Pref
    Prefs_ cache;

    private HashMap<String, Object> loadData()
    {
        HashMap<String, Object> data = null;
        if (cache.serializedMetadata().exists())
        {
            data = Utils.hashifyJSONString(cache.serializedMetadata().get());
        }

        if (data == null)
        {
            data = new HashMap<>();
        }

        return data;
    }

    public PaymentOption loadPaymentOption(PaymentOption.Type company)
    {
        HashMap<String, String> companyData = null;

        switch(company) {
            case PAYPAL:
                companyData = (HashMap<String, String>) (loadData().get("paypal"));
                break;
            case VENMO:
                companyData = (HashMap<String, String>) (loadData().get("venmo"));
                break;
        }

        if(companyData != null) {
            String status = companyData.get("status");
            // Only "error" and "removed" change the state; any other or missing status leaves the
            // option ENABLED.
            if ("error".equals(status)) {
                DisabledInfo info = new DisabledInfo(companyData.get("url"), companyData.get("message"));
                return new PaymentOption(company, PaymentOption.State.DISABLED, info);
            }
            else if("removed".equals(status)) {
                return new PaymentOption(company, PaymentOption.State.REMOVED, null);
            }
        }

        return new PaymentOption(company, PaymentOption.State.ENABLED, null);
    }
}
