/*
 * Injects a data manager, a currency repository and event tracking into a GroupTotals instance
 * through Dagger's member injection. The providers passed to create are kept as fields. Each
 * injectMembers call pulls a value from every provider and assigns it through a static setter.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GroupTotals_MembersInjector implements MembersInjector<GroupTotals> {
  /**
   * Only the provider is stored, so the DataManager itself is obtained each time injectMembers
   * runs, not when the injector is built.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private GroupTotals_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<GroupTotals> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new GroupTotals_MembersInjector(dataManagerProvider, currencyRepositoryProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(GroupTotals instance) {
    // The fields are assigned in the order data manager, currency repository, event tracking. A
    // failing provider leaves the later fields untouched.
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupTotals.dataManager")
  public static void injectDataManager(GroupTotals instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The setter writes the currencyRepository field directly, which needs that field to be
   * reachable from this package. The annotation holds its full name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupTotals.currencyRepository")
  public static void injectCurrencyRepository(GroupTotals instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupTotals.eventTracking")
  public static void injectEventTracking(GroupTotals instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
