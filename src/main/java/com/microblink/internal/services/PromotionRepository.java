/*
 * Runs promotion service calls on an executor supplied by the caller and returns them as Play
 * services Tasks, so the service work runs on that executor rather than on the calling thread.
 * debug forwards a Promotions result's code, fields, id and duration to the service. qualified
 * turns slugs into IDs, filters activations by the slugs, builds a PromotionQuery carrying the
 * SDK's client user id and web API key, and requests promotions with the given payload. Both calls
 * share one PromotionService, which is a PromotionServiceImpl by default.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.BlinkReceiptSdk;
import com.microblink.Slug;
import com.microblink.core.Activation;
import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.services.ActivationFilter;
import com.microblink.core.internal.services.PromotionQuery;
import com.microblink.core.internal.services.PromotionService;
import com.microblink.core.internal.services.PromotionServiceImpl;
import com.microblink.core.internal.services.Promotions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Offload main thread.
 */
public final class PromotionRepository {

    /**
     * Shared by both calls and set only through the private constructor.
     */
    @NonNull
    private final PromotionService service;

    public PromotionRepository() {
        this(new PromotionServiceImpl());
    }

    @NonNull
    public Task<String> debug(@NonNull Executor executor,
                              @NonNull final Promotions data) {
        // Fields and id are read on the calling thread when the task is created; code, duration
        // and the data object itself are read later, inside the task.
        final Map<String, String> resultFields = data.fields();
        final String resultId = data.id();
        return Tasks.call(executor, new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Null or empty fields become an empty map and a null or empty id becomes "", so
                // the service never receives null for them. If the service throws, Tasks.call
                // completes the Task with that exception.
                return service.debug(data.code(),
                    CollectionUtils.isNullOrEmpty(resultFields) ? new HashMap<String, String>() : resultFields,
                    data,
                    StringUtils.isNullOrEmpty(resultId) ? "" : resultId,
                    data.duration());
            }
        });
    }

    @NonNull
    public Task<Promotions> qualified(@NonNull Executor executor,
                                      @NonNull final String requestPayload,
                                      @Nullable final DateTime date,
                                      @Nullable final StringType lunchDinner,
                                      final int quantity,
                                      @Nullable final StringType category,
                                      @Nullable final StringType column12,
                                      @Nullable final FloatType column9,
                                      @Nullable final FloatType total,
                                      @Nullable final List<Product> products,
                                      @Nullable final List<Slug> slugs,
                                      @Nullable final List<Activation> activations,
                                      final boolean fraudulentActivity) {
        // Everything below, including reading the SDK's static client user id and web API key,
        // runs on the executor when the task executes.
        return Tasks.call(executor, new Callable<Promotions>() {
            @Override
            public Promotions call() {
                final List<String> slugIds;
                // SlugMapper drops slugs whose slug() is null or empty; with no slugs at all,
                // slugIds stays null and is passed to the query that way.
                if (!CollectionUtils.isNullOrEmpty(slugs)) {
                    slugIds = new SlugMapper().transform(slugs);
                } else {
                    slugIds = null;
                }
                // filter pvp by blink slugs
                final List<Activation> pvpActivations;
                if (!CollectionUtils.isNullOrEmpty(activations)) {
                    // This list takes each slug() value as returned and stays empty when there are
                    // no slugs, so activations are still run through the filter in that case.
                    final List<String> blinkSlugs = new ArrayList<String>();
                    if (!CollectionUtils.isNullOrEmpty(slugs)) {
                        for (Slug blinkSlug : slugs) {
                            blinkSlugs.add(blinkSlug.slug());
                        }
                    }
                    pvpActivations = new ActivationFilter(blinkSlugs).filter(activations);
                } else {
                    // no activations specified, no need to filter
                    pvpActivations = null;
                }
                // Typed wrappers are unwrapped with TypeValueUtils.value, and total is
                // null-checked first so a missing total passes null. The final constructor
                // argument is always null here.
                final PromotionQuery fields = new PromotionQuery(date,
                    TypeValueUtils.value(lunchDinner),
                    quantity,
                    TypeValueUtils.value(category),
                    TypeValueUtils.value(column12),
                    TypeValueUtils.value(column9),
                    total != null ? TypeValueUtils.value(total) : null,
                    products,
                    fraudulentActivity,
                    null)
                    .slugs(slugIds)
                    .clientUserId(BlinkReceiptSdk.clientUserId())
                    .license(BlinkReceiptSdk.webApiKey())
                    .pvpActivations(pvpActivations);
                // The value the service returns becomes the Task's result.
                return service.promotions(requestPayload, fields);
            }
        });
    }

    /**
     * Private, so outside code creates instances through the no-arg constructor.
     */
    private PromotionRepository(@NonNull final PromotionService service) {
        this.service = service;
    }
}
