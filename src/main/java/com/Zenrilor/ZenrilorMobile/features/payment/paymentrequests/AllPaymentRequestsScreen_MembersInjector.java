/*
 * Sets the seven dependency fields of an existing AllPaymentRequestsScreen: the data manager, the
 * cancel command, the query for all payment requests, event tracking, payment option utilities,
 * the SwpRepository and feature availability. create captures one provider per dependency. Each
 * injectMembers call fetches a value from every provider and passes it to the matching static
 * setter, which assigns the screen's field directly. The injector keeps no other state, so one
 * instance can serve several screens, and each screen gets whatever its providers return at that
 * moment.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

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

@QualifierMetadata
@DaggerGenerated
public final class AllPaymentRequestsScreen_MembersInjector implements MembersInjector<AllPaymentRequestsScreen> {
  /**
   * Each provider field is final and assigned once in the constructor. The injector reads the
   * fields but never replaces them, so a reused injector always draws from the same seven sources.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CancelPaymentRequestCommand> cancelPaymentRequestCommandProvider;

  private final Provider<GetAllPaymentRequestsQuery> getAllPaymentRequestsQueryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  private final Provider<SwpRepository> swpRepositoryProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Private, so instances come only from create. The seven parameters have distinct generic types,
   * so swapping two arguments fails to compile rather than wiring the wrong provider to a field.
   */
  private AllPaymentRequestsScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CancelPaymentRequestCommand> cancelPaymentRequestCommandProvider,
      Provider<GetAllPaymentRequestsQuery> getAllPaymentRequestsQueryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.cancelPaymentRequestCommandProvider = cancelPaymentRequestCommandProvider;
    this.getAllPaymentRequestsQueryProvider = getAllPaymentRequestsQueryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.paymentOptionsUtilitiesProvider = paymentOptionsUtilitiesProvider;
    this.swpRepositoryProvider = swpRepositoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Forwards its arguments unchanged and calls no provider. A provider that would fail therefore
   * fails only once injectMembers runs.
   */
  public static MembersInjector<AllPaymentRequestsScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CancelPaymentRequestCommand> cancelPaymentRequestCommandProvider,
      Provider<GetAllPaymentRequestsQuery> getAllPaymentRequestsQueryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new AllPaymentRequestsScreen_MembersInjector(dataManagerProvider, cancelPaymentRequestCommandProvider, getAllPaymentRequestsQueryProvider, eventTrackingProvider, paymentOptionsUtilitiesProvider, swpRepositoryProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(AllPaymentRequestsScreen instance) {
    // Fields are filled one at a time in this fixed order. An exception from, for example, the
    // fourth provider leaves dataManager, cancelPaymentRequestCommand and
    // getAllPaymentRequestsQuery set and the last four fields untouched.
    injectDataManager(instance, dataManagerProvider.get());
    injectCancelPaymentRequestCommand(instance, cancelPaymentRequestCommandProvider.get());
    injectGetAllPaymentRequestsQuery(instance, getAllPaymentRequestsQueryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectPaymentOptionsUtilities(instance, paymentOptionsUtilitiesProvider.get());
    injectSwpRepository(instance, swpRepositoryProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen.dataManager")
  public static void injectDataManager(AllPaymentRequestsScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen.cancelPaymentRequestCommand")
  public static void injectCancelPaymentRequestCommand(AllPaymentRequestsScreen instance,
      CancelPaymentRequestCommand cancelPaymentRequestCommand) {
    instance.cancelPaymentRequestCommand = cancelPaymentRequestCommand;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen.getAllPaymentRequestsQuery")
  public static void injectGetAllPaymentRequestsQuery(AllPaymentRequestsScreen instance,
      GetAllPaymentRequestsQuery getAllPaymentRequestsQuery) {
    instance.getAllPaymentRequestsQuery = getAllPaymentRequestsQuery;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen.eventTracking")
  public static void injectEventTracking(AllPaymentRequestsScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen.paymentOptionsUtilities")
  public static void injectPaymentOptionsUtilities(AllPaymentRequestsScreen instance,
      PaymentOptionsUtilities paymentOptionsUtilities) {
    instance.paymentOptionsUtilities = paymentOptionsUtilities;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen.swpRepository")
  public static void injectSwpRepository(AllPaymentRequestsScreen instance,
      SwpRepository swpRepository) {
    // The setter assigns the SwpRepository field declared on the screen directly, so that field
    // must stay non-private for this code to compile.
    instance.swpRepository = swpRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen.featureAvailability")
  public static void injectFeatureAvailability(AllPaymentRequestsScreen instance,
      FeatureAvailability featureAvailability) {
    // Last in the injection order, so code in the screen that reads featureAvailability sees the
    // injected value only after injectMembers has returned.
    instance.featureAvailability = featureAvailability;
  }
}
