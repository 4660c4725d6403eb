/*
 * Builds PrepaymentJobCache objects from an Android Context. The prepayment command and query
 * factories all take a PrepaymentJobCache. The Singleton metadata records that the binding is
 * meant to be shared, but get() itself constructs a new cache on every call.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrepaymentJobCache_Factory implements Factory<PrepaymentJobCache> {
  private final Provider<Context> contextProvider;

  private PrepaymentJobCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrepaymentJobCache get() {
    // The Context is resolved from the provider at construction time, not when create runs.
    return newInstance(contextProvider.get());
  }

  public static PrepaymentJobCache_Factory create(Provider<Context> contextProvider) {
    return new PrepaymentJobCache_Factory(contextProvider);
  }

  public static PrepaymentJobCache newInstance(Context context) {
    return new PrepaymentJobCache(context);
  }
}
