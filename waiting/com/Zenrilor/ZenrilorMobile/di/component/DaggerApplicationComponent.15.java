package com.Zenrilor.ZenrilorMobile.di.component;
import android.content.Context;

import com.Zenrilor.ZenrilorMobile.animation.AnimationFontProvider;
import com.Zenrilor.ZenrilorMobile.animation.AnimationImageProvider;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule_CoreCookieEnabledHttpClientFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule_EnrollmentRequestHandlerFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule_ImagePipelineConfigFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_ApplicationContextFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_ApplicationLifecycleOwnerFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_CrashReporterFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_TimeProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_VersionInfoDataSourceFactory;
import com.Zenrilor.ZenrilorMobile.di.module.BuildFlavorModule;
import com.Zenrilor.ZenrilorMobile.di.module.BuildFlavorModule_VersionInfoProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule_ABTestCohortResolverFactory;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule_FeatureSupportProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule_SharedPreferencesFactory;
import com.Zenrilor.ZenrilorMobile.di.module.GreenDaoModule;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule;
import com.Zenrilor.ZenrilorMobile.di.module.JavascriptModule;
import com.Zenrilor.ZenrilorMobile.di.module.JavascriptModule_DescriptionCategoryGuesserFactory;
import com.Zenrilor.ZenrilorMobile.di.module.JobModule;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule_OtpApiProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule_OtpRepositoryProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule_PlatformProviderFactory;
import com.Zenrilor.ZenrilorMobile.di.module.PermissionModule;
import com.Zenrilor.ZenrilorMobile.di.module.PermissionModule_PermissionRequestFactoryFactory;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule;
import com.Zenrilor.ZenrilorMobile.features.applock.LockActivityLifecycleListener;
import com.Zenrilor.ZenrilorMobile.features.applock.PasscodeBiometrics;
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper;
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardViewModel;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentAuth2Interceptor;
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetLifecycleListener;
import com.Zenrilor.ZenrilorMobile.features.login.ExpiredSessionLifecycleListener;
import com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptSuccessFragment;
import com.Zenrilor.ZenrilorMobile.features.login.OtpApi;
import com.Zenrilor.ZenrilorMobile.features.login.OtpRepository;
import com.Zenrilor.ZenrilorMobile.features.login.PlatformDetector;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetPaymentRequestQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory;
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProviderDataSource;
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel;
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.CategoryAndCurrencyUpdateShim;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.services.AppShortcutUpdater;
import com.Zenrilor.ZenrilorMobile.services.SWMessagingServiceHelper;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.tracking.ServerTrackingKillSwitches;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpointProvider;
import com.Zenrilor.ZenrilorMobile.utils.DeviceCheckUtils;
import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.utils.SNTPClock;
import com.Zenrilor.ZenrilorMobile.utils.ViewFullImageFragment;
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment;
import com.Zenrilor.ZenrilorMobile.views.BaseActivity;
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen;
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.WhiteboardScreen;
import com.Zenrilor.ZenrilorMobile.views.WhiteboardScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernWebRequestHandler;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import okhttp3.OkHttpClient;

/**
 * Holder for the generated component. All wiring lives in the nested implementation; the outer
 * class adds no state of its own.
 */
@DaggerGenerated
public final class DaggerApplicationComponent {
  /**
   * Members backed by a Provider field hand out whatever that provider returns. Members that call
   * "new" or a module factory directly build a fresh object on every call, so two calls never
   * share state through this class.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationModule applicationModule;

    private final DataModule dataModule;

    private final BuildFlavorModule buildFlavorModule;

    private final JavascriptModule javascriptModule;

    private final PermissionModule permissionModule;

    private final OtpModule otpModule;

    /**
     * Passed to subcomponents so they can reach the parent's providers and modules through one
     * reference instead of copying each one.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * The Provider fields below are not final and have no initializer here. Every accessor
     * dereferences them, so one still null when its accessor runs throws NullPointerException.
     */
    Provider<OkHttpClient> coreHttpClientProvider;

    Provider<OkHttpClient> baseHttpClientProvider;

    Provider<EnrollmentAuth2Interceptor> enrollmentAuth2InterceptorProvider;

    Provider<ApiHostProvider> apiHostProvider;

    Provider<EventTracking> eventTrackingProvider;

    /**
     * This and the next field are the only two members of the tracking endpoint set built below.
     */
    Provider<TrackingEndpointProvider> pinpointEventProvider;

    Provider<TrackingEndpointProvider> crashReportingEndpointProvider;

    Provider<DataManager> dataManagerProvider;

    Provider<BillingClientWrapper.Factory> factoryProvider3;

    Provider<AppTourDataProvider> appTourDataProvider;

