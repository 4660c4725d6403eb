/*
 * Produces the CurrentUserMetadata.OAuthTimeProvider binding by handing an SNTPClock to
 * ApplicationModule.timeProvider. The clock comes from clockProvider only when get runs, so the
 * factory can be created before any clock is obtained; the module decides how the clock backs the
 * returned time provider.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.utils.SNTPClock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class ApplicationModule_TimeProviderFactory implements Factory<CurrentUserMetadata.OAuthTimeProvider> {
  private final ApplicationModule module;

  private final Provider<SNTPClock> clockProvider;

  private ApplicationModule_TimeProviderFactory(ApplicationModule module,
      Provider<SNTPClock> clockProvider) {
    this.module = module;
    this.clockProvider = clockProvider;
  }

  @Override
  public CurrentUserMetadata.OAuthTimeProvider get() {
    // clockProvider.get runs before the module call on every invocation.
    return timeProvider(module, clockProvider.get());
  }

  public static ApplicationModule_TimeProviderFactory create(ApplicationModule module,
      Provider<SNTPClock> clockProvider) {
    return new ApplicationModule_TimeProviderFactory(module, clockProvider);
  }

  public static CurrentUserMetadata.OAuthTimeProvider timeProvider(ApplicationModule instance, SNTPClock clock) {
    // A null time provider from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.timeProvider(clock));
  }
}
