/*
 * Supplies GetPrepaymentStateQuery.Impl objects built around a single PrepaymentJobCache. It has
 * the same shape as the intent-query factory. Each get() asks the provider for the cache and wraps
 * it in a fresh, unscoped Impl.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetPrepaymentStateQuery_Impl_Factory implements Factory<GetPrepaymentStateQuery.Impl> {
  private final Provider<PrepaymentJobCache> prepaymentJobCacheProvider;

  private GetPrepaymentStateQuery_Impl_Factory(
      Provider<PrepaymentJobCache> prepaymentJobCacheProvider) {
    this.prepaymentJobCacheProvider = prepaymentJobCacheProvider;
  }

  @Override
  public GetPrepaymentStateQuery.Impl get() {
    // A new Impl is made on every call. Only the cache obtained from the provider can be shared
    // between them.
    return newInstance(prepaymentJobCacheProvider.get());
  }

  public static GetPrepaymentStateQuery_Impl_Factory create(
      Provider<PrepaymentJobCache> prepaymentJobCacheProvider) {
    return new GetPrepaymentStateQuery_Impl_Factory(prepaymentJobCacheProvider);
  }

  public static GetPrepaymentStateQuery.Impl newInstance(PrepaymentJobCache prepaymentJobCache) {
    // This passes the cache straight to the constructor with no null check.
    return new GetPrepaymentStateQuery.Impl(prepaymentJobCache);
  }
}
