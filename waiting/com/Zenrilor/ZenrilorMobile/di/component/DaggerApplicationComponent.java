package com.Zenrilor.ZenrilorMobile.di.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata_CoreOAuthConsumer_Factory;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.greendao.CategoryDb;
import com.Zenrilor.ZenrilorMobile.data.greendao.CurrencyDb;
import com.Zenrilor.ZenrilorMobile.data.greendao.GroupLocalDataSource;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule;
import com.Zenrilor.ZenrilorMobile.di.module.BuildFlavorModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule;
import com.Zenrilor.ZenrilorMobile.di.module.GreenDaoModule;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule;
import com.Zenrilor.ZenrilorMobile.di.module.JavascriptModule;
import com.Zenrilor.ZenrilorMobile.di.module.JobModule;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule;
import com.Zenrilor.ZenrilorMobile.di.module.PermissionModule;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule;
import com.Zenrilor.ZenrilorMobile.features.account.AccountViewModel;
import com.Zenrilor.ZenrilorMobile.features.account.AccountViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.applock.AppLock;
import com.Zenrilor.ZenrilorMobile.features.applock.AppLockMigrationHelper;
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientProvider;
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper;
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper_Factory;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetPinScreen;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository;
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityNotificationHelper;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardViewModel;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.CardsOnboardingRepository;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.CardsOnboardingRepository_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.DataCollectionWizardRepositoryFactory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.EnrollmentOnboardingRepository;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.FundingSourceValidationRepository;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.FundingSourceValidationRepository_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.P2POnboardingRepository;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.PhysicalCardOnboardingRepository;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentAuth2Interceptor;
import com.Zenrilor.ZenrilorMobile.features.expense.SettleAllBalancesViewModel;
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationViewModel;
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.CreateScanReceiptCommand;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.GetScanReceiptQuery;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel;
import com.Zenrilor.ZenrilorMobile.features.livesplits.CreateLiveSplitCommand;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsApi;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsViewModel;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider;
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel;
import com.Zenrilor.ZenrilorMobile.features.login.SignupViewModel;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.ChangePaymentSourceViewModel;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.ChangePaymentSourceViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.GetFinePrintQuery;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentOptionsSectionsQuery;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceUiStateFactory;
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentViewModel;
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel;
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CancelPaymentRequestCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CreatePaymentRequestCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetAllPaymentRequestsQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetPaymentRequestQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupViewModel;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CompletePrepaymentCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CreatePrepaymentCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPaymentMethodsQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentIntentQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentStateQuery;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesViewModel;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.CreateUploadImageCommand;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.GetUploadImageQuery;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageToS3UrlCommand;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadPDFToS3UrlCommand;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourViewModel;
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.jobs.RefreshHandler;
import com.Zenrilor.ZenrilorMobile.network.GroupApi;
import com.Zenrilor.ZenrilorMobile.repository.CategoryAndCurrencyUpdateShim;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryLocalDataSource;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyLocalDataSource;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.group.GroupSettingsRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpointProvider;
import com.Zenrilor.ZenrilorMobile.utils.DeviceCheckUtils;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernWebRequestHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

/**
 * Dagger-generated application component. Its builder collects the application's modules
 * and builds the application component.
 */
@DaggerGenerated
public final class DaggerApplicationComponent {
  /**
   * No instances; the only way in is `builder()`.
   */
  private DaggerApplicationComponent() {
  }

  /**
   * Each call returns a separate `Builder`, so builders never share module fields.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before `build()`. Only applicationModule is required; the other nine
   * fall back to a fresh instance made with their no-argument constructor. Setters can be called
   * in any order, and a later call to the same setter replaces the earlier value.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private DataModule dataModule;

    private JavascriptModule javascriptModule;

    private JobModule jobModule;

    private WebModule webModule;

    private PermissionModule permissionModule;

    private BuildFlavorModule buildFlavorModule;

    private GreenDaoModule greenDaoModule;

    private GroupSettingsModule groupSettingsModule;

    private OtpModule otpModule;

    private Builder() {
    }

    /**
     * Null is rejected at once through `checkNotNull`, so a missing module surfaces here and not
     * later inside `build()`.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Fails fast when applicationModule was never supplied: `checkBuilderRequirement` throws
     * `IllegalStateException` before any default module is created. It is the only module with no
     * no-argument fallback, so `builder().build()` alone always throws.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // A null field here can only mean "never set", because every setter rejects null. Only then
      // is a default instance stored, so a module passed in through its setter is never replaced.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (javascriptModule == null) {
        this.javascriptModule = new JavascriptModule();
      }
      if (jobModule == null) {
        this.jobModule = new JobModule();
      }
      if (webModule == null) {
        this.webModule = new WebModule();
      }
      if (permissionModule == null) {
        this.permissionModule = new PermissionModule();
      }
      if (buildFlavorModule == null) {
        this.buildFlavorModule = new BuildFlavorModule();
      }
      if (greenDaoModule == null) {
        this.greenDaoModule = new GreenDaoModule();
      }
      if (groupSettingsModule == null) {
        this.groupSettingsModule = new GroupSettingsModule();
      }
      if (otpModule == null) {
        this.otpModule = new OtpModule();
      }
      // The modules are passed by position, so this order must stay in step with the
      // `ApplicationComponentImpl` constructor's parameter list. The defaults stay stored in the
      // builder's fields, so calling `build()` twice on one builder gives two components that
      // share the same module instances.
      return new ApplicationComponentImpl(applicationModule, dataModule, javascriptModule, jobModule, webModule, permissionModule, buildFlavorModule, greenDaoModule, groupSettingsModule, otpModule);
    }

    /**
     * Overrides the default `BuildFlavorModule`. Null is rejected, so the default can't be forced
     * back by passing null.
     */
    public Builder buildFlavorModule(BuildFlavorModule buildFlavorModule) {
      this.buildFlavorModule = Preconditions.checkNotNull(buildFlavorModule);
      return this;
    }