    Provider<DataCollectionWizardViewModel.Factory> factoryProvider8;

    Provider<BackgroundJobManager> jobManagerProvider;

    Provider<NotificationRepository> notificationRepositoryProvider;

    Provider<ModernWebRequestHandler> modernWebRequestHandlerProvider;

    Provider<DeviceCheckUtils> deviceCheckUtilsProvider;

    Provider<SNTPClock> sNTPClockProvider;

    Provider<CurrentUserMetadata> currentUserMetadataProvider;

    Provider<LockActivityLifecycleListener> lockActivityLifecycleListenerProvider;

    Provider<CategoryRepository> categoryRepositoryProvider;

    Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

    Provider<WebRequestHandler> webRequestHandlerProvider;

    Provider<ServerTrackingKillSwitches> serverTrackingKillSwitchesProvider;

    Provider<CurrencyRepository> currencyRepositoryProvider;

    Provider<GetPaymentRequestQuery.GetPaymentRequestQueryImpl> getPaymentRequestQueryImplProvider;

    Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider;

    Provider<FeatureSupportProvider> featureSupportProvider;

    /**
     * Returns the same instance it was given, which is why callers may ignore the result.
     */
    @CanIgnoreReturnValue
    private WebViewScreen injectWebViewScreen(WebViewScreen instance) {
      // Each get() runs when injection happens, not when the component is created. The crash
      // reporter is a new instance per screen, not a shared one.
      WebViewScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      WebViewScreen_MembersInjector.injectJobManager(instance, jobManagerProvider.get());
      WebViewScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      WebViewScreen_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      WebViewScreen_MembersInjector.injectCrashReporter(instance, crashReporter());
      WebViewScreen_MembersInjector.injectBillingClientFactory(instance, factoryProvider3.get());
      WebViewScreen_MembersInjector.injectApiHostProvider(instance, apiHostProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private WhiteboardScreen injectWhiteboardScreen(WhiteboardScreen instance) {
      WhiteboardScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      WhiteboardScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @Override
    public Context applicationContext() {
      return ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule);
    }

    @Override
    public Prefs_ prefs() {
      // Same object graph as sharedPreferences(). Both go through the data module factory with the
      // application context on each call.
      return sharedPreferences();
    }

    @Override
    public PhoneUtil phoneUtil() {
      // A new PhoneUtil is built on every call.
      return new PhoneUtil(ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule));
    }

    @Override
    public ActivitySubcomponent newActivitySubcomponent(ActivityModule module) {
      // Fails fast with a NullPointerException on a null module, before any subcomponent state
      // exists.
      Preconditions.checkNotNull(module);
      return new ActivitySubcomponentImpl(applicationComponentImpl, module);
    }

    AnimationFontProvider animationFontProvider() {
      return new AnimationFontProvider(ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule));
    }

