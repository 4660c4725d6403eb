package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.ApiError;

/**
 * Holds the callback that DataManager's billers requests answer through.
 */
public class RemoteDataManager {
    /**
     * Exactly one of the two methods is called per request, on a network thread.
     */
    public interface RemoteDataHandler<T> {
        void onSuccess(T response);

        void onFailure(ApiError apiError);
    }
}
