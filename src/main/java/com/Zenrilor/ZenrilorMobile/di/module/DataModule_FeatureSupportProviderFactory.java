/*
 * Supplies a FeatureSupportProvider by asking the DataModule instance to build one from the
 * Context that contextProvider returns. get() resolves the Context on every call and delegates to
 * the static featureSupportProvider. Component code can also call that static method directly when
 * it already holds a Context.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_FeatureSupportProviderFactory implements Factory<FeatureSupportProvider> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private DataModule_FeatureSupportProviderFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeatureSupportProvider get() {
    // Nothing is cached here. The empty ScopeMetadata marks the binding unscoped, so each call
    // fetches a Context and runs the module method again.
    return featureSupportProvider(module, contextProvider.get());
  }

  public static DataModule_FeatureSupportProviderFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_FeatureSupportProviderFactory(module, contextProvider);
  }

  public static FeatureSupportProvider featureSupportProvider(DataModule instance,
      Context context) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // rather than injecting null.
    return Preconditions.checkNotNullFromProvides(instance.featureSupportProvider(context));
  }
}
