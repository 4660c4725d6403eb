/*
 * Builds ActivityViewModel instances that need six injected dependencies plus a LifecycleOwner
 * known only when the view model is requested. The six providers are stored at construction;
 * get(lifecycleOwner) asks each for a value at that moment and passes them, with the owner, to
 * newInstance, which calls the constructor. ActivityViewModel_Factory_Impl wraps this class to
 * expose it through the ActivityViewModel.Factory interface.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard;

import androidx.lifecycle.LifecycleOwner;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CancelPaymentRequestCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.ReadNotificationsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unlike BalanceSortRepository_Factory, it implements no factory interface: its get takes a
 * LifecycleOwner, so callers reach it through ActivityViewModel_Factory_Impl.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityViewModel_Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ReadNotificationsRepository> readNotificationsRepositoryProvider;

  private final Provider<GetRecentPaymentRequestsQuery> getRecentPaymentRequestsQueryProvider;

  private final Provider<CancelPaymentRequestCommand> cancelPaymentRequestCommandProvider;

  private ActivityViewModel_Factory(Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ReadNotificationsRepository> readNotificationsRepositoryProvider,
      Provider<GetRecentPaymentRequestsQuery> getRecentPaymentRequestsQueryProvider,
      Provider<CancelPaymentRequestCommand> cancelPaymentRequestCommandProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.readNotificationsRepositoryProvider = readNotificationsRepositoryProvider;
    this.getRecentPaymentRequestsQueryProvider = getRecentPaymentRequestsQueryProvider;
    this.cancelPaymentRequestCommandProvider = cancelPaymentRequestCommandProvider;
  }

  /**
   * Only stores the providers; no dependency is fetched and no view model is built until get is
   * called.
   */
  public static ActivityViewModel_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ReadNotificationsRepository> readNotificationsRepositoryProvider,
      Provider<GetRecentPaymentRequestsQuery> getRecentPaymentRequestsQueryProvider,
      Provider<CancelPaymentRequestCommand> cancelPaymentRequestCommandProvider) {
    return new ActivityViewModel_Factory(dataManagerProvider, featureAvailabilityProvider, notificationRepositoryProvider, readNotificationsRepositoryProvider, getRecentPaymentRequestsQueryProvider, cancelPaymentRequestCommandProvider);
  }

  /**
   * Static, so a caller holding concrete values can build a view model without providers; the
   * constructor gets the six dependencies in field order, with the lifecycle owner last.
   */
  public static ActivityViewModel newInstance(DataManager dataManager,
      FeatureAvailability featureAvailability, NotificationRepository notificationRepository,
      ReadNotificationsRepository readNotificationsRepository,
      GetRecentPaymentRequestsQuery getRecentPaymentRequestsQuery,
      CancelPaymentRequestCommand cancelPaymentRequestCommand, LifecycleOwner lifecycleOwner) {
    return new ActivityViewModel(dataManager, featureAvailability, notificationRepository, readNotificationsRepository, getRecentPaymentRequestsQuery, cancelPaymentRequestCommand, lifecycleOwner);
  }

  /**
   * Resolves all six providers on every call, so two view models may share dependencies or hold
   * distinct ones, depending on each binding's scope; the lifecycleOwner is passed through
   * untouched.
   */
  public ActivityViewModel get(LifecycleOwner lifecycleOwner) {
    return newInstance(dataManagerProvider.get(), featureAvailabilityProvider.get(), notificationRepositoryProvider.get(), readNotificationsRepositoryProvider.get(), getRecentPaymentRequestsQueryProvider.get(), cancelPaymentRequestCommandProvider.get(), lifecycleOwner);
  }
}
