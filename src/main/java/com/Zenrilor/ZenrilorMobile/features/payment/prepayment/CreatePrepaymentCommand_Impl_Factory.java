/*
 * Supplies CreatePrepaymentCommand.Impl objects from providers of a DataManager, a PrepaymentApi
 * and a PrepaymentJobCache. Each get() resolves all three and forwards them to newInstance, which
 * calls the constructor. The scope metadata names no scope, so every get() produces a separate
 * Impl.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.network.PrepaymentApi;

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
public final class CreatePrepaymentCommand_Impl_Factory implements Factory<CreatePrepaymentCommand.Impl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PrepaymentApi> prepaymentApiProvider;

  private final Provider<PrepaymentJobCache> prepaymentJobCacheProvider;

  private CreatePrepaymentCommand_Impl_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PrepaymentApi> prepaymentApiProvider,
      Provider<PrepaymentJobCache> prepaymentJobCacheProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.prepaymentApiProvider = prepaymentApiProvider;
    this.prepaymentJobCacheProvider = prepaymentJobCacheProvider;
  }

  @Override
  public CreatePrepaymentCommand.Impl get() {
    // DataManager comes first here, but the complete-command factory takes its data source first.
    // Each order follows its own Impl constructor, so reordering either list would pass values to
    // the wrong parameters.
    return newInstance(dataManagerProvider.get(), prepaymentApiProvider.get(), prepaymentJobCacheProvider.get());
  }

  public static CreatePrepaymentCommand_Impl_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<PrepaymentApi> prepaymentApiProvider,
      Provider<PrepaymentJobCache> prepaymentJobCacheProvider) {
    return new CreatePrepaymentCommand_Impl_Factory(dataManagerProvider, prepaymentApiProvider, prepaymentJobCacheProvider);
  }

  public static CreatePrepaymentCommand.Impl newInstance(DataManager dataManager,
      PrepaymentApi prepaymentApi, PrepaymentJobCache prepaymentJobCache) {
    // Callers that already hold the three dependencies can call this directly and skip the
    // providers.
    return new CreatePrepaymentCommand.Impl(dataManager, prepaymentApi, prepaymentJobCache);
  }
}
