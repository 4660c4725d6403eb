package com.microblink.internal.services.promotions;

import androidx.annotation.NonNull;

/**
 * Contract for accessing promotions and offers service.
 */
public interface PromotionService {

    /**
     * Executes the validation request and returns the parsed response,
     * or an empty model in case of error.
     *
     * @param validation model representing request data
     * @return Promotion model containing all promotions, unqualified promotions and errors
     */
    @NonNull
    QualifiedPromotions execute(@NonNull QualifiedValidation validation);
}
