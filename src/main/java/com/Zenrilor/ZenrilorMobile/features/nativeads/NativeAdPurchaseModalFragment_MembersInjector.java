/*
 * Sets the billing client factory field of a NativeAdPurchaseModalFragment from a provider
 * captured at construction. injectMembers fetches one value and writes it through
 * injectBillingClientFactory, which can also be called on its own with an explicit factory.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads;

import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class NativeAdPurchaseModalFragment_MembersInjector implements MembersInjector<NativeAdPurchaseModalFragment> {
  private final Provider<BillingClientWrapper.Factory> billingClientFactoryProvider;

  public NativeAdPurchaseModalFragment_MembersInjector(
      Provider<BillingClientWrapper.Factory> billingClientFactoryProvider) {
    this.billingClientFactoryProvider = billingClientFactoryProvider;
  }

  public static MembersInjector<NativeAdPurchaseModalFragment> create(
      Provider<BillingClientWrapper.Factory> billingClientFactoryProvider) {
    return new NativeAdPurchaseModalFragment_MembersInjector(billingClientFactoryProvider);
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.nativeads.NativeAdPurchaseModalFragment.billingClientFactory")
  public static void injectBillingClientFactory(NativeAdPurchaseModalFragment instance,
      BillingClientWrapper.Factory billingClientFactory) {
    // Direct field write, so the fragment's field must be visible from this package.
    instance.billingClientFactory = billingClientFactory;
  }

  @Override
  public void injectMembers(NativeAdPurchaseModalFragment instance) {
    // get runs on every call, so injecting the same fragment again replaces the field with a newly
    // provided value.
    injectBillingClientFactory(instance, billingClientFactoryProvider.get());
  }
}
