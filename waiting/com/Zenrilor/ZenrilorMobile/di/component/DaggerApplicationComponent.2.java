package com.Zenrilor.ZenrilorMobile.di.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporterTrackingEndpoint;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata_CoreOAuthConsumer_Factory;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata_CoreOAuthConsumer_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata_Factory;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.data.greendao.NotificationDb;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule_ApiHostProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule_BaseHttpClientFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule_CoreHttpClientFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule_CoreOAuthConsumerFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_ApplicationContextFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_ApplicationFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_ApplicationLifecycleOwnerFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_CrashReporterFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_TimeProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_VersionInfoDataSourceFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_WorkManagerFactory;
import com.Zenrilor.ZenrilorMobile.di.module.BuildFlavorModule;
import com.Zenrilor.ZenrilorMobile.di.module.BuildFlavorModule_VersionInfoProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule_EncryptedSharedPreferencesFactory;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule_FeatureSupportProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule_SharedPreferencesFactory;
import com.Zenrilor.ZenrilorMobile.di.module.GreenDaoModule;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule;
import com.Zenrilor.ZenrilorMobile.di.module.JavascriptModule;
import com.Zenrilor.ZenrilorMobile.di.module.JobModule;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule;
import com.Zenrilor.ZenrilorMobile.di.module.PermissionModule;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule_WebRequestHandlerFactory;
import com.Zenrilor.ZenrilorMobile.features.applock.LockActivityLifecycleListener;
import com.Zenrilor.ZenrilorMobile.features.billing.PlayStoreBillingClientProvider;
import com.Zenrilor.ZenrilorMobile.features.billing.PurchaseReports;
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityNotificationHelper_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.P2POnboardingRepository_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.PhysicalCardOnboardingRepository_Factory;
import com.Zenrilor.ZenrilorMobile.features.expense.SettleAllBalancesViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.RemoveScanReceiptCacheCommand;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.login.SignupViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceConverter;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestApi;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.PrepaymentJobCache;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadDataToS3UrlCommand;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability_Factory;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProviderDataSource;
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.jobs.PersistentWorkManager;
import com.Zenrilor.ZenrilorMobile.jobs.RefreshHandler_Factory;
import com.Zenrilor.ZenrilorMobile.network.PrepaymentApi;
import com.Zenrilor.ZenrilorMobile.network.ScanReceiptApi;
import com.Zenrilor.ZenrilorMobile.network.UploadImageApi;
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceAdapter;
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceLookup;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;
import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageLocalDataSourceImpl;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationLocalDataSource;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.ReadNotificationsRepository;
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptLocalDataSourceImpl;
import com.Zenrilor.ZenrilorMobile.services.NetworkMonitor;
import com.Zenrilor.ZenrilorMobile.services.NetworkMonitor_Factory;
import com.Zenrilor.ZenrilorMobile.tracking.PinpointEndpoint;
import com.Zenrilor.ZenrilorMobile.tracking.ServerTrackingKillSwitches;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpoint;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpointProvider;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEventKillSwitches;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials_Factory;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil_Factory;
import com.Zenrilor.ZenrilorMobile.utils.SNTPClock;
import com.Zenrilor.ZenrilorMobile.utils.SNTPClock_Factory;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider_ApiHostProviderImpl_Factory;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernWebRequestHandler;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider_Factory;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;

import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

