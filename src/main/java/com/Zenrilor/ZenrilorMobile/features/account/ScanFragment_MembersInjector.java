/*
 * Fills five fields of a ScanFragment that already exists: job manager, current user metadata,
 * event tracking, the Application, and the permission request register. The create method keeps
 * the five providers, and injectMembers asks each of them for a value once per call, so injecting
 * a second fragment queries every provider again. Each static inject method performs one plain
 * field assignment, which lets other code set a single field without the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.account;

import android.app.Application;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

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
public final class ScanFragment_MembersInjector implements MembersInjector<ScanFragment> {
  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  // Private, so instances come only from create. The providers are stored as given and are not
  // called here.
  private ScanFragment_MembersInjector(Provider<BackgroundJobManager> jobManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<Application> applicationProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider) {
    this.jobManagerProvider = jobManagerProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.applicationProvider = applicationProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
  }

  public static MembersInjector<ScanFragment> create(
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<Application> applicationProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider) {
    return new ScanFragment_MembersInjector(jobManagerProvider, currentUserMetadataProvider, eventTrackingProvider, applicationProvider, permissionRequestRegisterProvider);
  }

  // Fields are set in the order listed. If a provider throws partway through, the fragment keeps
  // the fields set before it and the remaining ones are left untouched.
  @Override
  public void injectMembers(ScanFragment instance) {
    injectJobManager(instance, jobManagerProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.account.ScanFragment.jobManager")
  public static void injectJobManager(ScanFragment instance, BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.account.ScanFragment.currentUserMetadata")
  public static void injectCurrentUserMetadata(ScanFragment instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.account.ScanFragment.eventTracking")
  public static void injectEventTracking(ScanFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  // The Application is assigned like any other dependency, from its provider, not from the
  // fragment itself.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.account.ScanFragment.application")
  public static void injectApplication(ScanFragment instance, Application application) {
    instance.application = application;
  }

  // Like the other setters, this writes straight to the field, so
  // ScanFragment.permissionRequestRegister must stay non-private for this class to compile.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.account.ScanFragment.permissionRequestRegister")
  public static void injectPermissionRequestRegister(ScanFragment instance,
      PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }
}
