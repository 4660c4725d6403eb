/*
 * Dagger injector that gives a ScanReceiptOptionsModal its FeatureAvailability. create captures
 * the provider, and injectMembers fetches one value and assigns it through the static setter.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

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
public final class ScanReceiptOptionsModal_MembersInjector implements MembersInjector<ScanReceiptOptionsModal> {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  // Private, so create is the single entry point.
  private ScanReceiptOptionsModal_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<ScanReceiptOptionsModal> create(
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ScanReceiptOptionsModal_MembersInjector(featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(ScanReceiptOptionsModal instance) {
    // get() runs on every injection, so the provider's scope decides whether each modal receives
    // the same FeatureAvailability.
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  // The annotation names the target field. The setter assigns it directly and can be called
  // without the provider, for example to place a chosen FeatureAvailability.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ScanReceiptOptionsModal.featureAvailability")
  public static void injectFeatureAvailability(ScanReceiptOptionsModal instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
