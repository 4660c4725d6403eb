/*
 * Sets seven fields on a GroupSettingsFragment from Dagger providers. create stores one provider
 * per field, and injectMembers calls get on each in turn and writes the value through one static
 * method per field. Each field is written by a method of this class, none through another
 * injector, and each method's InjectedFieldSignature names its target field in
 * GroupSettingsFragment. The static methods take the fragment and a ready value, so any one field
 * can be set on its own.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GroupSettingsFragment_MembersInjector implements MembersInjector<GroupSettingsFragment> {
  /**
   * Read on every injectMembers call; sharing of the DataManager across fragments depends on the
   * binding's scope.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  /**
   * Supplies GroupSettingsViewModel.Factory, a factory rather than a view model, which lands in
   * the viewModelFactory field.
   */
  private final Provider<GroupSettingsViewModel.Factory> viewModelFactoryProvider;

  /**
   * Declared last and also injected last, in the same position it holds in the constructor and
   * create parameters.
   */
  private final Provider<ZenrilorFileManager> fileManagerProvider;

  /**
   * Private, so create is the only way in; the seven parameters all have distinct Provider types,
   * so a misordered call from create fails to compile.
   */
  private GroupSettingsFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<CoreApi> coreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<GroupSettingsViewModel.Factory> viewModelFactoryProvider,
      Provider<ZenrilorFileManager> fileManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.coreApiProvider = coreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  /**
   * Stores the providers without calling any of them; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<GroupSettingsFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<CoreApi> coreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<GroupSettingsViewModel.Factory> viewModelFactoryProvider,
      Provider<ZenrilorFileManager> fileManagerProvider) {
    return new GroupSettingsFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider, coreApiProvider, enrollmentApiProvider, viewModelFactoryProvider, fileManagerProvider);
  }

  /**
   * Seven writes, each right after its provider's get; a failing get stops injection and leaves
   * the remaining fields untouched.
   */
  @Override
  public void injectMembers(GroupSettingsFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    // The view model factory is written before fileManager, so the two are independent and their
    // order can change without affecting either value.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
  }

  /**
   * Each signature string must keep naming a real field of GroupSettingsFragment; renaming that
   * field means updating the matching string here.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsFragment.dataManager")
  public static void injectDataManager(GroupSettingsFragment instance, DataManager dataManager) {
    // Plain field write; the field must be visible from this package, and a second call overwrites
    // the first value.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsFragment.eventTracking")
  public static void injectEventTracking(GroupSettingsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsFragment.featureAvailability")
  public static void injectFeatureAvailability(GroupSettingsFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsFragment.coreApi")
  public static void injectCoreApi(GroupSettingsFragment instance, CoreApi coreApi) {
    // Only CoreApi is injected here; this injector has no ModernCoreApi provider, unlike the group
    // screen injector.
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsFragment.enrollmentApi")
  public static void injectEnrollmentApi(GroupSettingsFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsFragment.viewModelFactory")
  public static void injectViewModelFactory(GroupSettingsFragment instance,
      GroupSettingsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsFragment.fileManager")
  public static void injectFileManager(GroupSettingsFragment instance,
      ZenrilorFileManager fileManager) {
    // Last write of injectMembers; after it returns, all seven fields hold provider values.
    instance.fileManager = fileManager;
  }
}
