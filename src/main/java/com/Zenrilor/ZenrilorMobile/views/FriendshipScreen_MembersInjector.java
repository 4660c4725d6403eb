/*
 * Injects nine dependencies into a FriendshipScreen: two fields it shares with RelationshipScreen
 * and seven of its own. Its own fields cover file handling, event tracking, two API clients,
 * enrollment, funding sources and an account-connection view model factory. The shared pair is
 * written through RelationshipScreen_MembersInjector, whose setters take a RelationshipScreen, so
 * FriendshipScreen must be assignable to that type. The other seven go through this class's static
 * setters. Providers are stored once at construction and queried again on every injectMembers
 * call.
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
public final class FriendshipScreen_MembersInjector implements MembersInjector<FriendshipScreen> {
  // The value is handed to RelationshipScreen_MembersInjector rather than written here, since the
  // field it fills is declared on RelationshipScreen.
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ZenrilorFileManager> fileManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  // The field receives a Factory object, so no AccountConnectionViewModel is built during
  // injection itself.
  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  // Stores the nine providers without calling any of them, so no dependency is obtained until
  // injectMembers runs. Nothing here rejects a null provider.
  public FriendshipScreen_MembersInjector(Provider<FeatureAvailability> featureAvailabilityProvider,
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

  // A static equivalent of the constructor with the same parameter order. It adds no checks or
  // caching, so each call yields a separate injector over the same providers.
  public static MembersInjector<FriendshipScreen> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<ZenrilorFileManager> fileManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider) {
    return new FriendshipScreen_MembersInjector(featureAvailabilityProvider, dataManagerProvider, fileManagerProvider, eventTrackingProvider, coreApiProvider, modernCoreApiProvider, enrollmentApiProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider);
  }

  // The two fields from RelationshipScreen are set first, then the seven declared on
  // FriendshipScreen, with one provider get per field. A provider that throws stops the sequence,
  // leaving earlier fields assigned and later ones unchanged. Calling this again re-reads every
  // provider and overwrites all nine fields.
  @Override
  public void injectMembers(FriendshipScreen instance) {
    // These calls pass the FriendshipScreen straight to a setter typed for RelationshipScreen,
    // with no cast, relying on the subtype relation.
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

  // Each of these setters assigns one field with no null check, so a null from a provider leaves
  // the field null. The annotation names the field written, which must be non-private for this
  // package-level assignment to compile.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipScreen.fileManager")
  public static void injectFileManager(FriendshipScreen instance,
      ZenrilorFileManager fileManager) {
    instance.fileManager = fileManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipScreen.eventTracking")
  public static void injectEventTracking(FriendshipScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipScreen.coreApi")
  public static void injectCoreApi(FriendshipScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipScreen.modernCoreApi")
  public static void injectModernCoreApi(FriendshipScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipScreen.enrollmentApi")
  public static void injectEnrollmentApi(FriendshipScreen instance, EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(FriendshipScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipScreen.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(FriendshipScreen instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }
}
