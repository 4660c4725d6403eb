/*
 * Forwards license checks to a LicenseeService and passes its completion value to the caller's
 * listener unchanged. The public constructor always uses LicenseeServiceImpl; the private
 * constructor that takes a service can be called only from inside this class.
 */
package com.microblink.internal.services.license;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

public class LicenseeRepository {

    private static final String TAG = "LicenseeRepository";
    private LicenseeService service;

    public LicenseeRepository()
    {
        this.service = new LicenseeServiceImpl();
    }

    private LicenseeRepository(@NonNull LicenseeService service) {
        this.service = service;
    }

    /**
     * The result arrives asynchronously, on whatever thread the service uses for its callback.
     */
    public void checkLicense(@NonNull final OnCompleteListener<LicenseServiceResponse> listener) {
        service.checkLicense(new OnCompleteListener<LicenseServiceResponse>() {
            @Override
            public void onComplete(@NonNull LicenseServiceResponse value) {
                listener.onComplete(value);
            }
        });

    }
}
