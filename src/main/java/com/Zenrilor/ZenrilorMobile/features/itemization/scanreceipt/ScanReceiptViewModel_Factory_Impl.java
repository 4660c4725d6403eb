/*
 * Adapts ScanReceiptViewModel_Factory to the ScanReceiptViewModel.Factory interface. Callers
 * obtain view models through create(), while the delegate resolves the three dependencies.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScanReceiptViewModel_Factory_Impl implements ScanReceiptViewModel.Factory {
  private final ScanReceiptViewModel_Factory delegateFactory;

  ScanReceiptViewModel_Factory_Impl(ScanReceiptViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ScanReceiptViewModel create() {
    // Each call yields a new view model, because the delegate's get constructs one every time.
    return delegateFactory.get();
  }

  // Both static methods wrap one new adapter in InstanceFactory, so the returned provider gives
  // back that same adapter on every get. They differ only in the Provider type they return.
  public static javax.inject.Provider<ScanReceiptViewModel.Factory> create(
      ScanReceiptViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ScanReceiptViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<ScanReceiptViewModel.Factory> createFactoryProvider(
      ScanReceiptViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ScanReceiptViewModel_Factory_Impl(delegateFactory));
  }
}
