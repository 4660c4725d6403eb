/*
 * Adapts FundingSourceValidationRepository_Factory to the
 * FundingSourceValidationRepository.Factory interface, so callers supply only the event name and
 * params while the delegate adds the injected services.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository;

import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams;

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
public final class FundingSourceValidationRepository_Factory_Impl implements FundingSourceValidationRepository.Factory {
  private final FundingSourceValidationRepository_Factory delegateFactory;

  FundingSourceValidationRepository_Factory_Impl(
      FundingSourceValidationRepository_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  // Forwards both arguments in the same order to the delegate. A null params is passed on
  // unchanged, since nothing here checks it.
  @Override
  public FundingSourceValidationRepository create(String eventName,
        DataCollectionParams.FSValidationDataCollectionParams params) {
    return delegateFactory.get(eventName, params);
  }

  // Wraps one adapter in an InstanceFactory, so every get on the returned provider yields that
  // same adapter. createFactoryProvider builds an identical one typed as Dagger's own Provider.
  public static javax.inject.Provider<FundingSourceValidationRepository.Factory> create(
      FundingSourceValidationRepository_Factory delegateFactory) {
    return InstanceFactory.create(new FundingSourceValidationRepository_Factory_Impl(delegateFactory));
  }

  public static Provider<FundingSourceValidationRepository.Factory> createFactoryProvider(
      FundingSourceValidationRepository_Factory delegateFactory) {
    return InstanceFactory.create(new FundingSourceValidationRepository_Factory_Impl(delegateFactory));
  }
}
