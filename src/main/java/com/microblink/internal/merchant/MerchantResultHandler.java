package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A DSL capable of chaining multiple sources of merchant data and returning the first
 * merchant that one of them finds.
 */
public final class MerchantResultHandler
{
    /**
     * A set of handler objects
     */
    @NonNull
    private Set<MerchantHandler> handlers;

    public MerchantResultHandler()
    {
        // Insertion order sets the order handlers are asked. A handler that is already in the set
        // is not added again and keeps its first position.
        this.handlers = new LinkedHashSet<>();
    }

    /**
     * Main method to add handler for returning the merchant.
     *
     * @param handler handler
     *
     * @return result handler
     */
    @NonNull
    public MerchantResultHandler chain(@NonNull MerchantHandler handler)
    {
        this.handlers.add(handler);
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * Runs through all of the handlers and returns the merchant.
     * It will return the very first merchant it finds and won't go through the whole list. The
     * returned merchant is primarily determined by the order in which handlers were added.
     *
     * @return merchant
     */
    @Nullable
    public MerchantResult determineMerchant()
    {
        // Later handlers are not called once one returns a merchant. With no handlers, or none
        // finding one, the result is null.
        for (final MerchantHandler handler : this.handlers)
        {
            final MerchantResult result = handler.merchant();
            if (result != null)
                return result;
        }
        return null;
    }
}
