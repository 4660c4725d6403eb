/*
 * Fills the dataManager and featureAvailability fields of a ZenrilorWalletCardOnboardingFragment.
 * create keeps one provider per field. injectMembers reads each provider and writes the result
 * through the static inject methods, which assign the fields directly. The fragment's fields stay
 * unset until injectMembers runs.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the injected fields of ZenrilorWalletCardOnboardingFragment after the fragment already
 * exists. Constructor injection is not used for it.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardOnboardingFragment_MembersInjector implements MembersInjector<ZenrilorWalletCardOnboardingFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private ZenrilorWalletCardOnboardingFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Returned as the MembersInjector interface, so callers depend only on injectMembers and not on
   * this class.
   */
  public static MembersInjector<ZenrilorWalletCardOnboardingFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorWalletCardOnboardingFragment_MembersInjector(dataManagerProvider, featureAvailabilityProvider);
  }

  /**
   * Sets dataManager first and featureAvailability second, fetching each value from its provider
   * at the moment of injection; calling it twice reassigns both fields.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardOnboardingFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * Public and static so an instance can be filled field by field without a MembersInjector; it
   * writes the field directly, so the fragment's dataManager field must stay visible to this
   * package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardOnboardingFragment.dataManager")
  public static void injectDataManager(ZenrilorWalletCardOnboardingFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardOnboardingFragment.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorWalletCardOnboardingFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
