/*
 * Fills the injectable fields of a FriendshipScreen from thirteen providers. create stores the
 * providers. injectMembers then pulls one value from each provider and writes it into the screen.
 * The first five values go through RelationshipScreen_MembersInjector's static setters, and the
 * other eight go through this class's own static setters, each of which assigns one field
 * directly. Nothing is checked or cached here, so each injectMembers call asks every provider
 * again and overwrites whatever the fields held.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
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
public final class FriendshipScreen_MembersInjector implements MembersInjector<FriendshipScreen> {
  /**
   * Providers are stored rather than their values, so nothing is resolved until injectMembers
   * runs; this one and the next four feed fields set through RelationshipScreen_MembersInjector.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  private final Provider<SwpRepository> swpRepositoryProvider;

  /**
   * This provider and the seven after it feed fields that this class's own setters write on
   * FriendshipScreen.
   */
  private final Provider<ZenrilorFileManager> fileManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  /**
   * Private, so instances come only from create; every parameter has a distinct Provider type, so
   * passing two in the wrong order fails to compile rather than wiring the wrong object.
   */
  private FriendshipScreen_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider,
      Provider<ZenrilorFileManager> fileManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<BackgroundJobManager> jobManagerProvider) {
    // Only assignments happen here; no provider is called during construction.
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.paymentOptionsUtilitiesProvider = paymentOptionsUtilitiesProvider;
    this.swpRepositoryProvider = swpRepositoryProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.jobManagerProvider = jobManagerProvider;
  }

  /**
   * Wraps the thirteen providers in a new injector without calling any of them, so it can be built
   * before the objects they supply exist.
   */
  public static MembersInjector<FriendshipScreen> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider,
      Provider<ZenrilorFileManager> fileManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<BackgroundJobManager> jobManagerProvider) {
    return new FriendshipScreen_MembersInjector(featureAvailabilityProvider, dataManagerProvider, eventTrackingProvider, paymentOptionsUtilitiesProvider, swpRepositoryProvider, fileManagerProvider, coreApiProvider, modernCoreApiProvider, enrollmentApiProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider, categoryRepositoryProvider, jobManagerProvider);
  }

  /**
   * Receives a screen object that already exists; it does not construct the screen, only fills its
   * fields.
   */
  @Override
  public void injectMembers(FriendshipScreen instance) {
    // The five fields handled by RelationshipScreen_MembersInjector are set before the eight
    // FriendshipScreen setters; each setter only assigns, so the order matters only if some
    // provider's get() depends on another having run.
    RelationshipScreen_MembersInjector.injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    RelationshipScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    RelationshipScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
    RelationshipScreen_MembersInjector.injectPaymentOptionsUtilities(instance, paymentOptionsUtilitiesProvider.get());
    RelationshipScreen_MembersInjector.injectSwpRepository(instance, swpRepositoryProvider.get());
    // The fields written from here on are the ones named in each setter's @InjectedFieldSignature,
    // all on FriendshipScreen itself.
    injectFileManager(instance, fileManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    // If any get() above throws, injection stops there, and this field and every later one keep
    // whatever they held before the call.
    injectJobManager(instance, jobManagerProvider.get());
  }

  /**
   * Writes the argument straight into the field, which must be reachable from this package; a null
   * argument is stored as is, with no check.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen.fileManager")
  public static void injectFileManager(FriendshipScreen instance,
      ZenrilorFileManager fileManager) {
    instance.fileManager = fileManager;
  }

  /**
   * Public and static like every setter here, so one field can be set without building an
   * injector, the same way injectMembers calls RelationshipScreen_MembersInjector.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen.coreApi")
  public static void injectCoreApi(FriendshipScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen.modernCoreApi")
  public static void injectModernCoreApi(FriendshipScreen instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen.enrollmentApi")
  public static void injectEnrollmentApi(FriendshipScreen instance, EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(FriendshipScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  /**
   * Stores the AccountConnectionViewModel.Factory object itself; no view model is created here.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(FriendshipScreen instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen.categoryRepository")
  public static void injectCategoryRepository(FriendshipScreen instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  /**
   * Sets jobManager, the last assignment in injectMembers; like the other setters it returns
   * nothing and validates nothing.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen.jobManager")
  public static void injectJobManager(FriendshipScreen instance, BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }
}
