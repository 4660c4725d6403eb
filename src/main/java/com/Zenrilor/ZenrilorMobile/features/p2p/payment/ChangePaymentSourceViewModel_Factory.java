/*
 * Assembles ChangePaymentSourceViewModel instances from nine providers: strings, data access,
 * feature flags, funding sources, event tracking, the payment-methods query, preferences,
 * onboarding tracking and UI-state building. create stores the providers. get draws one value from
 * each provider and passes the values to newInstance, which calls the view model constructor in
 * the same parameter order. Unlike the other factories here, it does not implement Dagger's
 * Factory interface. Instead, ChangePaymentSourceViewModel_Factory_Impl wraps it and calls get
 * whenever a view model is requested.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPaymentMethodsQuery;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChangePaymentSourceViewModel_Factory {
  private final Provider<StringLoader> stringLoaderProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<GetPaymentMethodsQuery> getPaymentMethodsProvider;

  private final Provider<Prefs_> prefsProvider;

  /**
   * Supplies the onboarding context that OnboardingTrackingContext_Factory builds from feature
   * availability and the funding source repository, the same two kinds of dependency this factory
   * also receives directly.
   */
  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  /**
   * Supplies the UI-state factory. Its Impl, built by PaymentSourceUiStateFactory_Impl_Factory,
   * takes the sections query, fine print query and payment source converter as its inputs.
   */
  private final Provider<PaymentSourceUiStateFactory> paymentSourceUiStateFactoryProvider;

  private ChangePaymentSourceViewModel_Factory(
      Provider<StringLoader> stringLoaderProvider, Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<GetPaymentMethodsQuery> getPaymentMethodsProvider, Provider<Prefs_> prefsProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<PaymentSourceUiStateFactory> paymentSourceUiStateFactoryProvider) {
    this.stringLoaderProvider = stringLoaderProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.getPaymentMethodsProvider = getPaymentMethodsProvider;
    this.prefsProvider = prefsProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.paymentSourceUiStateFactoryProvider = paymentSourceUiStateFactoryProvider;
  }

  /**
   * Calls every provider exactly once, from left to right, so a provider that throws stops
   * construction before the later providers are asked. Each call yields a new view model.
   */
  public ChangePaymentSourceViewModel get() {
    return newInstance(stringLoaderProvider.get(), dataManagerProvider.get(), featureAvailabilityProvider.get(), fundingSourceRepositoryProvider.get(), eventTrackingProvider.get(), getPaymentMethodsProvider.get(), prefsProvider.get(), onboardingTrackingContextProvider.get(), paymentSourceUiStateFactoryProvider.get());
  }

  /**
   * This is the only way to build this factory, because the constructor is private. It keeps the
   * providers and does not ask any of them for values yet.
   */
  public static ChangePaymentSourceViewModel_Factory create(
      Provider<StringLoader> stringLoaderProvider, Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<GetPaymentMethodsQuery> getPaymentMethodsProvider, Provider<Prefs_> prefsProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<PaymentSourceUiStateFactory> paymentSourceUiStateFactoryProvider) {
    return new ChangePaymentSourceViewModel_Factory(stringLoaderProvider, dataManagerProvider, featureAvailabilityProvider, fundingSourceRepositoryProvider, eventTrackingProvider, getPaymentMethodsProvider, prefsProvider, onboardingTrackingContextProvider, paymentSourceUiStateFactoryProvider);
  }

  /**
   * Parameters keep the same order as the constructor, create and the fields, so adding a
   * dependency means changing all four places together. All nine parameter types differ, so an
   * out-of-order argument fails to compile.
   */
  public static ChangePaymentSourceViewModel newInstance(StringLoader stringLoader,
      DataManager dataManager, FeatureAvailability featureAvailability,
      FundingSourceRepository fundingSourceRepository, EventTracking eventTracking,
      GetPaymentMethodsQuery getPaymentMethods, Prefs_ prefs,
      OnboardingTrackingContext onboardingTrackingContext,
      PaymentSourceUiStateFactory paymentSourceUiStateFactory) {
    return new ChangePaymentSourceViewModel(stringLoader, dataManager, featureAvailability, fundingSourceRepository, eventTracking, getPaymentMethods, prefs, onboardingTrackingContext, paymentSourceUiStateFactory);
  }
}
