// Stand-in for the BlinkReceipt SDK's LinuxRemoteService: the OCR server's multipart recognize call (URL given by caller).
package com.microblink.internal.services.linux;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface LinuxRemoteService {
    @Multipart
    @POST
    Call<String> recognize(@Url String url, @Part MultipartBody.Part image, @Part("blinkReceiptId") RequestBody blinkReceiptId,
                           @Part("frameIdx") RequestBody frameIndex, @Part("versionName") RequestBody versionName,
                           @Part("auth") RequestBody auth, @Part("countryCode") RequestBody countryCode,
                           @Part("packageName") RequestBody packageName, @Part("googleVision") RequestBody googleVision,
                           @Part("bannerId") RequestBody bannerId);
}
