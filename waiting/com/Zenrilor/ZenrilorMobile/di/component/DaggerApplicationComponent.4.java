package com.Zenrilor.ZenrilorMobile.di.component;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporterTrackingEndpoint;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporterTrackingEndpoint_Provider_Factory;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.DataManager_Factory;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.data.greendao.CurrencyDb;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule_EnrollmentAuth2InterceptorFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule_EphemeralEnrollmentApiFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_BillingClientProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.BuildFlavorModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule_CurrencyLocalDataSourceFactory;
import com.Zenrilor.ZenrilorMobile.di.module.EventTrackingModule_CrashReportingEndpointProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.EventTrackingModule_PinpointEventProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.EventTrackingModule_TrackingEndpointsFactory;
import com.Zenrilor.ZenrilorMobile.di.module.EventTrackingModule_TrackingEventKillswitchesFactory;
import com.Zenrilor.ZenrilorMobile.di.module.GreenDaoModule;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule;
import com.Zenrilor.ZenrilorMobile.di.module.JavascriptModule;
import com.Zenrilor.ZenrilorMobile.di.module.JobModule;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule;
import com.Zenrilor.ZenrilorMobile.di.module.PermissionModule;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule_CurrencyRemoteDataSourceFactory;
import com.Zenrilor.ZenrilorMobile.features.applock.AppLock;
import com.Zenrilor.ZenrilorMobile.features.applock.LockActivityLifecycleListener;
import com.Zenrilor.ZenrilorMobile.features.applock.LockActivityLifecycleListener_Factory;
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientProvider;
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper;
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper_Factory;
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.billing.PlayStoreBillingClientProvider;
import com.Zenrilor.ZenrilorMobile.features.billing.PlayStoreBillingClientProvider_Factory;
import com.Zenrilor.ZenrilorMobile.features.billing.PurchaseReports;
import com.Zenrilor.ZenrilorMobile.features.billing.PurchaseReports_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentAuth2Interceptor;
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider;
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider;
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider_Factory;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.CategoryAndCurrencyUpdateShim;
import com.Zenrilor.ZenrilorMobile.repository.CategoryAndCurrencyUpdateShim_Factory;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceAdapter;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryLocalDataSource;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository_Factory;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyLocalDataSource;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository_Factory;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking_Factory;
import com.Zenrilor.ZenrilorMobile.tracking.PinpointEndpoint;
import com.Zenrilor.ZenrilorMobile.tracking.PinpointEndpoint_PinpointEndpointProvider_Factory;
import com.Zenrilor.ZenrilorMobile.tracking.ServerTrackingKillSwitches;
import com.Zenrilor.ZenrilorMobile.tracking.ServerTrackingKillSwitches_Factory;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpoint;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpointProvider;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEventKillSwitches;
import com.Zenrilor.ZenrilorMobile.utils.DeviceCheckUtils;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials_Factory;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * Wires the application-wide object graph. Every field is a Provider, so nothing is built until
 * the first get(). Providers wrapped in DoubleCheck or SingleCheck hand out one shared instance;
 * the rest build a new object on each get().
 */
@DaggerGenerated
public final class DaggerApplicationComponent {
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Fields are assigned in dependency order. Each factory keeps the Provider reference it gets
     * at create() time, so a field that is still null when passed stays null inside that factory.
     */
    Provider<Context> applicationContextProvider;

    Provider<LifecycleOwner> applicationLifecycleOwnerProvider;

    Provider<Prefs_> sharedPreferencesProvider;

    Provider<DataManager> dataManagerProvider;

    Provider<NetworkStatusProvider> networkStatusProvider;

    Provider<PhoneUtil> phoneUtilProvider;

    Provider<FeatureAvailability> featureAvailabilityProvider;

    Provider<CurrentUserMetadata> currentUserMetadataProvider;

    Provider<WebRequestHandler> webRequestHandlerProvider;

    Provider<BackgroundJobManager> jobManagerProvider;

    Provider<CoreApi> coreApiProvider;

    Provider<OkHttpClient> baseHttpClientProvider;

    Provider<DeviceCheckUtils> deviceCheckUtilsProvider;

    Provider<Executor> backgroundExecutorProvider;

    Provider<VersionInfoProvider> versionInfoProvider;

    Provider<AppLock> appLockProvider;

    Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

    Provider<NotificationRepository> notificationRepositoryProvider;

    Provider<DaoSession> daoSessionProvider;

    Provider<HeartBeatDataProvider> heartBeatDataProvider;

    Provider<LocalPersistenceAdapter> localPersistenceAdapterProvider;

    Provider<CategoryLocalDataSource> categoryLocalDataSourceProvider;

    Provider<CategoryRemoteDataSource> categoryRemoteDataSourceProvider;

    Provider<CategoryRepository> categoryRepositoryProvider;

    Provider<CurrencyDb> currencyDbProvider;

