/*
 * Fills the four injected fields of a HalfSheetModuleDialogFragment from Dagger providers. create
 * stores the providers. injectMembers resolves each one and hands the value to a static setter
 * that writes the field directly. The setters are public, so a generated component can inject a
 * single field without building this object.
 */
package com.Zenrilor.ZenrilorMobile.features.halfsheet;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class HalfSheetModuleDialogFragment_MembersInjector implements MembersInjector<HalfSheetModuleDialogFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<NavigationRequestHandler> navigationRequestHandlerProvider;

  /**
   * The constructor is private, so create is the only way to build this injector. The providers
   * are kept unresolved, and nothing is fetched until injectMembers runs.
   */
  private HalfSheetModuleDialogFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.navigationRequestHandlerProvider = navigationRequestHandlerProvider;
  }

  public static MembersInjector<HalfSheetModuleDialogFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider) {
    return new HalfSheetModuleDialogFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, modernCoreApiProvider, navigationRequestHandlerProvider);
  }

  /**
   * Fields are written in a fixed order: dataManager, eventTracking, modernCoreApi, then
   * navigationRequestHandler. If a provider throws, the fields set before it keep their new values
   * and the later ones stay as they were. Calling this again on the same fragment resolves every
   * provider again and overwrites all four fields.
   */
  @Override
  public void injectMembers(HalfSheetModuleDialogFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectNavigationRequestHandler(instance, navigationRequestHandlerProvider.get());
  }

  /**
   * The annotation gives the target field's full name and must match the fragment's field. Because
   * the setter assigns the field directly, that field must be visible from this package, so it
   * cannot be private.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModuleDialogFragment.dataManager")
  public static void injectDataManager(HalfSheetModuleDialogFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModuleDialogFragment.eventTracking")
  public static void injectEventTracking(HalfSheetModuleDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModuleDialogFragment.modernCoreApi")
  public static void injectModernCoreApi(HalfSheetModuleDialogFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModuleDialogFragment.navigationRequestHandler")
  public static void injectNavigationRequestHandler(HalfSheetModuleDialogFragment instance,
      NavigationRequestHandler navigationRequestHandler) {
    instance.navigationRequestHandler = navigationRequestHandler;
  }
}
