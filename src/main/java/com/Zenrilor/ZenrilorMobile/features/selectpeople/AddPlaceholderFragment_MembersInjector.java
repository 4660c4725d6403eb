/*
 * Fills the three dependency fields of an AddPlaceholderFragment from providers held by one
 * reusable injector. create wraps the three providers, and each injectMembers call asks every
 * provider for a value and hands it to a static setter that writes the field directly, so the
 * target fields must be non-private. The static setters can also be called alone, for example to
 * set one field, and they assign whatever they are given, null included.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AddPlaceholderFragment_MembersInjector implements MembersInjector<AddPlaceholderFragment> {
  /**
   * Provider fields are final and are only read by injectMembers, so one injector can fill any
   * number of fragments; nothing here caches the values the providers return.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider;

  private AddPlaceholderFragment_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.selectPeopleWizardViewModelFactoryProvider = selectPeopleWizardViewModelFactoryProvider;
  }

  public static MembersInjector<AddPlaceholderFragment> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    return new AddPlaceholderFragment_MembersInjector(featureAvailabilityProvider, eventTrackingProvider, selectPeopleWizardViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddPlaceholderFragment instance) {
    // Order is featureAvailability, eventTracking, then the factory; each get() runs just before
    // its assignment, so if one throws, the fields after it stay unset. Calling this twice on one
    // fragment overwrites all three fields with new get() results.
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectSelectPeopleWizardViewModelFactory(instance, selectPeopleWizardViewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.AddPlaceholderFragment.eventTracking")
  public static void injectEventTracking(AddPlaceholderFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.AddPlaceholderFragment.featureAvailability")
  public static void injectFeatureAvailability(AddPlaceholderFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.AddPlaceholderFragment.selectPeopleWizardViewModelFactory")
  public static void injectSelectPeopleWizardViewModelFactory(AddPlaceholderFragment instance,
      SelectPeopleWizardViewModel.Factory selectPeopleWizardViewModelFactory) {
    instance.selectPeopleWizardViewModelFactory = selectPeopleWizardViewModelFactory;
  }
}
