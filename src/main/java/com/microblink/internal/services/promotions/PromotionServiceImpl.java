/*
 * Sends one validation request synchronously and always returns a model. On success that is the
 * parsed body; a failed HTTP status, a null body or any thrown exception gives an empty
 * QualifiedPromotions instead, and the failure is only logged.
 */
package com.microblink.internal.services.promotions;

import androidx.annotation.NonNull;

import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.ServiceGenerator;

import retrofit2.Response;

public final class PromotionServiceImpl implements PromotionService {

    private static final String TAG = "PromotionServiceImpl";

    @NonNull
    @Override
    public QualifiedPromotions execute(@NonNull QualifiedValidation validation) {

        QualifiedPromotions qualifiedPromotions = null;

        try {
            // A new proxy is requested from ServiceGenerator on every call.
            PromotionRemoteService service = ServiceGenerator.createService(PromotionRemoteService.class);

            // Call.execute blocks until the response arrives, so this must stay off the main
            // thread; PromotionRepository runs it on an executor.
            Response<QualifiedPromotions> response = service.qualified(
                    "https://promotions.example/api/v2/promotions/validate_receipt",
                    validation.parameters(),
                    validation.slugs()
            ).execute();

            if (response.isSuccessful()) {
                qualifiedPromotions = response.body();

                if (qualifiedPromotions != null) {
                    Logger.d(TAG, qualifiedPromotions.toString());
                }
            } else {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }

        if (qualifiedPromotions == null) {
            qualifiedPromotions = new QualifiedPromotions();
        }

        return qualifiedPromotions;
    }
}
