/*
 * Sets four fields on an existing PlaidLinkWebView: dataManager, backgroundJobManager,
 * enrollmentApi and featureAvailability. injectMembers walks them in that order, taking each value
 * from its provider and passing it to a static setter that writes the field directly, so the
 * fields must be non-private and visible in this package. The setters are public and static, so
 * one field can be set without the others.
 */
package com.Zenrilor.ZenrilorMobile.cards.views;

import com.Zenrilor.ZenrilorMobile.cards.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PlaidLinkWebView_MembersInjector implements MembersInjector<PlaidLinkWebView> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  public PlaidLinkWebView_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<PlaidLinkWebView> create(
      Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new PlaidLinkWebView_MembersInjector(dataManagerProvider, backgroundJobManagerProvider, enrollmentApiProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(PlaidLinkWebView instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.PlaidLinkWebView.dataManager")
  public static void injectDataManager(PlaidLinkWebView instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.PlaidLinkWebView.backgroundJobManager")
  public static void injectBackgroundJobManager(PlaidLinkWebView instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  /**
   * The string must match the field's fully qualified name, so renaming enrollmentApi in
   * PlaidLinkWebView means editing it here as well.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.PlaidLinkWebView.enrollmentApi")
  public static void injectEnrollmentApi(PlaidLinkWebView instance, EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.PlaidLinkWebView.featureAvailability")
  public static void injectFeatureAvailability(PlaidLinkWebView instance,
      FeatureAvailability featureAvailability) {
    // Plain assignment with no null check, so a null from the provider is stored as-is.
    instance.featureAvailability = featureAvailability;
  }
}
