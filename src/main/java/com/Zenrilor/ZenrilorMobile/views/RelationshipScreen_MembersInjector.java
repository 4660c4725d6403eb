/*
 * Sets the two RelationshipScreen fields, feature availability and data manager, from providers.
 * Its static setters are also called by the FriendshipScreen and GroupScreen injectors with their
 * own screens. A change here therefore affects every screen that reuses them, not only
 * RelationshipScreen.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RelationshipScreen_MembersInjector implements MembersInjector<RelationshipScreen> {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  public RelationshipScreen_MembersInjector(Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<RelationshipScreen> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new RelationshipScreen_MembersInjector(featureAvailabilityProvider, dataManagerProvider);
  }

  // Feature availability is set before the data manager. Each call re-reads both providers and
  // overwrites both fields.
  @Override
  public void injectMembers(RelationshipScreen instance) {
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  // Public and static because other injectors call it directly. It assigns without checks, so
  // whatever the caller passes, including null, ends up in the field.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RelationshipScreen.featureAvailability")
  public static void injectFeatureAvailability(RelationshipScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RelationshipScreen.dataManager")
  public static void injectDataManager(RelationshipScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
