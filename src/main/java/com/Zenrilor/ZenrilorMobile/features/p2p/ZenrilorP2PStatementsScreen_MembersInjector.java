/*
 * Sets eventTracking, dataManager, modernCoreApi and fileManager on a ZenrilorP2PStatementsScreen.
 * create keeps four providers in a new injector. Each injectMembers call draws one value from each
 * provider, in that order, and passes it to the static setter for that field. The providers are
 * final and shared by every screen this injector fills.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Fills four fields on ZenrilorP2PStatementsScreen. It is the only injector here that takes a
 * ZenrilorFileManager, and it takes no OnboardingTrackingContext.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorP2PStatementsScreen_MembersInjector implements MembersInjector<ZenrilorP2PStatementsScreen> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  /**
   * Backs the screen's fileManager field. Its get() is the last of the four calls, so it runs only
   * after the other three succeed.
   */
  private final Provider<ZenrilorFileManager> fileManagerProvider;

  /**
   * Private, and reached only through create, which forwards its arguments in the same order.
   */
  private ZenrilorP2PStatementsScreen_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<ZenrilorFileManager> fileManagerProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  public static MembersInjector<ZenrilorP2PStatementsScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<ZenrilorFileManager> fileManagerProvider) {
    return new ZenrilorP2PStatementsScreen_MembersInjector(eventTrackingProvider, dataManagerProvider, modernCoreApiProvider, fileManagerProvider);
  }

  /**
   * Writes the fields one by one with no rollback. If modernCoreApiProvider.get() throws,
   * eventTracking and dataManager stay set and fileManager keeps its old value.
   */
  @Override
  public void injectMembers(ZenrilorP2PStatementsScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PStatementsScreen.eventTracking")
  public static void injectEventTracking(ZenrilorP2PStatementsScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PStatementsScreen.dataManager")
  public static void injectDataManager(ZenrilorP2PStatementsScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PStatementsScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorP2PStatementsScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  /**
   * Assigns a field from a class in the same package, so the screen's fileManager field must not
   * be private. The annotation records the field's full name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PStatementsScreen.fileManager")
  public static void injectFileManager(ZenrilorP2PStatementsScreen instance,
      ZenrilorFileManager fileManager) {
    instance.fileManager = fileManager;
  }
}
