/*
 * Fills five dependency fields of a GoogleSignInHelper from five Provider objects given to create
 * in a fixed order. injectMembers pulls one value from each provider and passes it to a static
 * inject method that assigns a single field directly, so those fields must be reachable from this
 * package. The static methods also work alone for setting one field.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GoogleSignInHelper_MembersInjector implements MembersInjector<GoogleSignInHelper> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * This is a Provider of NetworkStatusProvider; the value it returns, not the provider itself, is
   * what ends up in the networkStatus field.
   */
  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  /**
   * Reached only through create. Each provider is stored as given without a null check, so a null
   * one surfaces as a NullPointerException at the matching get in injectMembers.
   */
  private GoogleSignInHelper_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  public static MembersInjector<GoogleSignInHelper> create(
      Provider<DataManager> dataManagerProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    return new GoogleSignInHelper_MembersInjector(dataManagerProvider, networkStatusProvider, currentUserMetadataProvider, eventTrackingProvider, modernCoreApiProvider);
  }

  /**
   * Writes dataManager, networkStatus, currentUserMetadata, eventTracking and modernCoreApi in
   * that order, calling get once per provider per call. A throw partway leaves the earlier fields
   * set and the later ones untouched.
   */
  @Override
  public void injectMembers(GoogleSignInHelper instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GoogleSignInHelper.dataManager")
  public static void injectDataManager(GoogleSignInHelper instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The method is named after the field networkStatus, not after the NetworkStatusProvider type it
   * receives.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GoogleSignInHelper.networkStatus")
  public static void injectNetworkStatus(GoogleSignInHelper instance,
      NetworkStatusProvider networkStatus) {
    instance.networkStatus = networkStatus;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GoogleSignInHelper.currentUserMetadata")
  public static void injectCurrentUserMetadata(GoogleSignInHelper instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GoogleSignInHelper.eventTracking")
  public static void injectEventTracking(GoogleSignInHelper instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GoogleSignInHelper.modernCoreApi")
  public static void injectModernCoreApi(GoogleSignInHelper instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
