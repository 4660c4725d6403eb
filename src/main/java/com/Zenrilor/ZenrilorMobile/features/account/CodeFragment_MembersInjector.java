/*
 * Fills the injectable fields of a CodeFragment that already exists. The injectMembers method
 * takes one value from each of the four providers and assigns them through the static inject
 * methods in a fixed order: data manager, core API, event tracking, then file manager. The static
 * methods can also be called on their own to set a single field, which is why each one takes the
 * instance and the value as arguments.
 */
package com.Zenrilor.ZenrilorMobile.features.account;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CodeFragment_MembersInjector implements MembersInjector<CodeFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ZenrilorFileManager> fileManagerProvider;

  private CodeFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<ZenrilorFileManager> fileManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  public static MembersInjector<CodeFragment> create(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<ZenrilorFileManager> fileManagerProvider) {
    return new CodeFragment_MembersInjector(dataManagerProvider, coreApiProvider, eventTrackingProvider, fileManagerProvider);
  }

  // The fragment must already exist. Values are fetched from the providers when this runs, not
  // when the injector was created. A null instance fails with a NullPointerException on the first
  // assignment, before any provider after the first is asked.
  @Override
  public void injectMembers(CodeFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
  }

  // Assigns the field directly, so CodeFragment.dataManager must stay reachable from this package.
  // The annotation string names that exact field, so a rename on the fragment has to be reflected
  // here.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.account.CodeFragment.dataManager")
  public static void injectDataManager(CodeFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  // Same direct assignment as the others; if the value passed is null, the fragment's coreApi
  // field simply becomes null.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.account.CodeFragment.coreApi")
  public static void injectCoreApi(CodeFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.account.CodeFragment.eventTracking")
  public static void injectEventTracking(CodeFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  // Last of the four assignments in injectMembers, so it runs only after the first three have
  // succeeded.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.account.CodeFragment.fileManager")
  public static void injectFileManager(CodeFragment instance, ZenrilorFileManager fileManager) {
    instance.fileManager = fileManager;
  }
}
