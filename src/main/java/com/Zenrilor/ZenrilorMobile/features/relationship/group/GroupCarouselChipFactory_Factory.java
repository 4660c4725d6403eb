/*
 * Builds GroupCarouselChipFactory objects from three providers: a data manager, a
 * feature-availability helper and a GroupHeaderChipFactory, the type
 * GroupHeaderChipFactory_Factory builds. create only stores the providers; get() resolves all
 * three and hands them to newInstance, which calls the constructor.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GroupCarouselChipFactory_Factory implements Factory<GroupCarouselChipFactory> {
  /**
   * Kept as a provider, so the header chip factory is fetched only when get() runs.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<GroupHeaderChipFactory> groupHeaderChipFactoryProvider;

  private GroupCarouselChipFactory_Factory(Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<GroupHeaderChipFactory> groupHeaderChipFactoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.groupHeaderChipFactoryProvider = groupHeaderChipFactoryProvider;
  }

  @Override
  public GroupCarouselChipFactory get() {
    // Each call resolves the providers anew and constructs a new GroupCarouselChipFactory; nothing
    // here caches the result.
    return newInstance(dataManagerProvider.get(), featureAvailabilityProvider.get(), groupHeaderChipFactoryProvider.get());
  }

  public static GroupCarouselChipFactory_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<GroupHeaderChipFactory> groupHeaderChipFactoryProvider) {
    return new GroupCarouselChipFactory_Factory(dataManagerProvider, featureAvailabilityProvider, groupHeaderChipFactoryProvider);
  }

  /**
   * Static, so a caller already holding the three objects can construct one without any provider;
   * the argument order matches the constructor.
   */
  public static GroupCarouselChipFactory newInstance(DataManager dataManager,
      FeatureAvailability featureAvailability,
      GroupHeaderChipFactory groupHeaderChipFactory) {
    return new GroupCarouselChipFactory(dataManager, featureAvailability, groupHeaderChipFactory);
  }
}
