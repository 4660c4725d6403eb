/*
 * Fills six fields of an SWMessagingService that already exists, instead of constructing one.
 * create() stores one provider per field, and injectMembers resolves each provider in turn and
 * writes the value through a static injectX method that assigns the field directly. Because the
 * fields are written by plain assignment from this class, they must be reachable from this
 * package. They also stay unset until injectMembers runs, so the service must not rely on them
 * before that.
 */
package com.Zenrilor.ZenrilorMobile.services;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SWMessagingService_MembersInjector implements MembersInjector<SWMessagingService> {
  // Providers are kept instead of values, so each value is resolved when injectMembers runs, not
  // when the injector is created.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<SWMessagingServiceHelper> messagingServiceHelperProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private SWMessagingService_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<Context> contextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<SWMessagingServiceHelper> messagingServiceHelperProvider,
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.contextProvider = contextProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.messagingServiceHelperProvider = messagingServiceHelperProvider;
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  // Returns the interface type rather than the concrete class, so callers see only injectMembers
  // and the static helpers below.
  public static MembersInjector<SWMessagingService> create(
      Provider<DataManager> dataManagerProvider, Provider<Context> contextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<SWMessagingServiceHelper> messagingServiceHelperProvider,
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider) {
    return new SWMessagingService_MembersInjector(dataManagerProvider, contextProvider, currentUserMetadataProvider, messagingServiceHelperProvider, coreApiProvider, modernCoreApiProvider);
  }

  @Override
  public void injectMembers(SWMessagingService instance) {
    // Fields are set in a fixed order, data manager first and modern API last. A provider that
    // throws stops the sequence and leaves the later fields unset.
    injectDataManager(instance, dataManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectMessagingServiceHelper(instance, messagingServiceHelperProvider.get());
    // The two API fields are filled from separate providers, so the service receives its CoreApi
    // and ModernCoreApi as independent dependencies.
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
  }

  // Each injectX method is a single field assignment with no checks, so a null argument simply
  // stores null. The annotation records which field the method targets.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.services.SWMessagingService.dataManager")
  public static void injectDataManager(SWMessagingService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.services.SWMessagingService.context")
  public static void injectContext(SWMessagingService instance, Context context) {
    instance.context = context;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.services.SWMessagingService.currentUserMetadata")
  public static void injectCurrentUserMetadata(SWMessagingService instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.services.SWMessagingService.messagingServiceHelper")
  public static void injectMessagingServiceHelper(SWMessagingService instance,
      SWMessagingServiceHelper messagingServiceHelper) {
    instance.messagingServiceHelper = messagingServiceHelper;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.services.SWMessagingService.coreApi")
  public static void injectCoreApi(SWMessagingService instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.services.SWMessagingService.modernCoreApi")
  public static void injectModernCoreApi(SWMessagingService instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
