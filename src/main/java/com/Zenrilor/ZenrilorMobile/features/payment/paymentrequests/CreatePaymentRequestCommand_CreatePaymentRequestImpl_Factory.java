/*
 * Creates CreatePaymentRequestImpl objects that need a PaymentRequestApi, a DataManager and a
 * FeatureAvailability. create stores one provider for each. Every get call draws a value from all
 * three and hands them to newInstance, which invokes the constructor in that parameter order.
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
 * Although the singleton scope is recorded, get itself caches nothing. A second get call builds a
 * second object, so a single shared instance depends on how the factory is wrapped.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CreatePaymentRequestCommand_CreatePaymentRequestImpl_Factory implements Factory<CreatePaymentRequestCommand.CreatePaymentRequestImpl> {
  private final Provider<PaymentRequestApi> paymentRequestApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private CreatePaymentRequestCommand_CreatePaymentRequestImpl_Factory(
      Provider<PaymentRequestApi> paymentRequestApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.paymentRequestApiProvider = paymentRequestApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  @Override
  public CreatePaymentRequestCommand.CreatePaymentRequestImpl get() {
    // Providers are queried in parameter order: api first, then data manager, then feature
    // availability. A failure in any one stops the build before the constructor runs.
    return newInstance(paymentRequestApiProvider.get(), dataManagerProvider.get(), featureAvailabilityProvider.get());
  }

  public static CreatePaymentRequestCommand_CreatePaymentRequestImpl_Factory create(
      Provider<PaymentRequestApi> paymentRequestApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new CreatePaymentRequestCommand_CreatePaymentRequestImpl_Factory(paymentRequestApiProvider, dataManagerProvider, featureAvailabilityProvider);
  }

  /**
   * Static, so a caller holding all three dependencies can build the object without creating a
   * factory.
   */
  public static CreatePaymentRequestCommand.CreatePaymentRequestImpl newInstance(
      PaymentRequestApi paymentRequestApi, DataManager dataManager,
      FeatureAvailability featureAvailability) {
    return new CreatePaymentRequestCommand.CreatePaymentRequestImpl(paymentRequestApi, dataManager, featureAvailability);
  }
}
