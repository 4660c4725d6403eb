/*
 * Produces RequestExpiredPaymentRequestCommand.RequestExpiredPaymentRequestImpl objects from a
 * payment request API, a data manager and a feature-availability check, each taken from a stored
 * provider. The class implements Dagger's Factory, so get() is the entry point and newInstance
 * holds the single constructor call.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded in the annotation; get below does no caching and builds a
 * new object on every call.
 */
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class RequestExpiredPaymentRequestCommand_RequestExpiredPaymentRequestImpl_Factory implements Factory<RequestExpiredPaymentRequestCommand.RequestExpiredPaymentRequestImpl> {
  private final Provider<PaymentRequestApi> paymentRequestApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private RequestExpiredPaymentRequestCommand_RequestExpiredPaymentRequestImpl_Factory(
      Provider<PaymentRequestApi> paymentRequestApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.paymentRequestApiProvider = paymentRequestApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Asks the three providers in argument order (API, data manager, feature availability) and then
   * constructs the object. A provider that throws stops the build before the constructor runs.
   */
  @Override
  public RequestExpiredPaymentRequestCommand.RequestExpiredPaymentRequestImpl get() {
    return newInstance(paymentRequestApiProvider.get(), dataManagerProvider.get(), featureAvailabilityProvider.get());
  }

  public static RequestExpiredPaymentRequestCommand_RequestExpiredPaymentRequestImpl_Factory create(
      Provider<PaymentRequestApi> paymentRequestApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new RequestExpiredPaymentRequestCommand_RequestExpiredPaymentRequestImpl_Factory(paymentRequestApiProvider, dataManagerProvider, featureAvailabilityProvider);
  }

  /**
   * Used by get, and also callable directly with ready-made dependencies, bypassing the providers.
   */
  public static RequestExpiredPaymentRequestCommand.RequestExpiredPaymentRequestImpl newInstance(
      PaymentRequestApi paymentRequestApi, DataManager dataManager,
      FeatureAvailability featureAvailability) {
    return new RequestExpiredPaymentRequestCommand.RequestExpiredPaymentRequestImpl(paymentRequestApi, dataManager, featureAvailability);
  }
}
