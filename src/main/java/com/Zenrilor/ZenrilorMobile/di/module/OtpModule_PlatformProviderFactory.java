/*
 * Dagger Factory that supplies a PlatformDetector by passing a Context from its provider to
 * OtpModule.platformProvider.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.features.login.PlatformDetector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so the component may call get() for each injection, and each call runs the
 * module method again.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class OtpModule_PlatformProviderFactory implements Factory<PlatformDetector> {
  private final OtpModule module;

  private final Provider<Context> contextProvider;

  private OtpModule_PlatformProviderFactory(
      OtpModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlatformDetector get() {
    return platformProvider(module, contextProvider.get());
  }

  public static OtpModule_PlatformProviderFactory create(
      OtpModule module, Provider<Context> contextProvider) {
    return new OtpModule_PlatformProviderFactory(module, contextProvider);
  }

  public static PlatformDetector platformProvider(OtpModule module, Context context) {
    // Throws NullPointerException if the module method returns null, so no PlatformDetector
    // injected through this path is ever null.
    return Preconditions.checkNotNullFromProvides(module.platformProvider(context));
  }
}
