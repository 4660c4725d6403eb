/*
 * Builds a SettleAllBalancesViewModel by merging four dependencies taken from providers with five
 * values supplied by the caller. create stores the providers, and get fetches each one and
 * forwards everything to newInstance, which calls the constructor. The class implements no factory
 * interface itself; SettleAllBalancesViewModel_Factory_Impl adapts it to
 * SettleAllBalancesViewModel.Factory.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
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
    "KotlinInternalInJava"
})
public final class SettleAllBalancesViewModel_Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<StringLoader> stringLoaderProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CoreApi> coreApiProvider;

  private SettleAllBalancesViewModel_Factory(Provider<DataManager> dataManagerProvider,
      Provider<StringLoader> stringLoaderProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CoreApi> coreApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.stringLoaderProvider = stringLoaderProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.coreApiProvider = coreApiProvider;
  }

  // Every call fetches all four providers again and constructs a new view model. Nothing is cached
  // between calls.
  public SettleAllBalancesViewModel get(SavedStateHandle savedStateHandle, Long groupId,
      Long friendId, long monetaryAmountInCents, String currencyCode) {
    // The provider values fill the slots between savedStateHandle and groupId, matching the
    // constructor's parameter order. For example, get(handle, 5L, null, 1250L, "USD") becomes
    // newInstance(handle, dataManager, stringLoader, eventTracking, coreApi, 5L, null, 1250L,
    // "USD").
    return newInstance(savedStateHandle, dataManagerProvider.get(), stringLoaderProvider.get(), eventTrackingProvider.get(), coreApiProvider.get(), groupId, friendId, monetaryAmountInCents, currencyCode);
  }

  public static SettleAllBalancesViewModel_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<StringLoader> stringLoaderProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider) {
    return new SettleAllBalancesViewModel_Factory(dataManagerProvider, stringLoaderProvider, eventTrackingProvider, coreApiProvider);
  }

  // groupId and friendId are boxed Long values and can arrive as null. monetaryAmountInCents is a
  // primitive long, so it always carries a number. This method is static, so the view model can be
  // built with explicit dependencies and no providers.
  public static SettleAllBalancesViewModel newInstance(SavedStateHandle savedStateHandle,
      DataManager dataManager, StringLoader stringLoader, EventTracking eventTracking,
      CoreApi coreApi, Long groupId, Long friendId, long monetaryAmountInCents,
      String currencyCode) {
    return new SettleAllBalancesViewModel(savedStateHandle, dataManager, stringLoader, eventTracking, coreApi, groupId, friendId, monetaryAmountInCents, currencyCode);
  }
}
