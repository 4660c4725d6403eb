/*
 * Builds NavigationRequestHandler instances for Dagger from nine dependency providers. The create
 * method wraps the providers in a factory once. Each later get() call then pulls one value from
 * every provider and passes them, in constructor order, to newInstance, which calls the
 * NavigationRequestHandler constructor. Callers that already hold the objects can call newInstance
 * directly and skip the providers. The factory keeps no state beyond the providers, so one factory
 * can serve any number of get() calls.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation;

import androidx.lifecycle.LifecycleOwner;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetPaymentRequestQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NavigationRequestHandler_Factory implements Factory<NavigationRequestHandler> {
  /**
   * There is one provider per constructor parameter, and each one is asked for a value on every
   * get() call. Whether that value is fresh or shared depends on the binding behind the provider,
   * not on this class.
   */
  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<LifecycleOwner> applicationLifecycleOwnerProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<GetPaymentRequestQuery> getPaymentRequestQueryProvider;

  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  /**
   * This constructor is private, so instances come only through create. It only stores the
   * providers and calls none of them, so a missing or failing dependency shows up at get(), not
   * here.
   */
  private NavigationRequestHandler_Factory(Provider<BackgroundJobManager> jobManagerProvider,
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<LifecycleOwner> applicationLifecycleOwnerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<GetPaymentRequestQuery> getPaymentRequestQueryProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider) {
    this.jobManagerProvider = jobManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.applicationLifecycleOwnerProvider = applicationLifecycleOwnerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.getPaymentRequestQueryProvider = getPaymentRequestQueryProvider;
    this.paymentOptionsUtilitiesProvider = paymentOptionsUtilitiesProvider;
  }

  /**
   * Resolves all nine providers from left to right, in the same order as the
   * NavigationRequestHandler constructor parameters. If any provider throws, no handler is built
   * and the values already fetched are dropped.
   */
  @Override
  public NavigationRequestHandler get() {
    return newInstance(jobManagerProvider.get(), dataManagerProvider.get(), coreApiProvider.get(), modernCoreApiProvider.get(), featureAvailabilityProvider.get(), applicationLifecycleOwnerProvider.get(), categoryRepositoryProvider.get(), getPaymentRequestQueryProvider.get(), paymentOptionsUtilitiesProvider.get());
  }

  /**
   * The argument order matches the private constructor exactly. Every parameter has a distinct
   * type, so mixing two of them up fails to compile instead of wiring the wrong object.
   */
  public static NavigationRequestHandler_Factory create(
      Provider<BackgroundJobManager> jobManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<LifecycleOwner> applicationLifecycleOwnerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<GetPaymentRequestQuery> getPaymentRequestQueryProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider) {
    return new NavigationRequestHandler_Factory(jobManagerProvider, dataManagerProvider, coreApiProvider, modernCoreApiProvider, featureAvailabilityProvider, applicationLifecycleOwnerProvider, categoryRepositoryProvider, getPaymentRequestQueryProvider, paymentOptionsUtilitiesProvider);
  }

  /**
   * Calls the constructor directly with objects that are already resolved. It adds no checks of
   * its own, so null arguments reach the NavigationRequestHandler constructor unchanged.
   */
  public static NavigationRequestHandler newInstance(BackgroundJobManager jobManager,
      DataManager dataManager, CoreApi coreApi, ModernCoreApi modernCoreApi,
      FeatureAvailability featureAvailability, LifecycleOwner applicationLifecycleOwner,
      CategoryRepository categoryRepository, GetPaymentRequestQuery getPaymentRequestQuery,
      PaymentOptionsUtilities paymentOptionsUtilities) {
    return new NavigationRequestHandler(jobManager, dataManager, coreApi, modernCoreApi, featureAvailability, applicationLifecycleOwner, categoryRepository, getPaymentRequestQuery, paymentOptionsUtilities);
  }
}