    /**
     * Overrides the default `DataModule`; null is rejected at the call.
     */
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    /**
     * Overrides the default `GreenDaoModule`; null is rejected at the call.
     */
    public Builder greenDaoModule(GreenDaoModule greenDaoModule) {
      this.greenDaoModule = Preconditions.checkNotNull(greenDaoModule);
      return this;
    }

    /**
     * Overrides the default `GroupSettingsModule`; null is rejected at the call.
     */
    public Builder groupSettingsModule(GroupSettingsModule groupSettingsModule) {
      this.groupSettingsModule = Preconditions.checkNotNull(groupSettingsModule);
      return this;
    }

    /**
     * Overrides the default `JavascriptModule`; null is rejected at the call.
     */
    public Builder javascriptModule(JavascriptModule javascriptModule) {
      this.javascriptModule = Preconditions.checkNotNull(javascriptModule);
      return this;
    }

    /**
     * Overrides the default `JobModule`; null is rejected at the call.
     */
    public Builder jobModule(JobModule jobModule) {
      this.jobModule = Preconditions.checkNotNull(jobModule);
      return this;
    }

    /**
     * Overrides the default `OtpModule`; null is rejected at the call.
     */
    public Builder otpModule(OtpModule otpModule) {
      this.otpModule = Preconditions.checkNotNull(otpModule);
      return this;
    }

    /**
     * Overrides the default `PermissionModule`; null is rejected at the call.
     */
    public Builder permissionModule(PermissionModule permissionModule) {
      this.permissionModule = Preconditions.checkNotNull(permissionModule);
      return this;
    }

