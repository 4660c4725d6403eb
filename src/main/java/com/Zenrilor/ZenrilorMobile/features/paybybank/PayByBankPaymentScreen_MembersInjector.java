/*
 * Fills the dependency fields of a PayByBankPaymentScreen from eight javax.inject providers and
 * serves as Dagger's MembersInjector for that screen. The static create factory and the
 * constructor only store the providers. When injectMembers runs, it calls each provider's get once
 * and passes the result to a public static setter that assigns one field of the screen. The
 * injector keeps no other state, so one instance can be reused for many screens.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PaymentUtils;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Injects dependencies into a {@link PayByBankPaymentScreen}.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PayByBankPaymentScreen_MembersInjector implements MembersInjector<PayByBankPaymentScreen> {
  // Queried only inside injectMembers, once per screen injected; whether a shared or new
  // DataManager comes back depends on how this provider was bound.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PaymentUtils> paymentUtilsProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  // Stores the eight providers without invoking or null-checking them; a null provider surfaces
  // only later, as a NullPointerException at its get call in injectMembers.
  public PayByBankPaymentScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<PaymentUtils> paymentUtilsProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.recentCurrenciesRepositoryProvider = recentCurrenciesRepositoryProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.paymentUtilsProvider = paymentUtilsProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.coreApiProvider = coreApiProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
  }

  // Returns the injector typed as the MembersInjector interface and adds nothing beyond the
  // constructor call, passing the arguments in the same order.
  public static MembersInjector<PayByBankPaymentScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<PaymentUtils> paymentUtilsProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider) {
    return new PayByBankPaymentScreen_MembersInjector(dataManagerProvider, recentCurrenciesRepositoryProvider, currencyRepositoryProvider, eventTrackingProvider, paymentUtilsProvider, featureAvailabilityProvider, coreApiProvider, backgroundJobManagerProvider);
  }

  // Repeated calls on the same screen query all eight providers again and overwrite every field
  // with the newest values.
  @Override
  public void injectMembers(PayByBankPaymentScreen instance) {
    // The order here differs from the other screen's injector, starting with dataManager; if a get
    // call throws partway, the fields set before it stay assigned and the later ones keep their
    // previous values.
    injectDataManager(instance, dataManagerProvider.get());
    injectRecentCurrenciesRepository(instance, recentCurrenciesRepositoryProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectPaymentUtils(instance, paymentUtilsProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
  }

  // Assigns the given value as is, null included; being public and static it can set this single
  // field without building the injector, and the annotation names the exact field it writes.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankPaymentScreen.dataManager")
  public static void injectDataManager(PayByBankPaymentScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankPaymentScreen.recentCurrenciesRepository")
  public static void injectRecentCurrenciesRepository(PayByBankPaymentScreen instance,
      RecentCurrenciesRepository recentCurrenciesRepository) {
    instance.recentCurrenciesRepository = recentCurrenciesRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankPaymentScreen.currencyRepository")
  public static void injectCurrencyRepository(PayByBankPaymentScreen instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankPaymentScreen.eventTracking")
  public static void injectEventTracking(PayByBankPaymentScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankPaymentScreen.paymentUtils")
  public static void injectPaymentUtils(PayByBankPaymentScreen instance,
      PaymentUtils paymentUtils) {
    instance.paymentUtils = paymentUtils;
  }

  // Sets the same kind of FeatureAvailability field as the other screen's injector does, but here
  // it is the sixth assignment rather than the first.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankPaymentScreen.featureAvailability")
  public static void injectFeatureAvailability(PayByBankPaymentScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankPaymentScreen.coreApi")
  public static void injectCoreApi(PayByBankPaymentScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  // Final step of injectMembers, so backgroundJobManager is left unassigned whenever any earlier
  // provider's get throws.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankPaymentScreen.backgroundJobManager")
  public static void injectBackgroundJobManager(PayByBankPaymentScreen instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }
}
