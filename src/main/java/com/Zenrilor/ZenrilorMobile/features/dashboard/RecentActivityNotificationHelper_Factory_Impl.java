/*
 * Adapts a RecentActivityNotificationHelper_Factory to the
 * RecentActivityNotificationHelper.Factory interface. create takes the activity, container,
 * loading text, lifecycle owner and navigator from the caller and hands all five to the delegate's
 * get. The two static methods each build one adapter and wrap it with InstanceFactory, so every
 * request to the returned provider yields that same adapter, typed either as Dagger's Provider or
 * as javax.inject.Provider.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class RecentActivityNotificationHelper_Factory_Impl implements RecentActivityNotificationHelper.Factory {
  private final RecentActivityNotificationHelper_Factory delegateFactory;

  /**
   * Package-private, so code outside this package obtains an adapter only through the static
   * methods below.
   */
  RecentActivityNotificationHelper_Factory_Impl(RecentActivityNotificationHelper_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RecentActivityNotificationHelper create(Activity activity, ViewGroup container,
      String loadingText, LifecycleOwner lifecycleOwner, NavigationRequestHandler.Navigator navigator) {
    return delegateFactory.get(activity, container, loadingText, lifecycleOwner, navigator);
  }

  public static Provider<RecentActivityNotificationHelper.Factory> createFactoryProvider(
      RecentActivityNotificationHelper_Factory delegateFactory) {
    return InstanceFactory.create(new RecentActivityNotificationHelper_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<RecentActivityNotificationHelper.Factory> create(
      RecentActivityNotificationHelper_Factory delegateFactory) {
    return InstanceFactory.create(new RecentActivityNotificationHelper_Factory_Impl(delegateFactory));
  }
}
