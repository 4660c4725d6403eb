/*
 * Creates GetFinePrintQuery.Impl objects whose only dependency is FeatureAvailability. create
 * keeps the provider, get asks it for a value, and newInstance passes that value to the
 * constructor, producing a new query object on each call.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetFinePrintQuery_Impl_Factory implements Factory<GetFinePrintQuery.Impl> {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private GetFinePrintQuery_Impl_Factory(
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  @Override
  public GetFinePrintQuery.Impl get() {
    // The provider is consulted again on every call rather than once at creation, so any change in
    // what it returns reaches newly built queries.
    return newInstance(featureAvailabilityProvider.get());
  }

  public static GetFinePrintQuery_Impl_Factory create(
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new GetFinePrintQuery_Impl_Factory(featureAvailabilityProvider);
  }

  public static GetFinePrintQuery.Impl newInstance(FeatureAvailability featureAvailability) {
    return new GetFinePrintQuery.Impl(featureAvailability);
  }
}
