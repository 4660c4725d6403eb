/*
 * Creates SWMessagingServiceHelper objects from a Context taken from one provider. create() stores
 * the provider, and get() reads it and calls newInstance, which builds a new helper each time.
 */
package com.Zenrilor.ZenrilorMobile.services;

import android.content.Context;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SWMessagingServiceHelper_Factory implements Factory<SWMessagingServiceHelper> {
  private final Provider<Context> contextProvider;

  private SWMessagingServiceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SWMessagingServiceHelper get() {
    return newInstance(contextProvider.get());
  }

  public static SWMessagingServiceHelper_Factory create(Provider<Context> contextProvider) {
    return new SWMessagingServiceHelper_Factory(contextProvider);
  }

  // This direct path bypasses the provider, letting callers pass an already resolved Context
  // straight to the constructor.
  public static SWMessagingServiceHelper newInstance(Context context) {
    return new SWMessagingServiceHelper(context);
  }
}
