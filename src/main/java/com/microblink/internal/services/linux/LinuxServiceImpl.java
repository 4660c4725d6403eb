/*
 * Sends one camera frame to a remote receipt-parsing endpoint and returns the parsed response. The
 * frame bitmap is compressed to JPEG, and an auth value is built by encrypting the receipt id and
 * a seconds timestamp with the SDK token. The image and the frame metadata are then posted as
 * multipart parts in one blocking call. Every outcome is reported to the worker service as a
 * LinuxMessage before returning, whether it is a parsed body, an error in the body, an empty body,
 * an HTTP failure or a thrown exception.
 */
package com.microblink.internal.services.linux;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.WorkerService;
import com.microblink.WorkerServiceImpl;
import com.microblink.core.AESCrypt;
import com.microblink.core.Timberland;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.BitmapUtils;
import com.microblink.internal.LinuxMessage;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;

import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public final class LinuxServiceImpl implements LinuxService {

    @NonNull
    private final WorkerService workerService;
    @NonNull
    private final Sdk sdk;
    
    static {
		// Runs once when the class is initialised, so the native library is loaded before any
		// instance exists.
		NativeLibraryLoader.loadNativeLibrary();
	}

    public LinuxServiceImpl(@NonNull final Context context, @NonNull final Sdk sdk) {
        super();
        // The application context is used so the worker service does not keep a reference to a
        // shorter-lived context such as an activity.
        this.workerService = new WorkerServiceImpl(context.getApplicationContext());
        this.sdk = Objects.requireNonNull(sdk);
    }

    @Override
    @NonNull
    @WorkerThread
	public LinuxResponse execute(@NonNull final LinuxFrame frame) {
        // Frame indices are made one-based for the request part, the file name and every
        // LinuxMessage. Index 0 becomes 1, giving a name of linux_ocr_frame_1_ followed by the
        // receipt id and .jpeg.
        final int frameIndex = frame.index() + 1;
        final String blinkreceiptId = frame.blinkReceiptId();
        
        try {
            // Milliseconds are cut down to whole seconds by integer division; for example,
            // 12,345,678 ms becomes 12,345. The receipt id and this value are joined with an
            // ampersand and then encrypted with the SDK token.
            final long timestamp = DateUtils.nowInMilliseconds() / 1000L;
            final String key = sdk.linuxToken();
            final String message = blinkreceiptId + "&" + timestamp;
            String authEnc = null;

            authEnc = AESCrypt.encrypt(key, message);

            // The JPEG is written at quality 95, and its byte length is reported in each
            // LinuxMessage sent from this try block.
            final byte[] bytes = BitmapUtils.bytes(frame.bitmap(), Bitmap.CompressFormat.JPEG, 95);
            final String name = String.format(Locale.US, "linux_ocr_frame_%d_"+blinkreceiptId+".jpeg", frameIndex);
            final LinuxRemoteService service = ServiceGenerator.getInstance().createService(LinuxRemoteService.class);
            final MediaType mt = ServiceUtils.MULTI_MEDIA_TYPE;
            // The call runs synchronously through execute, which is why this method must stay off
            // the main thread. The request parts are positional, so their order must match the
            // parameters of LinuxRemoteService.recognize.
            final Response<String> response = service.recognize(
            		"https://scan.ocr-service.example/parse_receipt.php",
            		MultipartBody.Part.createFormData("image", name, RequestBody.create(bytes, mt)),
                    RequestBody.create(blinkreceiptId, mt),
                    RequestBody.create(Integer.toString(frameIndex), mt),
                    RequestBody.create(frame.versionName(), mt),
                    RequestBody.create(authEnc, mt),
                    RequestBody.create(frame.countryCode(), mt),
                    RequestBody.create(frame.packageName(), mt),
                    RequestBody.create(String.valueOf(frame.googleVision()), mt),
                    RequestBody.create(String.valueOf(frame.bannerId()), mt)
            ).execute();

            if (response.isSuccessful()) {
                final String body = response.body();
                if (!StringUtils.isNullOrEmpty(body)) {
                    // After parsing, the success flag is set explicitly from the error field,
                    // overriding whatever the parse left in it.
                    final LinuxResponse receipt = SerializationUtils.gson.fromJson(body, LinuxResponse.class);
                    final String error = receipt.error();
                    
                    if (!StringUtils.isNullOrEmpty(error)) {
                        Timberland.e(error);
                        
                        // A response with an error string is returned with success set to false
                        // rather than as EMPTY. Callers still receive the parsed fields, but
                        // LinuxResultsTransformer returns null for it.
                        receipt.success(false);

                        workerService.linux(new LinuxMessage(
                                blinkreceiptId,
                                frame.toJson(),
                                body,
                                response.code(),
                                ServiceUtils.duration(response.raw()),
                                frameIndex,
                                bytes.length
                        ));

                        return receipt;
                    }

                    // success
                    receipt.success(true);
                    workerService.linux(new LinuxMessage(
                            blinkreceiptId,
                            frame.toJson(),
                            body,
                            response.code(),
                            ServiceUtils.duration(response.raw()),
                            frameIndex,
                            bytes.length
                    ));

                    return receipt;
                }

                // A successful HTTP status with an empty body is logged with a fixed note in place
                // of the body, and the method returns EMPTY.
                workerService.linux(new LinuxMessage(
                        blinkreceiptId,
                        frame.toJson(),
                        "Success response, but no body payload",
                        response.code(),
                        ServiceUtils.duration(response.raw()),
                        frameIndex,
                        bytes.length
                ));

                return EMPTY;
            }

            // failure message
            final String message1 = ServiceUtils.errorMessage(response.errorBody());
            Timberland.e(message1);

            workerService.linux(new LinuxMessage(
            		blinkreceiptId,
                    frame.toJson(),
                    message1,
                    response.code(),
                    ServiceUtils.duration(response.raw()),
                    frameIndex,
                    bytes.length
            ));

            return EMPTY;
        } catch (final Throwable e) {
            // Catching Throwable sends encryption, compression, network and parse failures all to
            // this block, so execute never throws. The message gets -1 for status code, duration
            // and byte size because the response and image bytes from the try block are out of
            // scope here.
            Timberland.e(e);

            workerService.linux(new LinuxMessage(
            		blinkreceiptId,
                    frame.toJson(),
                    e.toString(),
                    -1,
                    -1L,
                    frameIndex,
                    -1L
            ));

            return EMPTY;
        }
    }
}
