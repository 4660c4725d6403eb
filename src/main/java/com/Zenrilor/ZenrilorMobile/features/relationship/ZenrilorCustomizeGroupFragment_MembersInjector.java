/*
 * Supplies the dependencies of a ZenrilorCustomizeGroupFragment after the fragment object exists:
 * two web API clients, a DataManager, two currency repositories, event tracking and feature
 * availability. create captures one provider for each, and injectMembers pulls one value from
 * every provider and routes it through the matching static inject method. The providers are held
 * for the injector's whole lifetime and nothing else is stored, so repeated injectMembers calls
 * read them afresh each time.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Fills seven fields on ZenrilorCustomizeGroupFragment by direct assignment, so they cannot be
 * private and must match the names in the InjectedFieldSignature strings.
 */
@DaggerGenerated
@QualifierMetadata
public final class ZenrilorCustomizeGroupFragment_MembersInjector implements MembersInjector<ZenrilorCustomizeGroupFragment> {
  /**
   * Every provider field is final and set once in the constructor; with no other state, one
   * injector can be used for many fragment instances.
   */
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Private, so the only way to get an instance is create, which forwards its seven arguments here
   * unchanged.
   */
  private ZenrilorCustomizeGroupFragment_MembersInjector(Provider<CoreApi> coreApiProvider,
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
   * All seven parameters have different Provider types, and Provider is invariant in its type
   * argument, so passing two of them in swapped positions fails to compile rather than injecting
   * the wrong object.
   */
  public static MembersInjector<ZenrilorCustomizeGroupFragment> create(
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorCustomizeGroupFragment_MembersInjector(coreApiProvider, modernCoreApiProvider, dataManagerProvider, recentCurrenciesRepositoryProvider, currencyRepositoryProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  /**
   * Fields are written one after another with no rollback: if, for example, the fourth provider
   * throws, coreApi, modernCoreApi and dataManager stay set while the other four keep whatever
   * values they held before.
   */
  @Override
  public void injectMembers(ZenrilorCustomizeGroupFragment instance) {
    // Each get result is passed on without a null check, so a provider that returns null leaves
    // the field null.
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectRecentCurrenciesRepository(instance, recentCurrenciesRepositoryProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * Exposed as a static method so a single field can be set alone, for instance to put a different
   * CoreApi in place, without touching the other six.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment.coreApi")
  public static void injectCoreApi(ZenrilorCustomizeGroupFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorCustomizeGroupFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment.dataManager")
  public static void injectDataManager(ZenrilorCustomizeGroupFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Like the other setters, this replaces the field outright; the two currency repositories are
   * set by separate methods and can differ.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment.recentCurrenciesRepository")
  public static void injectRecentCurrenciesRepository(ZenrilorCustomizeGroupFragment instance,
      RecentCurrenciesRepository recentCurrenciesRepository) {
    instance.recentCurrenciesRepository = recentCurrenciesRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment.currencyRepository")
  public static void injectCurrencyRepository(ZenrilorCustomizeGroupFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment.eventTracking")
  public static void injectEventTracking(ZenrilorCustomizeGroupFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorCustomizeGroupFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
