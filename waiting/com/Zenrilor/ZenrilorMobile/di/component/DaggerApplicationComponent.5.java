package com.Zenrilor.ZenrilorMobile.di.component;

import android.app.Application;
import android.content.Context;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule_EnrollmentRequestHandlerFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule_S3HttpClientFactory;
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
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader;
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardViewModel;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.CardsOnboardingRepository;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.CardsOnboardingRepository_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.CardsOnboardingRepository_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.DataCollectionWizardRepositoryFactory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.DataCollectionWizardRepositoryFactory_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.EnrollmentOnboardingRepository;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.EnrollmentOnboardingRepository_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.FundingSourceValidationRepository;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.FundingSourceValidationRepository_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.FundingSourceValidationRepository_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.P2POnboardingRepository;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.P2POnboardingRepository_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.P2POnboardingRepository_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.PhysicalCardOnboardingRepository;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.PhysicalCardOnboardingRepository_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.PhysicalCardOnboardingRepository_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi_Factory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentAuth2Interceptor;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.CreateUploadImageCommand;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.CreateUploadImageCommand_CreateUploadImageCommandImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.GetUploadImageQuery;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.GetUploadImageQuery_GetUploadImageQueryImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadDataToS3UrlCommand;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadDataToS3UrlCommand_UploadDataToS3UrlCommandImpl_Factory;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageToS3UrlCommand;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageToS3UrlCommand_Impl_Factory;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadPDFToS3UrlCommand;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadPDFToS3UrlCommand_Impl_Factory;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.network.ScanReceiptApi;
import com.Zenrilor.ZenrilorMobile.network.ScanReceiptApi_Factory;
import com.Zenrilor.ZenrilorMobile.network.UploadImageApi;
import com.Zenrilor.ZenrilorMobile.network.UploadImageApi_Factory;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageLocalDataSourceImpl;
import com.Zenrilor.ZenrilorMobile.repository.imageupload.UploadImageLocalDataSourceImpl_Factory;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernWebRequestHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Component holder for the application graph. Providers are plain fields filled in a fixed order,
 * since later factories capture earlier fields by value.
 */
@DaggerGenerated
public final class DaggerApplicationComponent {

