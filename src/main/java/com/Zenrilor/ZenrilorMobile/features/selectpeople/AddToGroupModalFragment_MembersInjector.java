/*
 * Fills an AddToGroupModalFragment's phoneUtil, eventTracking and featureAvailability fields,
 * pulling each value from a provider kept by the injector that create builds. injectMembers reads
 * the three providers in that order and passes each result to a static setter that assigns the
 * non-private field directly.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AddToGroupModalFragment_MembersInjector implements MembersInjector<AddToGroupModalFragment> {
  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Private, so create is the only way in; the providers are stored as given, with no null check,
   * so a null provider fails only when injectMembers calls get() on it.
   */
  private AddToGroupModalFragment_MembersInjector(Provider<PhoneUtil> phoneUtilProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.phoneUtilProvider = phoneUtilProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<AddToGroupModalFragment> create(
      Provider<PhoneUtil> phoneUtilProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new AddToGroupModalFragment_MembersInjector(phoneUtilProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(AddToGroupModalFragment instance) {
    // Each provider is asked once per call, and its value is assigned before the next provider is
    // touched; a null instance still triggers phoneUtilProvider.get() and then throws
    // NullPointerException inside the setter.
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.AddToGroupModalFragment.eventTracking")
  public static void injectEventTracking(AddToGroupModalFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.AddToGroupModalFragment.featureAvailability")
  public static void injectFeatureAvailability(AddToGroupModalFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  /**
   * Unlike injectMembers, this writes only phoneUtil and leaves the other two fields as they were.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.AddToGroupModalFragment.phoneUtil")
  public static void injectPhoneUtil(AddToGroupModalFragment instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }
}
