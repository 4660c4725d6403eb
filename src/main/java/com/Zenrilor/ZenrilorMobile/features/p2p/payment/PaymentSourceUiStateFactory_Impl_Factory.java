/*
 * Creates PaymentSourceUiStateFactory.Impl objects from five providers: the payment options
 * sections query, the data manager, feature availability, the fine print query and the payment
 * source converter. create only stores the providers. get pulls one value from each provider in
 * that order, and newInstance passes the values to the constructor, so every get builds a new
 * Impl. ChangePaymentSourceViewModel_Factory receives a PaymentSourceUiStateFactory through its
 * own provider and hands it to the view model.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentSourceUiStateFactory_Impl_Factory implements Factory<PaymentSourceUiStateFactory.Impl> {
  /**
   * Typed by PaymentOptionsSectionsQuery rather than its nested Impl, so this factory is
   * unaffected by which implementation the graph binds.
   */
  private final Provider<PaymentOptionsSectionsQuery> paymentOptionsSectionsQueryProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Also typed by the outer GetFinePrintQuery type, while GetFinePrintQuery_Impl_Factory builds
   * the nested Impl. Which object fills this provider is decided outside this factory.
   */
  private final Provider<GetFinePrintQuery> getFinePrintQueryProvider;

  private final Provider<PaymentSourceConverter> paymentSourceConverterProvider;

  private PaymentSourceUiStateFactory_Impl_Factory(
      Provider<PaymentOptionsSectionsQuery> paymentOptionsSectionsQueryProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<GetFinePrintQuery> getFinePrintQueryProvider,
      Provider<PaymentSourceConverter> paymentSourceConverterProvider) {
    this.paymentOptionsSectionsQueryProvider = paymentOptionsSectionsQueryProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.getFinePrintQueryProvider = getFinePrintQueryProvider;
    this.paymentSourceConverterProvider = paymentSourceConverterProvider;
  }

  @Override
  public PaymentSourceUiStateFactory.Impl get() {
    // Each dependency is requested again on every call, so two Impl objects share a dependency
    // only if its provider returns the same instance.
    return newInstance(paymentOptionsSectionsQueryProvider.get(), dataManagerProvider.get(), featureAvailabilityProvider.get(), getFinePrintQueryProvider.get(), paymentSourceConverterProvider.get());
  }

  public static PaymentSourceUiStateFactory_Impl_Factory create(
      Provider<PaymentOptionsSectionsQuery> paymentOptionsSectionsQueryProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<GetFinePrintQuery> getFinePrintQueryProvider,
      Provider<PaymentSourceConverter> paymentSourceConverterProvider) {
    return new PaymentSourceUiStateFactory_Impl_Factory(paymentOptionsSectionsQueryProvider, dataManagerProvider, featureAvailabilityProvider, getFinePrintQueryProvider, paymentSourceConverterProvider);
  }

  public static PaymentSourceUiStateFactory.Impl newInstance(
      PaymentOptionsSectionsQuery paymentOptionsSectionsQuery, DataManager dataManager,
      FeatureAvailability featureAvailability, GetFinePrintQuery getFinePrintQuery,
      PaymentSourceConverter paymentSourceConverter) {
    return new PaymentSourceUiStateFactory.Impl(paymentOptionsSectionsQuery, dataManager, featureAvailability, getFinePrintQuery, paymentSourceConverter);
  }
}
