/*
 * Sets five fields of a ScanFragment from Dagger providers: the background job manager, the
 * current user metadata, event tracking, the Application and the permission request register. The
 * constructor or the static create factory keeps one Provider per dependency. injectMembers calls
 * get on each in that order and hands the value to a static inject method that assigns the field.
 * Each static inject method can also set its one field alone when the caller already holds the
 * value.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Application;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ScanFragment_MembersInjector implements MembersInjector<ScanFragment> {
  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs, so building the
   * injector does not require the dependencies to exist yet.
   */
  public ScanFragment_MembersInjector(Provider<BackgroundJobManager> jobManagerProvider,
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

  @Override
  public void injectMembers(ScanFragment instance) {
    // Each get runs once per call, in field order; if a provider throws, the fields before it are
    // already set and the ones after it stay unassigned.
    injectJobManager(instance, jobManagerProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
  }

  /**
   * Like every inject method here, this is a plain field assignment with no null check, so a null
   * value is stored as is.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ScanFragment.jobManager")
  public static void injectJobManager(ScanFragment instance, BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ScanFragment.currentUserMetadata")
  public static void injectCurrentUserMetadata(ScanFragment instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ScanFragment.eventTracking")
  public static void injectEventTracking(ScanFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ScanFragment.application")
  public static void injectApplication(ScanFragment instance, Application application) {
    instance.application = application;
  }

  /**
   * The annotation carries the fully qualified name of the field written, which must be
   * non-private for this direct assignment from the same package to compile.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ScanFragment.permissionRequestRegister")
  public static void injectPermissionRequestRegister(ScanFragment instance,
      PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }
}
