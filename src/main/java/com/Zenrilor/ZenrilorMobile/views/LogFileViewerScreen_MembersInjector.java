/*
 * Sets the data manager on a LogFileViewerScreen through Dagger's member injection. create keeps
 * the provider, and injectMembers reads one value from it and assigns it to the screen's
 * dataManager field.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class LogFileViewerScreen_MembersInjector implements MembersInjector<LogFileViewerScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private LogFileViewerScreen_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<LogFileViewerScreen> create(
      Provider<DataManager> dataManagerProvider) {
    return new LogFileViewerScreen_MembersInjector(dataManagerProvider);
  }

  /**
   * The provider is queried on every call, so each injected screen gets whatever value its binding
   * yields at that time. A throwing provider leaves the field unchanged.
   */
  @Override
  public void injectMembers(LogFileViewerScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.LogFileViewerScreen.dataManager")
  public static void injectDataManager(LogFileViewerScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
