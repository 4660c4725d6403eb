/*
 * Builds GroupHeaderChipFactory objects from a data manager provider and an ABTestCohortResolver
 * provider. get() resolves both and passes them to newInstance, which calls the two-argument
 * constructor; create just stores the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GroupHeaderChipFactory_Factory implements Factory<GroupHeaderChipFactory> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ABTestCohortResolver> testCohortResolverProvider;

  private GroupHeaderChipFactory_Factory(Provider<DataManager> dataManagerProvider,
      Provider<ABTestCohortResolver> testCohortResolverProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.testCohortResolverProvider = testCohortResolverProvider;
  }

  @Override
  public GroupHeaderChipFactory get() {
    // Returns a new GroupHeaderChipFactory on every call, built from whatever the two providers
    // return at that moment; no result is kept.
    return newInstance(dataManagerProvider.get(), testCohortResolverProvider.get());
  }

  public static GroupHeaderChipFactory_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<ABTestCohortResolver> testCohortResolverProvider) {
    return new GroupHeaderChipFactory_Factory(dataManagerProvider, testCohortResolverProvider);
  }

  /**
   * Usable without providers; the arguments are passed through in order with no null check.
   */
  public static GroupHeaderChipFactory newInstance(DataManager dataManager,
      ABTestCohortResolver testCohortResolver) {
    return new GroupHeaderChipFactory(dataManager, testCohortResolver);
  }
}
