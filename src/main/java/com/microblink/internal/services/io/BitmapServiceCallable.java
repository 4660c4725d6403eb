/*
 * Downloads and decodes one image URL on whichever thread calls it, and can abort its in-flight
 * HTTP call through cancel. An unsuccessful response, a missing body or an exception ends in null
 * after logging, so callers only need a null check.
 */
package com.microblink.internal.services.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.microblink.Cancelable;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.ServiceGenerator;

import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class BitmapServiceCallable implements Callable<Bitmap>, Cancelable {

    private static final String TAG = "BitmapServiceCallable";

    private Call<ResponseBody> call;

    private String url;

    public BitmapServiceCallable(@NonNull String url) {
        this.url = url;
    }

    @Override
    public Bitmap call() {
        try {
            Bitmap bitmap = null;
            // Aborts a call left over from an earlier invocation of this instance before the field
            // is replaced.
            cancel();
            call = ServiceGenerator.createService(DownloadService.class).download(url);
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        InputStream stream = body.byteStream();
                        // decodeStream returns null when the bytes are not a decodable image, so a
                        // successful response can still give null.
                        bitmap = BitmapFactory.decodeStream(stream);
                    } finally {
                        // Closing the body releases the HTTP connection even when decoding throws.
                        body.close();
                    }
                }
            } else {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
            }
            return bitmap;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return null;
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(call);
    }
}