/**
 * Holds the Dagger object graph for the application. Each binding is exposed as a Provider field
 * so dependents read it through get() instead of building the object themselves.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
@DaggerGenerated
public final class DaggerApplicationComponent {
    // Fields are wired once, in the constructor, and then only read. A field that is not wrapped
    // in DoubleCheck builds a new instance on every get(). A wrapped one builds its instance on
    // the first get() and returns that same instance afterwards.
    private static final class ApplicationComponentImpl implements ApplicationComponent {
        Provider<ApiHostProvider> apiHostProvider;

        Provider<ApiHostProvider.ApiHostProviderImpl> apiHostProviderImplProvider;

        Provider<Context> applicationContextProvider;

        Provider<LifecycleOwner> applicationLifecycleOwnerProvider;

        Provider<Application> applicationProvider;

        Provider<OkHttpClient> baseHttpClientProvider;

        Provider<OkHttpClient> coreHttpClientProvider;

        /**
         * This is kept as the concrete factory type, not a Provider, because it is handed straight
         * to the Factory_Impl wrapper below. The "2" on the next field only separates it from a
         * different OkHttpOAuthConsumer binding with the same base name.
         */
        CurrentUserMetadata_CoreOAuthConsumer_Factory coreOAuthConsumerProvider;

        Provider<OkHttpOAuthConsumer> coreOAuthConsumerProvider2;

        Provider<CrashReporter> crashReporterProvider;

        Provider<CurrentUserMetadata> currentUserMetadataProvider;

        Provider<SharedPreferences> encryptedSharedPreferencesProvider;

        Provider<CurrentUserMetadata.CoreOAuthConsumer.Factory> factoryProvider;

        Provider<FeatureAvailability> featureAvailabilityProvider;

        Provider<FeatureSupportProvider> featureSupportProvider;

        Provider<LocalBroadcastManager> localBroadcastManagerProvider;

        Provider<LocalPersistenceAdapter> localPersistenceAdapterProvider;

        Provider<LocalPersistenceLookup> localPersistenceLookupProvider;

        Provider<LockActivityLifecycleListener> lockActivityLifecycleListenerProvider;

        LoginViewModel_Factory loginViewModelProvider;

        Provider<ModernCoreApi> modernCoreApiProvider;

        Provider<ModernWebRequestHandler> modernWebRequestHandlerProvider;

        Provider<NavigationRequestHandler> navigationRequestHandlerProvider;

        Provider<NetworkMonitor> networkMonitorProvider;

        Provider<NetworkStatusProvider> networkStatusProvider;

        Provider<NotificationDb> notificationDbProvider;

        Provider<NotificationLocalDataSource> notificationLocalDataSourceProvider;

        Provider<NotificationRemoteDataSource> notificationRemoteDataSourceProvider;

        Provider<NotificationRepository> notificationRepositoryProvider;

        Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

        P2POnboardingRepository_Factory p2POnboardingRepositoryProvider;

        Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

        Provider<PaymentRequestApi> paymentRequestApiProvider;

        PaymentRequestGroupViewModel_Factory paymentRequestGroupViewModelProvider;

        Provider<PaymentSourceConverter> paymentSourceConverterProvider;

        Provider<PersistentWorkManager> persistentWorkManagerProvider;

        Provider<PhoneUtil> phoneUtilProvider;

        PhysicalCardOnboardingRepository_Factory physicalCardOnboardingRepositoryProvider;

        Provider<PinpointEndpoint.PinpointEndpointProvider> pinpointEndpointProvider;

        Provider<TrackingEndpointProvider> pinpointEventProvider;

        Provider<PlayStoreBillingClientProvider> playStoreBillingClientProvider;

        Provider<PrepaymentApi> prepaymentApiProvider;

        Provider<PrepaymentJobCache> prepaymentJobCacheProvider;

        Provider<CrashReporterTrackingEndpoint.Provider> providerProvider;

        Provider<PurchaseReports> purchaseReportsProvider;

        Provider<ReadNotificationsRepository> readNotificationsRepositoryProvider;

        RecentActivityNotificationHelper_Factory recentActivityNotificationHelperProvider;

        Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider;

        RefreshHandler_Factory refreshHandlerProvider;

        Provider<RemoveScanReceiptCacheCommand.RemoveScanReceiptCacheCommandImpl> removeScanReceiptCacheCommandImplProvider;

        Provider<SNTPClock> sNTPClockProvider;

        Provider<ScanReceiptApi> scanReceiptApiProvider;

        Provider<ScanReceiptLocalDataSourceImpl> scanReceiptLocalDataSourceImplProvider;

        ScanReceiptViewModel_Factory scanReceiptViewModelProvider;

        SelectPeopleWizardViewModel_Factory selectPeopleWizardViewModelProvider;

        Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider;

        Provider<ServerTrackingKillSwitches> serverTrackingKillSwitchesProvider;

        Provider<Set<TrackingEndpointProvider>> setOfTrackingEndpointProvider;

        SettleAllBalancesViewModel_Factory settleAllBalancesViewModelProvider;

        Provider<Prefs_> sharedPreferencesProvider;

        SignupViewModel_Factory signupViewModelProvider;

        ZenrilorTourViewModel_Factory zenrilorTourViewModelProvider;

        ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory zenrilorWalletCardActivationViewModelProvider;

        ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory zenrilorWalletCardPinViewModelProvider;

        Provider<StringLoader> stringLoaderProvider;

        Provider<SwpRepository> swpRepositoryProvider;

        Provider<CurrentUserMetadata.OAuthTimeProvider> timeProvider;

        Provider<List<TrackingEndpoint>> trackingEndpointsProvider;

        Provider<TrackingEventKillSwitches> trackingEventKillswitchesProvider;

        Provider<UploadDataToS3UrlCommand.UploadDataToS3UrlCommandImpl> uploadDataToS3UrlCommandImplProvider;

        Provider<UploadImageApi> uploadImageApiProvider;

        Provider<UploadImageLocalDataSourceImpl> uploadImageLocalDataSourceImplProvider;

        UploadImageViewModel_Factory uploadImageViewModelProvider;

        Provider<VersionInfoProviderDataSource> versionInfoDataSourceProvider;

        Provider<VersionInfoProvider> versionInfoProvider;

        Provider<WebRequestHandler> webRequestHandlerProvider;

        Provider<WorkManager> workManagerProvider;

        private final ApplicationComponentImpl applicationComponentImpl = this;

        /**
         * Only six of the ten incoming modules are kept as fields. JobModule, WebModule,
         * GreenDaoModule and GroupSettingsModule are used only while the initialize steps run.
         */
        private final ApplicationModule applicationModule;

        private final DataModule dataModule;

        private final BuildFlavorModule buildFlavorModule;

        private final OtpModule otpModule;

        private final PermissionModule permissionModule;

        private final JavascriptModule javascriptModule;

        /**
         * Modules are stored before any initialize step runs. The steps then run in a fixed order,
         * so a provider assigned in an earlier step is already non-null when a later step passes
         * it on.
         */
        ApplicationComponentImpl(ApplicationModule applicationModuleParam,
                DataModule dataModuleParam, JavascriptModule javascriptModuleParam,
                JobModule jobModuleParam, WebModule webModuleParam, PermissionModule permissionModuleParam,
                BuildFlavorModule buildFlavorModuleParam, GreenDaoModule greenDaoModuleParam,
                GroupSettingsModule groupSettingsModuleParam, OtpModule otpModuleParam) {

            this.applicationModule = applicationModuleParam;
            this.dataModule = dataModuleParam;
            this.buildFlavorModule = buildFlavorModuleParam;
            this.otpModule = otpModuleParam;
            this.permissionModule = permissionModuleParam;
            this.javascriptModule = javascriptModuleParam;

            // Each create call captures the current value of the fields it is given. Moving a step
            // earlier, or moving a line above the one that assigns its input, hands a null
            // provider to a factory, and that fails only later, on get().
            initialize(applicationModuleParam, dataModuleParam, javascriptModuleParam, jobModuleParam, webModuleParam, permissionModuleParam, buildFlavorModuleParam, greenDaoModuleParam, groupSettingsModuleParam, otpModuleParam);
            initialize2(applicationModuleParam, dataModuleParam, javascriptModuleParam, jobModuleParam, webModuleParam, permissionModuleParam, buildFlavorModuleParam, greenDaoModuleParam, groupSettingsModuleParam, otpModuleParam);
            initialize3(applicationModuleParam, dataModuleParam, javascriptModuleParam, jobModuleParam, webModuleParam, permissionModuleParam, buildFlavorModuleParam, greenDaoModuleParam, groupSettingsModuleParam, otpModuleParam);
            initialize4(applicationModuleParam, dataModuleParam, javascriptModuleParam, jobModuleParam, webModuleParam, permissionModuleParam, buildFlavorModuleParam, greenDaoModuleParam, groupSettingsModuleParam, otpModuleParam);
            initialize5(applicationModuleParam, dataModuleParam, javascriptModuleParam, jobModuleParam, webModuleParam, permissionModuleParam, buildFlavorModuleParam, greenDaoModuleParam, groupSettingsModuleParam, otpModuleParam);
            initialize6(applicationModuleParam, dataModuleParam, javascriptModuleParam, jobModuleParam, webModuleParam, permissionModuleParam, buildFlavorModuleParam, greenDaoModuleParam, groupSettingsModuleParam, otpModuleParam);
            initialize7(applicationModuleParam, dataModuleParam, javascriptModuleParam, jobModuleParam, webModuleParam, permissionModuleParam, buildFlavorModuleParam, greenDaoModuleParam, groupSettingsModuleParam, otpModuleParam);

        }

        // Gives other classes access to the component's application module.
        static ApplicationModule applicationModuleOf(ApplicationComponentImpl impl) {
            return impl.applicationModule;
        }

        /**
         * Ordered by dependency: every field read here is assigned on an earlier line of this
         * method. For example, the OAuth consumer chain needs the clock, which needs the crash
         * reporter, the application, preferences and the network monitor.
         */
        private void initialize(final ApplicationModule applicationModuleParam,
                final DataModule dataModuleParam, final JavascriptModule javascriptModuleParam,
                final JobModule jobModuleParam, final WebModule webModuleParam, final PermissionModule permissionModuleParam,
                final BuildFlavorModule buildFlavorModuleParam, final GreenDaoModule greenDaoModuleParam,
                final GroupSettingsModule groupSettingsModuleParam, final OtpModule otpModuleParam) {
            // Comes first because the preferences, network status, phone, feature,
            // encrypted-preferences, version-info and web-request bindings all take this provider.
            this.applicationContextProvider = ApplicationModule_ApplicationContextFactory.create(applicationModuleParam);
            // Unscoped, so every get() asks DataModule again. Consumers that need one shared
            // Prefs_ instance must keep their own reference.
            this.sharedPreferencesProvider = DataModule_SharedPreferencesFactory.create(dataModuleParam, this.applicationContextProvider);
            // Cached, so every dependent, including CurrentUserMetadata, sees the same
            // NetworkStatusProvider instance.
            this.networkStatusProvider = DoubleCheck.provider(NetworkStatusProvider_Factory.create(this.applicationContextProvider));
            this.phoneUtilProvider = PhoneUtil_Factory.create(this.applicationContextProvider);
            this.featureSupportProvider = DataModule_FeatureSupportProviderFactory.create(dataModuleParam, this.applicationContextProvider);
            // Depends on both the preferences and feature-support providers, so both must be
            // assigned above it. Each get() yields a new FeatureAvailability.
            this.featureAvailabilityProvider = FeatureAvailability_Factory.create(this.sharedPreferencesProvider, this.featureSupportProvider);
            // Cached, so the API host store and CurrentUserMetadata share one encrypted
            // SharedPreferences instance.
            this.encryptedSharedPreferencesProvider = DoubleCheck.provider(DataModule_EncryptedSharedPreferencesFactory.create(dataModuleParam, this.applicationContextProvider));
            this.crashReporterProvider = ApplicationModule_CrashReporterFactory.create(applicationModuleParam, this.sharedPreferencesProvider);
            this.applicationProvider = ApplicationModule_ApplicationFactory.create(applicationModuleParam);
            this.networkMonitorProvider = NetworkMonitor_Factory.create(this.applicationProvider);
            // One SNTPClock for the whole component. Its four inputs are assigned on the lines
            // just above, and the unscoped time provider below always reads from this single
            // clock.
            this.sNTPClockProvider = DoubleCheck.provider(SNTPClock_Factory.create(this.crashReporterProvider, this.applicationProvider, this.sharedPreferencesProvider, this.networkMonitorProvider));
            // Unscoped, but it wraps the cached clock, so repeated get() calls still share the
            // same SNTPClock.
            this.timeProvider = ApplicationModule_TimeProviderFactory.create(applicationModuleParam, this.sNTPClockProvider);
            // Both the implementation and the interface binding are cached. The interface binding
            // is built from the implementation provider, so the implementation must be assigned
            // first.
            this.apiHostProviderImplProvider = DoubleCheck.provider(ApiHostProvider_ApiHostProviderImpl_Factory.create(this.encryptedSharedPreferencesProvider));
            this.apiHostProvider = DoubleCheck.provider(ApiModule_ApiHostProviderFactory.create(this.apiHostProviderImplProvider));
            // Left unwrapped: it is a recipe for building OAuth consumers from the time and host
            // providers, not a shared instance.
            this.coreOAuthConsumerProvider = CurrentUserMetadata_CoreOAuthConsumer_Factory.create(this.timeProvider, this.apiHostProvider);
            // Adapts the consumer recipe to the CurrentUserMetadata.CoreOAuthConsumer.Factory
            // interface that CurrentUserMetadata takes.
            this.factoryProvider = CurrentUserMetadata_CoreOAuthConsumer_Factory_Impl.createFactoryProvider(this.coreOAuthConsumerProvider);
            // Cached, so there is one CurrentUserMetadata for the app. It needs the factory from
            // the previous line, which is why the time, host and consumer providers are all set up
            // before it. KeyCredentials_Factory takes no inputs.
            this.currentUserMetadataProvider = DoubleCheck.provider(CurrentUserMetadata_Factory.create(this.applicationContextProvider, this.sharedPreferencesProvider, KeyCredentials_Factory.create(), this.networkStatusProvider, this.encryptedSharedPreferencesProvider, this.factoryProvider));
            // This consumer is derived from the single CurrentUserMetadata, so it is cached to
            // match. It is distinct from the consumer recipe held in coreOAuthConsumerProvider.
            this.coreOAuthConsumerProvider2 = DoubleCheck.provider(ApiModule_CoreOAuthConsumerFactory.create(this.currentUserMetadataProvider));
            this.versionInfoDataSourceProvider = ApplicationModule_VersionInfoDataSourceFactory.create(applicationModuleParam, this.applicationContextProvider);
            this.versionInfoProvider = BuildFlavorModule_VersionInfoProviderFactory.create(buildFlavorModuleParam, this.versionInfoDataSourceProvider);
            // One shared base OkHttpClient. OkHttp clients hold connection pools and thread pools,
            // so building one per use would multiply them.
            this.baseHttpClientProvider = DoubleCheck.provider(ApiModule_BaseHttpClientFactory.create(this.sharedPreferencesProvider, this.versionInfoProvider));
            // The OAuth-signing client is built from the shared base client, so both the consumer
            // and the base client must already be assigned.
            this.coreHttpClientProvider = DoubleCheck.provider(ApiModule_CoreHttpClientFactory.create(this.coreOAuthConsumerProvider2, this.baseHttpClientProvider));
            // Needs the core client, the user metadata and the API host, so it has to come after
            // all three. It is cached so every caller goes through one handler.
            this.webRequestHandlerProvider = DoubleCheck.provider(WebModule_WebRequestHandlerFactory.create(webModuleParam, this.applicationContextProvider, this.currentUserMetadataProvider, this.coreHttpClientProvider, this.apiHostProvider));
            // These two take only the module and have no graph inputs, so their position within
            // this method does not matter. Neither is cached, so each get() asks ApplicationModule
            // again.
            this.workManagerProvider = ApplicationModule_WorkManagerFactory.create(applicationModuleParam);
            this.applicationLifecycleOwnerProvider = ApplicationModule_ApplicationLifecycleOwnerFactory.create(applicationModuleParam);
        }

    }

}
