/*
 * Supplies the GroupApi binding by passing the CoreApi from coreApiProvider to
 * GroupSettingsModule.coreApiProvider. Consumers of GroupApi therefore receive whatever the module
 * derives from CoreApi. get() resolves the CoreApi and delegates to the static method, which
 * rejects a null result.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.network.GroupApi;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupSettingsModule_CoreApiProviderFactory implements Factory<GroupApi> {
  private final GroupSettingsModule module;

  private final Provider<CoreApi> coreApiProvider;

  private GroupSettingsModule_CoreApiProviderFactory(GroupSettingsModule module,
      Provider<CoreApi> coreApiProvider) {
    this.module = module;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public GroupApi get() {
    // The call goes to the static method, while coreApiProvider.get() reads the field of the same
    // name. Java keeps method names and field names in separate namespaces.
    return coreApiProvider(module, coreApiProvider.get());
  }

  public static GroupApi coreApiProvider(GroupSettingsModule instance, CoreApi coreApi) {
    return Preconditions.checkNotNullFromProvides(instance.coreApiProvider(coreApi));
  }

  public static GroupSettingsModule_CoreApiProviderFactory create(GroupSettingsModule module,
      Provider<CoreApi> coreApiProvider) {
    return new GroupSettingsModule_CoreApiProviderFactory(module, coreApiProvider);
  }
}
