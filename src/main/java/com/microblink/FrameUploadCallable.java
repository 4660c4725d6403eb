/*
 * Uploads one frame image and its descriptor values as a multipart request and reports the outcome
 * as a FrameUploadStatus. call builds the image part and the text parts from the FrameUpload
 * accessors and runs the request synchronously on the calling thread. A successful response maps
 * to its body, and an unsuccessful one maps to the error body's message. Any thrown exception maps
 * to its own text, so call itself never throws.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.services.receipt.ReceiptRemoteService;

import java.io.File;
import java.util.concurrent.Callable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

final class FrameUploadCallable implements Callable<FrameUploadStatus> {

    @NonNull
    private final FrameUpload data;

    public FrameUploadCallable(@NonNull FrameUpload data) {
        this.data = data;
    }

    @Override
    @NonNull
    @WorkerThread
    public FrameUploadStatus call() {
        try {
            File imageFile = data.file();
            // The file is attached under its own name in the form field receipt_images[image], and
            // its bytes are read when the request is written.
            MultipartBody.Part image = MultipartBody.Part
                    .createFormData(
                            "receipt_images[image]",
                            imageFile.getName(),
                            RequestBody.create(imageFile, ServiceUtils.MULTI_MEDIA_TYPE));

            String id = data.id();

            @SuppressWarnings("ConstantConditions")
            ReceiptRemoteService service = ServiceGenerator
                    .getInstance()
                    .createService(ReceiptRemoteService.class);

            // A null or empty id is sent as an empty string. The index part sent below is index()
            // + 1, so descriptor index 0 goes out as "1" and the -1 default as "0". The fourth
            // part is always "0.0".
            String finalId = StringUtils.isNullOrEmpty(id) ? "" : id;

            // Frame index is sent 1-based
            Call<String> imgCall = service.images(
                    "https://licensing-local.scanner.example/api/receipt_images",
                    image,
                    RequestBody.create(Integer.toString(data.index() + 1), ServiceUtils.MULTI_MEDIA_TYPE),
                    RequestBody.create(Float.toString(0f), ServiceUtils.MULTI_MEDIA_TYPE),
                    RequestBody.create(finalId, ServiceUtils.MULTI_MEDIA_TYPE),
                    RequestBody.create(Float.toString(data.blurScore()), ServiceUtils.MULTI_MEDIA_TYPE),
                    RequestBody.create(Boolean.toString(data.isBlurry()), ServiceUtils.MULTI_MEDIA_TYPE),
                    RequestBody.create(Boolean.toString(data.notReceipt()), ServiceUtils.MULTI_MEDIA_TYPE),
                    RequestBody.create(Boolean.toString(data.isScreen()), ServiceUtils.MULTI_MEDIA_TYPE));

            // execute blocks until the response arrives, which is why this method must run on a
            // worker thread.
            Response<String> response = imgCall.execute();
            if (response.isSuccessful()) {
                String content = response.body();
                // A successful response with no body still counts as success, with empty content.
                return new FrameUploadStatus(data, true, content != null ? content : "");
            } else {
                String err = ServiceUtils.errorMessage(response.errorBody());
                return new FrameUploadStatus(data, false, err);
            }
        } catch (Exception e) {
            // Any exception, including file or network failures, is logged and returned as a
            // failed status carrying its toString text.
            Timberland.e(e);
            return new FrameUploadStatus(data, false, e.toString());
        }
    }
}
