/*
 * Provides an ABTestCohortResolver by passing a FeatureAvailability from
 * featureAvailabilityProvider to DataModule. The static method keeps the capitalised name of the
 * module method it wraps, so it shares its spelling with the resolver type; Java keeps method and
 * type names apart, so there is no clash.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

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
public final class DataModule_ABTestCohortResolverFactory implements Factory<ABTestCohortResolver> {
  private final DataModule module;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private DataModule_ABTestCohortResolverFactory(DataModule module,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.module = module;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  @Override
  public ABTestCohortResolver get() {
    // This calls the static method of the same name below; it does not construct the resolver
    // type.
    return ABTestCohortResolver(module, featureAvailabilityProvider.get());
  }

  public static DataModule_ABTestCohortResolverFactory create(DataModule module,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new DataModule_ABTestCohortResolverFactory(module, featureAvailabilityProvider);
  }

  public static ABTestCohortResolver ABTestCohortResolver(DataModule instance,
      FeatureAvailability featureAvailability) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.ABTestCohortResolver(featureAvailability));
  }
}
