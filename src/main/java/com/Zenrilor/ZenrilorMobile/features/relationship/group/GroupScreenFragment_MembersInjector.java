/*
 * Fills seventeen dependencies into a GroupScreenFragment. create only stores one provider per
 * dependency, and injectMembers later reads each provider and writes the value into the fragment.
 * The first five values go through the static methods of RelationshipScreen_MembersInjector; the
 * remaining twelve go through this class's own static methods, each tied by an
 * InjectedFieldSignature string to a field of GroupScreenFragment. Every provider is read at
 * injection time, so what the fragment receives depends on each binding's scope.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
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

@QualifierMetadata
@DaggerGenerated
public final class GroupScreenFragment_MembersInjector implements MembersInjector<GroupScreenFragment> {
  /**
   * This and the next four providers feed the values set through
   * RelationshipScreen_MembersInjector rather than through methods of this class.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  private final Provider<SwpRepository> swpRepositoryProvider;

  /**
   * First of the twelve providers whose values are written by this class's own inject methods.
   */
  private final Provider<ZenrilorFileManager> fileManagerProvider;

  /**
   * CoreApi and ModernCoreApi are separate types with separate providers; each one ends up in its
   * own field, coreApi and modernCoreApi.
   */
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  /**
   * Supplies a factory type, AccountConnectionViewModel.Factory, rather than a view model, so the
   * fragment receives something that still has to create the view model.
   */
  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  /**
   * The provider and target field are named groupSpeedBumpDataFactory while the type is
   * GroupSpeedBumpFactory; renaming either side means changing injectGroupSpeedBumpDataFactory and
   * its field signature string together.
   */
  private final Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider;

  private final Provider<GroupHeaderChipFactory> groupHeaderChipFactoryProvider;

  private final Provider<GroupCarouselChipFactory> groupCarouselChipFactoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  /**
   * Carries an ABTestCohortResolver into the fragment's testCohortResolver field.
   */
  private final Provider<ABTestCohortResolver> testCohortResolverProvider;

  /**
   * Typed as RelationshipScreenViewModel.Factory, not a Group-prefixed factory;
   * injectViewModelFactory writes it into GroupScreenFragment.viewModelFactory, so that field's
   * declared type must accept this factory.
   */
  private final Provider<RelationshipScreenViewModel.Factory> viewModelFactoryProvider;

  /**
   * Private, so instances come only from create. Every parameter has a distinct Provider type, so
   * swapping two of them in create's call fails to compile instead of silently assigning the wrong
   * value.
   */
  private GroupScreenFragment_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider,
      Provider<ZenrilorFileManager> fileManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider,
      Provider<GroupHeaderChipFactory> groupHeaderChipFactoryProvider,
      Provider<GroupCarouselChipFactory> groupCarouselChipFactoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ABTestCohortResolver> testCohortResolverProvider,
      Provider<RelationshipScreenViewModel.Factory> viewModelFactoryProvider) {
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
    this.groupSpeedBumpDataFactoryProvider = groupSpeedBumpDataFactoryProvider;
    this.groupHeaderChipFactoryProvider = groupHeaderChipFactoryProvider;
    this.groupCarouselChipFactoryProvider = groupCarouselChipFactoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.testCohortResolverProvider = testCohortResolverProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns the MembersInjector interface, so holders of the result can only call injectMembers;
   * the static setters stay reachable through the class name.
   */
  public static MembersInjector<GroupScreenFragment> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider,
      Provider<ZenrilorFileManager> fileManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider,
      Provider<GroupHeaderChipFactory> groupHeaderChipFactoryProvider,
      Provider<GroupCarouselChipFactory> groupCarouselChipFactoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ABTestCohortResolver> testCohortResolverProvider,
      Provider<RelationshipScreenViewModel.Factory> viewModelFactoryProvider) {
    return new GroupScreenFragment_MembersInjector(featureAvailabilityProvider, dataManagerProvider, eventTrackingProvider, paymentOptionsUtilitiesProvider, swpRepositoryProvider, fileManagerProvider, coreApiProvider, modernCoreApiProvider, enrollmentApiProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider, groupSpeedBumpDataFactoryProvider, groupHeaderChipFactoryProvider, groupCarouselChipFactoryProvider, categoryRepositoryProvider, testCohortResolverProvider, viewModelFactoryProvider);
  }

  /**
   * Performs seventeen writes in a fixed order, each preceded by its own provider get; if a get
   * throws, the fields after it keep whatever value they had before.
   */
  @Override
  public void injectMembers(GroupScreenFragment instance) {
    // These five writes are delegated, so the names and visibility of the fields they set are
    // fixed by RelationshipScreen_MembersInjector, not by the signature strings in this class.
    RelationshipScreen_MembersInjector.injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    RelationshipScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    RelationshipScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
    RelationshipScreen_MembersInjector.injectPaymentOptionsUtilities(instance, paymentOptionsUtilitiesProvider.get());
    RelationshipScreen_MembersInjector.injectSwpRepository(instance, swpRepositoryProvider.get());
    // From here on every write uses a method of this class, and the target field is the one named
    // in that method's InjectedFieldSignature.
    injectFileManager(instance, fileManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    // The speed-bump, header-chip and carousel-chip factories are fetched and written one after
    // another; each is an independent provider read.
    injectGroupSpeedBumpDataFactory(instance, groupSpeedBumpDataFactoryProvider.get());
    injectGroupHeaderChipFactory(instance, groupHeaderChipFactoryProvider.get());
    injectGroupCarouselChipFactory(instance, groupCarouselChipFactoryProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectTestCohortResolver(instance, testCohortResolverProvider.get());
    // The view model factory is written last, after all the other dependencies are in place on the
    // instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The signature string names the exact field in GroupScreenFragment; it has to be changed
   * whenever that field is renamed or moved.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.fileManager")
  public static void injectFileManager(GroupScreenFragment instance,
      ZenrilorFileManager fileManager) {
    // Direct assignment, so fileManager must be visible from this package; repeat calls replace
    // the earlier value.
    instance.fileManager = fileManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.coreApi")
  public static void injectCoreApi(GroupScreenFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.modernCoreApi")
  public static void injectModernCoreApi(GroupScreenFragment instance, ModernCoreApi modernCoreApi) {
    // Sets the ModernCoreApi field separately from coreApi; the two are never merged here.
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.enrollmentApi")
  public static void injectEnrollmentApi(GroupScreenFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.fundingSourceRepository")
  public static void injectFundingSourceRepository(GroupScreenFragment instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(GroupScreenFragment instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    // Stores the factory itself; no view model is created during injection.
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.groupSpeedBumpDataFactory")
  public static void injectGroupSpeedBumpDataFactory(GroupScreenFragment instance,
      GroupSpeedBumpFactory groupSpeedBumpDataFactory) {
    // Writes a GroupSpeedBumpFactory into the field named groupSpeedBumpDataFactory, matching the
    // signature string above.
    instance.groupSpeedBumpDataFactory = groupSpeedBumpDataFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.groupHeaderChipFactory")
  public static void injectGroupHeaderChipFactory(GroupScreenFragment instance,
      GroupHeaderChipFactory groupHeaderChipFactory) {
    instance.groupHeaderChipFactory = groupHeaderChipFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.groupCarouselChipFactory")
  public static void injectGroupCarouselChipFactory(GroupScreenFragment instance,
      GroupCarouselChipFactory groupCarouselChipFactory) {
    instance.groupCarouselChipFactory = groupCarouselChipFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.categoryRepository")
  public static void injectCategoryRepository(GroupScreenFragment instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.testCohortResolver")
  public static void injectTestCohortResolver(GroupScreenFragment instance,
      ABTestCohortResolver testCohortResolver) {
    // Writes the ABTestCohortResolver into testCohortResolver; its signature string uses that
    // field name, not the type's name.
    instance.testCohortResolver = testCohortResolver;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment.viewModelFactory")
  public static void injectViewModelFactory(GroupScreenFragment instance,
      RelationshipScreenViewModel.Factory viewModelFactory) {
    // Field type must accept a RelationshipScreenViewModel.Factory, since that is the value
    // written here.
    instance.viewModelFactory = viewModelFactory;
  }
}
