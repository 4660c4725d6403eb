/*
 * Fills the dependency fields of a SendPaymentScreen from twelve javax.inject providers and serves
 * as Dagger's MembersInjector for that screen. The static create factory and the constructor only
 * store the providers, and nothing is fetched until injectMembers runs. That method calls each
 * provider's get once and hands the result to a matching public static setter. Each setter assigns
 * one field of the screen directly, so those fields cannot be private. Apart from the final
 * provider references the injector holds no state, so one instance can fill any number of screens,
 * each getting whatever its providers return at that moment.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;
import com.Zenrilor.ZenrilorMobile.utils.PaymentUtils;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Injects dependencies into a {@link SendPaymentScreen}.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SendPaymentScreen_MembersInjector implements MembersInjector<SendPaymentScreen> {
  // Like every provider field here, this one is queried only inside injectMembers, once per screen
  // injected; whether repeated calls return a shared or fresh FeatureAvailability depends on how
  // the provider was bound.
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<KeyCredentials> keyCredentialsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PaymentUtils> paymentUtilsProvider;

  // Unlike its neighbours, this field name has no extra Provider suffix, but it still feeds the
  // screen's networkStatus field through injectNetworkStatus.
  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<SwpRepository> swpRepositoryProvider;

  // Stores the twelve providers without calling them or checking them for null; a null provider
  // only fails later, with a NullPointerException at its get call inside injectMembers.
  public SendPaymentScreen_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<PhoneUtil> phoneUtilProvider,
      Provider<KeyCredentials> keyCredentialsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentUtils> paymentUtilsProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<SwpRepository> swpRepositoryProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.keyCredentialsProvider = keyCredentialsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.recentCurrenciesRepositoryProvider = recentCurrenciesRepositoryProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.paymentUtilsProvider = paymentUtilsProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.swpRepositoryProvider = swpRepositoryProvider;
  }

  // Returns the new injector typed as the MembersInjector interface, so callers rely only on
  // injectMembers; it adds nothing beyond calling the constructor with the arguments in the same
  // order.
  public static MembersInjector<SendPaymentScreen> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<PhoneUtil> phoneUtilProvider,
      Provider<KeyCredentials> keyCredentialsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentUtils> paymentUtilsProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<SwpRepository> swpRepositoryProvider) {
    return new SendPaymentScreen_MembersInjector(featureAvailabilityProvider, phoneUtilProvider, keyCredentialsProvider, dataManagerProvider, recentCurrenciesRepositoryProvider, currencyRepositoryProvider, eventTrackingProvider, paymentUtilsProvider, networkStatusProvider, backgroundJobManagerProvider, coreApiProvider, swpRepositoryProvider);
  }

  // Each call to this method fetches fresh values from all twelve providers, so injecting the same
  // screen twice overwrites every field with whatever the providers return the second time.
  @Override
  public void injectMembers(SendPaymentScreen instance) {
    // Fields are set in this fixed order; if a get call throws, for example at the fourth
    // provider, the first three fields stay assigned and the remaining nine are left as they were.
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectKeyCredentials(instance, keyCredentialsProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectRecentCurrenciesRepository(instance, recentCurrenciesRepositoryProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectPaymentUtils(instance, paymentUtilsProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectSwpRepository(instance, swpRepositoryProvider.get());
  }

  // Assigns the value as given, including null, with no check; being public and static it can set
  // this one field without building the whole injector, and the annotation records the fully
  // qualified field it writes.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.featureAvailability")
  public static void injectFeatureAvailability(SendPaymentScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.phoneUtil")
  public static void injectPhoneUtil(SendPaymentScreen instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.keyCredentials")
  public static void injectKeyCredentials(SendPaymentScreen instance,
      KeyCredentials keyCredentials) {
    instance.keyCredentials = keyCredentials;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.dataManager")
  public static void injectDataManager(SendPaymentScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.recentCurrenciesRepository")
  public static void injectRecentCurrenciesRepository(SendPaymentScreen instance,
      RecentCurrenciesRepository recentCurrenciesRepository) {
    instance.recentCurrenciesRepository = recentCurrenciesRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.currencyRepository")
  public static void injectCurrencyRepository(SendPaymentScreen instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.eventTracking")
  public static void injectEventTracking(SendPaymentScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.paymentUtils")
  public static void injectPaymentUtils(SendPaymentScreen instance, PaymentUtils paymentUtils) {
    instance.paymentUtils = paymentUtils;
  }

  // The parameter and field are both named networkStatus although their type is
  // NetworkStatusProvider, matching the provider field that feeds it.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.networkStatus")
  public static void injectNetworkStatus(SendPaymentScreen instance,
      NetworkStatusProvider networkStatus) {
    instance.networkStatus = networkStatus;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.backgroundJobManager")
  public static void injectBackgroundJobManager(SendPaymentScreen instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.coreApi")
  public static void injectCoreApi(SendPaymentScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  // The last of the twelve setters, called as the final step of injectMembers, so swpRepository is
  // still unassigned if any earlier provider throws.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SendPaymentScreen.swpRepository")
  public static void injectSwpRepository(SendPaymentScreen instance,
      SwpRepository swpRepository) {
    instance.swpRepository = swpRepository;
  }
}
