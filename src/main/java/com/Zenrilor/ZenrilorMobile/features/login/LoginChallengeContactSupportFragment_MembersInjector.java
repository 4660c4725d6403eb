/*
 * Gives a LoginChallengeContactSupportFragment its single dependency, an EventTracking, through a
 * Dagger MembersInjector. create wraps the provider, and injectMembers fetches a value from it and
 * assigns it to the fragment's field through the public static setter.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginChallengeContactSupportFragment_MembersInjector implements MembersInjector<LoginChallengeContactSupportFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private LoginChallengeContactSupportFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<LoginChallengeContactSupportFragment> create(
      Provider<EventTracking> eventTrackingProvider) {
    return new LoginChallengeContactSupportFragment_MembersInjector(eventTrackingProvider);
  }

  @Override
  public void injectMembers(LoginChallengeContactSupportFragment instance) {
    // get() is called on every injectMembers call. Injecting the same fragment twice therefore
    // replaces the field with whatever the provider returns the second time.
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeContactSupportFragment.eventTracking")
  public static void injectEventTracking(LoginChallengeContactSupportFragment instance,
      EventTracking eventTracking) {
    // A null from the provider is stored as it is, with no check.
    instance.eventTracking = eventTracking;
  }
}
