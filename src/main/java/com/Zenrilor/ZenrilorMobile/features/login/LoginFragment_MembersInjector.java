/*
 * Supplies a LoginFragment with seven dependencies after the fragment is created, as a Dagger
 * MembersInjector. create captures a Provider for each one. injectMembers calls each provider's
 * get in turn and routes the value through a matching public static setter, which writes the
 * fragment's field directly. The values include a CurrentUserMetadata and, separately, its nested
 * OAuthTimeProvider, plus a LoginViewModel.Factory instead of a view model. None of these fields
 * is set by this class until injectMembers has run.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  // All seven fields hold providers, not values, so nothing is fetched when the injector is
  // constructed.
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> coreApiProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  // Despite its name, this field is the Provider wrapper. Its get() yields the
  // CurrentUserMetadata.OAuthTimeProvider that is stored in the fragment's own timeProvider field.
  private final Provider<CurrentUserMetadata.OAuthTimeProvider> timeProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  // The fragment receives the factory object from this provider, not a LoginViewModel instance.
  private final Provider<LoginViewModel.Factory> loginViewModelFactoryProvider;

  // The seven provider types all differ, so arguments passed in the wrong order to this
  // constructor or to create fail to compile.
  private LoginFragment_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> coreApiProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CurrentUserMetadata.OAuthTimeProvider> timeProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<LoginViewModel.Factory> loginViewModelFactoryProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.timeProvider = timeProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.loginViewModelFactoryProvider = loginViewModelFactoryProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> coreApiProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CurrentUserMetadata.OAuthTimeProvider> timeProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<LoginViewModel.Factory> loginViewModelFactoryProvider) {
    return new LoginFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, coreApiProvider, currentUserMetadataProvider, timeProvider, crashReporterProvider, loginViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Assignments run in declaration order, and each get() runs just before its setter. If one
    // provider throws, the fields before it are already set and the fields after it are untouched.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectTimeProvider(instance, timeProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    // A null returned by any provider in this method is stored without any check.
    injectLoginViewModelFactory(instance, loginViewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginFragment.eventTracking")
  public static void injectEventTracking(LoginFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginFragment.dataManager")
  public static void injectDataManager(LoginFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginFragment.coreApi")
  public static void injectCoreApi(LoginFragment instance, ModernCoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginFragment.currentUserMetadata")
  public static void injectCurrentUserMetadata(LoginFragment instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginFragment.timeProvider")
  public static void injectTimeProvider(LoginFragment instance,
      CurrentUserMetadata.OAuthTimeProvider timeProvider) {
    // The fragment field is also named timeProvider, but it holds the OAuthTimeProvider value
    // itself, not a Provider.
    instance.timeProvider = timeProvider;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginFragment.crashReporter")
  public static void injectCrashReporter(LoginFragment instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoginFragment.loginViewModelFactory")
  public static void injectLoginViewModelFactory(LoginFragment instance,
      LoginViewModel.Factory loginViewModelFactory) {
    // Like the other setters, this one compiles only while loginViewModelFactory is visible from
    // this package, which LoginFragment shares.
    instance.loginViewModelFactory = loginViewModelFactory;
  }
}
