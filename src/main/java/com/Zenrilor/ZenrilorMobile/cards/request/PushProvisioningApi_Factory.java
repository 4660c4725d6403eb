/*
 * Builds PushProvisioningApi objects from an Application and an Activity, following the same
 * provider-to-newInstance path as the other factories here. get() resolves both providers on each
 * call, and newInstance runs the constructor.
 */
package com.Zenrilor.ZenrilorMobile.cards.request;

import android.app.Activity;
import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushProvisioningApi_Factory implements Factory<PushProvisioningApi> {
  private final Provider<Application> applicationProvider;

  private final Provider<Activity> activityProvider;

  public PushProvisioningApi_Factory(Provider<Application> applicationProvider,
      Provider<Activity> activityProvider) {
    this.applicationProvider = applicationProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public PushProvisioningApi get() {
    // The Activity is fetched on every get(), so each built object holds whichever Activity the
    // provider yields at that moment.
    return newInstance(applicationProvider.get(), activityProvider.get());
  }

  public static PushProvisioningApi_Factory create(Provider<Application> applicationProvider,
      Provider<Activity> activityProvider) {
    return new PushProvisioningApi_Factory(applicationProvider, activityProvider);
  }

  public static PushProvisioningApi newInstance(Application application, Activity activity) {
    return new PushProvisioningApi(application, activity);
  }
}
