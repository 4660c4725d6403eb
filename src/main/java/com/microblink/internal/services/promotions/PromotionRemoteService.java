/*
 * Retrofit interface for the receipt validation call: one form-encoded POST whose target is given
 * per call, sending a flat field map plus optional repeated slug fields.
 */
package com.microblink.internal.services.promotions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PromotionRemoteService {

    /**
     * Retrofit leaves out the promotion_slugs[] fields when slugs is null.
     */
    @FormUrlEncoded
    @POST
    @NonNull
    Call<QualifiedPromotions> qualified(@NonNull @Url String url,
                                        @NonNull @FieldMap Map<String, String> parameters,
                                        @Nullable @Field("promotion_slugs[]") List<String> slugs);
}
