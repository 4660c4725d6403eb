/*
 * Retrofit interface for three receipt endpoints: a form-encoded summary post, a multipart image
 * upload to a URL the caller supplies, and a form-encoded duplicate search. The first two return
 * the raw body as a String, while duplicate search is parsed into a DuplicateSearchResponse; each
 * method yields a Call that the caller must execute or enqueue.
 */
package com.microblink.internal.services.receipt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.services.receipt.duplicates.DuplicateSearchResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ReceiptRemoteService {

    /**
     * Every attributes entry becomes a form field, and Retrofit sends one promotion_ids[] field
     * per element of the list.
     */
    @FormUrlEncoded
    @POST("api/receipts")
    @NonNull
    Call<String> summary(
            @NonNull @FieldMap Map<String, String> attributes,
            @Field("promotion_ids[]") @Nullable List<String> promotionIds);

    /**
     * The POST has no path, so the url argument is the full target; each metadata value is its own
     * part named receipt_images[...], and isScreen is the only part not marked non-null.
     */
    @Multipart
    @POST
    @NonNull
    Call<String> images(
            @Url @NonNull String url,
            @NonNull @Part MultipartBody.Part file,
            @NonNull @Part("receipt_images[index]") RequestBody index,
            @NonNull @Part("receipt_images[confidence]") RequestBody confidence,
            @NonNull @Part("receipt_images[blink_receipt_id]") RequestBody serverId,
            @NonNull @Part("receipt_images[blur_score]") RequestBody blurScore,
            @NonNull @Part("receipt_images[is_blurry]") RequestBody isBlurry,
            @NonNull @Part("receipt_images[not_receipt]") RequestBody isNotReceipt,
            @Part("receipt_images[is_screen]") RequestBody isScreen);

    @FormUrlEncoded
    @POST("api/receipts/duplicate_search_v2")
    @NonNull
    Call<DuplicateSearchResponse> duplicateSearch(
            @FieldMap @NonNull Map<String, String> parameters);
}