    AnimationImageProvider animationImageProvider() {
      return new AnimationImageProvider(ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule));
    }

    @Override
    public SNTPClock sntpClock() {
      return sNTPClockProvider.get();
    }

    /**
     * Built on every call from the JavaScript module, so each caller gets its own evaluator
     * wrapper from the factory.
     */
    JsEvaluatorWrapper namedJsEvaluatorWrapper() {
      return JavascriptModule_DescriptionCategoryGuesserFactory.descriptionCategoryGuesser(javascriptModule, ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule));
    }

    @Override
    public CrashReporter crashReporter() {
      // Not cached: every call asks the application module for a reporter over freshly resolved
      // preferences.
      return ApplicationModule_CrashReporterFactory.crashReporter(applicationModule, sharedPreferences());
    }

    @Override
    public LockActivityLifecycleListener appLockLifecycleListener() {
      return lockActivityLifecycleListenerProvider.get();
    }

    @Override
    public HalfSheetLifecycleListener halfSheetLifecycleListener() {
      // The job manager and data manager come from shared providers, but the listener itself is
      // new on each call.
      return new HalfSheetLifecycleListener(jobManagerProvider.get(), sharedPreferences(), dataManagerProvider.get());
    }

    @Override
    public ExpiredSessionLifecycleListener expiredSessionListener() {
      return new ExpiredSessionLifecycleListener(currentUserMetadataProvider.get(), dataManagerProvider.get());
    }

    RecentCurrenciesRepository recentCurrenciesRepository() {
      return new RecentCurrenciesRepository(currencyRepositoryProvider.get(), sharedPreferences());
    }

    EnrollmentApi enrollmentApi() {
      // Uses the enrollment-specific request handler, not modernWebRequestHandlerProvider. The two
      // are wired to different HTTP clients and interceptors.
      return new EnrollmentApi(ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule), featureAvailability(), namedModernWebRequestHandler(), sharedPreferences());
    }

    CategoryAndCurrencyUpdateShim categoryAndCurrencyUpdateShim() {
      return new CategoryAndCurrencyUpdateShim(categoryRepositoryProvider.get(), currencyRepositoryProvider.get(), ApplicationModule_ApplicationLifecycleOwnerFactory.applicationLifecycleOwner(applicationModule));
    }

    @Override
    public DataCollectionWizardViewModel.Factory dataCollectionWizardViewModelFactory() {
      return factoryProvider8.get();
    }

    GroupSpeedBumpFactory groupSpeedBumpFactory() {
      return new GroupSpeedBumpFactory(abTestResolver(), dataManagerProvider.get(), sharedPreferences());
    }

    @Override
    public DataManager dataManager() {
      return dataManagerProvider.get();
    }

    @Override
    public BackgroundJobManager jobManager() {
      return jobManagerProvider.get();
    }

    @Override
    public NotificationRepository notificationRepository() {
      return notificationRepositoryProvider.get();
    }

    CurrentUserMetadata.OAuthTimeProvider oAuthTimeProvider() {
      // OAuth timing reads from the SNTP clock provider rather than the device clock.
      return ApplicationModule_TimeProviderFactory.timeProvider(applicationModule, sNTPClockProvider.get());
    }

    @Override
    public CurrentUserMetadata currentUserMetadata() {
      return currentUserMetadataProvider.get();
    }

    @Override
    public AppShortcutUpdater appShortcutManager() {
      return new AppShortcutUpdater(ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule), dataManagerProvider.get(), currentUserMetadataProvider.get());
    }

    @Override
    public CategoryRepository categoryRepository() {
      return categoryRepositoryProvider.get();
    }

    @Override
    public FundingSourceRepository fundingSourceRepository() {
      return fundingSourceRepositoryProvider.get();
    }

    PermissionRequestRegister permissionRequestRegister() {
      return new PermissionRequestRegister(PermissionModule_PermissionRequestFactoryFactory.permissionRequestFactory(permissionModule));
    }

    ModernWebRequestHandler namedModernWebRequestHandler() {
      // Combines the base HTTP client with the enrollment auth interceptor. A new handler is built
      // per call, while its client, interceptor and host come from shared providers.
      return ApiModule_EnrollmentRequestHandlerFactory.enrollmentRequestHandler(ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule), baseHttpClientProvider.get(), enrollmentAuth2InterceptorProvider.get(), apiHostProvider.get());
    }

    @Override
    public WebRequestHandler webRequestHandler() {
      return webRequestHandlerProvider.get();
    }

    @Override
    public CoreApi coreApi() {
      // A new CoreApi on every call. otpApi() and navigationRequestHandler() each build their own
      // through this method.
      return new CoreApi(ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule), webRequestHandlerProvider.get());
    }

    @Override
    public ModernCoreApi modernCoreApi() {
      return new ModernCoreApi(ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule), modernWebRequestHandlerProvider.get(), deviceCheckUtilsProvider.get());
    }

    @Override
    public OkHttpClient coreCookieClient() {
      // Derived from the shared core client on each call. Image loading in frescoConfig() uses the
      // core client directly, not this cookie-enabled one.
      return ApiModule_CoreCookieEnabledHttpClientFactory.coreCookieEnabledHttpClient(coreHttpClientProvider.get());
    }

    @Override
    public ServerTrackingKillSwitches serverTrackingKillSwitches() {
      return serverTrackingKillSwitchesProvider.get();
    }

    PaymentOptionsUtilities paymentOptionsUtilities() {
      return new PaymentOptionsUtilities(getFeatureAvailability());
    }

    SetFactory<TrackingEndpointProvider> setOfTrackingEndpointProviderBuilder(ApplicationModule module,
        DataModule module1, JavascriptModule module2, JobModule module3, WebModule module4,
        PermissionModule module5, BuildFlavorModule module6, GreenDaoModule module7,
        GroupSettingsModule module8, OtpModule module9) {
      // The builder is sized for two individual providers and zero collection providers. Adding or
      // removing an addProvider call means changing the first count to match.
      return SetFactory.<TrackingEndpointProvider>builder(2, 0)
          .addProvider(pinpointEventProvider)
          .addProvider(crashReportingEndpointProvider)
          .build();
    }

    @Override
    public EventTracking eventTracking() {
      return eventTrackingProvider.get();
    }

    @Override
    public VersionInfoProvider buildInfoProvider() {
      // The data source is rebuilt from the application context each time the version info
      // provider is requested.
      return BuildFlavorModule_VersionInfoProviderFactory.versionInfoProvider(buildFlavorModule, versionInfoProviderDataSource());
    }

    VersionInfoProviderDataSource versionInfoProviderDataSource() {
      return ApplicationModule_VersionInfoDataSourceFactory.versionInfoDataSource(applicationModule, ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule));
    }

    /**
     * Nothing is injected here. This call and the other empty inject methods leave the argument
     * untouched.
     */
    @Override
    public void inject(FeatureAdViewModel adFeatureModel) {
    }

    @Override
    public void inject(ViewFullImageFragment viewFullImageFragment) {
    }

    @Override
    public void inject(LoginPhonePromptSuccessFragment fragment) {
    }

    @Override
    public void inject(AddExpenseSplitFragment fragment) {
    }

    @Override
    public void inject(DataManager dataManager) {
      injectDataManager(dataManager);
    }

    @Override
    public void inject(BaseActivity browserActivity) {
    }

    PlatformDetector platformDetector() {
      return OtpModule_PlatformProviderFactory.platformProvider(otpModule, ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule));
    }

    @Override
    public OtpRepository otpRepository() {
      // Each call builds a new chain: a platform detector, an OtpApi and, beneath it, a new
      // CoreApi.
      return OtpModule_OtpRepositoryProviderFactory.otpRepositoryProvider(otpModule, otpApi(), platformDetector());
    }

    @Override
    public BillingClientWrapper.Factory billingClientFactory() {
      return factoryProvider3.get();
    }

    OtpApi otpApi() {
      return OtpModule_OtpApiProviderFactory.otpApiProvider(otpModule, coreApi());
    }

    OnboardingTrackingContext onboardingTrackingContext() {
      return new OnboardingTrackingContext(getFeatureAvailability(), fundingSourceRepositoryProvider.get());
    }

    @Override
    public AppTourDataProvider tourDataProvider() {
      return appTourDataProvider.get();
    }

    @Override
    public ImagePipelineConfig frescoConfig() {
      // Image requests share the core HTTP client from its provider, so they see the same client
      // settings as core API traffic.
      return ApiModule_ImagePipelineConfigFactory.imagePipelineConfig(ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule), coreHttpClientProvider.get());
    }

    NavigationRequestHandler navigationRequestHandler() {
      // Constructs its own CoreApi, ModernCoreApi, FeatureAvailability and PaymentOptionsUtilities
      // on each call. Only the provider-backed arguments are shared with other consumers.
      return new NavigationRequestHandler(jobManagerProvider.get(), dataManagerProvider.get(), coreApi(), modernCoreApi(), getFeatureAvailability(), ApplicationModule_ApplicationLifecycleOwnerFactory.applicationLifecycleOwner(applicationModule), categoryRepositoryProvider.get(), getPaymentRequestQueryImplProvider.get(), paymentOptionsUtilities());
    }

    @Override
    public SensitiveWalletCardDataLoader sensitiveWalletCardDataLoader() {
      return sensitiveWalletCardDataLoaderProvider.get();
    }

    FeatureSupportProvider featureSupportProvider() {
      // Built from the data module on each call, not read from the field of the same name.
      return DataModule_FeatureSupportProviderFactory.featureSupportProvider(dataModule, ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule));
    }

    @Override
    public com.Zenrilor.ZenrilorMobile.utils.FeatureAvailability featureAvailability() {
      // This FeatureAvailability is the class in the utils package. The fully qualified name is
      // required because the import refers to the one in features.shared.utils.
      return new com.Zenrilor.ZenrilorMobile.utils.FeatureAvailability(sharedPreferences(), featureSupportProvider());
    }

    @Override
    public FeatureAvailability getFeatureAvailability() {
      // The imported FeatureAvailability type. It is built from the same preferences and support
      // provider as the utils variant, but it is a separate class and a separate instance.
      return new FeatureAvailability(sharedPreferences(), featureSupportProvider());
    }

    @Override
    public ABTestCohortResolver abTestResolver() {
      // The cohort resolver gets a new FeatureAvailability each call, so it never shares one with
      // other consumers.
      return DataModule_ABTestCohortResolverFactory.ABTestCohortResolver(dataModule, getFeatureAvailability());
    }

    @Override
    public CurrencyRepository currencyRepository() {
      return currencyRepositoryProvider.get();
    }

    @Override
    public Prefs_ sharedPreferences() {
      // Every preferences lookup in this component funnels through here. A change to how
      // preferences are obtained therefore reaches crash reporting, feature availability and the
      // repositories that take them.
      return DataModule_SharedPreferencesFactory.sharedPreferences(dataModule, ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule));
    }

    PasscodeBiometrics passcodeBiometrics() {
      // Gets its own crash reporter instance from crashReporter().
      return new PasscodeBiometrics(ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule), crashReporter());
    }

    SWMessagingServiceHelper sWMessagingServiceHelper() {
      return new SWMessagingServiceHelper(ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule));
    }
  }
}
