/*
 * Supplies a BillingClientWrapper with five outside dependencies: a DataManager, a CoreApi, a
 * CrashReporter, an application Context and a FeatureAvailability. It keeps one Provider per
 * dependency, each set once at construction, and implements Dagger's MembersInjector so that
 * injectMembers can pull a value from each provider and write it into the matching field. The five
 * static inject methods are this class's only writers to those fields, and each can also be called
 * by itself.
 */
package com.Zenrilor.ZenrilorMobile.features.billing;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BillingClientWrapper_MembersInjector implements MembersInjector<BillingClientWrapper> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Its value lands in applicationContext. The Provider yields a plain Context, and nothing in
   * this class checks which kind of Context it is.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Stores the five providers without calling any of them, so creating the injector raises no
   * error from the providers themselves.
   */
  public BillingClientWrapper_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<Context> applicationContextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<BillingClientWrapper> create(
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<Context> applicationContextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new BillingClientWrapper_MembersInjector(dataManagerProvider, coreApiProvider,
        crashReporterProvider, applicationContextProvider, featureAvailabilityProvider);
  }

  /**
   * Runs the five writes in declaration order. Each get() is called right before its own
   * assignment, so a failure in, for example, the Context provider leaves dataManager, coreApi and
   * crashReporter already set, while applicationContext and featureAvailability stay as they were.
   */
  @Override
  public void injectMembers(BillingClientWrapper instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectApplicationContext(instance, applicationContextProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper.dataManager")
  public static void injectDataManager(BillingClientWrapper instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper.coreApi")
  public static void injectCoreApi(BillingClientWrapper instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper.crashReporter")
  public static void injectCrashReporter(BillingClientWrapper instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper.applicationContext")
  public static void injectApplicationContext(BillingClientWrapper instance,
      Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  /**
   * This is the last of the five writes. Like the others, it assigns the argument exactly as
   * given, null included.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper.featureAvailability")
  public static void injectFeatureAvailability(BillingClientWrapper instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