  /**
   * Fields are package-visible and assigned once during initialization. Any provider read by a
   * later initializer must already be set when that initializer runs.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    Provider<ApiHostProvider> apiHostProvider;

    Provider<Context> applicationContextProvider;

    Provider<Application> applicationProvider;

    Provider<OkHttpClient> baseHttpClientProvider;

    CardsOnboardingRepository_Factory cardsOnboardingRepositoryProvider;

    Provider<CrashReporter> crashReporterProvider;

    Provider<CreateUploadImageCommand.CreateUploadImageCommandImpl> createUploadImageCommandImplProvider;

    Provider<DataCollectionWizardRepositoryFactory> dataCollectionWizardRepositoryFactoryProvider;

    DataCollectionWizardViewModel_Factory dataCollectionWizardViewModelProvider;

    Provider<DataManager> dataManagerProvider;

    Provider<EnrollmentApi> enrollmentApiProvider;

    Provider<EnrollmentAuth2Interceptor> enrollmentAuth2InterceptorProvider;

    Provider<EnrollmentOnboardingRepository> enrollmentOnboardingRepositoryProvider;

    Provider<ModernWebRequestHandler> enrollmentRequestHandlerProvider;

    Provider<EnrollmentApi> ephemeralEnrollmentApiProvider;

    Provider<CardsOnboardingRepository.Factory> factoryProvider4;

    Provider<FundingSourceValidationRepository.Factory> factoryProvider5;

    Provider<P2POnboardingRepository.Factory> factoryProvider6;

    Provider<PhysicalCardOnboardingRepository.Factory> factoryProvider7;

    Provider<DataCollectionWizardViewModel.Factory> factoryProvider8;

    Provider<UploadImageViewModel.Factory> factoryProvider9;

    Provider<FeatureAvailability> featureAvailabilityProvider;

    Provider<com.Zenrilor.ZenrilorMobile.utils.FeatureAvailability> featureAvailabilityProvider2;

    Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

    FundingSourceValidationRepository_Factory fundingSourceValidationRepositoryProvider;

    Provider<GetUploadImageQuery.GetUploadImageQueryImpl> getUploadImageQueryImplProvider;

    Provider<UploadImageToS3UrlCommand.Impl> implProvider;

    Provider<UploadPDFToS3UrlCommand.Impl> implProvider2;

    Provider<BackgroundJobManager> jobManagerProvider;

    Provider<ModernCoreApi> modernCoreApiProvider;

    P2POnboardingRepository_Factory p2POnboardingRepositoryProvider;

    PhysicalCardOnboardingRepository_Factory physicalCardOnboardingRepositoryProvider;

    Provider<ScanReceiptApi> scanReceiptApiProvider;

    Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider;

    Provider<Prefs_> sharedPreferencesProvider;

    Provider<UploadDataToS3UrlCommand.UploadDataToS3UrlCommandImpl> uploadDataToS3UrlCommandImplProvider;

    Provider<UploadImageApi> uploadImageApiProvider;

    Provider<UploadImageLocalDataSourceImpl> uploadImageLocalDataSourceImplProvider;

    UploadImageViewModel_Factory uploadImageViewModelProvider;

    // Wires the enrollment, onboarding, image upload and receipt scanning providers.
    private void initialize4(ApplicationModule applicationModule, DataModule dataModule,
        JavascriptModule javascriptModule, JobModule jobModule, WebModule webModule,
        PermissionModule permissionModule, BuildFlavorModule buildFlavorModule,
        GreenDaoModule greenDaoModule, GroupSettingsModule groupSettingsModule,
        OtpModule otpModule) {
      // Held behind DoubleCheck, so the first get() builds one loader and every later get()
      // returns it. It takes the ephemeral enrollment API, not the enrollmentApiProvider assigned
      // two lines below.
      this.sensitiveWalletCardDataLoaderProvider = DoubleCheck.provider(SensitiveWalletCardDataLoader_Factory.create(ephemeralEnrollmentApiProvider, applicationProvider));
      // Not scoped, so each get() builds a new request handler. It shares the base HTTP client
      // provider but adds the enrollment interceptor only here.
      this.enrollmentRequestHandlerProvider = ApiModule_EnrollmentRequestHandlerFactory.create(applicationContextProvider, baseHttpClientProvider, enrollmentAuth2InterceptorProvider, apiHostProvider);
      // Must be assigned before the repository and validation factories below, because each
      // factory stores the field's value at the moment it is created.
      this.enrollmentApiProvider = EnrollmentApi_Factory.create(applicationContextProvider, featureAvailabilityProvider2, enrollmentRequestHandlerProvider, sharedPreferencesProvider);
      this.enrollmentOnboardingRepositoryProvider = EnrollmentOnboardingRepository_Factory.create(enrollmentApiProvider, featureAvailabilityProvider2, dataManagerProvider, modernCoreApiProvider);
      // The cards repository reads the utils FeatureAvailability (provider 2), while the P2P
      // repository uses the shared-utils type. The two are different bindings and are not
      // interchangeable.
      this.cardsOnboardingRepositoryProvider = CardsOnboardingRepository_Factory.create(featureAvailabilityProvider2, enrollmentOnboardingRepositoryProvider);
      // Turns the raw generated factory into the assisted-injection Factory interface. The
      // concrete factory field is kept only to feed this call.
      this.factoryProvider4 = CardsOnboardingRepository_Factory_Impl.createFactoryProvider(cardsOnboardingRepositoryProvider);
      this.fundingSourceValidationRepositoryProvider = FundingSourceValidationRepository_Factory.create(enrollmentApiProvider, jobManagerProvider, fundingSourceRepositoryProvider);
      this.factoryProvider5 = FundingSourceValidationRepository_Factory_Impl.createFactoryProvider(fundingSourceValidationRepositoryProvider);
      this.p2POnboardingRepositoryProvider = P2POnboardingRepository_Factory.create(featureAvailabilityProvider, enrollmentOnboardingRepositoryProvider);
      this.factoryProvider6 = P2POnboardingRepository_Factory_Impl.createFactoryProvider(p2POnboardingRepositoryProvider);
      this.physicalCardOnboardingRepositoryProvider = PhysicalCardOnboardingRepository_Factory.create(enrollmentApiProvider, dataManagerProvider, modernCoreApiProvider);
      this.factoryProvider7 = PhysicalCardOnboardingRepository_Factory_Impl.createFactoryProvider(physicalCardOnboardingRepositoryProvider);
      // All four repository factory providers must be set before this line. A field still null
      // here would be captured as null for the component's lifetime.
      this.dataCollectionWizardRepositoryFactoryProvider = DataCollectionWizardRepositoryFactory_Factory.create(factoryProvider4, factoryProvider5, factoryProvider6, factoryProvider7);
      this.dataCollectionWizardViewModelProvider = DataCollectionWizardViewModel_Factory.create(dataCollectionWizardRepositoryFactoryProvider, crashReporterProvider);
      this.factoryProvider8 = DataCollectionWizardViewModel_Factory_Impl.createFactoryProvider(dataCollectionWizardViewModelProvider);
      this.uploadImageApiProvider = UploadImageApi_Factory.create(modernCoreApiProvider);
      // Scoped so that the create command and the get query work on the same local data source
      // instance. Unscoped, an image recorded by one would not be seen by the other.
      this.uploadImageLocalDataSourceImplProvider = DoubleCheck.provider(UploadImageLocalDataSourceImpl_Factory.create());
      // The raw Provider casts drop the generic type to match the parameter types the generated
      // factory declares. The objects passed are unchanged.
      this.createUploadImageCommandImplProvider = DoubleCheck.provider(CreateUploadImageCommand_CreateUploadImageCommandImpl_Factory.create((Provider) uploadImageApiProvider, (Provider) uploadImageLocalDataSourceImplProvider));
      this.getUploadImageQueryImplProvider = DoubleCheck.provider(GetUploadImageQuery_GetUploadImageQueryImpl_Factory.create((Provider) uploadImageLocalDataSourceImplProvider));
      // The S3 client comes from its own module factory, not baseHttpClientProvider, so uploads to
      // S3 URLs do not go through the enrollment request handler. Because the command is scoped,
      // the client is taken for the single instance it builds.
      this.uploadDataToS3UrlCommandImplProvider = DoubleCheck.provider(UploadDataToS3UrlCommand_UploadDataToS3UrlCommandImpl_Factory.create(ApiModule_S3HttpClientFactory.create()));
      // The image and PDF upload commands both wrap the one scoped data-upload command.
      this.implProvider = DoubleCheck.provider(UploadImageToS3UrlCommand_Impl_Factory.create(uploadDataToS3UrlCommandImplProvider));
      this.implProvider2 = DoubleCheck.provider(UploadPDFToS3UrlCommand_Impl_Factory.create((Provider) uploadDataToS3UrlCommandImplProvider));
      // Unscoped, so each factory call builds a fresh view model. Its scoped collaborators are
      // shared across those instances.
      this.uploadImageViewModelProvider = UploadImageViewModel_Factory.create((Provider) createUploadImageCommandImplProvider, (Provider) getUploadImageQueryImplProvider, (Provider) implProvider, (Provider) implProvider2);
      this.factoryProvider9 = UploadImageViewModel_Factory_Impl.createFactoryProvider(uploadImageViewModelProvider);
      // Unscoped: every get() builds a new ScanReceiptApi over the same ModernCoreApi provider.
      this.scanReceiptApiProvider = ScanReceiptApi_Factory.create(modernCoreApiProvider);
    }
  }
}
