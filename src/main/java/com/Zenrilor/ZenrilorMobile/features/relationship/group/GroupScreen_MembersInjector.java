/*
 * Fills the injectable fields of a `GroupScreen` from fourteen providers. It holds them from
 * `create` or the constructor until `injectMembers` runs. Each `injectMembers` call asks every
 * provider for a value once, in a fixed order, and writes each value onto the screen. The first
 * five values go through the static helpers of `RelationshipScreen_MembersInjector`; the other
 * nine go through this class's own static injectors. Those injectors assign one field each and can
 * also be called on their own with a value in hand.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen_MembersInjector;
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
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupScreen_MembersInjector implements MembersInjector<GroupScreen> {
  // Providers are stored, not resolved. A value is obtained only when `injectMembers` calls
  // `get()`, so whether each screen gets a shared or a new instance depends on how that provider
  // was built.
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  private final Provider<SwpRepository> swpRepositoryProvider;

  private final Provider<ZenrilorFileManager> fileManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  // The provider type is `GroupSpeedBumpFactory`, while the names say "data factory". The target
  // field on `GroupScreen` is `groupSpeedBumpDataFactory`, as `injectGroupSpeedBumpDataFactory`
  // shows.
  private final Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<GroupCarouselChipFactory> groupCarouselChipFactoryProvider;

  // The parameter order matches the field declarations, and `create` forwards its arguments in
  // that same order. No argument is checked for null: a null provider fails only when
  // `injectMembers` calls `get()` on it.
  public GroupScreen_MembersInjector(Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider,
      Provider<ZenrilorFileManager> fileManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<GroupCarouselChipFactory> groupCarouselChipFactoryProvider) {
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
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.groupCarouselChipFactoryProvider = groupCarouselChipFactoryProvider;
  }

  // Static factory exposed as the `MembersInjector<GroupScreen>` interface. It adds nothing beyond
  // calling the constructor with the same fourteen providers in the same order.
  public static MembersInjector<GroupScreen> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider,
      Provider<ZenrilorFileManager> fileManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<GroupCarouselChipFactory> groupCarouselChipFactoryProvider) {
    return new GroupScreen_MembersInjector(featureAvailabilityProvider, dataManagerProvider, eventTrackingProvider, paymentOptionsUtilitiesProvider, swpRepositoryProvider, fileManagerProvider, coreApiProvider, modernCoreApiProvider, enrollmentApiProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider, groupSpeedBumpDataFactoryProvider, categoryRepositoryProvider, groupCarouselChipFactoryProvider);
  }

  // Each line calls `get()` and then assigns the result before the next line starts. If a provider
  // throws, the fields set earlier in this call keep their values and the later ones stay
  // unassigned. Calling this again on the same screen requests fresh values and overwrites every
  // field.
  @Override
  public void injectMembers(GroupScreen instance) {
    // These five fields are written through `RelationshipScreen_MembersInjector`'s static helpers
    // rather than here. `GroupScreen` must therefore be accepted as the instance argument of those
    // helpers.
    RelationshipScreen_MembersInjector.injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    RelationshipScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    RelationshipScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
    RelationshipScreen_MembersInjector.injectPaymentOptionsUtilities(instance, paymentOptionsUtilitiesProvider.get());
    RelationshipScreen_MembersInjector.injectSwpRepository(instance, swpRepositoryProvider.get());
    // From here on, each of the nine values is written by the matching static method below, one
    // field per method.
    injectFileManager(instance, fileManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectGroupSpeedBumpDataFactory(instance, groupSpeedBumpDataFactoryProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectGroupCarouselChipFactory(instance, groupCarouselChipFactoryProvider.get());
  }

  // `@InjectedFieldSignature` records the fully qualified name of the field that this method
  // writes. The method is static, so it needs no injector instance or providers.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreen.fileManager")
  public static void injectFileManager(GroupScreen instance, ZenrilorFileManager fileManager) {
    // Direct field write: `GroupScreen.fileManager` must be reachable from this package. The value
    // is stored as given, including null.
    instance.fileManager = fileManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreen.coreApi")
  public static void injectCoreApi(GroupScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreen.modernCoreApi")
  public static void injectModernCoreApi(GroupScreen instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreen.enrollmentApi")
  public static void injectEnrollmentApi(GroupScreen instance, EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(GroupScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    // Like the other injectors here, this assignment replaces any value already in the field and
    // does no validation.
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreen.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(GroupScreen instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreen.groupSpeedBumpDataFactory")
  public static void injectGroupSpeedBumpDataFactory(GroupScreen instance,
      GroupSpeedBumpFactory groupSpeedBumpDataFactory) {
    // The field name keeps the "Data" wording, even though its type is `GroupSpeedBumpFactory`.
    instance.groupSpeedBumpDataFactory = groupSpeedBumpDataFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreen.categoryRepository")
  public static void injectCategoryRepository(GroupScreen instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreen.groupCarouselChipFactory")
  public static void injectGroupCarouselChipFactory(GroupScreen instance,
      GroupCarouselChipFactory groupCarouselChipFactory) {
    // The last assignment in `injectMembers`' order. When `injectMembers` returns normally, all
    // fourteen fields hold provider values.
    instance.groupCarouselChipFactory = groupCarouselChipFactory;
  }
}