    Provider<CurrencyLocalDataSource> currencyLocalDataSourceProvider;

    Provider<CurrencyRemoteDataSource> currencyRemoteDataSourceProvider;

    Provider<CurrencyRepository> currencyRepositoryProvider;

    Provider<CategoryAndCurrencyUpdateShim> categoryAndCurrencyUpdateShimProvider;

    Provider<AppTourDataProvider> appTourDataProvider;

    Provider<ApiHostProvider> apiHostProvider;

    Provider<Application> applicationProvider;

    Provider<PinpointEndpoint.PinpointEndpointProvider> pinpointEndpointProvider;

    Provider<TrackingEndpointProvider> pinpointEventProvider;

    Provider<CrashReporterTrackingEndpoint.Provider> providerProvider;

    Provider<TrackingEndpointProvider> crashReportingEndpointProvider;

    Provider<CrashReporter> crashReporterProvider;

    Provider<Set<TrackingEndpointProvider>> setOfTrackingEndpointProvider;

    Provider<ServerTrackingKillSwitches> serverTrackingKillSwitchesProvider;

    Provider<List<TrackingEndpoint>> trackingEndpointsProvider;

    Provider<TrackingEventKillSwitches> trackingEventKillswitchesProvider;

    Provider<EventTracking> eventTrackingProvider;

    Provider<LockActivityLifecycleListener> lockActivityLifecycleListenerProvider;

    Provider<PurchaseReports> purchaseReportsProvider;

    Provider<FeatureSupportProvider> featureSupportProvider;

    Provider<com.Zenrilor.ZenrilorMobile.utils.FeatureAvailability> featureAvailabilityProvider2;

    Provider<PlayStoreBillingClientProvider> playStoreBillingClientProvider;

    Provider<BillingClientProvider> billingClientProvider;

    BillingClientWrapper_Factory billingClientWrapperProvider;

    Provider<BillingClientWrapper.Factory> factoryProvider3;

    Provider<EnrollmentAuth2Interceptor> enrollmentAuth2InterceptorProvider;

    Provider<EnrollmentApi> ephemeralEnrollmentApiProvider;

