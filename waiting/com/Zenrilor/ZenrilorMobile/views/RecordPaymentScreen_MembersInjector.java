/*
 * Copies eight dependencies into the fields of a RecordPaymentScreen through Dagger's
 * MembersInjector contract. The providers come in once, through the constructor or create, and are
 * kept in final fields. Each injectMembers call then asks every provider for a value and passes it
 * to the static setter for that type, which writes the screen's field directly. Because the
 * setters assign the fields themselves, those fields in RecordPaymentScreen cannot be private, and
 * renaming one means changing its setter here too.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;
import com.Zenrilor.ZenrilorMobile.utils.PaymentUtils;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is the eight final provider references, so one injector can be reused for every
 * screen it fills.
 */
public final class RecordPaymentScreen_MembersInjector
    implements MembersInjector<RecordPaymentScreen> {
  /**
   * Each provider field is read only in injectMembers, and no value is fetched before that, so
   * building the injector does not create any dependency.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<StyleUtils> styleUtilsProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<KeyCredentials> keyCredentialsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PaymentUtils> paymentUtilsProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  /**
   * The constructor only stores the references and does not check them for null. A null provider
   * fails later, with a NullPointerException on the first injectMembers call that reaches it.
   */
  public RecordPaymentScreen_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<StyleUtils> styleUtilsProvider,
      Provider<PhoneUtil> phoneUtilProvider,
      Provider<KeyCredentials> keyCredentialsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentUtils> paymentUtilsProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.styleUtilsProvider = styleUtilsProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.keyCredentialsProvider = keyCredentialsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.paymentUtilsProvider = paymentUtilsProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  /**
   * Same as the constructor. The providers must come in this order, since each one fills the field
   * of its own type.
   */
  public static MembersInjector<RecordPaymentScreen> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<StyleUtils> styleUtilsProvider,
      Provider<PhoneUtil> phoneUtilProvider,
      Provider<KeyCredentials> keyCredentialsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PaymentUtils> paymentUtilsProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    // Callers may use either this or the constructor, since this adds nothing. Both give a new
    // injector on every call.
    return new RecordPaymentScreen_MembersInjector(
        featureAvailabilityProvider,
        styleUtilsProvider,
        phoneUtilProvider,
        keyCredentialsProvider,
        dataManagerProvider,
        eventTrackingProvider,
        paymentUtilsProvider,
        networkStatusProvider);
  }

  /**
   * Every call asks each provider again, so whether two screens share one instance depends on each
   * provider's scope, not on this class. Nothing here reads the fields it sets, so the order of
   * the assignments carries no dependency.
   */
  @Override
  public void injectMembers(RecordPaymentScreen instance) {
    // If a provider throws, the sequence stops there. The earlier fields keep their new values and
    // the later ones stay unset, since nothing is rolled back.
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectStyleUtils(instance, styleUtilsProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectKeyCredentials(instance, keyCredentialsProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectPaymentUtils(instance, paymentUtilsProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  /**
   * The static setters let one field be set without building a whole injector. None of them checks
   * for null, so a null value is stored as it is.
   */
  public static void injectFeatureAvailability(
      RecordPaymentScreen instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  /**
   * Each setter overwrites whatever the field held before, so calling one after injectMembers
   * replaces the injected value for that screen.
   */
  public static void injectStyleUtils(
      RecordPaymentScreen instance, StyleUtils styleUtils) {
    instance.styleUtils = styleUtils;
  }

  public static void injectPhoneUtil(
      RecordPaymentScreen instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  public static void injectKeyCredentials(
      RecordPaymentScreen instance, KeyCredentials keyCredentials) {
    instance.keyCredentials = keyCredentials;
  }

  public static void injectDataManager(
      RecordPaymentScreen instance, DataManager dataManager) {
    // Setting dataManager alone leaves the other seven fields as they were.
    instance.dataManager = dataManager;
  }

  public static void injectEventTracking(
      RecordPaymentScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  public static void injectPaymentUtils(
      RecordPaymentScreen instance, PaymentUtils paymentUtils) {
    instance.paymentUtils = paymentUtils;
  }

  public static void injectNetworkStatus(
      RecordPaymentScreen instance, NetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
