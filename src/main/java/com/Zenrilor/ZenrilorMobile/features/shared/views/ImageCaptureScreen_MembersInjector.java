/*
 * Writes three dependencies into an existing ImageCaptureScreen: a PermissionRequestRegister, a
 * FeatureAvailability and a DataManager. create captures the providers and leaves them untouched
 * until injectMembers. That method calls get() once on each provider and passes the result to the
 * static method for that field. Each static method is a single field assignment and can be used on
 * its own.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageCaptureScreen_MembersInjector implements MembersInjector<ImageCaptureScreen> {
  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  // Stores the three providers in the order given. No provider is called and no argument is
  // checked.
  private ImageCaptureScreen_MembersInjector(
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ImageCaptureScreen> create(
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ImageCaptureScreen_MembersInjector(permissionRequestRegisterProvider, featureAvailabilityProvider, dataManagerProvider);
  }

  // Fields are set in the order permissionRequestRegister, featureAvailability, dataManager, which
  // is not the order in which the static methods below are declared. Any work a provider does
  // inside get() happens in this call order.
  @Override
  public void injectMembers(ImageCaptureScreen instance) {
    injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  // Assigns without validation, so a null DataManager is stored as given.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ImageCaptureScreen.dataManager")
  public static void injectDataManager(ImageCaptureScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ImageCaptureScreen.featureAvailability")
  public static void injectFeatureAvailability(ImageCaptureScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  // Sets only the permissionRequestRegister field and leaves the other two as they were.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ImageCaptureScreen.permissionRequestRegister")
  public static void injectPermissionRequestRegister(ImageCaptureScreen instance,
      PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }
}
