/*
 * Copies seven dependencies from Dagger providers into the matching fields of a
 * PaymentOptionActivity. The constructor or create stores one Provider per dependency, and
 * injectMembers later asks each provider for a value and passes it to a static setter that assigns
 * the field directly. Because the setters write the activity's package-visible fields, this class
 * must stay in the same package as the activity.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentOptionActivity_MembersInjector implements MembersInjector<PaymentOptionActivity> {

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<PermissionsManager> permissionsManagerProvider;

  private final Provider<Prefs_> prefsProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<KeyCredentials> keyCredentialsProvider;

  public PaymentOptionActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<Prefs_> prefsProvider,
      Provider<PhoneUtil> phoneUtilProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<KeyCredentials> keyCredentialsProvider) {
    // Providers are only stored here; no dependency is resolved until injectMembers runs.
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.prefsProvider = prefsProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.keyCredentialsProvider = keyCredentialsProvider;
  }

  /**
   * Same as calling the constructor. The argument order must match the constructor's parameter
   * order.
   */
  public static MembersInjector<PaymentOptionActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<Prefs_> prefsProvider,
      Provider<PhoneUtil> phoneUtilProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<KeyCredentials> keyCredentialsProvider) {
    return new PaymentOptionActivity_MembersInjector(
        dataManagerProvider,
        featureAvailabilityProvider,
        permissionsManagerProvider,
        prefsProvider,
        phoneUtilProvider,
        eventTrackingProvider,
        keyCredentialsProvider);
  }

  /**
   * Each provider's get() is called exactly once per call, so injecting the same activity twice
   * replaces every field with whatever the providers return the second time, which may or may not
   * be the same instances depending on their scoping.
   */
  @Override
  public void injectMembers(PaymentOptionActivity instance) {
    // Dependencies are resolved one by one in this order, so a provider that throws leaves the
    // fields before it already set and those after it untouched.
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectPermissionsManager(instance, permissionsManagerProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectKeyCredentials(instance, keyCredentialsProvider.get());
  }

  /**
   * Each static setter assigns one field with no checks, so a null argument is stored as null;
   * they can be called alone to set a single field without touching the others.
   */
  public static void injectDataManager(PaymentOptionActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectFeatureAvailability(
      PaymentOptionActivity instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  public static void injectPermissionsManager(
      PaymentOptionActivity instance, PermissionsManager permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void injectPrefs(PaymentOptionActivity instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }

  public static void injectPhoneUtil(PaymentOptionActivity instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  public static void injectEventTracking(
      PaymentOptionActivity instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  public static void injectKeyCredentials(
      PaymentOptionActivity instance, KeyCredentials keyCredentials) {
    // The activity reads nothing from keyCredentials, permissionsManager or prefs, yet
    // injectMembers still resolves and sets them all.
    instance.keyCredentials = keyCredentials;
  }
}
