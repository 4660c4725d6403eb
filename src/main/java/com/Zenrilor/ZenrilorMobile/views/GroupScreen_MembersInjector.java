/*
 * Injects into a GroupScreen the same nine dependencies, in the same order, that the
 * FriendshipScreen injector supplies to its screen. The feature availability and data manager
 * fields are written through RelationshipScreen_MembersInjector, whose setters take a
 * RelationshipScreen, so GroupScreen must be assignable to it. The other seven use the static
 * setters below. Because both screens reuse the parent setters, changing how RelationshipScreen
 * fields are injected affects both.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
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
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GroupScreen_MembersInjector implements MembersInjector<GroupScreen> {
  // Like the data manager provider below it, this one feeds a field declared on
  // RelationshipScreen, so its value goes to that type's injector instead of a setter here.
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ZenrilorFileManager> fileManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  // Supplies a factory rather than a view model, so injection creates no
  // AccountConnectionViewModel.
  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  // Only stores the providers; none is called or null-checked until injectMembers runs.
  public GroupScreen_MembersInjector(Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<ZenrilorFileManager> fileManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
  }

  // Wraps the constructor with identical parameters and adds no caching, so repeated calls give
  // distinct injectors sharing the same providers.
  public static MembersInjector<GroupScreen> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<ZenrilorFileManager> fileManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider) {
    return new GroupScreen_MembersInjector(featureAvailabilityProvider, dataManagerProvider, fileManagerProvider, eventTrackingProvider, coreApiProvider, modernCoreApiProvider, enrollmentApiProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider);
  }

  // Inherited fields are set before GroupScreen's own, one provider read per field. If any
  // provider throws, the fields set so far stay assigned and the rest are untouched. Each later
  // call reads all nine providers again and replaces every field.
  @Override
  public void injectMembers(GroupScreen instance) {
    // The GroupScreen instance is accepted here without a cast because the setter's parameter type
    // is RelationshipScreen.
    RelationshipScreen_MembersInjector.injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    RelationshipScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
  }

  // Like each setter below, this writes the field directly with no check, so a null argument
  // becomes the field's value. The field must be non-private for this assignment from another
  // class in the package to compile.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupScreen.fileManager")
  public static void injectFileManager(GroupScreen instance, ZenrilorFileManager fileManager) {
    instance.fileManager = fileManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupScreen.eventTracking")
  public static void injectEventTracking(GroupScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupScreen.coreApi")
  public static void injectCoreApi(GroupScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupScreen.modernCoreApi")
  public static void injectModernCoreApi(GroupScreen instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupScreen.enrollmentApi")
  public static void injectEnrollmentApi(GroupScreen instance, EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(GroupScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupScreen.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(GroupScreen instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }
}
