/*
 * Fills the dataManager and currencyRepository fields of an ExactAmountsSplitFragment. create
 * records the two providers. injectMembers then fetches a DataManager and a CurrencyRepository, in
 * that order, and stores each through its static setter. No state is kept besides the two provider
 * references.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ExactAmountsSplitFragment_MembersInjector implements MembersInjector<ExactAmountsSplitFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private ExactAmountsSplitFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
  }

  public static MembersInjector<ExactAmountsSplitFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider) {
    return new ExactAmountsSplitFragment_MembersInjector(dataManagerProvider, currencyRepositoryProvider);
  }

  @Override
  public void injectMembers(ExactAmountsSplitFragment instance) {
    // Each get happens at injection time, not when the injector is built, so the fragment receives
    // whatever instance the binding yields at that moment.
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExactAmountsSplitFragment.dataManager")
  public static void injectDataManager(ExactAmountsSplitFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The setter stores the repository by direct assignment. It does no validation and makes no
   * copy, so the fragment shares the same object the caller passed in.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExactAmountsSplitFragment.currencyRepository")
  public static void injectCurrencyRepository(ExactAmountsSplitFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }
}
