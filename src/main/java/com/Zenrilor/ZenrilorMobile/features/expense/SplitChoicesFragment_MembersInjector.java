/*
 * Gives a SplitChoicesFragment its DataManager and FeatureAvailability through Dagger. create
 * stores both providers. Each injectMembers call fetches one value from each and assigns it with
 * the matching static setter. The setters can also be called separately to set one field with a
 * supplied object.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplitChoicesFragment_MembersInjector implements MembersInjector<SplitChoicesFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  // Private; instances come only from create.
  private SplitChoicesFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<SplitChoicesFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new SplitChoicesFragment_MembersInjector(dataManagerProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(SplitChoicesFragment instance) {
    // Both providers are queried on every call. Each setter writes only its own field, so
    // reordering these two lines changes nothing.
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  // The annotation records which field this writes. Direct assignment needs the fragment's field
  // to be non-private.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.SplitChoicesFragment.dataManager")
  public static void injectDataManager(SplitChoicesFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  // Same direct write, here for the FeatureAvailability field.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.SplitChoicesFragment.featureAvailability")
  public static void injectFeatureAvailability(SplitChoicesFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
