// Stand-in for the BlinkReceipt SDK's MerchantResolver: one way of finding a receipt's merchant.
package com.microblink.internal.merchant.resolvers;

public interface MerchantResolver<T> {
    T resolveMerchant();
}
