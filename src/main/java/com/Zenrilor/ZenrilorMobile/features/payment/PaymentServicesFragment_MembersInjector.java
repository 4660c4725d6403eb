/*
 * Assigns six dependencies to a PaymentServicesFragment, starting with an onboarding tracking
 * context and ending with a SwpRepository. For each one it asks a provider for the value and
 * writes it into the fragment field of the same name. create stores the providers, injectMembers
 * walks them in declaration order, and each static inject method performs one assignment that can
 * also be used alone. The fragment's fields stay unset until one of these paths runs.
 */
package com.Zenrilor.ZenrilorMobile.features.payment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PaymentServicesFragment_MembersInjector implements MembersInjector<PaymentServicesFragment> {
  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  private final Provider<SwpRepository> swpRepositoryProvider;

  /**
   * The constructor is private, so create is the only route in. The six parameter types are all
   * distinct, so misordered arguments fail to compile.
   */
  private PaymentServicesFragment_MembersInjector(
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider) {
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.paymentOptionsUtilitiesProvider = paymentOptionsUtilitiesProvider;
    this.swpRepositoryProvider = swpRepositoryProvider;
  }

  @Override
  public void injectMembers(PaymentServicesFragment instance) {
    // The onboarding tracking context is set first, so it is already on the fragment even if a
    // later provider throws. The others follow in the order shown, and each get happens again on
    // every call.
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectPaymentOptionsUtilities(instance, paymentOptionsUtilitiesProvider.get());
    injectSwpRepository(instance, swpRepositoryProvider.get());
  }

  /**
   * Returns the interface type, so callers depend only on injectMembers and not on this class.
   */
  public static MembersInjector<PaymentServicesFragment> create(
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider) {
    return new PaymentServicesFragment_MembersInjector(onboardingTrackingContextProvider, dataManagerProvider, featureAvailabilityProvider, eventTrackingProvider, paymentOptionsUtilitiesProvider, swpRepositoryProvider);
  }

  /**
   * Writes the field without a setter, so the fragment field must not be private. The annotation
   * string names that field and needs the same edit if it is renamed.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(PaymentServicesFragment instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment.dataManager")
  public static void injectDataManager(PaymentServicesFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment.featureAvailability")
  public static void injectFeatureAvailability(PaymentServicesFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment.eventTracking")
  public static void injectEventTracking(PaymentServicesFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment.paymentOptionsUtilities")
  public static void injectPaymentOptionsUtilities(PaymentServicesFragment instance,
      PaymentOptionsUtilities paymentOptionsUtilities) {
    instance.paymentOptionsUtilities = paymentOptionsUtilities;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment.swpRepository")
  public static void injectSwpRepository(PaymentServicesFragment instance,
      SwpRepository swpRepository) {
    // swpRepository is the final assignment, so the repository is missing from the fragment
    // whenever an earlier provider fails.
    instance.swpRepository = swpRepository;
  }
}
