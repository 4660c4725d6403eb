/*
 * Copies eight collaborators into an AddExpenseScreen's fields: event tracking, data access,
 * styling, permissions, a JsEvaluatorWrapper stored as categoryGuesser, feature availability,
 * network status and preferences. The constructor or create keeps one javax.inject Provider for
 * each. injectMembers calls get() on every provider and passes the result to the matching static
 * inject method, which assigns the field directly. Because get() is called again on each
 * injectMembers call, whether screens share objects depends on how each provider was bound. The
 * static methods also let a single field be set on its own.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements dagger's MembersInjector for an AddExpenseScreen that already exists. The target
 * fields must be visible from this package for the assignments to compile.
 */
public final class AddExpenseScreen_MembersInjector implements MembersInjector<AddExpenseScreen> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<StyleUtils> styleProvider;

  private final Provider<PermissionsManager> permissionsManagerProvider;

  /**
   * Typed as JsEvaluatorWrapper but written to the screen's categoryGuesser field. The field name
   * and the type name differ, so search for both when tracing uses.
   */
  private final Provider<JsEvaluatorWrapper> categoryGuesserProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<Prefs_> prefsProvider;

  public AddExpenseScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<StyleUtils> styleProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<JsEvaluatorWrapper> categoryGuesserProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<Prefs_> prefsProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.styleProvider = styleProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.categoryGuesserProvider = categoryGuesserProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Static factory with the constructor's parameter order. Every parameter type differs, so
   * passing them out of order fails to compile.
   */
  public static MembersInjector<AddExpenseScreen> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<StyleUtils> styleProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<JsEvaluatorWrapper> categoryGuesserProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<Prefs_> prefsProvider) {
    return new AddExpenseScreen_MembersInjector(eventTrackingProvider, dataManagerProvider, styleProvider, permissionsManagerProvider, categoryGuesserProvider, featureAvailabilityProvider, networkStatusProvider, prefsProvider);
  }

  @Override
  public void injectMembers(AddExpenseScreen instance) {
    // Fields are filled in this fixed order. If a provider throws, the fields after it stay unset.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectStyle(instance, styleProvider.get());
    injectPermissionsManager(instance, permissionsManagerProvider.get());
    injectCategoryGuesser(instance, categoryGuesserProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectEventTracking(AddExpenseScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  public static void injectDataManager(AddExpenseScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectStyle(AddExpenseScreen instance, StyleUtils style) {
    instance.style = style;
  }

  public static void injectPermissionsManager(AddExpenseScreen instance, PermissionsManager permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  /**
   * The only inject method here named after its field, categoryGuesser, rather than after the
   * injected type.
   */
  public static void injectCategoryGuesser(AddExpenseScreen instance, JsEvaluatorWrapper categoryGuesser) {
    instance.categoryGuesser = categoryGuesser;
  }

  public static void injectFeatureAvailability(AddExpenseScreen instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  public static void injectNetworkStatus(AddExpenseScreen instance, NetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }

  /**
   * Like the other setters, assigns without a null check.
   */
  public static void injectPrefs(AddExpenseScreen instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }
}
