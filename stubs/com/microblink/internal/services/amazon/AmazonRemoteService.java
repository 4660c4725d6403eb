// Stand-in for the BlinkReceipt SDK's AmazonRemoteService: fetches the Amazon order scraping script (URL given by caller).
package com.microblink.internal.services.amazon;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AmazonRemoteService {
    @GET
    Call<String> scrape(@Url String url, @Query("mod_time") int modTime);
}
