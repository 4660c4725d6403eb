/*
 * Registers this app and device with the license endpoint and, when the reply is valid, stores an
 * AccessToken built from the reply's id and token in the AccessTokenManager singleton. The request
 * body is assembled from ReceiptSdk values and Build fields into Device, Licensee and License,
 * then sent asynchronously. Each failure (an exception, an HTTP error, an unsuccessful body or a
 * missing token) passes the shared EMPTY response to the listener. A cancelled call is the
 * exception and ends without notifying the listener.
 */
package com.microblink.internal.services.license;

import android.os.Build;

import androidx.annotation.NonNull;

import com.microblink.AccessToken;
import com.microblink.AccessTokenManager;
import com.microblink.OnCompleteListener;
import com.microblink.ReceiptSdk;
import com.microblink.internal.DeviceHelper;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LicenseeServiceImpl implements LicenseeService {

    /**
     * The same instance is handed to the listener on every failure path.
     */
    private static final LicenseServiceResponse EMPTY;

    private static final String TAG = "LicenseeServiceImpl";

    static {
        EMPTY = new LicenseServiceResponse();
    }

    @Override
    public void checkLicense(@NonNull final OnCompleteListener<LicenseServiceResponse> listener) {
        try {
            LicenseRemoteService remoteService = ServiceGenerator.createService(LicenseRemoteService.class);

            String name = ReceiptSdk.packageName();
            String token = ReceiptSdk.licenseKey();
            String deviceType = Build.MODEL;
            // No location is sent; the Device location field stays null.
            String lastLocation = null;
            String idfv = ReceiptSdk.uniqueId();
            // For example, a release value of 13 gives "Android 13".
            String os = "Android " + Build.VERSION.RELEASE;
            String sdkVersion = ReceiptSdk.versionName();
            DeviceInfo deviceInfo = DeviceHelper.deviceInfo(ReceiptSdk.applicationContext());
            Device device = new Device(deviceType, lastLocation, idfv, os, sdkVersion, deviceInfo);
            Licensee licensee = new Licensee(name, token, device);
            License license = new License(licensee);

            // The call is not kept anywhere, so nothing in this class can cancel it.
            Call<LicenseServiceResponse> call = remoteService.create(license);
            call.enqueue(new Callback<LicenseServiceResponse>() {
                @Override
                public void onFailure(@NonNull Call<LicenseServiceResponse> call, @NonNull Throwable t) {
                    try {
                        // Cancellation is reported as a failure; returning here skips the
                        // listener.
                        if (call.isCanceled()) {
                            return;
                        }

                        Logger.e(TAG, t.toString());
                        listener.onComplete(LicenseeServiceImpl.EMPTY);
                    } catch (Exception ex) {
                        Logger.e(TAG, ex.toString());
                        listener.onComplete(LicenseeServiceImpl.EMPTY);
                    }
                }

                @Override
                public void onResponse(@NonNull Call<LicenseServiceResponse> call, @NonNull Response<LicenseServiceResponse> response) {
                    try {
                        // Each check below returns early with EMPTY, so the token is stored only
                        // after all three checks pass.
                        if (!response.isSuccessful()) {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(LicenseeServiceImpl.EMPTY);
                            return;
                        }

                        LicenseServiceResponse result = response.body();
                        // success() is inherited from ServiceResponse. A successful HTTP status
                        // can still carry a body whose success() is false, and that case also
                        // yields EMPTY.
                        if (result == null || !result.success()) {
                            Logger.e(TAG, "license response failure!");
                            listener.onComplete(LicenseeServiceImpl.EMPTY);
                            return;
                        }

                        String accessToken = result.token();
                        // A null token and an empty token both count as failure.
                        if (Utility.isNullOrEmpty(accessToken)) {
                            Logger.e(TAG, "license api token failure!");
                            listener.onComplete(LicenseeServiceImpl.EMPTY);
                            return;
                        }

                        // The manager is updated before the listener runs, with the reply's id
                        // paired with its token.
                        AccessTokenManager.getInstance().currentAccessToken(new AccessToken(result.id(), accessToken));

                        listener.onComplete(result);
                    } catch (Exception ex) {
                        Logger.e(TAG, ex.toString());
                        listener.onComplete(LicenseeServiceImpl.EMPTY);
                    }
                }
            });
        } catch (Exception ex) {
            // Catches exceptions thrown while gathering SDK and device data or building and
            // enqueueing the call, before any callback can run.
            Logger.e(TAG, ex.toString());
            listener.onComplete(LicenseeServiceImpl.EMPTY);
        }
    }
}
