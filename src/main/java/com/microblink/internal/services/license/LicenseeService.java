/*
 * Contract for an asynchronous license check that reports its result through an
 * OnCompleteListener.
 */
package com.microblink.internal.services.license;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

public interface LicenseeService {
    void checkLicense(@NonNull OnCompleteListener<LicenseServiceResponse> listener);
}
