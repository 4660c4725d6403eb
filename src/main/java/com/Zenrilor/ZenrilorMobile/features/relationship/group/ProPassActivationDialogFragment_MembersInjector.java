/*
 * Populates five fields of an existing ProPassActivationDialogFragment: data manager, event
 * tracking, feature availability, the ModernCoreApi client and the navigation request handler. The
 * create method only stores the providers. injectMembers later resolves them one at a time and
 * hands each value to a static setter that assigns the matching field. Until injectMembers has
 * run, the fragment's fields hold whatever they were initialised to, so fragment code that touches
 * them must run after injection.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ProPassActivationDialogFragment_MembersInjector implements MembersInjector<ProPassActivationDialogFragment> {
  /**
   * One provider per injected field. Each provider is paired with its field by the explicit calls
   * in injectMembers, not by looking up the type.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<NavigationRequestHandler> navigationRequestHandlerProvider;

  private ProPassActivationDialogFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.navigationRequestHandlerProvider = navigationRequestHandlerProvider;
  }

  /**
   * Returned as the MembersInjector interface, so callers depend only on injectMembers. The
   * argument order must match the private constructor.
   */
  public static MembersInjector<ProPassActivationDialogFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider) {
    return new ProPassActivationDialogFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider, modernCoreApiProvider, navigationRequestHandlerProvider);
  }

  /**
   * Fields are resolved and assigned in the order listed here. If a provider throws, the fields
   * assigned before it keep their new values and the later ones are left untouched.
   */
  @Override
  public void injectMembers(ProPassActivationDialogFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectNavigationRequestHandler(instance, navigationRequestHandlerProvider.get());
  }

  /**
   * Each static setter can also be called on its own to replace a single dependency. It performs a
   * plain assignment with no null check.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment.dataManager")
  public static void injectDataManager(ProPassActivationDialogFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment.eventTracking")
  public static void injectEventTracking(ProPassActivationDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment.featureAvailability")
  public static void injectFeatureAvailability(ProPassActivationDialogFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment.modernCoreApi")
  public static void injectModernCoreApi(ProPassActivationDialogFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  /**
   * This is the last field set in injectMembers; nothing in this class depends on it coming after
   * the API client.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment.navigationRequestHandler")
  public static void injectNavigationRequestHandler(ProPassActivationDialogFragment instance,
      NavigationRequestHandler navigationRequestHandler) {
    instance.navigationRequestHandler = navigationRequestHandler;
  }
}
