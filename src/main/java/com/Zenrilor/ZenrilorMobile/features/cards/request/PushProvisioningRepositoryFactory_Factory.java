/*
 * Builds PushProvisioningRepositoryFactory objects for Dagger. The create method stores three
 * providers. Each get call then pulls an Application, an Activity and a FeatureAvailability from
 * those providers and passes them to newInstance, which calls the constructor.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.request;

import android.app.Activity;
import android.app.Application;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PushProvisioningRepositoryFactory_Factory implements Factory<PushProvisioningRepositoryFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private PushProvisioningRepositoryFactory_Factory(
      Provider<Application> applicationProvider, Provider<Activity> activityProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.applicationProvider = applicationProvider;
    this.activityProvider = activityProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  @Override
  public PushProvisioningRepositoryFactory get() {
    // The providers are queried in constructor-argument order on every call. Because newInstance
    // uses new, each get returns a freshly built PushProvisioningRepositoryFactory, even when the
    // providers hand back shared dependencies.
    return newInstance(applicationProvider.get(), activityProvider.get(), featureAvailabilityProvider.get());
  }

  public static PushProvisioningRepositoryFactory_Factory create(
      Provider<Application> applicationProvider, Provider<Activity> activityProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new PushProvisioningRepositoryFactory_Factory(applicationProvider, activityProvider, featureAvailabilityProvider);
  }

  /**
   * This is static, so callers that already hold the three dependencies can build the object
   * directly without wrapping them in providers. Null arguments go straight to the constructor
   * unchecked.
   */
  public static PushProvisioningRepositoryFactory newInstance(Application application,
      Activity activity, FeatureAvailability featureAvailability) {
    return new PushProvisioningRepositoryFactory(application, activity, featureAvailability);
  }
}
