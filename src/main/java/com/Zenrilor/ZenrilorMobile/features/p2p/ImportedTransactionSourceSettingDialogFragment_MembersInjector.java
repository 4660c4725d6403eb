/*
 * Sets five fields on an existing ImportedTransactionSourceSettingDialogFragment: a DataManager,
 * an AccountConnectionViewModel.Factory, an EventTracking, an EnrollmentApi and a
 * FeatureAvailability. create stores one Provider per field. injectMembers resolves each Provider
 * in turn and passes the result to the matching static setter. Nothing is resolved at
 * construction, so a failing Provider only fails when injectMembers is called.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ImportedTransactionSourceSettingDialogFragment_MembersInjector implements MembersInjector<ImportedTransactionSourceSettingDialogFragment> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Supplies a factory for AccountConnectionViewModel rather than the view model itself. The
   * fragment receives the factory and decides when to use it.
   */
  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Resolved at the same point as the other Providers. The EnrollmentApi is fixed for the fragment
   * once injectMembers has run.
   */
  private final Provider<EnrollmentApi> enrollmentApiProvider;

  /**
   * Last in the injection order, so a failure in any earlier Provider leaves this field
   * unassigned.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Private, so instances come only through create.
   */
  private ImportedTransactionSourceSettingDialogFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<ImportedTransactionSourceSettingDialogFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    // The arguments are passed in the same order as the constructor parameters. Swapping two
    // Providers of different types here would not compile.
    return new ImportedTransactionSourceSettingDialogFragment_MembersInjector(dataManagerProvider, accountConnectionViewModelFactoryProvider, eventTrackingProvider, enrollmentApiProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(ImportedTransactionSourceSettingDialogFragment instance) {
    // The order is dataManager, accountConnectionViewModelFactory, eventTracking, enrollmentApi,
    // featureAvailability. If the third Provider throws, only the first two fields have been
    // written.
    injectDataManager(instance, dataManagerProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * The fragment's field must be non-private and the fragment must stay in this package for this
   * direct write to compile. The annotation string must name the same field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment.dataManager")
  public static void injectDataManager(ImportedTransactionSourceSettingDialogFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Stores the factory instance as resolved. Whether later calls share it depends on the
   * Provider's scoping.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(
      ImportedTransactionSourceSettingDialogFragment instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment.eventTracking")
  public static void injectEventTracking(ImportedTransactionSourceSettingDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Public and static, so enrollmentApi can be replaced on its own without rerunning the other
   * setters.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment.enrollmentApi")
  public static void injectEnrollmentApi(ImportedTransactionSourceSettingDialogFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  /**
   * Writes only featureAvailability and reads nothing from the fragment, so calling it repeatedly
   * just overwrites the field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment.featureAvailability")
  public static void injectFeatureAvailability(
      ImportedTransactionSourceSettingDialogFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
