/*
 * Implements both downloads with the same Retrofit pattern: build a remote service through
 * ServiceGenerator, enqueue the call, and decode a successful body's stream into a Bitmap for the
 * listener. Any unsuccessful response, thrown exception or non-cancelled failure is logged and
 * reported as null, so callers receive null rather than an exception.
 */
package com.microblink.internal.services.walmart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.ServiceGenerator;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalmartServiceImpl implements WalmartService{
    private static final String TAG = "WalmartServiceImpl";
    @Override
    public void downloadFromBlink(@NonNull final Uri uri, @NonNull final OnNullableCompleteListener<Bitmap> listener) {
        try {
            // The uri's string form is sent along with a fixed endpoint address; the request runs
            // asynchronously and this method returns at once.
            ServiceGenerator.createService(WalmartRemoteService.class)
                    .image("https://licensing.receipt-vendor.example/api/walmart/walmart_qr", uri.toString())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            try {
                                if (response.isSuccessful()) {
                                    ResponseBody body = response.body();
                                    InputStream inputStream = body != null ? body.byteStream() : null;
                                    // decodeStream returns null when the bytes are not a decodable
                                    // image, so a successful response can still report null.
                                    Bitmap bmp = inputStream != null ? BitmapFactory.decodeStream(inputStream) : null;
                                    // The body is closed only after decoding, since the stream
                                    // reads from it.
                                    if (body != null) body.close();
                                    listener.onComplete(bmp);
                                } else {
                                    // ServiceUtils turns the error body into the logged message
                                    // before null is reported.
                                    Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                                    listener.onComplete(null);
                                }
                            } catch (Exception e) {
                                Logger.e(TAG, e.toString());
                                listener.onComplete(null);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                            // A cancelled call ends silently, and the listener is not called.
                            if (call.isCanceled()) return;
                            Logger.e(TAG, t.toString());
                            listener.onComplete(null);
                        }
                    });
        }catch (Exception e){
            Logger.e(TAG, e.toString());
            listener.onComplete(null);
        }
    }

    @Override
    public void downloadFromWalmart(@NonNull String token, @NonNull final OnNullableCompleteListener<Bitmap> listener) {
        try {
            // Same flow as downloadFromBlink, but the request is built from the token alone
            // through the remote service's walmart method.
            ServiceGenerator.createService(WalmartRemoteService.class)
                    .walmart(token)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            try {
                                if (response.isSuccessful()) {
                                    ResponseBody body = response.body();
                                    InputStream inputStream = body != null ? body.byteStream() : null;
                                    Bitmap bmp = inputStream != null ? BitmapFactory.decodeStream(inputStream) : null;
                                    if (body != null) body.close();
                                    listener.onComplete(bmp);
                                } else {
                                    Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                                    listener.onComplete(null);
                                }
                            } catch (Exception e) {
                                Logger.e(TAG, e.toString());
                                listener.onComplete(null);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                            // As above, cancellation skips the listener.
                            if (call.isCanceled()) return;
                            Logger.e(TAG, t.toString());
                            listener.onComplete(null);
                        }
                    });
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(null);
        }
    }
}
