/*
 * Sets the single view-model factory field of an AddPaymentActivity from a provider that is
 * captured once by create and queried again on every injectMembers call.
 */
package com.Zenrilor.ZenrilorMobile.features.payment;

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
public final class AddPaymentActivity_MembersInjector implements MembersInjector<AddPaymentActivity> {
  private final Provider<AddPaymentViewModel.Factory> viewModelFactoryProvider;

  private AddPaymentActivity_MembersInjector(
      Provider<AddPaymentViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddPaymentActivity> create(
      Provider<AddPaymentViewModel.Factory> viewModelFactoryProvider) {
    return new AddPaymentActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddPaymentActivity instance) {
    // The stored value is an AddPaymentViewModel.Factory, whose create method takes a
    // SavedStateHandle, as AddPaymentViewModel_Factory_Impl shows.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity.viewModelFactory")
  public static void injectViewModelFactory(AddPaymentActivity instance,
      AddPaymentViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
