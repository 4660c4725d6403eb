/*
 * Fills the injected fields of a PaymentSourceFragment that already exists: the
 * change-payment-source view model factory, the account connection view model factory and the data
 * manager. injectMembers takes one value from each provider and writes it through the matching
 * static inject method, in that order. The static methods assign the fields directly, so those
 * fields must stay visible within this package. Until injection has run, the fields keep their
 * default null values, so the fragment must not read them earlier.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PaymentSourceFragment_MembersInjector implements MembersInjector<PaymentSourceFragment> {
  /**
   * Provides the factory that the fragment later calls to obtain ChangePaymentSourceViewModel
   * instances. The fragment holds this factory rather than a view model.
   */
  private final Provider<ChangePaymentSourceViewModel.Factory> viewModelFactoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<DataManager> dataManagerProvider;

  private PaymentSourceFragment_MembersInjector(
      Provider<ChangePaymentSourceViewModel.Factory> viewModelFactoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<DataManager> dataManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Sets the fields one at a time. If a provider throws, the fields already written stay set and
   * the remaining fields stay unset.
   */
  @Override
  public void injectMembers(PaymentSourceFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static MembersInjector<PaymentSourceFragment> create(
      Provider<ChangePaymentSourceViewModel.Factory> viewModelFactoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<DataManager> dataManagerProvider) {
    return new PaymentSourceFragment_MembersInjector(viewModelFactoryProvider, accountConnectionViewModelFactoryProvider, dataManagerProvider);
  }

  /**
   * Each annotation names the exact field its method writes. Each static setter can also be called
   * on its own to set one field without asking any provider.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceFragment.viewModelFactory")
  public static void injectViewModelFactory(PaymentSourceFragment instance,
      ChangePaymentSourceViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceFragment.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(PaymentSourceFragment instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceFragment.dataManager")
  public static void injectDataManager(PaymentSourceFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
