// Stand-in for the BlinkReceipt core SDK's ServiceUtils.
// Helpers of its web calls, handing on to the project's com.microblink.internal.ServiceUtils where it has them.
package com.microblink.core.internal.services;

import com.microblink.internal.Location;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;

public final class ServiceUtils {
    public static final MediaType MULTI_MEDIA_TYPE = com.microblink.internal.ServiceUtils.MULTI_MEDIA_TYPE;

    private ServiceUtils() {}

    public static String bearer(String token) { return com.microblink.internal.ServiceUtils.bearer(token); }

    public static String errorMessage(ResponseBody errorBody) { return com.microblink.internal.ServiceUtils.errorMessage(errorBody); }

    public static void cancel(List<? extends Call<?>> calls) {
        if (calls != null) for (Call<?> call : calls) if (call != null) call.cancel();
    }

    /** Milliseconds from sending the request to receiving the response. */
    public static long duration(okhttp3.Response response) {
        return response.receivedResponseAtMillis() - response.sentRequestAtMillis();
    }

    public static Map<String, String> createQueryMap(Location location, int radius) {
        return com.microblink.internal.services.google.GoogleServiceUtils.createQueryMap(location, radius);
    }

    public static String flattenLocationResultCoordinates(Location location) {
        return com.microblink.internal.services.google.GoogleServiceUtils.flattenLocationResultCoordinates(location);
    }
}
