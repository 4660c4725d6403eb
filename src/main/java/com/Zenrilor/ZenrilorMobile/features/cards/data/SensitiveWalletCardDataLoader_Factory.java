/*
 * Supplies SensitiveWalletCardDataLoader through Dagger's Factory interface from an EnrollmentApi
 * provider and an Application provider, building the loader in newInstance.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data;

import android.app.Application;

import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The metadata records a Singleton scope and a Named qualifier on an input; this class only
 * carries that information, since get below constructs a new loader on every call and keeps
 * nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
public final class SensitiveWalletCardDataLoader_Factory implements Factory<SensitiveWalletCardDataLoader> {
  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<Application> applicationProvider;

  private SensitiveWalletCardDataLoader_Factory(Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<Application> applicationProvider) {
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SensitiveWalletCardDataLoader get() {
    return newInstance(enrollmentApiProvider.get(), applicationProvider.get());
  }

  public static SensitiveWalletCardDataLoader_Factory create(
      Provider<EnrollmentApi> enrollmentApiProvider, Provider<Application> applicationProvider) {
    return new SensitiveWalletCardDataLoader_Factory(enrollmentApiProvider, applicationProvider);
  }

  // Argument order must match the SensitiveWalletCardDataLoader constructor, enrollment API first
  // and application second.
  public static SensitiveWalletCardDataLoader newInstance(EnrollmentApi enrollmentApi,
      Application application) {
    return new SensitiveWalletCardDataLoader(enrollmentApi, application);
  }
}
