/*
 * Sets the three dependency fields of a LoginChallengeCodeEntryFragment once the fragment object
 * exists, as a Dagger MembersInjector. create stores one Provider per dependency. injectMembers
 * fetches each value with get and passes it to the matching public static setter, which writes the
 * fragment's field directly.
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
public final class LoginChallengeCodeEntryFragment_MembersInjector implements MembersInjector<LoginChallengeCodeEntryFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  // The name is coreApiProvider, but it supplies a ModernCoreApi. The fragment field it fills is
  // called coreApi.
  private final Provider<ModernCoreApi> coreApiProvider;

  // The constructor is private, so create is the only entry point. The three provider types all
  // differ, so a mix-up in argument order fails to compile.
  private LoginChallengeCodeEntryFragment_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> coreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  public static MembersInjector<LoginChallengeCodeEntryFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> coreApiProvider) {
    return new LoginChallengeCodeEntryFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, coreApiProvider);
  }

  @Override
  public void injectMembers(LoginChallengeCodeEntryFragment instance) {
    // The order is event tracking, data manager, then API. If a later get throws, the earlier
    // fields are already assigned.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeCodeEntryFragment.eventTracking")
  public static void injectEventTracking(LoginChallengeCodeEntryFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeCodeEntryFragment.dataManager")
  public static void injectDataManager(LoginChallengeCodeEntryFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeCodeEntryFragment.coreApi")
  public static void injectCoreApi(LoginChallengeCodeEntryFragment instance, ModernCoreApi coreApi) {
    // This assignment requires coreApi to be visible from this package. A null from the provider
    // is stored unchanged.
    instance.coreApi = coreApi;
  }
}
