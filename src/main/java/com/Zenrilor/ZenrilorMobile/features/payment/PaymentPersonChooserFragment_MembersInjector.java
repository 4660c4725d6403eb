/*
 * Fills four fields of a PaymentPersonChooserFragment from providers given to create: data
 * manager, feature availability, event tracking and an A/B test cohort resolver. injectMembers
 * fetches each value in turn and hands it to a static method that assigns the field directly.
 * Those static methods can also be called alone to set one field.
 */
package com.Zenrilor.ZenrilorMobile.features.payment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PaymentPersonChooserFragment_MembersInjector implements MembersInjector<PaymentPersonChooserFragment> {
  /**
   * The fields hold providers rather than values, so each injectMembers call asks for the values
   * again.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ABTestCohortResolver> abTestCohortResolverProvider;

  private PaymentPersonChooserFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ABTestCohortResolver> abTestCohortResolverProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.abTestCohortResolverProvider = abTestCohortResolverProvider;
  }

  @Override
  public void injectMembers(PaymentPersonChooserFragment instance) {
    // Values are fetched and assigned one at a time. A failing provider leaves the fields before
    // it set and the later ones at their previous values.
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectAbTestCohortResolver(instance, abTestCohortResolverProvider.get());
  }

  /**
   * Stores the providers only, so calling create twice gives two injectors that share the same
   * provider objects.
   */
  public static MembersInjector<PaymentPersonChooserFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ABTestCohortResolver> abTestCohortResolverProvider) {
    return new PaymentPersonChooserFragment_MembersInjector(dataManagerProvider, featureAvailabilityProvider, eventTrackingProvider, abTestCohortResolverProvider);
  }

  /**
   * The direct field write requires the fragment field to be accessible from this package. The
   * annotation string names that field and must be edited along with it.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentPersonChooserFragment.dataManager")
  public static void injectDataManager(PaymentPersonChooserFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentPersonChooserFragment.featureAvailability")
  public static void injectFeatureAvailability(PaymentPersonChooserFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentPersonChooserFragment.eventTracking")
  public static void injectEventTracking(PaymentPersonChooserFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentPersonChooserFragment.abTestCohortResolver")
  public static void injectAbTestCohortResolver(PaymentPersonChooserFragment instance,
      ABTestCohortResolver abTestCohortResolver) {
    // abTestCohortResolver is set last, so it is absent from the fragment if any of the three
    // providers before it throws.
    instance.abTestCohortResolver = abTestCohortResolver;
  }
}
