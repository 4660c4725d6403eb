/*
 * Builds SensitiveCardDataLoader objects for Dagger. The Provider-based get() pulls a CoreApi and
 * an Application and hands them to the static newInstance, which calls the constructor. create
 * wraps two providers into a factory.
 */
package com.Zenrilor.ZenrilorMobile.cards.data;

import android.app.Application;

import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensitiveCardDataLoader_Factory implements Factory<SensitiveCardDataLoader> {
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<Application> applicationProvider;

  public SensitiveCardDataLoader_Factory(Provider<CoreApi> coreApiProvider,
      Provider<Application> applicationProvider) {
    this.coreApiProvider = coreApiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SensitiveCardDataLoader get() {
    // Each call asks both providers again and constructs a fresh loader, so any sharing of
    // instances comes from the providers' own scoping, not from this factory.
    return newInstance(coreApiProvider.get(), applicationProvider.get());
  }

  public static SensitiveCardDataLoader_Factory create(Provider<CoreApi> coreApiProvider,
      Provider<Application> applicationProvider) {
    return new SensitiveCardDataLoader_Factory(coreApiProvider, applicationProvider);
  }

  public static SensitiveCardDataLoader newInstance(CoreApi coreApi, Application application) {
    return new SensitiveCardDataLoader(coreApi, application);
  }
}
