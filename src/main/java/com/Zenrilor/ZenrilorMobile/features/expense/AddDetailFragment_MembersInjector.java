/*
 * Sets seven dependency fields on an existing AddDetailFragment: a DataManager,
 * FeatureAvailability, KeyCredentials, EventTracking, a NetworkStatusProvider, a
 * PermissionRequestRegister and an UploadImageViewModel.Factory. create captures one provider per
 * field. injectMembers then reads each provider once and hands the value to the matching static
 * inject method, which assigns it straight to the fragment field. Each static method can also be
 * called alone to set a single field.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AddDetailFragment_MembersInjector implements MembersInjector<AddDetailFragment> {
  // Provider fields are declared in the same order as the create parameters and the injection
  // steps below.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<KeyCredentials> keyCredentialsProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  // This provider yields a NetworkStatusProvider object, which the fragment stores in a field
  // named networkStatus.
  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  // Despite its name, this supplies UploadImageViewModel.Factory, not a view model; the fragment
  // field of the same name holds that factory.
  private final Provider<UploadImageViewModel.Factory> uploadImageViewModelProvider;

  // Only create calls this constructor. The providers are stored without being read, so building
  // the injector resolves nothing.
  private AddDetailFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<KeyCredentials> keyCredentialsProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<UploadImageViewModel.Factory> uploadImageViewModelProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.keyCredentialsProvider = keyCredentialsProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
    this.uploadImageViewModelProvider = uploadImageViewModelProvider;
  }

  public static MembersInjector<AddDetailFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<KeyCredentials> keyCredentialsProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<UploadImageViewModel.Factory> uploadImageViewModelProvider) {
    return new AddDetailFragment_MembersInjector(dataManagerProvider, featureAvailabilityProvider, keyCredentialsProvider, eventTrackingProvider, networkStatusProvider, permissionRequestRegisterProvider, uploadImageViewModelProvider);
  }

  @Override
  public void injectMembers(AddDetailFragment instance) {
    // Fields are set one by one in declaration order. If a provider throws partway, the earlier
    // fields stay set and the later ones keep whatever they held before.
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectKeyCredentials(instance, keyCredentialsProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
    injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
    // Last step: by the time this runs, all six other fields are already filled.
    injectUploadImageViewModel(instance, uploadImageViewModelProvider.get());
  }

  // Each static inject method writes the one field named in its InjectedFieldSignature and
  // replaces any value already there; the field must be reachable from this package.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment.dataManager")
  public static void injectDataManager(AddDetailFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment.featureAvailability")
  public static void injectFeatureAvailability(AddDetailFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment.keyCredentials")
  public static void injectKeyCredentials(AddDetailFragment instance,
      KeyCredentials keyCredentials) {
    // KeyCredentials is passed through as given; nothing here reads or checks it.
    instance.keyCredentials = keyCredentials;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment.eventTracking")
  public static void injectEventTracking(AddDetailFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment.networkStatus")
  public static void injectNetworkStatus(AddDetailFragment instance,
      NetworkStatusProvider networkStatus) {
    instance.networkStatus = networkStatus;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment.permissionRequestRegister")
  public static void injectPermissionRequestRegister(AddDetailFragment instance,
      PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment.uploadImageViewModel")
  public static void injectUploadImageViewModel(AddDetailFragment instance,
      UploadImageViewModel.Factory uploadImageViewModel) {
    // Stores the factory itself; no view model is created during injection.
    instance.uploadImageViewModel = uploadImageViewModel;
  }
}
