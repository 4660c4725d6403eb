/*
 * Fills seven injected fields on a WebViewScreen: data access, background jobs, event tracking,
 * current user metadata, crash reporting, a billing client factory and the API host source. create
 * stores one provider per field. injectMembers later fetches each value and writes it with a
 * static setter, in the order the providers are declared. Because the setters assign fields
 * directly, each target field must stay non-private, and its name must match the string in the
 * setter's signature annotation. One injector can fill many screens and calls get again for each
 * screen.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class WebViewScreen_MembersInjector implements MembersInjector<WebViewScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Holds a provider of the factory rather than of a billing client, so the screen receives the
   * factory itself, not a client.
   */
  private final Provider<BillingClientWrapper.Factory> billingClientFactoryProvider;

  /**
   * Named apiHostProvider like the screen field it fills; this is a Dagger Provider that yields an
   * ApiHostProvider, not an ApiHostProvider itself.
   */
  private final Provider<ApiHostProvider> apiHostProvider;

  private WebViewScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<BillingClientWrapper.Factory> billingClientFactoryProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.billingClientFactoryProvider = billingClientFactoryProvider;
    this.apiHostProvider = apiHostProvider;
  }

  public static MembersInjector<WebViewScreen> create(Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<BillingClientWrapper.Factory> billingClientFactoryProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    // Passes the arguments in the same order as the constructor. All seven types differ, so a
    // mix-up fails to compile instead of wiring the wrong field.
    return new WebViewScreen_MembersInjector(dataManagerProvider, jobManagerProvider, eventTrackingProvider, currentUserMetadataProvider, crashReporterProvider, billingClientFactoryProvider, apiHostProvider);
  }

  @Override
  public void injectMembers(WebViewScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectBillingClientFactory(instance, billingClientFactoryProvider.get());
    injectApiHostProvider(instance, apiHostProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.WebViewScreen.dataManager")
  public static void injectDataManager(WebViewScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.WebViewScreen.jobManager")
  public static void injectJobManager(WebViewScreen instance, BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.WebViewScreen.eventTracking")
  public static void injectEventTracking(WebViewScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.WebViewScreen.currentUserMetadata")
  public static void injectCurrentUserMetadata(WebViewScreen instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.WebViewScreen.crashReporter")
  public static void injectCrashReporter(WebViewScreen instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }

  /**
   * Stores the Factory type nested in BillingClientWrapper, so the field on WebViewScreen must
   * accept exactly that type.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.WebViewScreen.billingClientFactory")
  public static void injectBillingClientFactory(WebViewScreen instance,
      BillingClientWrapper.Factory billingClientFactory) {
    instance.billingClientFactory = billingClientFactory;
  }

  /**
   * Writes the screen field that shares its name with this injector's provider field; here the
   * parameter is the resolved ApiHostProvider value.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.WebViewScreen.apiHostProvider")
  public static void injectApiHostProvider(WebViewScreen instance, ApiHostProvider apiHostProvider) {
    instance.apiHostProvider = apiHostProvider;
  }
}
