/*
 * Supplies GroupSpeedBumpFactory objects as a Dagger Factory binding. The three providers stored
 * by create are read only when get runs, in the order cohort resolver, data manager, prefs. Their
 * values go straight to the GroupSpeedBumpFactory constructor through newInstance.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupSpeedBumpFactory_Factory implements Factory<GroupSpeedBumpFactory> {
  private final Provider<ABTestCohortResolver> testCohortResolverProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Prefs_> prefsProvider;

  private GroupSpeedBumpFactory_Factory(Provider<ABTestCohortResolver> testCohortResolverProvider,
      Provider<DataManager> dataManagerProvider, Provider<Prefs_> prefsProvider) {
    this.testCohortResolverProvider = testCohortResolverProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Every get constructs a new GroupSpeedBumpFactory because nothing is cached here, so any
   * sharing of instances must come from scoping applied outside this class.
   */
  @Override
  public GroupSpeedBumpFactory get() {
    return newInstance(testCohortResolverProvider.get(), dataManagerProvider.get(), prefsProvider.get());
  }

  public static GroupSpeedBumpFactory_Factory create(
      Provider<ABTestCohortResolver> testCohortResolverProvider,
      Provider<DataManager> dataManagerProvider, Provider<Prefs_> prefsProvider) {
    return new GroupSpeedBumpFactory_Factory(testCohortResolverProvider, dataManagerProvider, prefsProvider);
  }

  /**
   * Takes already resolved values so a caller can bypass the providers; the parameter order
   * mirrors the constructor.
   */
  public static GroupSpeedBumpFactory newInstance(ABTestCohortResolver testCohortResolver,
      DataManager dataManager, Prefs_ prefs) {
    return new GroupSpeedBumpFactory(testCohortResolver, dataManager, prefs);
  }
}
