/*
 * Wires a LoginChallengeRequestCodeFragment with event tracking, a DataManager and a ModernCoreApi
 * through a Dagger MembersInjector. create captures the three providers, and they are read only
 * when injectMembers runs. Each result goes through its own static setter into the fragment's
 * field.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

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
    "KotlinInternalInJava"
})
public final class LoginChallengeRequestCodeFragment_MembersInjector implements MembersInjector<LoginChallengeRequestCodeFragment> {
  // Holding providers instead of values means no dependency is fetched until a fragment is
  // actually injected.
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> coreApiProvider;

  // The providers are stored without null checks, so a null one shows up as an exception at the
  // first injectMembers call.
  private LoginChallengeRequestCodeFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> coreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  public static MembersInjector<LoginChallengeRequestCodeFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> coreApiProvider) {
    return new LoginChallengeRequestCodeFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, coreApiProvider);
  }

  @Override
  public void injectMembers(LoginChallengeRequestCodeFragment instance) {
    // Each get() runs before its assignment. The fragment's fields fill in the order tracking,
    // data manager, API, and filling stops at the first provider that throws.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeRequestCodeFragment.eventTracking")
  public static void injectEventTracking(LoginChallengeRequestCodeFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeRequestCodeFragment.dataManager")
  public static void injectDataManager(LoginChallengeRequestCodeFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  // The setter is public and static, so any caller holding a ModernCoreApi can set this field
  // without an injector. The annotation string names the exact field that is written.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeRequestCodeFragment.coreApi")
  public static void injectCoreApi(LoginChallengeRequestCodeFragment instance,
      ModernCoreApi coreApi) {
    instance.coreApi = coreApi;
  }
}
