/*
 * Adapts P2POnboardingRepository_Factory to the P2POnboardingRepository.Factory interface, so
 * callers pass only the five call-time values.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository;

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class P2POnboardingRepository_Factory_Impl implements P2POnboardingRepository.Factory {
  private final P2POnboardingRepository_Factory delegateFactory;

  P2POnboardingRepository_Factory_Impl(P2POnboardingRepository_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  // Forwards the five values to the delegate in the same order. The Long and String parameters sit
  // in different positions, so a swap between them would not compile.
  @Override
  public P2POnboardingRepository create(String eventName, PaymentValue expense,
      Long chosenFundingSourceId, Boolean isFavoritePayment, String note) {
    return delegateFactory.get(eventName, expense, chosenFundingSourceId, isFavoritePayment, note);
  }

  // Every get on the returned provider yields this single adapter. createFactoryProvider builds
  // the same thing typed as Dagger's own Provider.
  public static javax.inject.Provider<P2POnboardingRepository.Factory> create(P2POnboardingRepository_Factory delegateFactory) {
    return InstanceFactory.create(new P2POnboardingRepository_Factory_Impl(delegateFactory));
  }

  public static Provider<P2POnboardingRepository.Factory> createFactoryProvider(
      P2POnboardingRepository_Factory delegateFactory) {
    return InstanceFactory.create(new P2POnboardingRepository_Factory_Impl(delegateFactory));
  }
}
