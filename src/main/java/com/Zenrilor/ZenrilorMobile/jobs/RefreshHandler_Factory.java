/*
 * Creates RefreshHandler objects that combine seven injected services with two per-call flags,
 * startRefresh and forceRefresh. Unlike the other factories here, it does not implement Dagger's
 * Factory interface, because its get needs those two booleans. RefreshHandler_Factory_Impl wraps
 * it to offer the RefreshHandler.Factory build method. create captures the seven providers once,
 * each get call reads them, and newInstance forwards everything to the RefreshHandler constructor.
 */
package com.Zenrilor.ZenrilorMobile.jobs;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RefreshHandler_Factory {
  // Providers are held rather than resolved values, so each get sees whatever the binding yields
  // at that moment.
  private final Provider<Context> applicationContextProvider;

  private final Provider<WebRequestHandler> webRequestHandlerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<LifecycleOwner> processLifecycleOwnerProvider;

  // Private, so instances come only from create. It just stores the providers and calls none of
  // them.
  private RefreshHandler_Factory(Provider<Context> applicationContextProvider,
      Provider<WebRequestHandler> webRequestHandlerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<LifecycleOwner> processLifecycleOwnerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.webRequestHandlerProvider = webRequestHandlerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.processLifecycleOwnerProvider = processLifecycleOwnerProvider;
  }

  // The caller's flags pass through unchanged after the seven provider values. For example,
  // get(true, false) yields a handler built with startRefresh true and forceRefresh false. Every
  // call resolves all seven providers again and returns a new RefreshHandler.
  public RefreshHandler get(boolean startRefresh, boolean forceRefresh) {
    return newInstance(applicationContextProvider.get(), webRequestHandlerProvider.get(), dataManagerProvider.get(), currentUserMetadataProvider.get(), fundingSourceRepositoryProvider.get(), notificationRepositoryProvider.get(), processLifecycleOwnerProvider.get(), startRefresh, forceRefresh);
  }

  public static RefreshHandler_Factory create(Provider<Context> applicationContextProvider,
      Provider<WebRequestHandler> webRequestHandlerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<LifecycleOwner> processLifecycleOwnerProvider) {
    return new RefreshHandler_Factory(applicationContextProvider, webRequestHandlerProvider, dataManagerProvider, currentUserMetadataProvider, fundingSourceRepositoryProvider, notificationRepositoryProvider, processLifecycleOwnerProvider);
  }

  // The two trailing booleans share a type, so swapping startRefresh and forceRefresh at a call
  // site still compiles. Keep this order matched to the RefreshHandler constructor and to get.
  public static RefreshHandler newInstance(Context applicationContext,
      WebRequestHandler webRequestHandler, DataManager dataManager,
      CurrentUserMetadata currentUserMetadata,
      FundingSourceRepository fundingSourceRepository,
      NotificationRepository notificationRepository, LifecycleOwner processLifecycleOwner,
      boolean startRefresh, boolean forceRefresh) {
    return new RefreshHandler(applicationContext, webRequestHandler, dataManager, currentUserMetadata, fundingSourceRepository, notificationRepository, processLifecycleOwner, startRefresh, forceRefresh);
  }
}
