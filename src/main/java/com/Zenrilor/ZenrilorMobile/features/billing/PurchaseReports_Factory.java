/*
 * Supplies PurchaseReports through Dagger's Factory interface, reading its single Prefs_
 * dependency from a provider on each get and constructing a new PurchaseReports from it.
 */
package com.Zenrilor.ZenrilorMobile.features.billing;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PurchaseReports_Factory implements Factory<PurchaseReports> {
  private final Provider<Prefs_> prefsProvider;

  private PurchaseReports_Factory(Provider<Prefs_> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PurchaseReports get() {
    // No caching here: two calls produce two PurchaseReports, which share one Prefs_ if that
    // provider returns the same object.
    return newInstance(prefsProvider.get());
  }

  public static PurchaseReports_Factory create(Provider<Prefs_> prefsProvider) {
    return new PurchaseReports_Factory(prefsProvider);
  }

  public static PurchaseReports newInstance(Prefs_ prefs) {
    return new PurchaseReports(prefs);
  }
}
