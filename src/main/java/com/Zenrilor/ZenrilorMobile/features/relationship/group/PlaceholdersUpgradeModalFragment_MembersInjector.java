/*
 * Assigns two fields on an already created PlaceholdersUpgradeModalFragment and never constructs
 * the fragment itself. injectMembers pulls one value from each provider and writes it through the
 * static helpers, feature availability first and then event tracking. The fragment's fields keep
 * their initial values until this runs, so it must run before the fragment reads them.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PlaceholdersUpgradeModalFragment_MembersInjector implements MembersInjector<PlaceholdersUpgradeModalFragment> {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private PlaceholdersUpgradeModalFragment_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<PlaceholdersUpgradeModalFragment> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new PlaceholdersUpgradeModalFragment_MembersInjector(featureAvailabilityProvider, eventTrackingProvider);
  }

  /**
   * Each call fetches new values from the providers, so injecting the same fragment twice
   * overwrites both fields.
   */
  @Override
  public void injectMembers(PlaceholdersUpgradeModalFragment instance) {
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  /**
   * Writes the field directly, so the field must be non-private and visible from this package. The
   * annotation records the target field's full name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.PlaceholdersUpgradeModalFragment.featureAvailability")
  public static void injectFeatureAvailability(PlaceholdersUpgradeModalFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.PlaceholdersUpgradeModalFragment.eventTracking")
  public static void injectEventTracking(PlaceholdersUpgradeModalFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
