/*
 * Builds PersistentWorkManager objects from three injected inputs: a WorkManager, an application
 * LifecycleOwner and a RefreshHandler.Factory. create only stores the three providers, so nothing
 * is resolved until get() runs. get() then hands the three values to newInstance, which calls the
 * constructor in that same order.
 */
package com.Zenrilor.ZenrilorMobile.jobs;

import androidx.lifecycle.LifecycleOwner;
import androidx.work.WorkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class PersistentWorkManager_Factory implements Factory<PersistentWorkManager> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<LifecycleOwner> applicationLifecycleOwnerProvider;

  private final Provider<RefreshHandler.Factory> refreshHandlerFactoryProvider;

  private PersistentWorkManager_Factory(Provider<WorkManager> workManagerProvider,
      Provider<LifecycleOwner> applicationLifecycleOwnerProvider,
      Provider<RefreshHandler.Factory> refreshHandlerFactoryProvider) {
    this.workManagerProvider = workManagerProvider;
    this.applicationLifecycleOwnerProvider = applicationLifecycleOwnerProvider;
    this.refreshHandlerFactoryProvider = refreshHandlerFactoryProvider;
  }

  @Override
  public PersistentWorkManager get() {
    // Each call asks all three providers again, so an input with no scope may give each
    // PersistentWorkManager its own instance.
    return newInstance(workManagerProvider.get(), applicationLifecycleOwnerProvider.get(), refreshHandlerFactoryProvider.get());
  }

  public static PersistentWorkManager_Factory create(Provider<WorkManager> workManagerProvider,
      Provider<LifecycleOwner> applicationLifecycleOwnerProvider,
      Provider<RefreshHandler.Factory> refreshHandlerFactoryProvider) {
    return new PersistentWorkManager_Factory(workManagerProvider, applicationLifecycleOwnerProvider, refreshHandlerFactoryProvider);
  }

  // Argument order must match the PersistentWorkManager constructor: work manager, then lifecycle
  // owner, then refresh handler factory.
  public static PersistentWorkManager newInstance(WorkManager workManager,
      LifecycleOwner applicationLifecycleOwner, RefreshHandler.Factory refreshHandlerFactory) {
    return new PersistentWorkManager(workManager, applicationLifecycleOwner, refreshHandlerFactory);
  }
}
