// Stand-in for the BlinkReceipt SDK's DownloadService: downloads a file by URL.
package com.microblink.internal.services.io;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
