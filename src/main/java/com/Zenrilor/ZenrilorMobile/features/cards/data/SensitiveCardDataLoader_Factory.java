/*
 * Supplies SensitiveCardDataLoader objects built from a CoreApi and the Application. The component
 * either calls get(), which pulls both values from their providers, or calls newInstance directly
 * with values it already holds.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data;

import android.app.Application;

import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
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
    // Nothing is cached here: each call resolves coreApi first, then application, and constructs a
    // new loader, so any reuse of one instance has to come from whatever wraps this factory.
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