    /**
     * Overrides the default `WebModule`; null is rejected at the call.
     */
    public Builder webModule(WebModule webModule) {
      this.webModule = Preconditions.checkNotNull(webModule);
      return this;
    }
  }

  /**
   * The component's provider fields are listed in lexical order by name. That is why
   * `factoryProvider10` sits before `factoryProvider2`. A numeric suffix only tells apart fields
   * whose base name would clash; it says nothing about type or creation order. Read the declared
   * type, not the name. Fields are package-private and not final.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    Provider<ABTestCohortResolver> ABTestCohortResolverProvider;
    /**
     * Fields typed as a concrete `_Factory` class rather than `Provider` hold that factory
     * directly, as here.
     */
    AccountConnectionViewModel_Factory accountConnectionViewModelProvider;
    AccountViewModel_Factory accountViewModelProvider;
    ActivityViewModel_Factory activityViewModelProvider;
    AddPaymentViewModel_Factory addPaymentViewModelProvider;
    /**
     * Exposes the `ApiHostProvider` type. The field below holds the nested `ApiHostProviderImpl`
     * type; they are two separate fields.
     */
    Provider<ApiHostProvider> apiHostProvider;
    Provider<ApiHostProvider.ApiHostProviderImpl> apiHostProviderImplProvider;
    Provider<AppLockMigrationHelper> appLockMigrationHelperProvider;
    Provider<AppLock> appLockProvider;
    Provider<AppTourDataProvider> appTourDataProvider;
    Provider<Context> applicationContextProvider;
    Provider<LifecycleOwner> applicationLifecycleOwnerProvider;
    Provider<Application> applicationProvider;
    Provider<Executor> backgroundExecutorProvider;
    Provider<BalanceSortRepository> balanceSortRepositoryProvider;
    /**
     * Two `OkHttpClient` providers exist, `baseHttpClientProvider` and `coreHttpClientProvider`.
     * Since the type is the same, the compiler will not catch a mix-up between them.
     */
    Provider<OkHttpClient> baseHttpClientProvider;
    Provider<BillingClientProvider> billingClientProvider;
    BillingClientWrapper_Factory billingClientWrapperProvider;
    Provider<CancelPaymentRequestCommand.CancelPaymentRequestCommandImpl> cancelPaymentRequestCommandImplProvider;
    CardsOnboardingRepository_Factory cardsOnboardingRepositoryProvider;
    Provider<CategoryAndCurrencyUpdateShim> categoryAndCurrencyUpdateShimProvider;
    Provider<CategoryDb> categoryDbProvider;
    Provider<CategoryLocalDataSource> categoryLocalDataSourceProvider;
    Provider<CategoryRemoteDataSource> categoryRemoteDataSourceProvider;
    Provider<CategoryRepository> categoryRepositoryProvider;
    ChangePaymentSourceViewModel_Factory changePaymentSourceViewModelProvider;
    ConfirmPaymentDetailsViewModel_Factory confirmPaymentDetailsViewModelProvider;
    Provider<CoreApi> coreApiProvider;
    /**
     * Despite the name, this provides `GroupApi`, not `CoreApi`. The suffix separates it from
     * `coreApiProvider` above.
     */
    Provider<GroupApi> coreApiProvider2;
    Provider<OkHttpClient> coreHttpClientProvider;
    /**
     * This field holds the `CoreOAuthConsumer` factory class itself. The `OkHttpOAuthConsumer`
     * instances come from `coreOAuthConsumerProvider2`.
     */
    CurrentUserMetadata_CoreOAuthConsumer_Factory coreOAuthConsumerProvider;
    /**
     * Provides the signpost `OkHttpOAuthConsumer`. Don't confuse it with the factory field of
     * nearly the same name above.
     */
    Provider<OkHttpOAuthConsumer> coreOAuthConsumerProvider2;
    Provider<CrashReporter> crashReporterProvider;
    Provider<TrackingEndpointProvider> crashReportingEndpointProvider;
    Provider<CreateLiveSplitCommand.CreateLiveSplitCommandImpl> createLiveSplitCommandImplProvider;
    Provider<CreatePaymentRequestCommand.CreatePaymentRequestImpl> createPaymentRequestImplProvider;
    Provider<CreateScanReceiptCommand.CreateScanReceiptCommandImpl> createScanReceiptCommandImplProvider;
    Provider<CreateUploadImageCommand.CreateUploadImageCommandImpl> createUploadImageCommandImplProvider;
    Provider<CurrencyDb> currencyDbProvider;
    Provider<CurrencyLocalDataSource> currencyLocalDataSourceProvider;
    Provider<CurrencyRemoteDataSource> currencyRemoteDataSourceProvider;
    Provider<CurrencyRepository> currencyRepositoryProvider;
    Provider<CurrentUserMetadata> currentUserMetadataProvider;
    Provider<DaoSession> daoSessionProvider;
    Provider<DataCollectionWizardRepositoryFactory> dataCollectionWizardRepositoryFactoryProvider;
    DataCollectionWizardViewModel_Factory dataCollectionWizardViewModelProvider;
    Provider<DataManager> dataManagerProvider;
    /**
     * Provides `GroupLocalDataSource`, not `DataManager`. Only the base name is shared with
     * `dataManagerProvider`.
     */
    Provider<GroupLocalDataSource> dataManagerProvider2;
    Provider<DeviceCheckUtils> deviceCheckUtilsProvider;
    /**
     * Typed as plain `SharedPreferences`. Nothing in the type distinguishes it from another
     * `SharedPreferences` binding, so only the field name marks it as the encrypted one.
     */
    Provider<SharedPreferences> encryptedSharedPreferencesProvider;
    Provider<EnrollmentApi> enrollmentApiProvider;
    Provider<EnrollmentAuth2Interceptor> enrollmentAuth2InterceptorProvider;
    Provider<EnrollmentOnboardingRepository> enrollmentOnboardingRepositoryProvider;
    Provider<ModernWebRequestHandler> enrollmentRequestHandlerProvider;
    /**
     * Same `EnrollmentApi` type as `enrollmentApiProvider`. The two are separate bindings, so
     * swapping one for the other changes which instance a consumer receives.
     */
    Provider<EnrollmentApi> ephemeralEnrollmentApiProvider;
    Provider<EventTracking> eventTrackingProvider;
    /**
     * `factoryProvider` with no suffix is the `CoreOAuthConsumer.Factory`. The numbered variants
     * each hold an unrelated `Factory` type, for example 2 is `RefreshHandler` and 28 is
     * `LiveSplitsViewModel`.
     */
    Provider<CurrentUserMetadata.CoreOAuthConsumer.Factory> factoryProvider;
    Provider<ScanReceiptViewModel.Factory> factoryProvider10;
    Provider<AddPaymentViewModel.Factory> factoryProvider11;
    Provider<AccountConnectionViewModel.Factory> factoryProvider12;
    Provider<SelectPeopleWizardViewModel.Factory> factoryProvider13;
    Provider<ActivityViewModel.Factory> factoryProvider14;
    Provider<AccountViewModel.Factory> factoryProvider15;
    Provider<LoginViewModel.Factory> factoryProvider16;
    Provider<RecentActivityNotificationHelper.Factory> factoryProvider17;
    Provider<ZenrilorTourViewModel.Factory> factoryProvider18;
    Provider<SignupViewModel.Factory> factoryProvider19;
    Provider<RefreshHandler.Factory> factoryProvider2;
    Provider<ZenrilorWalletCardActivationScreen.ZenrilorWalletCardActivationViewModel.Factory> factoryProvider20;
    Provider<ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel.Factory> factoryProvider21;
    Provider<GroupNotesViewModel.Factory> factoryProvider22;
    Provider<ItemizationViewModel.Factory> factoryProvider23;
    Provider<PaymentRequestGroupViewModel.Factory> factoryProvider24;
    Provider<ConfirmPaymentDetailsViewModel.Factory> factoryProvider25;
    Provider<ChangePaymentSourceViewModel.Factory> factoryProvider26;
    Provider<SettleAllBalancesViewModel.Factory> factoryProvider27;
    Provider<LiveSplitsViewModel.Factory> factoryProvider28;
    Provider<BillingClientWrapper.Factory> factoryProvider3;
    Provider<CardsOnboardingRepository.Factory> factoryProvider4;
    Provider<FundingSourceValidationRepository.Factory> factoryProvider5;
    Provider<P2POnboardingRepository.Factory> factoryProvider6;
    Provider<PhysicalCardOnboardingRepository.Factory> factoryProvider7;
    Provider<DataCollectionWizardViewModel.Factory> factoryProvider8;
    Provider<UploadImageViewModel.Factory> factoryProvider9;
    Provider<FeatureAvailability> featureAvailabilityProvider;
    /**
     * Fully qualified because a different `FeatureAvailability` from `features.shared.utils` is
     * imported. The suffix 2 marks the `utils` one.
     */
    Provider<com.Zenrilor.ZenrilorMobile.utils.FeatureAvailability> featureAvailabilityProvider2;
    Provider<FeatureSupportProvider> featureSupportProvider;
    Provider<FundingSourceRepository> fundingSourceRepositoryProvider;
    FundingSourceValidationRepository_Factory fundingSourceValidationRepositoryProvider;
    Provider<GetAllPaymentRequestsQuery.GetAllPaymentRequestsQueryImpl> getAllPaymentRequestsQueryImplProvider;
    Provider<GetPaymentRequestQuery.GetPaymentRequestQueryImpl> getPaymentRequestQueryImplProvider;
    Provider<GetRecentPaymentRequestsQuery.GetRecentPaymentRequestsQueryImpl> getRecentPaymentRequestsQueryImplProvider;
    Provider<GetScanReceiptQuery.GetScanReceiptQueryImpl> getScanReceiptQueryImplProvider;
    Provider<GetUploadImageQuery.GetUploadImageQueryImpl> getUploadImageQueryImplProvider;
    GroupNotesViewModel_Factory groupNotesViewModelProvider;
    Provider<GroupSettingsRepository> groupSettingsRepositoryProvider;
    Provider<HeartBeatDataProvider> heartBeatDataProvider;
    /**
     * As with `factoryProvider`, the `implProvider` suffixes only keep names apart. Here 1 is the
     * S3 image upload, 2 the PDF upload and 10 `PaymentSourceUiStateFactory`.
     */
    Provider<UploadImageToS3UrlCommand.Impl> implProvider;
    Provider<PaymentSourceUiStateFactory.Impl> implProvider10;
    Provider<UploadPDFToS3UrlCommand.Impl> implProvider2;
    Provider<CreatePrepaymentCommand.Impl> implProvider3;
    Provider<CompletePrepaymentCommand.Impl> implProvider4;
    Provider<GetPaymentMethodsQuery.Impl> implProvider5;
    Provider<GetPrepaymentStateQuery.Impl> implProvider6;
    Provider<GetPrepaymentIntentQuery.Impl> implProvider7;
    Provider<PaymentOptionsSectionsQuery.Impl> implProvider8;
    Provider<GetFinePrintQuery.Impl> implProvider9;
    ItemizationViewModel_Factory itemizationViewModelProvider;
    Provider<BackgroundJobManager> jobManagerProvider;
    Provider<LiveSplitsApi> liveSplitsApiProvider;
    LiveSplitsViewModel_Factory liveSplitsViewModelProvider;
  }
}
