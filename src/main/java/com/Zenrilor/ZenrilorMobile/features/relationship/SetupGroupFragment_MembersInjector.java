/*
 * Fills seven fields of a SetupGroupFragment for Dagger's field injection. The injector stores one
 * Provider per field. injectMembers calls each provider's get() in turn and passes the result to a
 * static setter that assigns the fragment's field directly. The injector holds both a CoreApi and
 * a ModernCoreApi provider, each written to its own field, and likewise a
 * RecentCurrenciesRepository alongside a CurrencyRepository. The static setters need no injector
 * instance and can set any single field alone.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SetupGroupFragment_MembersInjector implements MembersInjector<SetupGroupFragment> {
  /**
   * No provider is called while the injector is built, so constructing it does nothing beyond
   * storing seven references.
   */
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Takes seven providers of seven distinct types, so a swapped argument is a compile error. The
   * order here is the order in which create forwards them.
   */
  public SetupGroupFragment_MembersInjector(Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.recentCurrenciesRepositoryProvider = recentCurrenciesRepositoryProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Returns a new injector on each call, with the providers passed straight to the constructor.
   */
  public static MembersInjector<SetupGroupFragment> create(Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new SetupGroupFragment_MembersInjector(coreApiProvider, modernCoreApiProvider, dataManagerProvider, recentCurrenciesRepositoryProvider, currencyRepositoryProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  /**
   * Seven get() calls run each time, in declaration order from coreApi to featureAvailability.
   * Injecting the same fragment twice overwrites every field with the providers' new results. If
   * the third provider, dataManagerProvider, throws, coreApi and modernCoreApi are already set
   * while the remaining five keep their earlier values. A null instance throws
   * NullPointerException right after coreApiProvider.get().
   */
  @Override
  public void injectMembers(SetupGroupFragment instance) {
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectRecentCurrenciesRepository(instance, recentCurrenciesRepositoryProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * Like every setter here, it writes one field and reads nothing else from the fragment.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.SetupGroupFragment.coreApi")
  public static void injectCoreApi(SetupGroupFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.SetupGroupFragment.modernCoreApi")
  public static void injectModernCoreApi(SetupGroupFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.SetupGroupFragment.dataManager")
  public static void injectDataManager(SetupGroupFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The annotation string records which fragment field this setter writes. Renaming the field
   * means updating this string to match.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.SetupGroupFragment.recentCurrenciesRepository")
  public static void injectRecentCurrenciesRepository(SetupGroupFragment instance,
      RecentCurrenciesRepository recentCurrenciesRepository) {
    instance.recentCurrenciesRepository = recentCurrenciesRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.SetupGroupFragment.currencyRepository")
  public static void injectCurrencyRepository(SetupGroupFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.SetupGroupFragment.eventTracking")
  public static void injectEventTracking(SetupGroupFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Stores the argument as given, so a null value is written without complaint.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.SetupGroupFragment.featureAvailability")
  public static void injectFeatureAvailability(SetupGroupFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
