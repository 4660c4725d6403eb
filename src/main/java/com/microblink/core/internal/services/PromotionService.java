package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.LatLng;

import java.util.Map;

/**
 * Promotion service for validating receipts against promotions and searching promotions by audience user
 */
public interface PromotionService {

    /**
     * Sends debug logs to server
     *
     * @param statusCode        status code
     * @param requests          requests
     * @param promotions        promotions
     * @param receiptId         receipt id
     * @param duration          request duration
     * @return message from server
     */
    @NonNull
    String debug(final int statusCode, @Nullable final Map<String, String> requests, @NonNull final Promotions promotions, @Nullable final String receiptId, final long duration);

    /**
     * Gets promotions from service
     *
     * @param id         id
     * @param queries    queries
     * @return           promotions
     */
    @Nullable
    Promotions promotions(@NonNull final String id, @NonNull final PromotionQuery queries);

    /**
     * Searches for promotions
     *
     * @param deviceId   device id
     * @param location   location
     * @return promotion search by user result
     */
    @Nullable
    SearchByAudienceUser search(@Nullable String deviceId, @Nullable LatLng location);

}
