/*
 * Fills five fields of a RelationshipScreen that already exists, using values drawn from
 * providers. create stores one provider per field, and injectMembers asks every provider once per
 * call, in a fixed order, passing each result to a static inject method that writes the field
 * directly. Because those writes happen from another class, the target fields cannot be private
 * and their names must match the InjectedFieldSignature strings. The static inject methods can
 * also be called on their own to set a single field.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RelationshipScreen_MembersInjector implements MembersInjector<RelationshipScreen> {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  private final Provider<SwpRepository> swpRepositoryProvider;

  /**
   * Private, so instances come only from create, which takes the providers in the same order as
   * the fields they fill.
   */
  private RelationshipScreen_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.paymentOptionsUtilitiesProvider = paymentOptionsUtilitiesProvider;
    this.swpRepositoryProvider = swpRepositoryProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on injectMembers and not
   * on this class.
   */
  public static MembersInjector<RelationshipScreen> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider) {
    return new RelationshipScreen_MembersInjector(featureAvailabilityProvider, dataManagerProvider, eventTrackingProvider, paymentOptionsUtilitiesProvider, swpRepositoryProvider);
  }

  /**
   * Each call fetches from every provider again; whether that gives a new object or a shared one
   * depends on how each provider is bound, not on this class. A null instance throws a
   * NullPointerException at the first assignment, after the first provider has already been asked.
   */
  @Override
  public void injectMembers(RelationshipScreen instance) {
    // The five assignments are independent of each other, so their order matters only if a
    // provider's get has side effects.
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectPaymentOptionsUtilities(instance, paymentOptionsUtilitiesProvider.get());
    injectSwpRepository(instance, swpRepositoryProvider.get());
  }

  /**
   * Writes the field without reading it first, so any earlier value is overwritten, and a null
   * argument is stored as null.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen.featureAvailability")
  public static void injectFeatureAvailability(RelationshipScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen.dataManager")
  public static void injectDataManager(RelationshipScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen.eventTracking")
  public static void injectEventTracking(RelationshipScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen.paymentOptionsUtilities")
  public static void injectPaymentOptionsUtilities(RelationshipScreen instance,
      PaymentOptionsUtilities paymentOptionsUtilities) {
    instance.paymentOptionsUtilities = paymentOptionsUtilities;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen.swpRepository")
  public static void injectSwpRepository(RelationshipScreen instance,
      SwpRepository swpRepository) {
    instance.swpRepository = swpRepository;
  }
}
