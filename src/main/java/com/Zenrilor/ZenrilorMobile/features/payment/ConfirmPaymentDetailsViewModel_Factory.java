/*
 * Builds ConfirmPaymentDetailsViewModel objects from thirteen provider-supplied dependencies plus
 * a SavedStateHandle that is known only when the view model is requested. The create method fixes
 * the thirteen providers. Each get resolves every provider once, in field order, and passes the
 * results with the handle to newInstance, which calls the view-model constructor.
 * ConfirmPaymentDetailsViewModel_Factory_Impl exposes this class through the
 * ConfirmPaymentDetailsViewModel.Factory interface. No resolved dependency is kept between calls.
 */
package com.Zenrilor.ZenrilorMobile.features.payment;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CompletePrepaymentCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CreatePrepaymentCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPaymentMethodsQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentIntentQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentStateQuery;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConfirmPaymentDetailsViewModel_Factory {
  // Every field holds a provider, so each dependency is looked up again on every get call rather
  // than once at construction.
  private final Provider<CreatePrepaymentCommand> createPrepaymentProvider;

  private final Provider<CompletePrepaymentCommand> completePrepaymentProvider;

  private final Provider<GetPaymentMethodsQuery> getPaymentMethodsProvider;

  private final Provider<GetPrepaymentStateQuery> getPrepaymentStateProvider;

  private final Provider<GetPrepaymentIntentQuery> getPrepaymentIntentQueryProvider;

  private final Provider<DataManager> dataManagerProvider;

  // This field holds a provider of FeatureSupportProvider. Calling featureSupportProvider.get()
  // yields the FeatureSupportProvider object that is handed to the view model.
  private final Provider<FeatureSupportProvider> featureSupportProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<StringLoader> stringLoaderProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider;

  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  // The constructor is private and only reachable through create. It stores each provider without
  // resolving or checking it.
  private ConfirmPaymentDetailsViewModel_Factory(
      Provider<CreatePrepaymentCommand> createPrepaymentProvider,
      Provider<CompletePrepaymentCommand> completePrepaymentProvider,
      Provider<GetPaymentMethodsQuery> getPaymentMethodsProvider,
      Provider<GetPrepaymentStateQuery> getPrepaymentStateProvider,
      Provider<GetPrepaymentIntentQuery> getPrepaymentIntentQueryProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureSupportProvider> featureSupportProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<StringLoader> stringLoaderProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider) {
    this.createPrepaymentProvider = createPrepaymentProvider;
    this.completePrepaymentProvider = completePrepaymentProvider;
    this.getPaymentMethodsProvider = getPaymentMethodsProvider;
    this.getPrepaymentStateProvider = getPrepaymentStateProvider;
    this.getPrepaymentIntentQueryProvider = getPrepaymentIntentQueryProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureSupportProvider = featureSupportProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.stringLoaderProvider = stringLoaderProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.recentCurrenciesRepositoryProvider = recentCurrenciesRepositoryProvider;
    this.paymentOptionsUtilitiesProvider = paymentOptionsUtilitiesProvider;
  }

  // Java evaluates the arguments left to right, so the thirteen providers are asked in field order
  // before the constructor runs. With a handle h, the call becomes new
  // ConfirmPaymentDetailsViewModel(h, createPrepaymentProvider.get(),
  // completePrepaymentProvider.get(), and so on through paymentOptionsUtilitiesProvider.get()). If
  // a provider throws, no view model is built and the objects already fetched are dropped.
  public ConfirmPaymentDetailsViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, createPrepaymentProvider.get(), completePrepaymentProvider.get(), getPaymentMethodsProvider.get(), getPrepaymentStateProvider.get(), getPrepaymentIntentQueryProvider.get(), dataManagerProvider.get(), featureSupportProvider.get(), eventTrackingProvider.get(), backgroundJobManagerProvider.get(), stringLoaderProvider.get(), featureAvailabilityProvider.get(), recentCurrenciesRepositoryProvider.get(), paymentOptionsUtilitiesProvider.get());
  }

  // Every provider type is distinct, so a swapped argument fails to compile instead of silently
  // wiring the wrong dependency.
  public static ConfirmPaymentDetailsViewModel_Factory create(
      Provider<CreatePrepaymentCommand> createPrepaymentProvider,
      Provider<CompletePrepaymentCommand> completePrepaymentProvider,
      Provider<GetPaymentMethodsQuery> getPaymentMethodsProvider,
      Provider<GetPrepaymentStateQuery> getPrepaymentStateProvider,
      Provider<GetPrepaymentIntentQuery> getPrepaymentIntentQueryProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureSupportProvider> featureSupportProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<StringLoader> stringLoaderProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider) {
    return new ConfirmPaymentDetailsViewModel_Factory(createPrepaymentProvider, completePrepaymentProvider, getPaymentMethodsProvider, getPrepaymentStateProvider, getPrepaymentIntentQueryProvider, dataManagerProvider, featureSupportProvider, eventTrackingProvider, backgroundJobManagerProvider, stringLoaderProvider, featureAvailabilityProvider, recentCurrenciesRepositoryProvider, paymentOptionsUtilitiesProvider);
  }

  // Unlike AddPaymentViewModel_Factory.newInstance, this method takes the handle as its first
  // argument. The other thirteen arguments follow in the same order as the providers, and the
  // constructor receives them in exactly this order.
  public static ConfirmPaymentDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      CreatePrepaymentCommand createPrepaymentCommand,
      CompletePrepaymentCommand completePrepaymentCommand,
      GetPaymentMethodsQuery getPaymentMethodsQuery,
      GetPrepaymentStateQuery getPrepaymentStateQuery,
      GetPrepaymentIntentQuery getPrepaymentIntentQuery, DataManager dataManager,
      FeatureSupportProvider featureSupportProvider, EventTracking eventTracking,
      BackgroundJobManager backgroundJobManager, StringLoader stringLoader,
      FeatureAvailability featureAvailability,
      RecentCurrenciesRepository recentCurrenciesRepository,
      PaymentOptionsUtilities paymentOptionsUtilities) {
    return new ConfirmPaymentDetailsViewModel(savedStateHandle, createPrepaymentCommand, completePrepaymentCommand, getPaymentMethodsQuery, getPrepaymentStateQuery, getPrepaymentIntentQuery, dataManager, featureSupportProvider, eventTracking, backgroundJobManager, stringLoader, featureAvailability, recentCurrenciesRepository, paymentOptionsUtilities);
  }
}
