/*
 * Dagger members injector that fills the dataManager and categoryRepository fields of an existing
 * AmountView. create captures one provider for each dependency. injectMembers fetches one value
 * from each and writes it through the static inject methods. AmountView calls injection in its
 * constructor, so both fields are set before any of its setters run.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AmountView_MembersInjector implements MembersInjector<AmountView> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> categoryRepositoryProvider;

  private AmountView_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> categoryRepositoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  public static MembersInjector<AmountView> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> categoryRepositoryProvider) {
    return new AmountView_MembersInjector(dataManagerProvider, categoryRepositoryProvider);
  }

  @Override
  public void injectMembers(AmountView instance) {
    // The data manager is injected before the repository, and each provider is asked once per
    // call.
    injectDataManager(instance, dataManagerProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.customviews.AmountView.dataManager")
  public static void injectDataManager(AmountView instance, DataManager dataManager) {
    // Direct field write, so the field must not become private.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.customviews.AmountView.categoryRepository")
  public static void injectCategoryRepository(AmountView instance,
      CurrencyRepository categoryRepository) {
    // The CurrencyRepository lands in the field named categoryRepository, which setCurrencyCode
    // uses for symbol lookup.
    instance.categoryRepository = categoryRepository;
  }
}
