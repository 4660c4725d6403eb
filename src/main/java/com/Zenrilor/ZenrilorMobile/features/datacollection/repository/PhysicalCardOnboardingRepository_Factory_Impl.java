/*
 * Adapts PhysicalCardOnboardingRepository_Factory to the PhysicalCardOnboardingRepository.Factory
 * interface, so callers pass only a card id and get back a repository whose other dependencies are
 * filled from providers.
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
public final class PhysicalCardOnboardingRepository_Factory_Impl implements PhysicalCardOnboardingRepository.Factory {
  private final PhysicalCardOnboardingRepository_Factory delegateFactory;

  PhysicalCardOnboardingRepository_Factory_Impl(
      PhysicalCardOnboardingRepository_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PhysicalCardOnboardingRepository create(String physicalCardId) {
    // Each call builds a new repository through the delegate's get, with the id passed through
    // unchanged.
    return delegateFactory.get(physicalCardId);
  }

  public static javax.inject.Provider<PhysicalCardOnboardingRepository.Factory> create(
      PhysicalCardOnboardingRepository_Factory delegateFactory) {
    // InstanceFactory returns this same adapter from every get; the two static methods differ only
    // in the Provider type they declare, and each call makes its own adapter.
    return InstanceFactory.create(new PhysicalCardOnboardingRepository_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PhysicalCardOnboardingRepository.Factory> createFactoryProvider(
      PhysicalCardOnboardingRepository_Factory delegateFactory) {
    return InstanceFactory.create(new PhysicalCardOnboardingRepository_Factory_Impl(delegateFactory));
  }
}
