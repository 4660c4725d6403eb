/*
 * Supplies a VerifyBankAccountFragment with its event tracker, onboarding tracking context, data
 * manager and enrollment API. create wraps four providers in an injector, and injectMembers pulls
 * one value from each provider and passes it to a static setter that writes the fragment's field.
 * Nothing is cached between calls, so injecting two fragments asks every provider twice. The
 * static setters let a caller assign one field on its own.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class VerifyBankAccountFragment_MembersInjector implements MembersInjector<VerifyBankAccountFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  /**
   * Only reachable through create. The providers are kept as passed and are read later, not here,
   * so a failing provider only fails once injectMembers runs.
   */
  private VerifyBankAccountFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
  }

  public static MembersInjector<VerifyBankAccountFragment> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    return new VerifyBankAccountFragment_MembersInjector(eventTrackingProvider, onboardingTrackingContextProvider, dataManagerProvider, enrollmentApiProvider);
  }

  @Override
  public void injectMembers(VerifyBankAccountFragment instance) {
    // Fields are filled in this fixed order. If a provider throws, the fields after it stay unset
    // while the earlier ones keep their new values.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.VerifyBankAccountFragment.eventTracking")
  public static void injectEventTracking(VerifyBankAccountFragment instance,
      EventTracking eventTracking) {
    // Plain assignment with no checks: a null value is stored as is and overwrites whatever the
    // fragment held.
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.VerifyBankAccountFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(VerifyBankAccountFragment instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.VerifyBankAccountFragment.dataManager")
  public static void injectDataManager(VerifyBankAccountFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The annotation records the fully qualified field this setter writes, and that name must stay
   * in step with the field name in VerifyBankAccountFragment.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.VerifyBankAccountFragment.enrollmentApi")
  public static void injectEnrollmentApi(VerifyBankAccountFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }
}
