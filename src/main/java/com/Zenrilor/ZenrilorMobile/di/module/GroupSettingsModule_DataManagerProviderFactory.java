/*
 * Exposes a GroupLocalDataSource by giving the DataManager from dataManagerProvider to
 * GroupSettingsModule.dataManagerProvider. The bound type is GroupLocalDataSource, not
 * DataManager, so injection points that ask for GroupLocalDataSource reach this factory. get()
 * fetches the DataManager on every call and delegates to the static method, whose
 * NullPointerException guard rejects a null module result.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.greendao.GroupLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupSettingsModule_DataManagerProviderFactory implements Factory<GroupLocalDataSource> {
  private final GroupSettingsModule module;

  /**
   * Source of the DataManager that the module turns into the GroupLocalDataSource.
   */
  private final Provider<DataManager> dataManagerProvider;

  private GroupSettingsModule_DataManagerProviderFactory(GroupSettingsModule module,
      Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupLocalDataSource get() {
    return dataManagerProvider(module, dataManagerProvider.get());
  }

  public static GroupSettingsModule_DataManagerProviderFactory create(
      GroupSettingsModule module, Provider<DataManager> dataManagerProvider) {
    return new GroupSettingsModule_DataManagerProviderFactory(module, dataManagerProvider);
  }

  public static GroupLocalDataSource dataManagerProvider(GroupSettingsModule instance,
      DataManager dataManager) {
    return Preconditions.checkNotNullFromProvides(instance.dataManagerProvider(dataManager));
  }
}
