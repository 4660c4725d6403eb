/*
 * Builds LoginViewModel instances by combining a SavedStateHandle passed in at call time with six
 * dependencies taken from Providers stored at construction. create wraps the six Providers. get
 * resolves each one and forwards everything to newInstance, which calls the LoginViewModel
 * constructor directly. get calls every Provider's get on each call, so whether two view models
 * share a DataManager or any other dependency depends on how those Providers are scoped, not on
 * this class.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginViewModel_Factory {
  /**
   * The Provider fields are fixed at construction but are only queried inside get, so building the
   * factory does not create any dependency.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> coreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  /**
   * Named timeProvider although it holds a Provider of CurrentUserMetadata.OAuthTimeProvider; it
   * is resolved like the others and passed in the sixth constructor slot.
   */
  private final Provider<CurrentUserMetadata.OAuthTimeProvider> timeProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Private, so instances come only through create.
   */
  private LoginViewModel_Factory(Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<CurrentUserMetadata.OAuthTimeProvider> timeProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.timeProvider = timeProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  public static LoginViewModel_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<CurrentUserMetadata.OAuthTimeProvider> timeProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new LoginViewModel_Factory(dataManagerProvider, coreApiProvider, eventTrackingProvider, lifecycleOwnerProvider, timeProvider, crashReporterProvider);
  }

  /**
   * Static, so a caller that already holds resolved dependencies can build a view model without a
   * factory instance. The argument order must match the LoginViewModel constructor exactly.
   */
  public static LoginViewModel newInstance(SavedStateHandle savedStateHandle,
      DataManager dataManager, ModernCoreApi coreApi, EventTracking eventTracking,
      LifecycleOwner lifecycleOwner, CurrentUserMetadata.OAuthTimeProvider timeProvider,
      CrashReporter crashReporter) {
    return new LoginViewModel(savedStateHandle, dataManager, coreApi, eventTracking, lifecycleOwner, timeProvider, crashReporter);
  }

  public LoginViewModel get(SavedStateHandle savedStateHandle) {
    // Java evaluates arguments left to right, so the Providers are resolved in the order
    // dataManager, coreApi, eventTracking, lifecycleOwner, timeProvider, crashReporter. If one of
    // them throws, LoginViewModel is never constructed.
    return newInstance(savedStateHandle, dataManagerProvider.get(), coreApiProvider.get(), eventTrackingProvider.get(), lifecycleOwnerProvider.get(), timeProvider.get(), crashReporterProvider.get());
  }
}
