/*
 * Fills the injectable fields of a DataManager from twenty Dagger providers. The static create
 * factory stores one provider per dependency through the private constructor, and no value is
 * fetched at that point. Only injectMembers calls each provider's get, in the order the fields are
 * declared, and passes each result to the matching static inject method, which assigns one field
 * of the instance. Those inject methods are public, so a caller can also set a single field
 * without going through the full injector. A DataManager's injected fields stay unset until
 * injectMembers has run on it.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.features.applock.AppLock;
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider;
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.CategoryAndCurrencyUpdateShim;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.utils.DeviceCheckUtils;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import java.util.concurrent.Executor;

import javax.inject.Named;

/**
 * Marks javax.inject.Named as the qualifier these bindings use; it is what separates the
 * "background" executor from any other Executor binding.
 */
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataManager_MembersInjector implements MembersInjector<DataManager> {
  // Each provider field is final and set once by the constructor, and get is called on it only
  // inside injectMembers, so the injector holds providers rather than resolved values.
  private final Provider<Prefs_> cacheProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<WebRequestHandler> webRequestHandlerProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DeviceCheckUtils> deviceCheckUtilsProvider;

  // Holds the Executor binding qualified by the name "background", as the Named annotation on
  // injectExecutor states.
  private final Provider<Executor> executorProvider;

  // The field name does not match its type: it provides a VersionInfoProvider, and that value goes
  // into DataManager.buildInfoProvider.
  private final Provider<VersionInfoProvider> buildInfoProvider;

  private final Provider<AppLock> appLockProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<DaoSession> daoSessionProvider;

  // The type being provided already ends in Provider, so this field is a Provider of
  // HeartBeatDataProvider, not the data provider itself; the same holds for appTourDataProvider
  // and apiHostProvider below.
  private final Provider<HeartBeatDataProvider> heartBeatDataProvider;

  private final Provider<CategoryAndCurrencyUpdateShim> categoryAndCurrencyUpdateShimProvider;

  private final Provider<AppTourDataProvider> appTourDataProvider;

  private final Provider<ApiHostProvider> apiHostProvider;

  // Private, so instances come only from create. The arguments must be passed in the same order as
  // the parameters, but every Provider has a different type argument, so the compiler rejects a
  // swapped pair.
  private DataManager_MembersInjector(Provider<Prefs_> cacheProvider,
      Provider<Context> contextProvider, Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<PhoneUtil> phoneUtilProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<WebRequestHandler> webRequestHandlerProvider,
      Provider<BackgroundJobManager> jobManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<DeviceCheckUtils> deviceCheckUtilsProvider, Provider<Executor> executorProvider,
      Provider<VersionInfoProvider> buildInfoProvider, Provider<AppLock> appLockProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<HeartBeatDataProvider> heartBeatDataProvider,
      Provider<CategoryAndCurrencyUpdateShim> categoryAndCurrencyUpdateShimProvider,
      Provider<AppTourDataProvider> appTourDataProvider, Provider<ApiHostProvider> apiHostProvider) {
    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.webRequestHandlerProvider = webRequestHandlerProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.deviceCheckUtilsProvider = deviceCheckUtilsProvider;
    this.executorProvider = executorProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.appLockProvider = appLockProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.heartBeatDataProvider = heartBeatDataProvider;
    this.categoryAndCurrencyUpdateShimProvider = categoryAndCurrencyUpdateShimProvider;
    this.appTourDataProvider = appTourDataProvider;
    this.apiHostProvider = apiHostProvider;
  }

  // Factory used to build the injector. It takes the twenty providers in the same order as the
  // constructor, calls none of them, and returns a new injector each time it is called.
  public static MembersInjector<DataManager> create(Provider<Prefs_> cacheProvider,
      Provider<Context> contextProvider, Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<PhoneUtil> phoneUtilProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<WebRequestHandler> webRequestHandlerProvider,
      Provider<BackgroundJobManager> jobManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<DeviceCheckUtils> deviceCheckUtilsProvider, Provider<Executor> executorProvider,
      Provider<VersionInfoProvider> buildInfoProvider, Provider<AppLock> appLockProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<HeartBeatDataProvider> heartBeatDataProvider,
      Provider<CategoryAndCurrencyUpdateShim> categoryAndCurrencyUpdateShimProvider,
      Provider<AppTourDataProvider> appTourDataProvider, Provider<ApiHostProvider> apiHostProvider) {
    return new DataManager_MembersInjector(cacheProvider, contextProvider, networkStatusProvider, phoneUtilProvider, featureAvailabilityProvider, currentUserMetadataProvider, webRequestHandlerProvider, jobManagerProvider, coreApiProvider, deviceCheckUtilsProvider, executorProvider, buildInfoProvider, appLockProvider, fundingSourceRepositoryProvider, notificationRepositoryProvider, daoSessionProvider, heartBeatDataProvider, categoryAndCurrencyUpdateShimProvider, appTourDataProvider, apiHostProvider);
  }

  // Runs once per DataManager that needs field injection, after that object has been constructed.
  @Override
  public void injectMembers(DataManager instance) {
    // Each line calls get on one provider and assigns the result to its field, top to bottom. A
    // provider whose get fails stops the method at that line, so the fields after it are left
    // unset. Whether get returns a shared instance or a new one depends on how that dependency is
    // bound, not on this class.
    injectCache(instance, cacheProvider.get());
    injectContext(instance, contextProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectWebRequestHandler(instance, webRequestHandlerProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectDeviceCheckUtils(instance, deviceCheckUtilsProvider.get());
    // The executor passed here is the one bound under the name "background".
    injectExecutor(instance, executorProvider.get());
    injectBuildInfoProvider(instance, buildInfoProvider.get());
    injectAppLock(instance, appLockProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectDaoSession(instance, daoSessionProvider.get());
    injectHeartBeatDataProvider(instance, heartBeatDataProvider.get());
    injectCategoryAndCurrencyUpdateShim(instance, categoryAndCurrencyUpdateShimProvider.get());
    injectAppTourDataProvider(instance, appTourDataProvider.get());
    injectApiHostProvider(instance, apiHostProvider.get());
  }

  // Each static inject method writes one field directly, so the DataManager field it targets must
  // be visible from this package; a private field would not compile. The InjectedFieldSignature
  // annotation records the fully qualified name of that target field.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.cache")
  public static void injectCache(DataManager instance, Prefs_ cache) {
    // Plain assignment without a null check, so a null from the provider is stored as it is.
    instance.cache = cache;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.context")
  public static void injectContext(DataManager instance, Context context) {
    instance.context = context;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.networkStatus")
  public static void injectNetworkStatus(DataManager instance,
      NetworkStatusProvider networkStatus) {
    instance.networkStatus = networkStatus;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.phoneUtil")
  public static void injectPhoneUtil(DataManager instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.featureAvailability")
  public static void injectFeatureAvailability(DataManager instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.currentUserMetadata")
  public static void injectCurrentUserMetadata(DataManager instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.webRequestHandler")
  public static void injectWebRequestHandler(DataManager instance,
      WebRequestHandler webRequestHandler) {
    instance.webRequestHandler = webRequestHandler;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.jobManager")
  public static void injectJobManager(DataManager instance, BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.coreApi")
  public static void injectCoreApi(DataManager instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.deviceCheckUtils")
  public static void injectDeviceCheckUtils(DataManager instance,
      DeviceCheckUtils deviceCheckUtils) {
    instance.deviceCheckUtils = deviceCheckUtils;
  }

  // The Named qualifier on this method selects the "background" Executor binding for
  // DataManager.executor.
  @Named("background")
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.executor")
  public static void injectExecutor(DataManager instance, Executor executor) {
    instance.executor = executor;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.buildInfoProvider")
  public static void injectBuildInfoProvider(DataManager instance,
      VersionInfoProvider buildInfoProvider) {
    instance.buildInfoProvider = buildInfoProvider;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.appLock")
  public static void injectAppLock(DataManager instance, AppLock appLock) {
    instance.appLock = appLock;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.fundingSourceRepository")
  public static void injectFundingSourceRepository(DataManager instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.notificationRepository")
  public static void injectNotificationRepository(DataManager instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.daoSession")
  public static void injectDaoSession(DataManager instance, DaoSession daoSession) {
    instance.daoSession = daoSession;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.heartBeatDataProvider")
  public static void injectHeartBeatDataProvider(DataManager instance,
      HeartBeatDataProvider heartBeatDataProvider) {
    instance.heartBeatDataProvider = heartBeatDataProvider;
  }

  // The signature string must match the field's real name in DataManager, the same as for every
  // other inject method.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.categoryAndCurrencyUpdateShim")
  public static void injectCategoryAndCurrencyUpdateShim(DataManager instance,
      CategoryAndCurrencyUpdateShim categoryAndCurrencyUpdateShim) {
    instance.categoryAndCurrencyUpdateShim = categoryAndCurrencyUpdateShim;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.appTourDataProvider")
  public static void injectAppTourDataProvider(DataManager instance,
      AppTourDataProvider appTourDataProvider) {
    instance.appTourDataProvider = appTourDataProvider;
  }

  // This is the last field set by injectMembers, so it is assigned only after all nineteen earlier
  // provider calls have succeeded.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.data.DataManager.apiHostProvider")
  public static void injectApiHostProvider(DataManager instance,
      ApiHostProvider apiHostProvider) {
    instance.apiHostProvider = apiHostProvider;
  }
}
