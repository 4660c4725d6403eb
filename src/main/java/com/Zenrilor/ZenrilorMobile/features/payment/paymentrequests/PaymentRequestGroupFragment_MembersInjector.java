/*
 * Sets the data manager, core API and view-model factory fields of a PaymentRequestGroupFragment
 * from three stored providers. The fragment receives a PaymentRequestGroupViewModel.Factory rather
 * than a view model. Building the view model needs a SavedStateHandle, so it is left to a later
 * call on that factory.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PaymentRequestGroupFragment_MembersInjector implements MembersInjector<PaymentRequestGroupFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * Supplies the factory interface that PaymentRequestGroupViewModel_Factory_Impl implements; its
   * create passes a SavedStateHandle on to the delegate factory.
   */
  private final Provider<PaymentRequestGroupViewModel.Factory> viewModelFactoryProvider;

  private PaymentRequestGroupFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<PaymentRequestGroupViewModel.Factory> viewModelFactoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PaymentRequestGroupFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<PaymentRequestGroupViewModel.Factory> viewModelFactoryProvider) {
    return new PaymentRequestGroupFragment_MembersInjector(dataManagerProvider, coreApiProvider, viewModelFactoryProvider);
  }

  /**
   * Each call pulls fresh values from all three providers, in the order data manager, core API,
   * view-model factory, and overwrites any values already in the fields. Nothing is cached in the
   * injector itself.
   */
  @Override
  public void injectMembers(PaymentRequestGroupFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupFragment.dataManager")
  public static void injectDataManager(PaymentRequestGroupFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Writes the field directly, so the fragment's coreApi field must remain visible to this
   * package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupFragment.coreApi")
  public static void injectCoreApi(PaymentRequestGroupFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupFragment.viewModelFactory")
  public static void injectViewModelFactory(PaymentRequestGroupFragment instance,
      PaymentRequestGroupViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
