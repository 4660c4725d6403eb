/*
 * Supplies PushProvisioningApi objects through Dagger's Factory interface. The constructor or
 * create() stores an Application provider and an Activity provider, and get() reads both and
 * passes them to newInstance, which calls the constructor.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.request;

import android.app.Activity;
import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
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
    // Both providers are queried on every call and nothing is stored, so any reuse of instances
    // comes from how the supplied providers behave.
    return newInstance(applicationProvider.get(), activityProvider.get());
  }

  public static PushProvisioningApi_Factory create(
      Provider<Application> applicationProvider, Provider<Activity> activityProvider) {
    return new PushProvisioningApi_Factory(applicationProvider, activityProvider);
  }

  /**
   * Takes ready values rather than providers, so callers can build an instance without a Provider.
   */
  public static PushProvisioningApi newInstance(Application application, Activity activity) {
    return new PushProvisioningApi(application, activity);
  }
}
