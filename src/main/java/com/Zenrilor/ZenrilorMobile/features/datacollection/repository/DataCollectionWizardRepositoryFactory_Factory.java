/*
 * Supplies a DataCollectionWizardRepositoryFactory by gathering four factory interfaces, one each
 * for the cards, funding-source validation, P2P and physical-card repositories. It implements
 * Dagger's Factory because building the result needs no call-time argument. It receives factories
 * rather than repositories, so no repository is built here.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DataCollectionWizardRepositoryFactory_Factory implements Factory<DataCollectionWizardRepositoryFactory> {
  // Each of the four fields holds a provider of a factory interface, not of a repository. Getting
  // a value therefore yields something that creates repositories only when its create is called
  // with call-time arguments.
  private final Provider<CardsOnboardingRepository.Factory> cardsRepositoryFactoryProvider;

  private final Provider<FundingSourceValidationRepository.Factory> fundingSourceRepositoryFactoryProvider;

  private final Provider<P2POnboardingRepository.Factory> p2pRepositoryFactoryProvider;

  private final Provider<PhysicalCardOnboardingRepository.Factory> physicalCardsRepositoryFactoryProvider;

  private DataCollectionWizardRepositoryFactory_Factory(
      Provider<CardsOnboardingRepository.Factory> cardsRepositoryFactoryProvider,
      Provider<FundingSourceValidationRepository.Factory> fundingSourceRepositoryFactoryProvider,
      Provider<P2POnboardingRepository.Factory> p2pRepositoryFactoryProvider,
      Provider<PhysicalCardOnboardingRepository.Factory> physicalCardsRepositoryFactoryProvider) {
    this.cardsRepositoryFactoryProvider = cardsRepositoryFactoryProvider;
    this.fundingSourceRepositoryFactoryProvider = fundingSourceRepositoryFactoryProvider;
    this.p2pRepositoryFactoryProvider = p2pRepositoryFactoryProvider;
    this.physicalCardsRepositoryFactoryProvider = physicalCardsRepositoryFactoryProvider;
  }

  @Override
  public DataCollectionWizardRepositoryFactory get() {
    // Every get reads all four providers in constructor order and builds a new
    // DataCollectionWizardRepositoryFactory, with no caching here. If one provider throws, the
    // providers after it are not read.
    return newInstance(cardsRepositoryFactoryProvider.get(), fundingSourceRepositoryFactoryProvider.get(), p2pRepositoryFactoryProvider.get(), physicalCardsRepositoryFactoryProvider.get());
  }

  // The providers are stored as given. A null provider is noticed only when get calls it.
  public static DataCollectionWizardRepositoryFactory_Factory create(
      Provider<CardsOnboardingRepository.Factory> cardsRepositoryFactoryProvider,
      Provider<FundingSourceValidationRepository.Factory> fundingSourceRepositoryFactoryProvider,
      Provider<P2POnboardingRepository.Factory> p2pRepositoryFactoryProvider,
      Provider<PhysicalCardOnboardingRepository.Factory> physicalCardsRepositoryFactoryProvider) {
    return new DataCollectionWizardRepositoryFactory_Factory(cardsRepositoryFactoryProvider, fundingSourceRepositoryFactoryProvider, p2pRepositoryFactoryProvider, physicalCardsRepositoryFactoryProvider);
  }

  // Lets a caller that already holds the four factories build the result without any providers.
  public static DataCollectionWizardRepositoryFactory newInstance(
      CardsOnboardingRepository.Factory cardsRepositoryFactory,
      FundingSourceValidationRepository.Factory fundingSourceRepositoryFactory,
      P2POnboardingRepository.Factory p2pRepositoryFactory,
      PhysicalCardOnboardingRepository.Factory physicalCardsRepositoryFactory) {
    return new DataCollectionWizardRepositoryFactory(cardsRepositoryFactory, fundingSourceRepositoryFactory, p2pRepositoryFactory, physicalCardsRepositoryFactory);
  }
}
