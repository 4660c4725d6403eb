/*
 * Builds DataManager through field injection rather than constructor injection. newInstance calls
 * the no-argument constructor, and then get resolves twenty Providers one at a time and hands each
 * value to DataManager_MembersInjector. The instance is returned only after all twenty are
 * injected. As a result, DataManager's constructor runs while every injected field is still unset.
 * Any new dependency needs a field here, a parameter in both the constructor and create, and an
 * inject call in get.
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

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.Executor;

/**
 * The Singleton scope is metadata only, because get builds a new DataManager on every call. The
 * empty QualifierMetadata means no dependency here carries a qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DataManager_Factory implements Factory<DataManager> {
  // Every field holds a Provider, not a value. Nothing is resolved until get runs.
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

  // This is an unqualified java.util.concurrent.Executor, so the value supplied is whichever
  // Executor the graph binds without a qualifier.
  private final Provider<Executor> executorProvider;

  // The field name says build info, but the type is VersionInfoProvider. It is injected through
  // injectBuildInfoProvider.
  private final Provider<VersionInfoProvider> buildInfoProvider;

  private final Provider<AppLock> appLockProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<DaoSession> daoSessionProvider;

  // This field is a Provider wrapping a HeartBeatDataProvider, so get() must be called to obtain
  // the HeartBeatDataProvider itself.
  private final Provider<HeartBeatDataProvider> heartBeatDataProvider;

  private final Provider<CategoryAndCurrencyUpdateShim> categoryAndCurrencyUpdateShimProvider;

  private final Provider<AppTourDataProvider> appTourDataProvider;

  private final Provider<ApiHostProvider> apiHostProvider;

  // The constructor is private and is reached only through create. The parameter order must stay
  // in step with create.
  private DataManager_Factory(Provider<Prefs_> cacheProvider, Provider<Context> contextProvider,
      Provider<NetworkStatusProvider> networkStatusProvider, Provider<PhoneUtil> phoneUtilProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<WebRequestHandler> webRequestHandlerProvider,
      Provider<BackgroundJobManager> jobManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<DeviceCheckUtils> deviceCheckUtilsProvider, Provider<Executor> executorProvider,
      Provider<VersionInfoProvider> buildInfoProvider, Provider<AppLock> appLockProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<DaoSession> daoSessionProvider, Provider<HeartBeatDataProvider> heartBeatDataProvider,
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

  @Override
  public DataManager get() {
    // The instance starts with no dependencies, and each of its fields is set by one of the
    // injector calls below.
    DataManager instance = newInstance();
    // Providers are resolved in this fixed order. If any get call throws, the partly injected
    // instance is never returned.
    DataManager_MembersInjector.injectCache(instance, cacheProvider.get());
    DataManager_MembersInjector.injectContext(instance, contextProvider.get());
    DataManager_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
    DataManager_MembersInjector.injectPhoneUtil(instance, phoneUtilProvider.get());
    DataManager_MembersInjector.injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    // Resolving this Provider may build CurrentUserMetadata together with its own six
    // dependencies, depending on how that binding is scoped.
    DataManager_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    DataManager_MembersInjector.injectWebRequestHandler(instance, webRequestHandlerProvider.get());
    DataManager_MembersInjector.injectJobManager(instance, jobManagerProvider.get());
    DataManager_MembersInjector.injectCoreApi(instance, coreApiProvider.get());
    DataManager_MembersInjector.injectDeviceCheckUtils(instance, deviceCheckUtilsProvider.get());
    DataManager_MembersInjector.injectExecutor(instance, executorProvider.get());
    DataManager_MembersInjector.injectBuildInfoProvider(instance, buildInfoProvider.get());
    DataManager_MembersInjector.injectAppLock(instance, appLockProvider.get());
    DataManager_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    DataManager_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    DataManager_MembersInjector.injectDaoSession(instance, daoSessionProvider.get());
    DataManager_MembersInjector.injectHeartBeatDataProvider(instance, heartBeatDataProvider.get());
    DataManager_MembersInjector.injectCategoryAndCurrencyUpdateShim(instance, categoryAndCurrencyUpdateShimProvider.get());
    DataManager_MembersInjector.injectAppTourDataProvider(instance, appTourDataProvider.get());
    // Twentieth and last injection. It matches the twentieth field and the last constructor
    // parameter.
    DataManager_MembersInjector.injectApiHostProvider(instance, apiHostProvider.get());
    // By this point every injected field has been set once from this call's Providers.
    return instance;
  }

  // Stores all twenty Providers without resolving any of them. Arguments are positional, so
  // swapping two Providers of the same type would compile without error.
  public static DataManager_Factory create(Provider<Prefs_> cacheProvider,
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
      Provider<DaoSession> daoSessionProvider, Provider<HeartBeatDataProvider> heartBeatDataProvider,
      Provider<CategoryAndCurrencyUpdateShim> categoryAndCurrencyUpdateShimProvider,
      Provider<AppTourDataProvider> appTourDataProvider, Provider<ApiHostProvider> apiHostProvider) {
    return new DataManager_Factory(cacheProvider, contextProvider, networkStatusProvider, phoneUtilProvider, featureAvailabilityProvider, currentUserMetadataProvider, webRequestHandlerProvider, jobManagerProvider, coreApiProvider, deviceCheckUtilsProvider, executorProvider, buildInfoProvider, appLockProvider, fundingSourceRepositoryProvider, notificationRepositoryProvider, daoSessionProvider, heartBeatDataProvider, categoryAndCurrencyUpdateShimProvider, appTourDataProvider, apiHostProvider);
  }

  // Returns a DataManager with no dependencies injected. Callers outside get must inject the
  // fields themselves before using it.
  public static DataManager newInstance() {
    return new DataManager();
  }
}
