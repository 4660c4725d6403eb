/*
 * Asks which promotions a receipt qualifies for. qualified() runs validate() on the caller's
 * executor. validate() reduces the Slug objects to their string values, adds the SDK license key
 * and packs everything into a QualifiedValidation. It then hands that to the PromotionService in
 * the service field, whose result becomes the task's result.
 */
package com.microblink.internal.services.promotions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.Product;
import com.microblink.ReceiptSdk;
import com.microblink.Slug;
import com.microblink.core.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class PromotionRepository {

    @NonNull
    private PromotionService service;

    /**
     * The public constructor always sends requests through PromotionServiceImpl.
     */
    public PromotionRepository() {
        this.service = new PromotionServiceImpl();
    }

    private PromotionRepository(@NonNull PromotionService service) {
        this.service = service;
    }

    /**
     * Runs on whatever thread calls it; with PromotionServiceImpl it blocks until the network
     * request finishes.
     */
    private QualifiedPromotions validate(List slugs,
                                         @Nullable DateTime purchaseDate,
                                         @Nullable StringType merchantName,
                                         int bannerID,
                                         @Nullable StringType state,
                                         @Nullable StringType zipCode,
                                         @Nullable FloatType total,
                                         @Nullable List<Product> products) {

        List<String> promoSlugs = null;

        // Null or empty slug values are dropped. With no slugs, promoSlugs stays null and no slug
        // fields are sent, but a list whose values are all empty yields an empty list.
        if (!Utility.isNullOrEmpty(slugs) && !Utility.isNullOrEmpty(slugs)) {
            promoSlugs = new ArrayList<>();
            for (Slug slug: (List<Slug>) slugs) {

                String value = slug.slug();
                if (!Utility.isNullOrEmpty(value)) {
                    promoSlugs.add(value);
                }
            }
        }

        // Typed values are unwrapped with TypeValueUtils.value here; purchaseDate and products
        // pass through unchanged and are formatted later in QualifiedValidation.parameters().
        return this.service.execute(
                new QualifiedValidation(
                        ReceiptSdk.licenseKey(),
                        purchaseDate,
                        TypeValueUtils.value(merchantName),
                        bannerID,
                        TypeValueUtils.value(state),
                        TypeValueUtils.value(zipCode),
                        TypeValueUtils.value(total),
                        products,
                        promoSlugs
                ));
    }

    @NonNull
    public Task<QualifiedPromotions> qualified(@NonNull Executor executor,
                                               @Nullable DateTime purchaseDate,
                                               @Nullable StringType merchantName,
                                               int bannerID,
                                               @Nullable StringType state,
                                               @Nullable StringType zipCode,
                                               @Nullable FloatType total,
                                               @Nullable List<Product> products,
                                               @Nullable List<Slug> slugs) {
        // The Task completes with validate's result, or fails with any exception it throws.
        return Tasks.call(
                executor,
                () -> validate(slugs, purchaseDate, merchantName, bannerID, state, zipCode, total, products)
        );
    }
}
