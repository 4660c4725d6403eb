/*
 * Builds SignupViewModel instances from two call-time values, a SavedStateHandle and a
 * CoroutineContext passed as ioDispatcher, plus four dependencies taken from Providers. create
 * stores the Providers. get resolves them and hands all six values to newInstance, which invokes
 * the SignupViewModel constructor. The coroutine context is not held in a Provider, so each caller
 * picks the context for each view model it builds.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.coroutines.CoroutineContext;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SignupViewModel_Factory {
  /**
   * These four Providers are resolved only inside get, once per call and in the order they are
   * passed to newInstance.
   */
  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Private, so construction goes through create.
   */
  private SignupViewModel_Factory(Provider<PhoneUtil> phoneUtilProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.phoneUtilProvider = phoneUtilProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static SignupViewModel_Factory create(Provider<PhoneUtil> phoneUtilProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new SignupViewModel_Factory(phoneUtilProvider, dataManagerProvider, currencyRepositoryProvider, eventTrackingProvider);
  }

  /**
   * ioDispatcher comes second here, and the Provider-backed values follow in the order phoneUtil,
   * dataManager, currencyRepository, eventTracking. This order must match the SignupViewModel
   * constructor.
   */
  public static SignupViewModel newInstance(SavedStateHandle savedStateHandle,
      CoroutineContext ioDispatcher, PhoneUtil phoneUtil, DataManager dataManager,
      CurrencyRepository currencyRepository, EventTracking eventTracking) {
    return new SignupViewModel(savedStateHandle, ioDispatcher, phoneUtil, dataManager, currencyRepository, eventTracking);
  }

  public SignupViewModel get(SavedStateHandle savedStateHandle, CoroutineContext ioDispatcher) {
    // Each call resolves fresh values from the Providers. Two calls with the same SavedStateHandle
    // still produce two separate view models.
    return newInstance(savedStateHandle, ioDispatcher, phoneUtilProvider.get(), dataManagerProvider.get(), currencyRepositoryProvider.get(), eventTrackingProvider.get());
  }
}
