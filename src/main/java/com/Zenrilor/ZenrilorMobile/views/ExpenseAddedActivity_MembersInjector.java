/*
 * Wires ExpenseAddedActivity's FeatureAvailability and NetworkStatusProvider fields. create keeps
 * one provider for each. injectMembers resolves both and assigns them through static setters that
 * write the activity's fields directly, so neither field can be private.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ExpenseAddedActivity_MembersInjector implements MembersInjector<ExpenseAddedActivity> {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * This field is named networkStatusProvider, but the activity field it fills is networkStatus.
   * The provider yields a NetworkStatusProvider object.
   */
  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private ExpenseAddedActivity_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<NetworkStatusProvider> networkStatusProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  public static MembersInjector<ExpenseAddedActivity> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<NetworkStatusProvider> networkStatusProvider) {
    return new ExpenseAddedActivity_MembersInjector(featureAvailabilityProvider, networkStatusProvider);
  }

  @Override
  public void injectMembers(ExpenseAddedActivity instance) {
    // Feature availability is set before network status. If its provider throws, this call does
    // not write networkStatus.
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ExpenseAddedActivity.featureAvailability")
  public static void injectFeatureAvailability(ExpenseAddedActivity instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  /**
   * Writes the value unchecked. A null here would make the activity's isConnected call fail when
   * loadAd runs.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ExpenseAddedActivity.networkStatus")
  public static void injectNetworkStatus(ExpenseAddedActivity instance,
      NetworkStatusProvider networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
