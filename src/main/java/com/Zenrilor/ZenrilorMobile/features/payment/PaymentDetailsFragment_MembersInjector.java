/*
 * Sets the eleven dependency fields of a PaymentDetailsFragment from providers handed in through
 * create. These include two separate API clients, an enrollment API, a file manager, a crash
 * reporter and a view model factory. injectMembers calls each provider once per call and passes
 * the result to a static method that assigns one field, in the order the providers are declared.
 * The fragment must exist before injection, and since the fields are plain assignments they hold
 * nothing until injectMembers or one of the static methods has run.
 */
package com.Zenrilor.ZenrilorMobile.features.payment;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PaymentDetailsFragment_MembersInjector implements MembersInjector<PaymentDetailsFragment> {
  /**
   * Providers are stored instead of values, so a fresh get happens on every injectMembers call.
   * The scoping of each binding decides whether that yields a new object or a shared one.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  /**
   * This provides a factory, not a view model. The fragment receives the factory, and any view
   * model built from it is created later, outside this class.
   */
  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  /**
   * This FeatureAvailability comes from com.Zenrilor.ZenrilorMobile.utils. It is a different
   * type from the features.shared.utils one that the other payment fragments receive, so changing
   * the import changes which binding is requested.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  /**
   * The fragment field is named fileManager, and the inject method and signature string follow
   * that field name rather than the ZenrilorFileManager type name.
   */
  private final Provider<ZenrilorFileManager> fileManagerProvider;

  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * The parameter order here, in create and in injectMembers must stay aligned. With eleven
   * distinct types a swap is caught at compile time, but adding a second provider of an existing
   * type would lose that protection.
   */
  private PaymentDetailsFragment_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ZenrilorFileManager> fileManagerProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.paymentOptionsUtilitiesProvider = paymentOptionsUtilitiesProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public void injectMembers(PaymentDetailsFragment instance) {
    // Each field is assigned right after its get. For example, if the CoreApi provider throws, the
    // five fields before it are already set and the five after it are left untouched.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    // CoreApi and ModernCoreApi come from separate providers and land in separate fields, so the
    // fragment holds both clients at once.
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectPaymentOptionsUtilities(instance, paymentOptionsUtilitiesProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  /**
   * Builds the injector without touching any provider, so a failing provider only surfaces later,
   * when injectMembers runs.
   */
  public static MembersInjector<PaymentDetailsFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ZenrilorFileManager> fileManagerProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new PaymentDetailsFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider, featureAvailabilityProvider, coreApiProvider, modernCoreApiProvider, enrollmentApiProvider, fileManagerProvider, paymentOptionsUtilitiesProvider, crashReporterProvider);
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.eventTracking")
  public static void injectEventTracking(PaymentDetailsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.dataManager")
  public static void injectDataManager(PaymentDetailsFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.fundingSourceRepository")
  public static void injectFundingSourceRepository(PaymentDetailsFragment instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(PaymentDetailsFragment instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.featureAvailability")
  public static void injectFeatureAvailability(PaymentDetailsFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.coreApi")
  public static void injectCoreApi(PaymentDetailsFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.modernCoreApi")
  public static void injectModernCoreApi(PaymentDetailsFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.enrollmentApi")
  public static void injectEnrollmentApi(PaymentDetailsFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.fileManager")
  public static void injectFileManager(PaymentDetailsFragment instance,
      ZenrilorFileManager fileManager) {
    instance.fileManager = fileManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.paymentOptionsUtilities")
  public static void injectPaymentOptionsUtilities(PaymentDetailsFragment instance,
      PaymentOptionsUtilities paymentOptionsUtilities) {
    instance.paymentOptionsUtilities = paymentOptionsUtilities;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.crashReporter")
  public static void injectCrashReporter(PaymentDetailsFragment instance,
      CrashReporter crashReporter) {
    // crashReporter is set last, so it is not yet on the fragment if any earlier provider throws
    // during injection.
    instance.crashReporter = crashReporter;
  }
}