    /**
     * Assumes every Provider field read here was assigned before this call. Assigning a field
     * after a factory that reads it makes that factory hold null.
     */
    private void initialize3(final ApplicationModule applicationModuleParam,
        final DataModule dataModuleParam, final JavascriptModule javascriptModuleParam,
        final JobModule jobModuleParam, final WebModule webModuleParam,
        final PermissionModule permissionModuleParam, final BuildFlavorModule buildFlavorModuleParam,
        final GreenDaoModule greenDaoModuleParam, final GroupSettingsModule groupSettingsModuleParam,
        final OtpModule otpModuleParam) {
      // DoubleCheck gives one CategoryRepository per component, created under a lock on the first
      // get(), even with concurrent callers.
      this.categoryRepositoryProvider = DoubleCheck.provider(CategoryRepository_Factory.create(categoryLocalDataSourceProvider, categoryRemoteDataSourceProvider, localPersistenceAdapterProvider));
      // Unscoped: each get() builds a new CurrencyLocalDataSource over the same
      // currencyDbProvider.
      this.currencyLocalDataSourceProvider = DataModule_CurrencyLocalDataSourceFactory.create(dataModuleParam, currencyDbProvider);
      this.currencyRemoteDataSourceProvider = WebModule_CurrencyRemoteDataSourceFactory.create(webModuleParam, coreApiProvider);
      this.currencyRepositoryProvider = DoubleCheck.provider(CurrencyRepository_Factory.create(currencyLocalDataSourceProvider, currencyRemoteDataSourceProvider, localPersistenceAdapterProvider));
      // Unscoped, but the two repositories it receives are shared singletons. Both must be
      // assigned above this line.
      this.categoryAndCurrencyUpdateShimProvider = CategoryAndCurrencyUpdateShim_Factory.create(categoryRepositoryProvider, currencyRepositoryProvider, applicationLifecycleOwnerProvider);
      this.appTourDataProvider = DoubleCheck.provider(AppTourDataProvider_Factory.create(applicationContextProvider));
      // dataManagerProvider is already passed to factories before this line, so it must be a
      // DelegateFactory here. Its delegate has to be set exactly once and before any get() on it,
      // or those factories have nothing to resolve. Every argument, including
      // categoryAndCurrencyUpdateShimProvider and appTourDataProvider, must be assigned before
      // this call.
      DelegateFactory.setDelegate(dataManagerProvider, DoubleCheck.provider(DataManager_Factory.create(sharedPreferencesProvider, applicationContextProvider, networkStatusProvider, phoneUtilProvider, featureAvailabilityProvider, currentUserMetadataProvider, webRequestHandlerProvider, jobManagerProvider, coreApiProvider, deviceCheckUtilsProvider, backgroundExecutorProvider, versionInfoProvider, appLockProvider, fundingSourceRepositoryProvider, notificationRepositoryProvider, daoSessionProvider, heartBeatDataProvider, categoryAndCurrencyUpdateShimProvider, appTourDataProvider, apiHostProvider)));
      // The inner assignment also stores pinpointEndpointProvider as a side effect. That field is
      // only set here, in the middle of this expression.
      this.pinpointEventProvider = EventTrackingModule_PinpointEventProviderFactory.create(pinpointEndpointProvider = PinpointEndpoint_PinpointEndpointProvider_Factory.create(applicationProvider, KeyCredentials_Factory.create(), sharedPreferencesProvider));
      // Same pattern: providerProvider is assigned inside the argument list, wrapping the shared
      // crashReporterProvider.
      this.crashReportingEndpointProvider = EventTrackingModule_CrashReportingEndpointProviderFactory.create(providerProvider = CrashReporterTrackingEndpoint_Provider_Factory.create(crashReporterProvider));
      // The set is built from all module instances. Its members must exist first, so it comes
      // after the pinpoint and crash-reporting providers.
      this.setOfTrackingEndpointProvider = setOfTrackingEndpointProviderBuilder(applicationModuleParam, dataModuleParam, javascriptModuleParam, jobModuleParam, webModuleParam, permissionModuleParam, buildFlavorModuleParam, greenDaoModuleParam, groupSettingsModuleParam, otpModuleParam);
      // SingleCheck reuses the first instance once it is stored. Under contention it may build
      // more than one, so building one must have no side effects that matter. It reads
      // dataManagerProvider, which is usable only because its delegate was set above.
      this.serverTrackingKillSwitchesProvider = SingleCheck.provider(ServerTrackingKillSwitches_Factory.create(dataManagerProvider, featureAvailabilityProvider));
      // The endpoint list is computed once, on the first get(), from the set and the kill
      // switches. Later calls reuse that same list.
      this.trackingEndpointsProvider = DoubleCheck.provider(EventTrackingModule_TrackingEndpointsFactory.create(setOfTrackingEndpointProvider, serverTrackingKillSwitchesProvider));
      this.trackingEventKillswitchesProvider = SingleCheck.provider(EventTrackingModule_TrackingEventKillswitchesFactory.create(serverTrackingKillSwitchesProvider));
      // Depends on both tracking providers above, so it has to stay after them.
      this.eventTrackingProvider = DoubleCheck.provider(EventTracking_Factory.create(trackingEndpointsProvider, trackingEventKillswitchesProvider));
      // One listener per component, sharing the same appLockProvider that DataManager receives.
      this.lockActivityLifecycleListenerProvider = DoubleCheck.provider(LockActivityLifecycleListener_Factory.create(appLockProvider));
      this.purchaseReportsProvider = PurchaseReports_Factory.create(sharedPreferencesProvider);
      // This FeatureAvailability is a different type (utils package) from
      // featureAvailabilityProvider (features.shared.utils). Billing and enrollment use this one;
      // DataManager and the kill switches use the other. It is unscoped, so each get() builds a
      // new instance.
      this.featureAvailabilityProvider2 = com.Zenrilor.ZenrilorMobile.utils.FeatureAvailability_Factory.create(sharedPreferencesProvider, featureSupportProvider);
      this.playStoreBillingClientProvider = PlayStoreBillingClientProvider_Factory.create(applicationContextProvider, featureAvailabilityProvider2);
      this.billingClientProvider = ApplicationModule_BillingClientProviderFactory.create(applicationModuleParam, playStoreBillingClientProvider);
      // Kept as the concrete BillingClientWrapper_Factory, not as a Provider, because the Impl
      // below needs the concrete type. It takes the unscoped featureAvailabilityProvider2, so
      // every wrapper gets its own instance.
      this.billingClientWrapperProvider = BillingClientWrapper_Factory.create(purchaseReportsProvider, dataManagerProvider, coreApiProvider, crashReporterProvider, applicationContextProvider, featureAvailabilityProvider2, billingClientProvider);
      // Exposes BillingClientWrapper.Factory for assisted injection. Callers supply the assisted
      // arguments, and the remaining dependencies come from billingClientWrapperProvider.
      this.factoryProvider3 = BillingClientWrapper_Factory_Impl.createFactoryProvider(billingClientWrapperProvider);
      // One interceptor per component, so every EnrollmentApi built below shares it.
      this.enrollmentAuth2InterceptorProvider = DoubleCheck.provider(ApiModule_EnrollmentAuth2InterceptorFactory.create(coreApiProvider));
      // Unscoped: each get() builds a new EnrollmentApi from baseHttpClientProvider and the shared
      // interceptor.
      this.ephemeralEnrollmentApiProvider = ApiModule_EphemeralEnrollmentApiFactory.create(applicationContextProvider, baseHttpClientProvider, enrollmentAuth2InterceptorProvider, featureAvailabilityProvider2, sharedPreferencesProvider, apiHostProvider);
    }

  }
}
