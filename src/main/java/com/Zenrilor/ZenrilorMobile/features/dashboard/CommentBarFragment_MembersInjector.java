/*
 * Sets the DataManager and CoreApi fields of a CommentBarFragment from two providers stored at
 * construction; injectMembers fetches one value from each and writes it through the matching
 * static setter.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CommentBarFragment_MembersInjector implements MembersInjector<CommentBarFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private CommentBarFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  public static MembersInjector<CommentBarFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider) {
    return new CommentBarFragment_MembersInjector(dataManagerProvider, coreApiProvider);
  }

  /**
   * The setters assign the fields directly, so both fields must be visible to this package; each
   * value is written as given, null included, and replaces any earlier one.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment.coreApi")
  public static void injectCoreApi(CommentBarFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment.dataManager")
  public static void injectDataManager(CommentBarFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Sets dataManager before coreApi; each call fetches fresh values from the providers, so
   * injecting the same fragment again overwrites both fields.
   */
  @Override
  public void injectMembers(CommentBarFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }
}
