/*
 * Fills the dataManager, currencyRepository and eventTracking fields of a MultiplePayersFragment
 * from Dagger providers. create captures the three providers once. Each injectMembers call then
 * asks every provider for a value and hands it to a static setter that assigns the matching field.
 * The setters are public and static, so a caller can also write a single field with a ready value
 * without going through the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MultiplePayersFragment_MembersInjector implements MembersInjector<MultiplePayersFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  // Private, so create is the only way to build an injector.
  private MultiplePayersFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<MultiplePayersFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new MultiplePayersFragment_MembersInjector(dataManagerProvider, currencyRepositoryProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(MultiplePayersFragment instance) {
    // Every call runs get() on each provider again, so whether the fragment receives a shared or a
    // new object depends on how that provider is scoped. Each setter only assigns its own field,
    // so the order of these three steps does not matter.
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  // The annotation names the exact field being written. Because the assignment reaches the field
  // directly from another class, that field in the fragment must not be private.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.MultiplePayersFragment.dataManager")
  public static void injectDataManager(MultiplePayersFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.MultiplePayersFragment.currencyRepository")
  public static void injectCurrencyRepository(MultiplePayersFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.MultiplePayersFragment.eventTracking")
  public static void injectEventTracking(MultiplePayersFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
