// Stand-in for the BlinkReceipt SDK's InboxRemoteService: the e-receipt (mailbox) web calls (URL given by the caller).
package com.microblink.internal.services.mailboxes;

import java.util.List;
import java.util.Map;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface InboxRemoteService {
    @FormUrlEncoded
    @POST
    Call<String> receipt(@Url String url, @FieldMap Map<String, String> parameters);

    @GET
    Call<List<InboxMerchant>> merchants(@Url String url);

    @FormUrlEncoded
    @POST
    Call<List<Inbox>> scrape(@Url String url, @FieldMap Map<String, String> messages);
}
