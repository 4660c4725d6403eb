/*
 * Fills the three injected fields of GoogleLoginHelperFragment: injectMembers takes one value from
 * each provider and assigns it through the static setters, which can also be called on their own.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleLoginHelperFragment_MembersInjector implements MembersInjector<GoogleLoginHelperFragment> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<NetworkStatus> networkStatusProvider;
  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  /**
   * Providers are kept rather than values, so nothing is fetched until injectMembers runs.
   */
  public GoogleLoginHelperFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  /**
   * Same as the constructor; it only gives a static entry point.
   */
  public static MembersInjector<GoogleLoginHelperFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new GoogleLoginHelperFragment_MembersInjector(dataManagerProvider, networkStatusProvider, currentUserMetadataProvider);
  }

  @Override
  public void injectMembers(GoogleLoginHelperFragment instance) {
    // Each call fetches from the providers again, so whether instances are shared depends on their
    // bindings; the order is data manager, network status, then user metadata.
    injectDataManager(instance, dataManagerProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
  }

  /**
   * Plain field writes with no null check, so a null value is stored as is.
   */
  public static void injectDataManager(GoogleLoginHelperFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectNetworkStatus(GoogleLoginHelperFragment instance, NetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }

  public static void injectCurrentUserMetadata(GoogleLoginHelperFragment instance, CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }
}
