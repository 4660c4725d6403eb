/*
 * Tracks the lookup status of each search key and remembers the most recent valid merchant. A
 * caller first registers a key with put(key), which makes a PENDING entry. Later put(key, result)
 * resolves it: the validator decides between FOUND, which also records the result, and NOT_FOUND.
 * Resolving a key that was never registered, or was cleared by cancel, does nothing.
 * statusForSearch reports UNKNOWN for keys that are not registered.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.microblink.Cancelable;
import com.microblink.internal.services.LookupStatus;

public class MerchantResultCoordinators<T> implements Cancelable
{
    /**
     * Static, so every instance, whatever its type argument, waits on this one monitor.
     */
    private static final Object lock = new Object();

    @NonNull
    private ArrayMap<T, DetectedMerchantResponse> lookUp;

    @NonNull
    private MerchantResultValidator validator;

    /**
     * Set only by a valid put(key, result), with the last valid one winning; cancel does not reset
     * it.
     */
    @Nullable
    private MerchantResult foundResult;

    public MerchantResultCoordinators(@NonNull MerchantResultValidator validator)
    {
        this.validator = validator;
        this.lookUp = new ArrayMap<T, DetectedMerchantResponse>();
    }

    @Override
    public void cancel()
    {
        synchronized (lock)
        {
            if (this.lookUp != null)
            {
                this.lookUp.clear();
            }
        }
    }

    @Nullable
    public MerchantResult foundMerchant()
    {
        return foundResult;
    }

    public boolean hasResult()
    {
        return foundResult != null;
    }

    /**
     * Registers a key only if it is absent, so registering a key again never resets a FOUND or
     * NOT_FOUND entry back to PENDING.
     */
    public void put(@Nullable T value)
    {
        synchronized (lock)
        {
            if (!this.lookUp.containsKey(value))
            {
                this.lookUp.put(value, new DetectedMerchantResponse());
            }
        }
    }

    @NonNull
    public LookupStatus statusForSearch(@Nullable T value)
    {
        synchronized (lock)
        {
            if (!this.lookUp.containsKey(value))
            {
                return LookupStatus.UNKNOWN;
            }
            final DetectedMerchantResponse response = this.lookUp.get(value);
            return response != null ? response.lookupStatus : LookupStatus.UNKNOWN;
        }
    }

    /**
     * An invalid result marks the entry NOT_FOUND but leaves both its stored response and
     * foundResult untouched. For example, a key that went FOUND with result A and then gets an
     * invalid B ends up NOT_FOUND while foundMerchant still returns A.
     */
    public void put(@Nullable T value, @Nullable MerchantResult storeLookUpResponse)
    {
        synchronized (lock)
        {
            if (this.lookUp.containsKey(value))
            {
                final DetectedMerchantResponse response = this.lookUp.get(value);
                if (response != null)
                {
                    if (this.validator.valid(storeLookUpResponse))
                    {
                        response.response = storeLookUpResponse;
                        response.lookupStatus = LookupStatus.FOUND;
                        foundResult = storeLookUpResponse;
                    }
                    else
                    {
                        response.lookupStatus = LookupStatus.NOT_FOUND;
                    }
                }
            }
        }
    }

    /**
     * One entry per registered key; it starts PENDING and holds the result that moved it to FOUND.
     */
    private static final class DetectedMerchantResponse
    {
        MerchantResult response;
        LookupStatus lookupStatus;

        private DetectedMerchantResponse()
        {
            this.lookupStatus = LookupStatus.PENDING;
        }

        @Override
        public String toString()
        {
            return "DetectedMerchantResponse{" +
                    "storeLookUpResponse=" + response +
                    ", lookupStatus=" + lookupStatus +
                    '}';
        }
    }
}
