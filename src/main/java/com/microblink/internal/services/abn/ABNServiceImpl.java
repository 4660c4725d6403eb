/*
 * Looks up Australian business details for an ABN and a name by calling a JSONP endpoint through a
 * Retrofit service from ServiceGenerator. enqueue runs the call in the background and reports to a
 * listener, while execute blocks on a worker thread and returns the result. Each call is recorded
 * in the shared calls list so that cancel can reach every request this instance started. Both
 * paths strip the JSONP wrapper from the text body, parse the rest with Gson into ABNResponse, and
 * fall back to the shared EMPTY response on an HTTP error, an empty body, a parse failure, or a
 * failure to build or run the call.
 */
package com.microblink.internal.services.abn;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.Timberland;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ABNServiceImpl
        implements ABNLookupService {

    private static final String ABN_HOST_API = "https://abn.business.gov.au/json/AbnDetails.aspx?callback=callback";
    /**
     * The same instance is handed to every caller on each failure path, so any change made to it
     * would show up in later failures too.
     */
    private static final ABNResponse EMPTY = new ABNResponse();
    /**
     * Holds each call started by enqueue or execute, so cancel can pass all of them to
     * ServiceUtils.cancel.
     */
    private final List<Call<?>> calls = new ArrayList<>();

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull String abn,
                        @NonNull String name,
                        @NonNull OnCompleteListener<ABNResponse> listener) {
        try {
            // fetchBusiness takes the endpoint, then the name, then the ABN, which is the reverse
            // of this method's own abn-then-name order.
            Call<String> call = ServiceGenerator.getInstance()
                    .createService(ABNRemoteService.class)
                    .fetchBusiness(ABN_HOST_API, name, abn);
            // The call is recorded before it is enqueued, so a cancel issued right afterwards
            // still reaches it.
            calls.add(call);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    // A call stopped through cancel ends here, and returning early means the
                    // listener receives no result at all for that request.
                    if (call.isCanceled()) {
                        return;
                    }
                    Timberland.e(t);
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    if (!response.isSuccessful()) {
                        Timberland.e(ServiceUtils.errorMessage(response.errorBody()));
                        listener.onComplete(EMPTY);
                        return;
                    }
                    try {
                        String format = response.body();
                        ABNResponse model = null;
                        if (!StringUtils.isNullOrEmpty(format)) {
                            // Example: for callback({"x":1}), indexOf("(") is 8, so the start is 9
                            // and the end is the last ')', which leaves {"x":1}. With no ')',
                            // lastIndexOf returns -1, substring throws, and model stays null.
                            try {
                                // The body is JSONP; strip the callback wrapper.
                                format = format.substring(format.indexOf("(") + 1, format.lastIndexOf(")"));
                                model = SerializationUtils.gson.fromJson(format, ABNResponse.class);
                            } catch (Exception e) {
                                Timberland.e(e);
                            }
                        }
                        // A null model means an empty body or a failed parse, so the listener
                        // still always gets a non-null response here.
                        listener.onComplete(model == null ? EMPTY : model);
                    } catch (Exception e) {
                        // This catch also covers an exception thrown by the listener itself, and
                        // that exception is only logged.
                        Timberland.e(e);
                    }
                }
            });
        } catch (Exception e) {
            // If building or enqueuing the call fails, the listener gets EMPTY on the calling
            // thread, before enqueue returns.
            Timberland.e(e);
            listener.onComplete(EMPTY);
        }
    }

    @Override
    @NonNull
    @WorkerThread
    public ABNResponse execute(@NonNull String abn,
                               @NonNull String name) {
        try {
            Call<String> call = ServiceGenerator.getInstance()
                    .createService(ABNRemoteService.class)
                    .fetchBusiness(ABN_HOST_API, name, abn);
            calls.add(call);
            // This blocks until the response arrives, which is why the method is marked for worker
            // threads only.
            Response<String> response = call.execute();
            if (response.isSuccessful()) {
                String format = response.body();
                ABNResponse model = null;
                if (!StringUtils.isNullOrEmpty(format)) {
                    try {
                        // The JSONP stripping is the same as in enqueue, so a body without a
                        // closing ')' ends in EMPTY.
                        format = format.substring(format.indexOf("(") + 1, format.lastIndexOf(")"));
                        model = SerializationUtils.gson.fromJson(format, ABNResponse.class);
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                }
                return model == null ? EMPTY : model;
            }
            Timberland.e(ServiceUtils.errorMessage(response.errorBody()));
            return EMPTY;
        } catch (Exception e) {
            Timberland.e(e);
            return EMPTY;
        }
    }

}
