/*
 * Sits in front of a ProductService and can gate each lookup on a product intelligence key. Before
 * any request, the key is decrypted, parsed into a ProductIntelKey and checked for validity. With
 * an invalid key, the blocking execute returns null and the keyed enqueue answers with an empty
 * response. The enqueue overloads without a key call the service directly and make no check.
 */
package com.microblink.internal.services.product;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OnCompleteListener;
import com.microblink.ScanOptions;
import com.microblink.internal.AESCrypt;
import com.microblink.internal.Logger;
import com.microblink.internal.ProductIntelligenceMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.Utility;
import com.microblink.internal.intelligence.ProductIntelKey;
import com.microblink.internal.intelligence.ProductIntelRepository;

import java.security.GeneralSecurityException;
import java.util.List;

public final class ProductLookupRepository {

    private static final String TAG = "ProductLookupRepository";
    @NonNull
    private final Context applicationContext;
    @NonNull
    private final ProductService service;
    @NonNull
    private final ScanOptions options;

    public ProductLookupRepository(@NonNull ScanOptions options,
                                   @NonNull Context context,
                                   @NonNull ProductService service) {
        // Keeps the application context when there is one, so the repository does not hold an
        // activity; otherwise it falls back to the given context.
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.service = service;
        this.options = options;
    }

    /**
     * Returns true only when the key is non-empty, decrypts to a non-empty string, parses to a
     * non-null ProductIntelKey and passes Utility.productIntelIsValid. A GeneralSecurityException
     * is logged and gives false.
     */
    private boolean keyIsValid(@NonNull String key) {
        if (!Utility.isNullOrEmpty(key)) {
            try {
                String decryptedKey = AESCrypt.decrypt(Utility.productIntelToken(), key);
                if (!Utility.isNullOrEmpty(decryptedKey)) {
                    // Each check builds a new ProductIntelRepository.
                    ProductIntelKey parsedKey = new ProductIntelRepository(options, applicationContext).parse(decryptedKey);
                    return parsedKey != null && Utility.productIntelIsValid(applicationContext, parsedKey);
                }
            } catch (GeneralSecurityException secException) {
                Logger.e(TAG, secException.toString());
            }
        }
        return false;
    }

    public void enqueue(@NonNull List<ProductLookupItem> searches,
                        int bannerId,
                        @NonNull OnCompleteListener<ProductLookupResponse> onCompleteListener) {
        enqueue(searches, bannerId, null, onCompleteListener);
    }

    public void enqueue(@NonNull List<ProductLookupItem> searches,
                        int bannerId,
                        @Nullable String normalizedNumber,
                        @NonNull OnCompleteListener<ProductLookupResponse> onCompleteListener) {
        // Goes straight to the service with no key check.
        service.enqueue(searches, bannerId, normalizedNumber, onCompleteListener::onComplete);
    }

    @Nullable
    public List<ProductSummary> execute(@NonNull List<ProductLookupItem> searches,
                                        int bannerId,
                                        @Nullable String normalizedNumber,
                                        @NonNull ProductIntelligenceMapper mapper, @NonNull String productIntelKey) {
        // The key is checked before the request, so an invalid key sends nothing and returns null
        // instead of an empty list.
        return keyIsValid(productIntelKey) ? mapper.transform(service.execute(searches, bannerId, normalizedNumber)) : null;
    }

    public void enqueue(@NonNull List<ProductLookupItem> searches,
                        int bannerId,
                        @Nullable String normalizedNumber,
                        @NonNull OnCompleteListener<ProductLookupResponse> onCompleteListener, @NonNull String productIntelKey) {
        if (keyIsValid(productIntelKey)) {
            service.enqueue(searches, bannerId, normalizedNumber, onCompleteListener::onComplete);
        } else {
            // The listener is called synchronously on the caller's thread, with a response whose
            // products and throwable are both null.
            onCompleteListener.onComplete(new ProductLookupResponse());
            Logger.e(TAG, "Product intelligence enqueue failed due to invalid key");
        }
    }
}
