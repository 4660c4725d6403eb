/*
 * Supplies GetPrepaymentIntentQuery.Impl objects whose only dependency is a PrepaymentJobCache.
 * The same cache type is also taken by the create and complete command factories. Each get()
 * resolves the cache and builds a new, unscoped Impl around it.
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
public final class GetPrepaymentIntentQuery_Impl_Factory implements Factory<GetPrepaymentIntentQuery.Impl> {
  private final Provider<PrepaymentJobCache> prepaymentJobCacheProvider;

  private GetPrepaymentIntentQuery_Impl_Factory(
      Provider<PrepaymentJobCache> prepaymentJobCacheProvider) {
    this.prepaymentJobCacheProvider = prepaymentJobCacheProvider;
  }

  @Override
  public GetPrepaymentIntentQuery.Impl get() {
    // The cache is requested on every call. Whether successive queries see the same cache depends
    // on what the provider returns.
    return newInstance(prepaymentJobCacheProvider.get());
  }

  public static GetPrepaymentIntentQuery_Impl_Factory create(
      Provider<PrepaymentJobCache> prepaymentJobCacheProvider) {
    return new GetPrepaymentIntentQuery_Impl_Factory(prepaymentJobCacheProvider);
  }

  public static GetPrepaymentIntentQuery.Impl newInstance(PrepaymentJobCache prepaymentJobCache) {
    // Also usable directly with a cache already in hand.
    return new GetPrepaymentIntentQuery.Impl(prepaymentJobCache);
  }
}
