/*
 * Fills four fields of a ZenrilorCondensedSignupFragment from Provider objects supplied at
 * construction. Each injectMembers call invokes get on every provider once, in a fixed order, and
 * hands each result to a static setter that writes the field directly. Whether repeated calls
 * share objects depends only on what the providers return. The static setters can also be called
 * alone to set a single field.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorCondensedSignupFragment_MembersInjector implements MembersInjector<ZenrilorCondensedSignupFragment> {
  /**
   * Held for the injector's lifetime; get is not called until injectMembers runs, so nothing is
   * built at construction.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<SignupViewModel.Factory> signupViewModelFactoryProvider;

  public ZenrilorCondensedSignupFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider, Provider<PhoneUtil> phoneUtilProvider,
      Provider<SignupViewModel.Factory> signupViewModelFactoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.signupViewModelFactoryProvider = signupViewModelFactoryProvider;
  }

  /**
   * Same as calling the constructor, but returns the MembersInjector interface type.
   */
  public static MembersInjector<ZenrilorCondensedSignupFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider, Provider<PhoneUtil> phoneUtilProvider,
      Provider<SignupViewModel.Factory> signupViewModelFactoryProvider) {
    return new ZenrilorCondensedSignupFragment_MembersInjector(dataManagerProvider, currencyRepositoryProvider, phoneUtilProvider, signupViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ZenrilorCondensedSignupFragment instance) {
    // Order is dataManager, currencyRepository, phoneUtil, then the view-model factory. A provider
    // that throws leaves the later fields unset.
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectSignupViewModelFactory(instance, signupViewModelFactoryProvider.get());
  }

  /**
   * The annotation records which field this method writes. Assigning that field directly requires
   * it to be visible from this package, so it cannot be private.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.ZenrilorCondensedSignupFragment.dataManager")
  public static void injectDataManager(ZenrilorCondensedSignupFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.ZenrilorCondensedSignupFragment.currencyRepository")
  public static void injectCurrencyRepository(ZenrilorCondensedSignupFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.ZenrilorCondensedSignupFragment.phoneUtil")
  public static void injectPhoneUtil(ZenrilorCondensedSignupFragment instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.ZenrilorCondensedSignupFragment.signupViewModelFactory")
  public static void injectSignupViewModelFactory(ZenrilorCondensedSignupFragment instance,
      SignupViewModel.Factory signupViewModelFactory) {
    instance.signupViewModelFactory = signupViewModelFactory;
  }
}
