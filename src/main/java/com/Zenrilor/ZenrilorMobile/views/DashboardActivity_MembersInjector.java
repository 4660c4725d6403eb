/*
 * Injects fifteen dependencies into a DashboardActivity through Dagger's MembersInjector contract.
 * create stores one provider per dependency without resolving any of them. Each injectMembers call
 * then asks every provider for a value once, in a fixed order, and passes that value to a matching
 * static setter that assigns the activity field directly. The setters are public and static, so
 * each can also be called on its own. The activity object must already exist, and its fields are
 * written one at a time as injectMembers runs.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.services.SWMessagingServiceHelper;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  /**
   * Each provider field is final and set once in the constructor. The object it yields is fetched
   * only when injectMembers runs.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * CoreApi and ModernCoreApi are separate types held by separate providers, so each field is
   * filled from its own provider.
   */
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<NavigationRequestHandler> navigationRequestHandlerProvider;

  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  /**
   * Holds a provider of ActivityViewModel.Factory, so the activity receives a factory rather than
   * a view model instance.
   */
  private final Provider<ActivityViewModel.Factory> activityViewModelFactoryProvider;

  private final Provider<SWMessagingServiceHelper> serviceHelperProvider;

  private final Provider<GetRecentPaymentRequestsQuery> getRecentPaymentRequestsQueryProvider;

  private final Provider<UploadImageViewModel.Factory> uploadImageViewModelFactoryProvider;

  /**
   * The provider and setter are named groupSpeedBumpDataFactory while the type is
   * GroupSpeedBumpFactory. The setter writes the activity field groupSpeedBumpDataFactory.
   */
  private final Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider;

  /**
   * Private, so only create builds an instance. The fifteen parameters are stored in the same
   * order as the fields are declared.
   */
  private DashboardActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<ActivityViewModel.Factory> activityViewModelFactoryProvider,
      Provider<SWMessagingServiceHelper> serviceHelperProvider,
      Provider<GetRecentPaymentRequestsQuery> getRecentPaymentRequestsQueryProvider,
      Provider<UploadImageViewModel.Factory> uploadImageViewModelFactoryProvider,
      Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider) {
    // Each provider is stored as given, null included. Nothing checks it until injectMembers calls
    // get() on it, and a null provider fails at that point.
    this.dataManagerProvider = dataManagerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.navigationRequestHandlerProvider = navigationRequestHandlerProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
    this.activityViewModelFactoryProvider = activityViewModelFactoryProvider;
    this.serviceHelperProvider = serviceHelperProvider;
    this.getRecentPaymentRequestsQueryProvider = getRecentPaymentRequestsQueryProvider;
    this.uploadImageViewModelFactoryProvider = uploadImageViewModelFactoryProvider;
    this.groupSpeedBumpDataFactoryProvider = groupSpeedBumpDataFactoryProvider;
  }

  /**
   * Every parameter has a distinct Provider type, so passing the arguments in the wrong order
   * fails to compile rather than wiring a value into the wrong field.
   */
  public static MembersInjector<DashboardActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<ActivityViewModel.Factory> activityViewModelFactoryProvider,
      Provider<SWMessagingServiceHelper> serviceHelperProvider,
      Provider<GetRecentPaymentRequestsQuery> getRecentPaymentRequestsQueryProvider,
      Provider<UploadImageViewModel.Factory> uploadImageViewModelFactoryProvider,
      Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider) {
    return new DashboardActivity_MembersInjector(dataManagerProvider, categoryRepositoryProvider, fundingSourceRepositoryProvider, notificationRepositoryProvider, eventTrackingProvider, featureAvailabilityProvider, coreApiProvider, modernCoreApiProvider, navigationRequestHandlerProvider, permissionRequestRegisterProvider, activityViewModelFactoryProvider, serviceHelperProvider, getRecentPaymentRequestsQueryProvider, uploadImageViewModelFactoryProvider, groupSpeedBumpDataFactoryProvider);
  }

  @Override
  public void injectMembers(DashboardActivity instance) {
    // Values are fetched and assigned one after another. If a provider throws, say the sixth one
    // (feature availability), the first five fields are already set and the remaining ten stay as
    // they were.
    injectDataManager(instance, dataManagerProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    // CoreApi and ModernCoreApi are filled in consecutive steps but from different providers, so
    // neither depends on the other being set first.
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectNavigationRequestHandler(instance, navigationRequestHandlerProvider.get());
    injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
    // The factory is fetched like any other dependency; nothing in this class invokes it.
    injectActivityViewModelFactory(instance, activityViewModelFactoryProvider.get());
    injectServiceHelper(instance, serviceHelperProvider.get());
    injectGetRecentPaymentRequestsQuery(instance, getRecentPaymentRequestsQueryProvider.get());
    injectUploadImageViewModelFactory(instance, uploadImageViewModelFactoryProvider.get());
    injectGroupSpeedBumpDataFactory(instance, groupSpeedBumpDataFactoryProvider.get());
  }

  /**
   * Each static setter writes its argument straight into the activity field named in its
   * InjectedFieldSignature, with no null check, so a null from a provider lands in the field as
   * null. Because another class writes these fields, none of them can be private in
   * DashboardActivity.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.dataManager")
  public static void injectDataManager(DashboardActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The repository setters follow the same pattern. Each takes exactly the type of the field it
   * fills, so a mismatched value fails at compile time.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.categoryRepository")
  public static void injectCategoryRepository(DashboardActivity instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.fundingSourceRepository")
  public static void injectFundingSourceRepository(DashboardActivity instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.notificationRepository")
  public static void injectNotificationRepository(DashboardActivity instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.eventTracking")
  public static void injectEventTracking(DashboardActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.featureAvailability")
  public static void injectFeatureAvailability(DashboardActivity instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.coreApi")
  public static void injectCoreApi(DashboardActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.modernCoreApi")
  public static void injectModernCoreApi(DashboardActivity instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.navigationRequestHandler")
  public static void injectNavigationRequestHandler(DashboardActivity instance,
      NavigationRequestHandler navigationRequestHandler) {
    instance.navigationRequestHandler = navigationRequestHandler;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.permissionRequestRegister")
  public static void injectPermissionRequestRegister(DashboardActivity instance,
      PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }

  /**
   * Stores the nested ActivityViewModel.Factory type, the factory itself rather than any model it
   * could create.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.activityViewModelFactory")
  public static void injectActivityViewModelFactory(DashboardActivity instance,
      ActivityViewModel.Factory activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }

  /**
   * The parameter is an SWMessagingServiceHelper, stored under the shorter field name
   * serviceHelper.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.serviceHelper")
  public static void injectServiceHelper(DashboardActivity instance,
      SWMessagingServiceHelper serviceHelper) {
    instance.serviceHelper = serviceHelper;
  }

  /**
   * Assigns a query object only; nothing here executes it.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.getRecentPaymentRequestsQuery")
  public static void injectGetRecentPaymentRequestsQuery(DashboardActivity instance,
      GetRecentPaymentRequestsQuery getRecentPaymentRequestsQuery) {
    instance.getRecentPaymentRequestsQuery = getRecentPaymentRequestsQuery;
  }

  /**
   * UploadImageViewModel.Factory is a different type from ActivityViewModel.Factory, although both
   * are nested types named Factory.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.uploadImageViewModelFactory")
  public static void injectUploadImageViewModelFactory(DashboardActivity instance,
      UploadImageViewModel.Factory uploadImageViewModelFactory) {
    instance.uploadImageViewModelFactory = uploadImageViewModelFactory;
  }

  /**
   * The last step of injectMembers. Once it returns without error, that call has written all
   * fifteen fields.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.DashboardActivity.groupSpeedBumpDataFactory")
  public static void injectGroupSpeedBumpDataFactory(DashboardActivity instance,
      GroupSpeedBumpFactory groupSpeedBumpDataFactory) {
    instance.groupSpeedBumpDataFactory = groupSpeedBumpDataFactory;
  }
}
