/*
 * Holds the service endpoints, header names and values used by the networking code, plus small
 * stateless helpers. The helpers build a bearer header, join location parts, read an error body
 * and check a URI scheme. The cancel overloads stop AsyncTasks, Cancelables and Retrofit Calls
 * from arrays or lists, ignore null entries, and log any exception instead of throwing it.
 */
package com.microblink.internal;

import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Cancelable;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;

public final class ServiceUtils {

    public static final String LINUX_PRODUCTION_API_HOST = "https://scan.receipts.example/parse_receipt.php";
    public static final String LICENSING_API_HOST = "https://licensing.receipts.example";
    public static final String RECEIPT_IMAGES_API_HOST = "https://licensing.receipts.example/api/receipt_images";
    public static final String PROMOTION_VALIDATION_HOST = "https://pvp-api.receipts.example/api/v2/promotions/validate_receipt";
    public static final String WALMART_QR_IMAGE_API_HOST = "https://licensing.receipts.example/api/walmart/walmart_qr";
    /**
     * Contains a {token} path placeholder, so it is a template and must be filled before use.
     */
    public static final String WALMART_RECEIPT_TOKEN_API_HOST = "https://receipts.walmart.com/receipt/image/{token}.png";
    public static final String E_RECEIPT_HOST = "https://licensing.receipts.example/api/e_receipts";
    public static final String ABN_BASE_URL = "https://abn.business.gov.au";
    public static final String PRO_IP_BASE_URL = "https://pro.ip-api.com";
    public static final String YELP_BASE_URL = "https://api.yelp.com";
    public static final String GOOGLE_BASE_URL = "https://maps.googleapis.com";
    public static final String ABN_API_KEY = "YOUR_ABN_API_KEY";
    /**
     * Shorter than the 25-second timeouts of the shared HTTP client.
     */
    public static final int SHORT_TIMEOUT_IN_SECONDS = 5;
    public static final String SUPPORTED_EMAILS_HOST = "https://licensing.receipts.example/api/emails/supported_emails";
    public static final String SCRAPE_E_RECEIPT_HOST = "https://licensing.receipts.example/api/emails/scrape_e_receipt";
    public static final String CONTENT_TYPE_HEADER_KEY = "Content-Type";
    /**
     * Holds the whole "Key: value" header line, whereas JSON_APPLICATION_CONTENT_TYPE holds only
     * the value.
     */
    public static final String CONTENT_TYPE_HEADER = CONTENT_TYPE_HEADER_KEY+": application/json";
    public static final String ACCEPT_ENCODING_HEADER_KEY = "Accept";
    /**
     * As with the content type, the full line and the bare value are kept as separate constants.
     */
    public static final String ACCEPT_ENCODING_HEADER = ACCEPT_ENCODING_HEADER_KEY+": application/vnd.example+json;version=1";
    public static final String UID_HEADER_KEY = "uid";
    public static final String JSON_APPLICATION_CONTENT_TYPE = "application/json";
    public static final String JSON_ENCODING_HEADER = "application/vnd.example+json;version=1";
    public static final String USER_AGENT_HEADER = "User-Agent";
    public static final String API_TOKEN_HEADER_KEY = "Api-Token";
    public static final MediaType MULTI_MEDIA_TYPE = MediaType.parse("multipart/form-data");
    public static final int DEFAULT_SEARCH_RADIUS = 50;

    private static final String BEARER_HEADER_PREFIX = "Bearer %s";
    private static final String TAG = "ServiceUtils";

    private ServiceUtils() {}

    @NonNull
    public static String bearer(@NonNull String bearer) {
        // For example, "abc" becomes "Bearer abc". A fixed locale keeps the output independent of
        // device settings.
        return String.format(Locale.US, BEARER_HEADER_PREFIX, bearer);
    }

    /**
     * Format the location data into a single comma separated string.
     *
     * @param longitude location longitude.
     * @param latitude  location latitude .
     * @param city      location city.
     * @param country   location country.
     * @return a string with all the location data.
     */
    @NonNull
    public static String formatLocation(@NonNull String longitude, @NonNull String latitude,
                                        @NonNull String city, @NonNull String country) {
        // For example, ("15.9", "45.8", "Zagreb", "Croatia") gives "15.9, 45.8, Zagreb, Croatia".
        // Empty parts are not dropped, so an empty city leaves ", , " in the text.
        return longitude + ", " + latitude + ", " + city + ", " + country;
    }

    /**
     * Read the error body, or return a fallback message when there is none.
     *
     * @param errorBody text error.
     * @return text message can be readable.
     */
    @NonNull
    public static String errorMessage(@Nullable ResponseBody errorBody) {
        if (errorBody != null) {
            try {
                // ResponseBody.string reads the whole body and closes it, so it can be consumed
                // only once. Whatever happens, the caller still gets a string: the body, the
                // exception text or the fallback.
                return errorBody.string();
            } catch (Exception e) {
                return e.toString();
            }
        } else {
            return  "unknown error with no error body.";
        }
    }

    /**
     * A relative URI has a null scheme, which matches neither name and gives false. The comparison
     * ignores case, so "HTTPS" is accepted.
     */
    public static boolean hasHttpOrHttps(@NonNull Uri uri) {
        return "http".equalsIgnoreCase(uri.getScheme())
                || "https".equalsIgnoreCase(uri.getScheme());
    }

    public static void cancel(boolean mayInterruptIfRunning, @Nullable AsyncTask... tasks) {
        try {
            // A null or empty array does nothing; otherwise the array is viewed as a list and
            // passed to the list overload.
            if (tasks != null && tasks.length > 0) {
                List<AsyncTask> asyncTaskList = Arrays.asList(tasks);
                cancel(mayInterruptIfRunning, asyncTaskList);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    public static void cancel(boolean mayInterruptIfRunning, @Nullable List<AsyncTask> asyncTasks) {
        try {
            if (!Utility.isNullOrEmpty(asyncTasks)) {
                for (AsyncTask task : asyncTasks) {
                    if (task != null) {
                        try {
                            // Only RUNNING tasks are cancelled, so PENDING and FINISHED tasks are
                            // left alone. Each task has its own try block, so one failure does not
                            // stop the rest.
                            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                                task.cancel(mayInterruptIfRunning);
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    /**
     * Same as the flagged array overload, with interruption of running tasks always requested.
     */
    public static void cancel(@Nullable AsyncTask... tasks) {
        try {
            if (tasks != null && tasks.length > 0) {
                List<AsyncTask> asyncTaskList = Arrays.asList(tasks);
                cancel(true, asyncTaskList);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    public static void cancel(@Nullable Cancelable... cancelables) {
        try {
            // Every non-null Cancelable is cancelled whatever its state. The try wraps the whole
            // loop, so one throwing cancel skips the ones after it.
            if (cancelables != null && cancelables.length > 0) {
                for (Cancelable cancelable : cancelables) {
                    if (cancelable != null) {
                        cancelable.cancel();
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    public static void cancel(@Nullable Call... calls) {
        try {
            if (calls != null && calls.length > 0) {
                for (Call call : calls) {
                    if (call != null) {
                        // Delegates to the single-call overload, which catches its own exceptions,
                        // so the remaining calls are still cancelled.
                        cancel(call);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    public static void cancel(@Nullable List<Call> calls) {
        try {
            if (!Utility.isNullOrEmpty(calls)) {
                for (Call call : calls) {
                    if (call != null) {
                        cancel(call);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    public static void cancel(@Nullable Call call) {
        if (call != null) {
            try {
                // Exceptions from Call.cancel are logged rather than passed to the caller.
                call.cancel();
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
    }
}
