/*
 * Assigns five dependencies into an existing AllFundsFlowsScreen: a DataManager, a
 * CategoryRepository, an EventTracking, a CoreApi and a ModernCoreApi. create captures the
 * Providers, and they are queried only when injectMembers runs. injectMembers writes each value
 * through its own static setter. CoreApi and ModernCoreApi are separate types with separate
 * Providers, so the screen receives two separately supplied API objects, and each can be set on
 * its own.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AllFundsFlowsScreen_MembersInjector implements MembersInjector<AllFundsFlowsScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Kept apart from modernCoreApiProvider below. Each API type is resolved from its own Provider
   * and written to its own field.
   */
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  /**
   * Private, so instances come only through create.
   */
  private AllFundsFlowsScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  public static MembersInjector<AllFundsFlowsScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    return new AllFundsFlowsScreen_MembersInjector(dataManagerProvider, categoryRepositoryProvider, eventTrackingProvider, coreApiProvider, modernCoreApiProvider);
  }

  @Override
  public void injectMembers(AllFundsFlowsScreen instance) {
    // Resolution and assignment follow declaration order. If a Provider throws partway, the fields
    // already written stay set and the later ones are left unchanged.
    injectDataManager(instance, dataManagerProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
  }

  /**
   * Direct field assignment requires a non-private field in this package. The annotation string
   * records which field is written.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen.dataManager")
  public static void injectDataManager(AllFundsFlowsScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Stores whatever the Provider returned, with no null check.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen.categoryRepository")
  public static void injectCategoryRepository(AllFundsFlowsScreen instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen.eventTracking")
  public static void injectEventTracking(AllFundsFlowsScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Sets only coreApi. modernCoreApi is written separately by injectModernCoreApi, so setting one
   * never changes the other.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen.coreApi")
  public static void injectCoreApi(AllFundsFlowsScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  /**
   * Public and static like the other setters, so this field can be assigned without resolving the
   * other four Providers.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen.modernCoreApi")
  public static void injectModernCoreApi(AllFundsFlowsScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
