/*
 * Builds BillingClientWrapper objects that need one value known only at the call site, the
 * LifecycleOwner, plus seven dependencies held as providers. create stores the seven providers
 * once. get(LifecycleOwner) then pulls a value from each provider and hands everything to
 * newInstance, which calls the BillingClientWrapper constructor. It does not implement Factory
 * like the other classes here, because a no-argument get cannot supply the lifecycle owner.
 * Callers reach it through BillingClientWrapper_Factory_Impl.
 */
package com.Zenrilor.ZenrilorMobile.features.billing;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BillingClientWrapper_Factory {
  /**
   * The seven providers are read only inside get, never in the constructor, so each wrapper
   * receives whatever its provider returns at that moment rather than a value captured at setup.
   */
  private final Provider<PurchaseReports> purchaseReportsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<BillingClientProvider> billingClientProvider;

  /**
   * Private so that create is the single entry point; it only stores the references and does no
   * checks on them.
   */
  private BillingClientWrapper_Factory(Provider<PurchaseReports> purchaseReportsProvider,
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<Context> applicationContextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<BillingClientProvider> billingClientProvider) {
    this.purchaseReportsProvider = purchaseReportsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.billingClientProvider = billingClientProvider;
  }

  public static BillingClientWrapper_Factory create(
      Provider<PurchaseReports> purchaseReportsProvider, Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<Context> applicationContextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<BillingClientProvider> billingClientProvider) {
    return new BillingClientWrapper_Factory(purchaseReportsProvider, dataManagerProvider, coreApiProvider, crashReporterProvider, applicationContextProvider, featureAvailabilityProvider, billingClientProvider);
  }

  /**
   * Static path that skips the providers entirely; the arguments go to the BillingClientWrapper
   * constructor in exactly this order, so adding or reordering a constructor parameter means
   * changing this signature and the call in get.
   */
  public static BillingClientWrapper newInstance(LifecycleOwner lifecycleOwner,
      PurchaseReports purchaseReports, DataManager dataManager, CoreApi api,
      CrashReporter crashReporter, Context applicationContext,
      FeatureAvailability featureAvailability, BillingClientProvider billingClientProvider) {
    return new BillingClientWrapper(lifecycleOwner, purchaseReports, dataManager, api, crashReporter, applicationContext, featureAvailability, billingClientProvider);
  }

  /**
   * Calls each provider's get once per invocation, in constructor order, and passes lifecycleOwner
   * through untouched; two calls with the same owner still yield two separate wrappers.
   */
  public BillingClientWrapper get(LifecycleOwner lifecycleOwner) {
    return newInstance(lifecycleOwner, purchaseReportsProvider.get(), dataManagerProvider.get(), coreApiProvider.get(), crashReporterProvider.get(), applicationContextProvider.get(), featureAvailabilityProvider.get(), billingClientProvider.get());
  }
}
