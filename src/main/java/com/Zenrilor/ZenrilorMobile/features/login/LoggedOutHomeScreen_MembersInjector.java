/*
 * Fills the nine dependency fields of a LoggedOutHomeScreen after the screen object already
 * exists, as a Dagger MembersInjector. The static create method captures one Provider per
 * dependency. injectMembers then calls each provider's get once and hands the result to the
 * matching public static setter, which assigns the screen's field directly. Because the setters
 * are public and static, a caller that already holds a value can set one field without building an
 * injector. None of these fields is set by this class until injectMembers runs.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * The QualifierMetadata annotation has no arguments, so none of the nine fields is matched through
 * a qualifier annotation.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoggedOutHomeScreen_MembersInjector implements MembersInjector<LoggedOutHomeScreen> {
  // Providers are kept instead of the objects themselves, so nothing is resolved when the injector
  // is built. Each value is fetched only when injectMembers runs, and fetched again on every later
  // call.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private final Provider<Prefs_> prefsProvider;

  // Although it shares the screen field's name, this is the Provider wrapper. Its get() yields the
  // HeartBeatDataProvider that the screen stores. networkStatusProvider and appTourDataProvider
  // work the same way.
  private final Provider<HeartBeatDataProvider> heartBeatDataProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<AppTourDataProvider> appTourDataProvider;

  // The constructor is private, so create is the only way to get an injector. The nine providers
  // are stored without checks, so a null one fails only later, when injectMembers calls get on it.
  private LoggedOutHomeScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PhoneUtil> phoneUtilProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NetworkStatusProvider> networkStatusProvider, Provider<Prefs_> prefsProvider,
      Provider<HeartBeatDataProvider> heartBeatDataProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<AppTourDataProvider> appTourDataProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.prefsProvider = prefsProvider;
    this.heartBeatDataProvider = heartBeatDataProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.appTourDataProvider = appTourDataProvider;
  }

  // The nine provider types all differ, so passing arguments to this method or to the constructor
  // in the wrong order fails to compile instead of silently mixing up fields.
  public static MembersInjector<LoggedOutHomeScreen> create(Provider<DataManager> dataManagerProvider,
      Provider<PhoneUtil> phoneUtilProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NetworkStatusProvider> networkStatusProvider, Provider<Prefs_> prefsProvider,
      Provider<HeartBeatDataProvider> heartBeatDataProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<AppTourDataProvider> appTourDataProvider) {
    return new LoggedOutHomeScreen_MembersInjector(dataManagerProvider, phoneUtilProvider, eventTrackingProvider, modernCoreApiProvider, networkStatusProvider, prefsProvider, heartBeatDataProvider, featureAvailabilityProvider, appTourDataProvider);
  }

  @Override
  public void injectMembers(LoggedOutHomeScreen instance) {
    // Fields are set one at a time in this order, and each get() runs just before its own
    // assignment. If the fourth provider throws, for example, the first three fields are already
    // set and the last five are left as they were.
    injectDataManager(instance, dataManagerProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectHeartBeatDataProvider(instance, heartBeatDataProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    // A provider that returns null leaves the matching field null, because no step in this method
    // checks the values.
    injectAppTourDataProvider(instance, appTourDataProvider.get());
  }

  // The annotation's string names the exact field this setter writes, including the class name,
  // and it tracks that field's name.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen.dataManager")
  public static void injectDataManager(LoggedOutHomeScreen instance, DataManager dataManager) {
    // This direct assignment compiles only while dataManager is visible from this package. The
    // screen class is in the same package, since it is used here without an import. Every setter
    // below depends on the same rule.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen.phoneUtil")
  public static void injectPhoneUtil(LoggedOutHomeScreen instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen.eventTracking")
  public static void injectEventTracking(LoggedOutHomeScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen.modernCoreApi")
  public static void injectModernCoreApi(LoggedOutHomeScreen instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen.networkStatus")
  public static void injectNetworkStatus(LoggedOutHomeScreen instance,
      NetworkStatusProvider networkStatus) {
    instance.networkStatus = networkStatus;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen.prefs")
  public static void injectPrefs(LoggedOutHomeScreen instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen.heartBeatDataProvider")
  public static void injectHeartBeatDataProvider(LoggedOutHomeScreen instance,
      HeartBeatDataProvider heartBeatDataProvider) {
    instance.heartBeatDataProvider = heartBeatDataProvider;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen.featureAvailability")
  public static void injectFeatureAvailability(LoggedOutHomeScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen.appTourDataProvider")
  public static void injectAppTourDataProvider(LoggedOutHomeScreen instance,
      AppTourDataProvider appTourDataProvider) {
    instance.appTourDataProvider = appTourDataProvider;
  }
}
