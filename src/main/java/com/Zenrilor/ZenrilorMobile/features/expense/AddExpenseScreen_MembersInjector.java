/*
 * Fills the five injected fields of an AddExpenseScreen from Dagger providers. create stores one
 * provider per dependency. injectMembers later asks each provider for a value and passes it to a
 * static setter that writes the matching field on the screen. The static setters can also be
 * called on their own to set a single field without building the injector. The only state held is
 * the five provider references, which are fixed at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AddExpenseScreen_MembersInjector implements MembersInjector<AddExpenseScreen> {
  /**
   * Each provider reference is final and set once by the constructor. get is not called here but
   * only inside injectMembers, so building the injector does not create any dependency.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<Prefs_> prefsProvider;

  /**
   * The constructor is private, so instances come only from create. Each parameter has a different
   * type argument, so passing providers in the wrong order does not compile.
   */
  private AddExpenseScreen_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<Prefs_> prefsProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<AddExpenseScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<Prefs_> prefsProvider) {
    return new AddExpenseScreen_MembersInjector(eventTrackingProvider, dataManagerProvider, networkStatusProvider, featureAvailabilityProvider, prefsProvider);
  }

  @Override
  public void injectMembers(AddExpenseScreen instance) {
    // Providers are read in a fixed order: eventTracking, dataManager, networkStatus,
    // featureAvailability, prefs. If a get call throws, the calls after it never run, and those
    // fields keep their old values.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes. The field must keep that name and
   * stay visible within the package, or the direct assignment below no longer compiles.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen.eventTracking")
  public static void injectEventTracking(AddExpenseScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen.dataManager")
  public static void injectDataManager(AddExpenseScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen.networkStatus")
  public static void injectNetworkStatus(AddExpenseScreen instance,
      NetworkStatusProvider networkStatus) {
    instance.networkStatus = networkStatus;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen.featureAvailability")
  public static void injectFeatureAvailability(AddExpenseScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  /**
   * prefs is written last, so code that reads it is only safe after injectMembers has returned.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen.prefs")
  public static void injectPrefs(AddExpenseScreen instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }
}
