/*
 * Fetches the promotions available to the current SDK user from a promotion service on a
 * background executor. The service's targeted and untargeted promotions are flattened into one
 * list of PromotionInfo. The targeted ones come first and are flagged true. The convenience
 * overloads default to the shared IO executor, and optionally pass a location to the search.
 * Errors and missing results produce an empty list rather than a failed Task.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.LatLng;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.services.PromoInfo;
import com.microblink.core.internal.services.PromotionService;
import com.microblink.core.internal.services.PromotionServiceImpl;
import com.microblink.core.internal.services.SearchByAudienceUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class PromotionsClient {

    @NonNull
    private final Context context;
    @NonNull
    private final PromotionService promotionService;

    public PromotionsClient(@NonNull Context context) {
        // Only the application context is kept, so the client does not hold on to an activity or
        // other short-lived context.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.promotionService = new PromotionServiceImpl();
    }

    @NonNull
    public Task<List<PromotionInfo>> promotions() {
        // Without a location, the search is made with a null LatLng.
        Executor executor = ExecutorSupplier.getInstance().io();

        return promotions(executor, null);
    }

    @NonNull
    public Task<List<PromotionInfo>> promotions(@Nullable LatLng latLng) {
        Executor executor = ExecutorSupplier.getInstance().io();

        return promotions(executor, latLng);
    }

    @NonNull
    public Task<List<PromotionInfo>> promotions(
            @NonNull Executor executor,
            @Nullable LatLng latLng
    ) {
        // The callable catches its own exceptions, so the returned Task completes with a list
        // instead of failing for service errors.
        return Tasks.call(executor, new Callable<List<PromotionInfo>>() {
            @Override
            public List<PromotionInfo> call() {
                try {
                    // The search is keyed by the SDK's client user id plus the optional location.
                    SearchByAudienceUser user = promotionService.search(BlinkReceiptSdk.clientUserId(), latLng);
                    if (user != null) {
                        List<PromotionInfo> promotions = new ArrayList<>();

                        // Targeted promotions are added before untargeted ones, so list order
                        // reflects that grouping.
                        List<PromoInfo> targeted = user.targeted();
                        if (!CollectionUtils.isNullOrEmpty(targeted)) {
                            for (PromoInfo promoInfo : targeted) {
                                promotions.add(new PromotionInfo(promoInfo.slug(), true));
                            }
                        }
                        List<PromoInfo> untargeted = user.untargeted();
                        if (!CollectionUtils.isNullOrEmpty(untargeted)) {
                            for (PromoInfo promoInfo : untargeted) {
                                promotions.add(new PromotionInfo(promoInfo.slug(), false));
                            }
                        }

                        return promotions;
                    }
                } catch (Exception e) {
                    Timberland.e(e);
                }
                // Reached when the service returns no user or throws, giving callers an empty list
                // in both cases.
                return new ArrayList<>();
            }
        });
    }
}
