/*
 * Sets five fields of a GroupInviteLinkFragment from providers stored by create: data manager,
 * event tracking, core API, file manager and string loader. injectMembers asks each provider for a
 * value once per call and assigns it through a matching public static setter, in that order. The
 * setters do no checks, so a repeat call overwrites every field with new provider results.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class GroupInviteLinkFragment_MembersInjector implements MembersInjector<GroupInviteLinkFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ZenrilorFileManager> fileManagerProvider;

  /**
   * Feeds stringLoader, the last field injectMembers sets.
   */
  private final Provider<StringLoader> stringLoaderProvider;

  /**
   * Private; create forwards its five providers here in the same order, and each Provider type is
   * distinct, so a swapped pair fails to compile.
   */
  private GroupInviteLinkFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
      Provider<ZenrilorFileManager> fileManagerProvider,
      Provider<StringLoader> stringLoaderProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.coreApiProvider = coreApiProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.stringLoaderProvider = stringLoaderProvider;
  }

  public static MembersInjector<GroupInviteLinkFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CoreApi> coreApiProvider, Provider<ZenrilorFileManager> fileManagerProvider,
      Provider<StringLoader> stringLoaderProvider) {
    return new GroupInviteLinkFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, coreApiProvider, fileManagerProvider, stringLoaderProvider);
  }

  @Override
  public void injectMembers(GroupInviteLinkFragment instance) {
    // If any get() throws, the fields after it are not touched and keep whatever they held before
    // this call.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectStringLoader(instance, stringLoaderProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupInviteLinkFragment.dataManager")
  public static void injectDataManager(GroupInviteLinkFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupInviteLinkFragment.eventTracking")
  public static void injectEventTracking(GroupInviteLinkFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupInviteLinkFragment.coreApi")
  public static void injectCoreApi(GroupInviteLinkFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  /**
   * Assigns the file manager directly; the fragment field must be accessible from this package,
   * and null is stored unchanged.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupInviteLinkFragment.fileManager")
  public static void injectFileManager(GroupInviteLinkFragment instance,
      ZenrilorFileManager fileManager) {
    instance.fileManager = fileManager;
  }

  /**
   * Like the other setters, this can be called alone to reset only this field without running the
   * rest of injection.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupInviteLinkFragment.stringLoader")
  public static void injectStringLoader(GroupInviteLinkFragment instance,
      StringLoader stringLoader) {
    instance.stringLoader = stringLoader;
  }
}
