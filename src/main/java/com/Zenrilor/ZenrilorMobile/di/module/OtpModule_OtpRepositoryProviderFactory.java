/*
 * Dagger Factory for OtpModule.otpRepositoryProvider. get() resolves an OtpApi and a
 * PlatformDetector from its two providers and passes both, with the module, to the static helper,
 * which returns the OtpRepository.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.features.login.OtpApi;
import com.Zenrilor.ZenrilorMobile.features.login.OtpRepository;
import com.Zenrilor.ZenrilorMobile.features.login.PlatformDetector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped binding: each get() call yields whatever the module method builds from freshly resolved
 * dependencies, and nothing is cached here.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class OtpModule_OtpRepositoryProviderFactory implements Factory<OtpRepository> {
  private final OtpModule module;

  private final Provider<OtpApi> otpApiProvider;

  private final Provider<PlatformDetector> platformDetectorProvider;

  private OtpModule_OtpRepositoryProviderFactory(
      OtpModule module,
      Provider<OtpApi> otpApiProvider,
      Provider<PlatformDetector> platformDetectorProvider) {
    this.module = module;
    this.otpApiProvider = otpApiProvider;
    this.platformDetectorProvider = platformDetectorProvider;
  }

  @Override
  public OtpRepository get() {
    // The OtpApi provider is called before the PlatformDetector provider because Java evaluates
    // arguments left to right.
    return otpRepositoryProvider(module, otpApiProvider.get(), platformDetectorProvider.get());
  }

  public static OtpModule_OtpRepositoryProviderFactory create(
      OtpModule module,
      Provider<OtpApi> otpApiProvider,
      Provider<PlatformDetector> platformDetectorProvider) {
    return new OtpModule_OtpRepositoryProviderFactory(
        module, otpApiProvider, platformDetectorProvider);
  }

  public static OtpRepository otpRepositoryProvider(OtpModule module, OtpApi api, PlatformDetector detector) {
    // Rejects a null result from the module method with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.otpRepositoryProvider(api, detector));
  }
}
