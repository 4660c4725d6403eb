/*
 * Builds a store lookup service for one of three integer codes and hands it back cast to the type
 * the caller asks for.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.microblink.internal.services.google.GoogleStoreServiceImpl;
import com.microblink.internal.services.yelp.YelpStoreLookupServiceImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class StoreLookUpServiceFactory {
    public static final int GOOGLE = 0;
    public static final int YELP = 1;
    public static final int BLINK = 2;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends StoreLookUpService> T create(@ServiceType int serviceType, @NonNull Class<T> service) {
        StoreLookUpService storeService;
        switch (serviceType) {
            case GOOGLE:
                storeService = new GoogleStoreServiceImpl();
                break;
            case YELP:
                storeService = new YelpStoreLookupServiceImpl();
                break;
            case BLINK:
                storeService = new StoreLookUpServiceImpl();
                break;
            default:
                // Codes outside 0 to 2 fail here, and this is the only run-time check on them.
                throw new IllegalArgumentException();
        }
        // Class.cast throws ClassCastException when the chosen implementation is not a T, so the
        // class the caller passes must match the service that serviceType selects.
        return service.cast(storeService);
    }

    /**
     * Source retention means only lint checks that callers pass one of these constants.
     */
    @IntDef(flag = false, value = {
            GOOGLE,
            YELP,
            BLINK
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ServiceType {
    }

}
