/*
 * Fills four fields of an existing ZenrilorSignupFragment: a DataManager, a CurrencyRepository, a
 * PhoneUtil and a SignupViewModel.Factory. create captures one Provider per field. injectMembers
 * resolves each Provider and assigns the value through a static helper for that field. The fields
 * are not touched until injectMembers runs, so fragment code that reads them earlier sees their
 * prior values.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorSignupFragment_MembersInjector implements MembersInjector<ZenrilorSignupFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  /**
   * Supplies the factory interface rather than a view model. The SavedStateHandle and
   * CoroutineContext must be given when that factory's create is called.
   */
  private final Provider<SignupViewModel.Factory> signupViewModelFactoryProvider;

  /**
   * Private, so instances come only through create.
   */
  private ZenrilorSignupFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<PhoneUtil> phoneUtilProvider,
      Provider<SignupViewModel.Factory> signupViewModelFactoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.signupViewModelFactoryProvider = signupViewModelFactoryProvider;
  }

  public static MembersInjector<ZenrilorSignupFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<PhoneUtil> phoneUtilProvider,
      Provider<SignupViewModel.Factory> signupViewModelFactoryProvider) {
    return new ZenrilorSignupFragment_MembersInjector(dataManagerProvider, currencyRepositoryProvider, phoneUtilProvider, signupViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ZenrilorSignupFragment instance) {
    // Fields are assigned in declaration order, and each Provider is queried once per call.
    // Calling injectMembers twice may therefore replace the fields with new objects, depending on
    // how each Provider is scoped.
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectSignupViewModelFactory(instance, signupViewModelFactoryProvider.get());
  }

  /**
   * The helper writes the field directly, so the field must not be private and the fragment must
   * stay in this package. The annotation string has to name that same field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.ZenrilorSignupFragment.dataManager")
  public static void injectDataManager(ZenrilorSignupFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.ZenrilorSignupFragment.currencyRepository")
  public static void injectCurrencyRepository(ZenrilorSignupFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  /**
   * Public and static, so a single field can be set without running the whole injectMembers
   * sequence.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.ZenrilorSignupFragment.phoneUtil")
  public static void injectPhoneUtil(ZenrilorSignupFragment instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  /**
   * The stored factory is the one later used to create SignupViewModel. Replacing it changes how
   * every view model the fragment builds from it is made.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.ZenrilorSignupFragment.signupViewModelFactory")
  public static void injectSignupViewModelFactory(ZenrilorSignupFragment instance,
      SignupViewModel.Factory signupViewModelFactory) {
    instance.signupViewModelFactory = signupViewModelFactory;
  }
}
