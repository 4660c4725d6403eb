/*
 * Dagger member injector that fills the two @Inject fields of SettleUpGroupScreen from their
 * providers. injectMembers calls get() on each provider once per call and assigns the result
 * straight into the package-visible fields, DataManager first, so each injected screen receives
 * whatever instances its providers hand out at that moment. The static inject methods let a single
 * field be set on its own, and create builds an injector from the two providers.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettleUpGroupScreen_MembersInjector implements MembersInjector<SettleUpGroupScreen> {
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<FeatureAvailability> paymentAvailabilityProvider;

  public SettleUpGroupScreen_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<FeatureAvailability> paymentAvailabilityProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.paymentAvailabilityProvider = paymentAvailabilityProvider;
  }

  public static MembersInjector<SettleUpGroupScreen> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<FeatureAvailability> paymentAvailabilityProvider) {
    return new SettleUpGroupScreen_MembersInjector(mDataManagerProvider, paymentAvailabilityProvider);
  }

  @Override
  public void injectMembers(SettleUpGroupScreen instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
    injectPaymentAvailability(instance, paymentAvailabilityProvider.get());
  }

  public static void injectMDataManager(
      SettleUpGroupScreen instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectPaymentAvailability(
      SettleUpGroupScreen instance, FeatureAvailability paymentAvailability) {
    instance.paymentAvailability = paymentAvailability;
  }
}
