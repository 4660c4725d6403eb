/*
 * Supplies the onboarding base fragment with its tracking, data and permission dependencies.
 * create or the constructor binds four providers. injectMembers then reads each provider once per
 * call and passes the value to the static setter for that field. Unlike the onboarding activity
 * injector, it has no enrollment API or feature availability provider, and it adds a permission
 * request register.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.onboarding.utils.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the four injected fields of a ZenrilorOnboardingBaseFragment. The static methods let a
 * caller set one field on its own.
 */
public final class ZenrilorOnboardingBaseFragment_MembersInjector implements MembersInjector<ZenrilorOnboardingBaseFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Within the onboarding package, only this injector fills a permission request register.
   */
  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  /**
   * The constructor order is event tracking, tracking context, data manager, then permission
   * register, which differs from the activity injector. The distinct Provider types keep a
   * mixed-up call from compiling.
   */
  public ZenrilorOnboardingBaseFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
  }

  public static MembersInjector<ZenrilorOnboardingBaseFragment> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider) {
      return new ZenrilorOnboardingBaseFragment_MembersInjector(eventTrackingProvider, onboardingTrackingContextProvider, dataManagerProvider, permissionRequestRegisterProvider);
  }

  /**
   * Each static setter writes one field directly, so the target field must be visible from this
   * package. Whatever value is passed, null included, is stored as is.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.onboarding.ZenrilorOnboardingBaseFragment.dataManager")
  public static void injectDataManager(ZenrilorOnboardingBaseFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.onboarding.ZenrilorOnboardingBaseFragment.eventTracking")
  public static void injectEventTracking(ZenrilorOnboardingBaseFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.onboarding.ZenrilorOnboardingBaseFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ZenrilorOnboardingBaseFragment instance, OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.onboarding.ZenrilorOnboardingBaseFragment.permissionRequestRegister")
  public static void injectPermissionRequestRegister(ZenrilorOnboardingBaseFragment instance, PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }

  /**
   * Injection order is event tracking, tracking context, data manager, then permission register. A
   * provider that throws stops the sequence, leaving earlier fields set and later ones untouched.
   * Calling injectMembers twice on the same fragment overwrites all four fields with fresh get
   * results.
   */
  @Override
  public void injectMembers(ZenrilorOnboardingBaseFragment instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
  }
}
