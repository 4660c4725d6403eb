/*
 * Copies five dependencies into the fields of a SignupFragment that already exists, for Dagger's
 * field injection. Each dependency comes from its own javax.inject Provider held by the injector.
 * injectMembers asks each provider for a value and hands it to the matching static setter, which
 * writes the fragment field directly. The static setters can also be called on their own to fill a
 * single field, without building an injector.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SignupFragment_MembersInjector implements MembersInjector<SignupFragment> {
  /**
   * There is one provider per injected field, and the constructor stores each one as given. A null
   * provider therefore fails only later, when injectMembers calls get() on it.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  public SignupFragment_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider, Provider<CoreApi> coreApiProvider,
      Provider<PhoneUtil> phoneUtilProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.coreApiProvider = coreApiProvider;
    this.phoneUtilProvider = phoneUtilProvider;
  }

  /**
   * Static factory that returns the same thing as the constructor. Its argument order matches the
   * constructor's, and each provider is passed through unchanged.
   */
  public static MembersInjector<SignupFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider, Provider<CoreApi> coreApiProvider,
      Provider<PhoneUtil> phoneUtilProvider) {
    return new SignupFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, currencyRepositoryProvider, coreApiProvider, phoneUtilProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so whether two fragments share one
   * EventTracking or DataManager depends on how that provider was bound, not on this class. Fields
   * are set in the listed order. If a get() throws, the fields before it stay set and the rest
   * keep whatever value they had.
   */
  @Override
  public void injectMembers(SignupFragment instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.SignupFragment.eventTracking")
  public static void injectEventTracking(SignupFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.SignupFragment.dataManager")
  public static void injectDataManager(SignupFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.SignupFragment.currencyRepository")
  public static void injectCurrencyRepository(SignupFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.SignupFragment.coreApi")
  public static void injectCoreApi(SignupFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.SignupFragment.phoneUtil")
  public static void injectPhoneUtil(SignupFragment instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }
}
