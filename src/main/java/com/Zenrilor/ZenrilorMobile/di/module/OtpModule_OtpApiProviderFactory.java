/*
 * Dagger Factory that turns a CoreApi from its provider into an OtpApi by calling
 * OtpModule.otpApiProvider through the static helper.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.features.login.OtpApi;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so every get() call resolves a CoreApi and runs the module method anew.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class OtpModule_OtpApiProviderFactory implements Factory<OtpApi> {
  private final OtpModule module;

  private final Provider<CoreApi> coreApiProvider;

  private OtpModule_OtpApiProviderFactory(OtpModule module, Provider<CoreApi> coreApiProvider) {
    this.module = module;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public OtpApi get() {
    return otpApiProvider(module, coreApiProvider.get());
  }

  public static OtpModule_OtpApiProviderFactory create(OtpModule module, Provider<CoreApi> coreApiProvider) {
    return new OtpModule_OtpApiProviderFactory(module, coreApiProvider);
  }

  public static OtpApi otpApiProvider(OtpModule module, CoreApi api) {
    // Fails with NullPointerException if the module method returns null, so an injected OtpApi is
    // never null.
    return Preconditions.checkNotNullFromProvides(module.otpApiProvider(api));
  }
}
