/*
 * Builds CategoryAndCurrencyUpdateShim objects for Dagger from three providers: one for
 * CategoryRepository, one for CurrencyRepository and one for LifecycleOwner. create() wraps the
 * providers in a factory. get() pulls one value from each provider at call time and hands them to
 * newInstance(), which calls the constructor directly. The empty @ScopeMetadata records no scope,
 * so each get() call returns a new shim.
 */
package com.Zenrilor.ZenrilorMobile.repository;

import androidx.lifecycle.LifecycleOwner;

import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryAndCurrencyUpdateShim_Factory implements Factory<CategoryAndCurrencyUpdateShim> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  // The constructor is private, so instances come only from create(). The providers are stored but
  // not resolved, so no dependency is built until get() runs.
  private CategoryAndCurrencyUpdateShim_Factory(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public CategoryAndCurrencyUpdateShim get() {
    // Java evaluates the arguments left to right, so the category provider is called first, then
    // currency, then the lifecycle owner. An exception from an earlier provider means the later
    // ones are never called.
    return newInstance(categoryRepositoryProvider.get(), currencyRepositoryProvider.get(), lifecycleOwnerProvider.get());
  }

  public static CategoryAndCurrencyUpdateShim_Factory create(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    return new CategoryAndCurrencyUpdateShim_Factory(categoryRepositoryProvider, currencyRepositoryProvider, lifecycleOwnerProvider);
  }

  // This static path skips the providers, for callers that already hold all three dependencies.
  public static CategoryAndCurrencyUpdateShim newInstance(CategoryRepository categoryRepository,
      CurrencyRepository currencyRepository, LifecycleOwner lifecycleOwner) {
    return new CategoryAndCurrencyUpdateShim(categoryRepository, currencyRepository, lifecycleOwner);
  }
}
