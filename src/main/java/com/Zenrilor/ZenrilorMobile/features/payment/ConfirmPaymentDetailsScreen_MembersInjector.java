/*
 * Fills the five injectable fields of a ConfirmPaymentDetailsScreen: three plain services and two
 * view-model factories. The factories are stored on the screen rather than used here, and they
 * need a SavedStateHandle later to build their view models. The create method captures the
 * providers once. Each injectMembers call resolves every provider again and passes the result to
 * the static inject method for that field, which assigns it directly.
 */
package com.Zenrilor.ZenrilorMobile.features.payment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;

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
public final class ConfirmPaymentDetailsScreen_MembersInjector implements MembersInjector<ConfirmPaymentDetailsScreen> {
  // Each field keeps the provider itself and not its value, so whether repeated injections share
  // one object or get new ones is decided by the provider that was passed to create.
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<ConfirmPaymentDetailsViewModel.Factory> viewModelFactoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private ConfirmPaymentDetailsScreen_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<ConfirmPaymentDetailsViewModel.Factory> viewModelFactoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
  }

  // The constructor is private, so this is the only entry point. All five provider types differ,
  // so passing arguments in the wrong order fails to compile. Null providers are stored as is and
  // only fail when injectMembers runs.
  public static MembersInjector<ConfirmPaymentDetailsScreen> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<ConfirmPaymentDetailsViewModel.Factory> viewModelFactoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider) {
    return new ConfirmPaymentDetailsScreen_MembersInjector(featureAvailabilityProvider, dataManagerProvider, currencyRepositoryProvider, viewModelFactoryProvider, accountConnectionViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ConfirmPaymentDetailsScreen instance) {
    // The fields are assigned in the order listed. If a provider throws partway through, the
    // fields before it are already set and the remaining ones keep their previous values.
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    // The two factory fields receive factory objects, not view models. The screen must call create
    // on them with a SavedStateHandle to get an actual view model.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
  }

  // These methods are public and static so that one field can be set on its own. No null check is
  // made, so a null argument leaves the field null.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen.featureAvailability")
  public static void injectFeatureAvailability(ConfirmPaymentDetailsScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen.dataManager")
  public static void injectDataManager(ConfirmPaymentDetailsScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen.currencyRepository")
  public static void injectCurrencyRepository(ConfirmPaymentDetailsScreen instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen.viewModelFactory")
  public static void injectViewModelFactory(ConfirmPaymentDetailsScreen instance,
      ConfirmPaymentDetailsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(ConfirmPaymentDetailsScreen instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }
}
