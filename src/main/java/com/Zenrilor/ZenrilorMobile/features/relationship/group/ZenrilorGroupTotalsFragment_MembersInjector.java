/*
 * Supplies an existing ZenrilorGroupTotalsFragment with its data manager, currency repository,
 * event tracker and feature availability. The create method captures four providers. injectMembers
 * then reads each provider once per call and passes the value to a static setter that assigns the
 * corresponding field. Because values are read at injection time, an unscoped binding gives each
 * fragment its own instance, while a scoped one shares it.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Fills the four injected fields of an existing ZenrilorGroupTotalsFragment. It never constructs
 * the fragment and keeps no reference to it.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorGroupTotalsFragment_MembersInjector implements MembersInjector<ZenrilorGroupTotalsFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Private; the public route is create. When adding a dependency, keep create's argument order
   * (data manager, currency repository, event tracking, feature availability) in step with this
   * constructor.
   */
  private ZenrilorGroupTotalsFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<ZenrilorGroupTotalsFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorGroupTotalsFragment_MembersInjector(dataManagerProvider, currencyRepositoryProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  /**
   * Fields are assigned in the order data manager, currency repository, event tracking, feature
   * availability. A provider failure part way through leaves the remaining fields unassigned.
   */
  @Override
  public void injectMembers(ZenrilorGroupTotalsFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * Public and static, so each setter can be called on its own, for example to place a substitute
   * in one field. The assignment overwrites any earlier value without checks.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorGroupTotalsFragment.dataManager")
  public static void injectDataManager(ZenrilorGroupTotalsFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Assigns the field directly, so the currency repository field must be visible from this
   * package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorGroupTotalsFragment.currencyRepository")
  public static void injectCurrencyRepository(ZenrilorGroupTotalsFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorGroupTotalsFragment.eventTracking")
  public static void injectEventTracking(ZenrilorGroupTotalsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * This is the last setter that injectMembers runs; once it returns, all four fields have been
   * assigned.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorGroupTotalsFragment.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorGroupTotalsFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
