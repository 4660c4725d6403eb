/*
 * Dagger injector for SABExpenseDetailScreen. It supplies a SettleAllBalancesViewModel.Factory
 * rather than a view model, so the view model is not built at injection time. Building it needs
 * the runtime arguments that the factory's create method takes.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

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
public final class SABExpenseDetailScreen_MembersInjector implements MembersInjector<SABExpenseDetailScreen> {
  private final Provider<SettleAllBalancesViewModel.Factory> viewModelFactoryProvider;

  private SABExpenseDetailScreen_MembersInjector(
      Provider<SettleAllBalancesViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SABExpenseDetailScreen> create(
      Provider<SettleAllBalancesViewModel.Factory> viewModelFactoryProvider) {
    return new SABExpenseDetailScreen_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SABExpenseDetailScreen instance) {
    // The factory is fetched from the provider on each injection. This injector never calls the
    // factory, so no view model exists yet when the field is set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // Direct field write. The target field must be non-private for it to compile.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.SABExpenseDetailScreen.viewModelFactory")
  public static void injectViewModelFactory(SABExpenseDetailScreen instance,
      SettleAllBalancesViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
