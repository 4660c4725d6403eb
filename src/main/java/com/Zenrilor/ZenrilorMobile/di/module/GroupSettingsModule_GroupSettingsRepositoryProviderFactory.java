/*
 * Assembles a GroupSettingsRepository by calling
 * GroupSettingsModule.groupSettingsRepositoryProvider with three inputs: a GroupLocalDataSource, a
 * GroupApi and a StringLoader. The first two have the types bound by this module's data-manager
 * and core-API factories, so within one component the repository sits on those bindings. get()
 * resolves all three inputs before the module call, and the static method returns the null-checked
 * result.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.data.greendao.GroupLocalDataSource;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.network.GroupApi;
import com.Zenrilor.ZenrilorMobile.repository.group.GroupSettingsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupSettingsModule_GroupSettingsRepositoryProviderFactory implements Factory<GroupSettingsRepository> {
  private final GroupSettingsModule module;

  /**
   * Supplies a GroupLocalDataSource, which the module receives as its dataManager argument.
   */
  private final Provider<GroupLocalDataSource> dataManagerProvider;

  /**
   * Supplies a GroupApi, which is passed to the module as its coreApi argument.
   */
  private final Provider<GroupApi> coreApiProvider;

  /**
   * Supplies the StringLoader, the last of the three repository inputs.
   */
  private final Provider<StringLoader> stringLoaderProvider;

  private GroupSettingsModule_GroupSettingsRepositoryProviderFactory(GroupSettingsModule module,
      Provider<GroupLocalDataSource> dataManagerProvider, Provider<GroupApi> coreApiProvider,
      Provider<StringLoader> stringLoaderProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.stringLoaderProvider = stringLoaderProvider;
  }

  @Override
  public GroupSettingsRepository get() {
    // Arguments are evaluated left to right: the data source first, then the API, then the string
    // loader. If an earlier provider throws, the later ones are never called.
    return groupSettingsRepositoryProvider(module, dataManagerProvider.get(), coreApiProvider.get(), stringLoaderProvider.get());
  }

  public static GroupSettingsModule_GroupSettingsRepositoryProviderFactory create(
      GroupSettingsModule module, Provider<GroupLocalDataSource> dataManagerProvider,
      Provider<GroupApi> coreApiProvider, Provider<StringLoader> stringLoaderProvider) {
    return new GroupSettingsModule_GroupSettingsRepositoryProviderFactory(module, dataManagerProvider, coreApiProvider, stringLoaderProvider);
  }

  public static GroupSettingsRepository groupSettingsRepositoryProvider(GroupSettingsModule instance,
      GroupLocalDataSource dataManager, GroupApi coreApi, StringLoader stringLoader) {
    return Preconditions.checkNotNullFromProvides(instance.groupSettingsRepositoryProvider(dataManager, coreApi, stringLoader));
  }
}
