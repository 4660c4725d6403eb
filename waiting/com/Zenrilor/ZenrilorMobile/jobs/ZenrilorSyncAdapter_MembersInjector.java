/*
 * Sets the DataManager and BackgroundJobManager fields of a ZenrilorSyncAdapter from the two
 * providers this injector holds. injectMembers takes one value from each provider per call. The
 * static inject methods assign a given value directly. Both ways rely on the adapter's fields
 * being package-private in this package.
 */
package com.Zenrilor.ZenrilorMobile.jobs;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZenrilorSyncAdapter_MembersInjector implements MembersInjector<ZenrilorSyncAdapter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  public ZenrilorSyncAdapter_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<BackgroundJobManager> jobManagerProvider) {  
    this.dataManagerProvider = dataManagerProvider;
    this.jobManagerProvider = jobManagerProvider;
  }

  public static MembersInjector<ZenrilorSyncAdapter> create(Provider<DataManager> dataManagerProvider, Provider<BackgroundJobManager> jobManagerProvider) {  
      return new ZenrilorSyncAdapter_MembersInjector(dataManagerProvider, jobManagerProvider);
  }

  @Override
  public void injectMembers(ZenrilorSyncAdapter instance) {  
    // Each call asks the providers again, so whether adapters share instances depends on the
    // providers' scope.
    injectDataManager(instance, dataManagerProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
  }

  public static void injectDataManager(ZenrilorSyncAdapter instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectJobManager(ZenrilorSyncAdapter instance, BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

}
