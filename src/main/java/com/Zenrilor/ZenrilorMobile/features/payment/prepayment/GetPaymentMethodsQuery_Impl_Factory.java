/*
 * Supplies GetPaymentMethodsQuery.Impl objects from providers of a PrepaymentRemoteDataSource, a
 * FeatureSupportProvider and a DataManager. create stores the providers. Each get() resolves them
 * in declaration order and passes the results to newInstance, which forwards them unchanged to the
 * Impl constructor. No scope is recorded, so repeated get() calls yield distinct Impl objects,
 * each built from whatever the providers return at that moment.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider;
import com.Zenrilor.ZenrilorMobile.repository.prepayment.PrepaymentRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetPaymentMethodsQuery_Impl_Factory implements Factory<GetPaymentMethodsQuery.Impl> {
  private final Provider<PrepaymentRemoteDataSource> prepaymentRemoteDataSourceProvider;

  // The field holds a Provider whose element type is FeatureSupportProvider. get() must call
  // .get() on it to obtain the actual FeatureSupportProvider passed to the query.
  private final Provider<FeatureSupportProvider> featureSupportProvider;

  private final Provider<DataManager> dataManagerProvider;

  private GetPaymentMethodsQuery_Impl_Factory(
      Provider<PrepaymentRemoteDataSource> prepaymentRemoteDataSourceProvider,
      Provider<FeatureSupportProvider> featureSupportProvider,
      Provider<DataManager> dataManagerProvider) {
    this.prepaymentRemoteDataSourceProvider = prepaymentRemoteDataSourceProvider;
    this.featureSupportProvider = featureSupportProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GetPaymentMethodsQuery.Impl get() {
    // The first argument resolved is the remote data source, then the feature support object, then
    // the DataManager. Whatever a provider returns, including null, is passed on without checks.
    return newInstance(prepaymentRemoteDataSourceProvider.get(), featureSupportProvider.get(), dataManagerProvider.get());
  }

  public static GetPaymentMethodsQuery_Impl_Factory create(
      Provider<PrepaymentRemoteDataSource> prepaymentRemoteDataSourceProvider,
      Provider<FeatureSupportProvider> featureSupportProvider,
      Provider<DataManager> dataManagerProvider) {
    return new GetPaymentMethodsQuery_Impl_Factory(prepaymentRemoteDataSourceProvider, featureSupportProvider, dataManagerProvider);
  }

  public static GetPaymentMethodsQuery.Impl newInstance(
      PrepaymentRemoteDataSource prepaymentRemoteDataSource, FeatureSupportProvider featureSupportProvider,
      DataManager dataManager) {
    // Parameter order mirrors the Impl constructor, which is positional.
    return new GetPaymentMethodsQuery.Impl(prepaymentRemoteDataSource, featureSupportProvider, dataManager);
  }
}
