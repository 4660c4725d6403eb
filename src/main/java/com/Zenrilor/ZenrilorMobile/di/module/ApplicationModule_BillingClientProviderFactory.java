/*
 * Builds the BillingClientProvider binding from ApplicationModule, feeding it a
 * PlayStoreBillingClientProvider taken from a second provider. The module decides how that
 * instance is exposed through the BillingClientProvider type, and this factory only passes one
 * into the other.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientProvider;
import com.Zenrilor.ZenrilorMobile.features.billing.PlayStoreBillingClientProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class ApplicationModule_BillingClientProviderFactory implements Factory<BillingClientProvider> {
  private final ApplicationModule module;

  // Supplies the PlayStoreBillingClientProvider argument; it is read only inside get, never at
  // construction.
  private final Provider<PlayStoreBillingClientProvider> providerProvider;

  private ApplicationModule_BillingClientProviderFactory(ApplicationModule module,
      Provider<PlayStoreBillingClientProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public BillingClientProvider get() {
    // The dependency is pulled on each get call, so whether every result gets the same
    // PlayStoreBillingClientProvider depends on how providerProvider behaves.
    return billingClientProvider(module, providerProvider.get());
  }

  public static ApplicationModule_BillingClientProviderFactory create(ApplicationModule module,
      Provider<PlayStoreBillingClientProvider> providerProvider) {
    return new ApplicationModule_BillingClientProviderFactory(module, providerProvider);
  }

  public static BillingClientProvider billingClientProvider(ApplicationModule instance,
      PlayStoreBillingClientProvider provider) {
    // Null results from the module are turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.billingClientProvider(provider));
  }
}
