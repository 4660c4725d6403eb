/*
 * Fills the seven dependency fields of a PaymentBalanceChooserFragment that already exists. It
 * pulls one value from each stored provider and writes it straight into the matching fragment
 * field. Callers get the injector through create, which only keeps the providers. injectMembers
 * then runs all seven assignments in a fixed order each time it is called. The static inject
 * methods each set a single field and can also be called on their own, for instance to supply a
 * test double, without building an injector.
 */
package com.Zenrilor.ZenrilorMobile.features.payment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PaymentBalanceChooserFragment_MembersInjector implements MembersInjector<PaymentBalanceChooserFragment> {
  /**
   * Each provider is kept rather than its value, so every get call in injectMembers asks the
   * provider again. Whether repeated injections receive the same object depends on how the binding
   * is scoped, not on this class.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  private final Provider<SwpRepository> swpRepositoryProvider;

  private final Provider<ABTestCohortResolver> abTestCohortResolverProvider;

  /**
   * The constructor is private, so create is the only way to build this class. Every parameter has
   * a distinct type, so passing the providers in the wrong order fails to compile instead of
   * wiring the wrong field.
   */
  private PaymentBalanceChooserFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider,
      Provider<ABTestCohortResolver> abTestCohortResolverProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.paymentOptionsUtilitiesProvider = paymentOptionsUtilitiesProvider;
    this.swpRepositoryProvider = swpRepositoryProvider;
    this.abTestCohortResolverProvider = abTestCohortResolverProvider;
  }

  @Override
  public void injectMembers(PaymentBalanceChooserFragment instance) {
    // Each get runs just before its own assignment. If a provider throws, the fields set above
    // stay set and the fields below keep their previous values. No null check is made, so a null
    // from a provider is stored as is.
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectPaymentOptionsUtilities(instance, paymentOptionsUtilitiesProvider.get());
    injectSwpRepository(instance, swpRepositoryProvider.get());
    injectAbTestCohortResolver(instance, abTestCohortResolverProvider.get());
  }

  /**
   * Stores the providers without calling any of them, so nothing is resolved until injectMembers
   * runs.
   */
  public static MembersInjector<PaymentBalanceChooserFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider,
      Provider<ABTestCohortResolver> abTestCohortResolverProvider) {
    return new PaymentBalanceChooserFragment_MembersInjector(dataManagerProvider, currencyRepositoryProvider, featureAvailabilityProvider, eventTrackingProvider, paymentOptionsUtilitiesProvider, swpRepositoryProvider, abTestCohortResolverProvider);
  }

  /**
   * Writes the field directly rather than through a setter, so the fragment field must be visible
   * from this package; making it private would break this class. The annotation string names the
   * field being written and must change with it if the field is renamed.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment.dataManager")
  public static void injectDataManager(PaymentBalanceChooserFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment.currencyRepository")
  public static void injectCurrencyRepository(PaymentBalanceChooserFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment.featureAvailability")
  public static void injectFeatureAvailability(PaymentBalanceChooserFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment.eventTracking")
  public static void injectEventTracking(PaymentBalanceChooserFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment.paymentOptionsUtilities")
  public static void injectPaymentOptionsUtilities(PaymentBalanceChooserFragment instance,
      PaymentOptionsUtilities paymentOptionsUtilities) {
    instance.paymentOptionsUtilities = paymentOptionsUtilities;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment.swpRepository")
  public static void injectSwpRepository(PaymentBalanceChooserFragment instance,
      SwpRepository swpRepository) {
    instance.swpRepository = swpRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment.abTestCohortResolver")
  public static void injectAbTestCohortResolver(PaymentBalanceChooserFragment instance,
      ABTestCohortResolver abTestCohortResolver) {
    // This is the last assignment in injectMembers, so during injection this field is set only
    // after the six before it have succeeded.
    instance.abTestCohortResolver = abTestCohortResolver;
  }
}
