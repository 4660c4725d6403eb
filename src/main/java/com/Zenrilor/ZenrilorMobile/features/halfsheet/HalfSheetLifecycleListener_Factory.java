/*
 * Builds HalfSheetLifecycleListener objects for Dagger from a BackgroundJobManager, a Prefs_ and a
 * DataManager, each taken from its own provider. create wraps the three providers once. Each call
 * to get resolves all three and passes them to newInstance, which the generated component can also
 * call directly when it already holds the dependencies.
 */
package com.Zenrilor.ZenrilorMobile.features.halfsheet;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HalfSheetLifecycleListener_Factory implements Factory<HalfSheetLifecycleListener> {
  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<Prefs_> prefsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private HalfSheetLifecycleListener_Factory(
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<Prefs_> prefsProvider, Provider<DataManager> dataManagerProvider) {
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.prefsProvider = prefsProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HalfSheetLifecycleListener get() {
    // Each call resolves the three providers again and builds a new listener. Whether callers
    // share one listener depends on how the providers are bound, not on this factory.
    return newInstance(backgroundJobManagerProvider.get(), prefsProvider.get(), dataManagerProvider.get());
  }

  public static HalfSheetLifecycleListener_Factory create(
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<Prefs_> prefsProvider, Provider<DataManager> dataManagerProvider) {
    return new HalfSheetLifecycleListener_Factory(backgroundJobManagerProvider, prefsProvider, dataManagerProvider);
  }

  /**
   * The argument order must match the listener's constructor.
   */
  public static HalfSheetLifecycleListener newInstance(BackgroundJobManager backgroundJobManager,
      Prefs_ prefs, DataManager dataManager) {
    return new HalfSheetLifecycleListener(backgroundJobManager, prefs, dataManager);
  }
}
