/*
 * Fills the five dependency fields of an AccountFragment from Dagger providers. create stores one
 * provider per dependency. injectMembers then calls get on each provider and passes the value to a
 * static method that assigns the matching field directly. The fields must therefore be visible
 * from this package. Each static inject method can also be called alone to set one field without
 * building the injector.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.account.AccountViewModel;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings("WeakerAccess")
public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  /**
   * One provider per injected field; each is asked for a value only when injectMembers runs, not
   * when the injector is built.
   */
  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<AccountViewModel.Factory> accountViewModelFactoryProvider;

  private final Provider<Prefs_> prefsProvider;

  /**
   * Private so that instances come only through create, which takes the providers in the same
   * order as the fields.
   */
  private AccountFragment_MembersInjector(
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<AccountViewModel.Factory> accountViewModelFactoryProvider,
      Provider<Prefs_> prefsProvider) {
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.accountViewModelFactoryProvider = accountViewModelFactoryProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Builds an injector that keeps the providers for later use; no provider is called here.
   */
  public static MembersInjector<AccountFragment> create(
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<AccountViewModel.Factory> accountViewModelFactoryProvider,
      Provider<Prefs_> prefsProvider) {
    return new AccountFragment_MembersInjector(fundingSourceRepositoryProvider, featureAvailabilityProvider, onboardingTrackingContextProvider, accountViewModelFactoryProvider, prefsProvider);
  }

  /**
   * Calls each provider's get once per fragment passed in. Whether that yields a new or a shared
   * object depends on how the provider was bound, not on this class.
   */
  @Override
  public void injectMembers(AccountFragment instance) {
    // Fields are set in this fixed order: repository, feature availability, tracking context, view
    // model factory, prefs.
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectAccountViewModelFactory(instance, accountViewModelFactoryProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * The annotation names the exact field this method writes; the body is a plain assignment, so a
   * null from the caller is stored as is.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AccountFragment.fundingSourceRepository")
  public static void injectFundingSourceRepository(AccountFragment instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AccountFragment.featureAvailability")
  public static void injectFeatureAvailability(AccountFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AccountFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(AccountFragment instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AccountFragment.accountViewModelFactory")
  public static void injectAccountViewModelFactory(AccountFragment instance,
      AccountViewModel.Factory accountViewModelFactory) {
    instance.accountViewModelFactory = accountViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AccountFragment.prefs")
  public static void injectPrefs(AccountFragment instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }
}
