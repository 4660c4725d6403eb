/*
 * Adapts CardsOnboardingRepository_Factory to the CardsOnboardingRepository.Factory interface.
 * Code that asks for that interface gets an object whose create forwards the event name to the
 * delegate's get.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository;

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
public final class CardsOnboardingRepository_Factory_Impl implements CardsOnboardingRepository.Factory {
  private final CardsOnboardingRepository_Factory delegateFactory;

  CardsOnboardingRepository_Factory_Impl(CardsOnboardingRepository_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  // Holds no state besides the delegate, so one adapter can serve any number of create calls.
  @Override
  public CardsOnboardingRepository create(String eventName) {
    return delegateFactory.get(eventName);
  }

  // InstanceFactory wraps one fixed adapter, so every get on the returned provider yields that
  // same adapter. createFactoryProvider below builds an identical one typed as Dagger's own
  // Provider.
  public static javax.inject.Provider<CardsOnboardingRepository.Factory> create(CardsOnboardingRepository_Factory delegateFactory) {
    return InstanceFactory.create(new CardsOnboardingRepository_Factory_Impl(delegateFactory));
  }

  public static Provider<CardsOnboardingRepository.Factory> createFactoryProvider(
      CardsOnboardingRepository_Factory delegateFactory) {
    return InstanceFactory.create(new CardsOnboardingRepository_Factory_Impl(delegateFactory));
  }
}
