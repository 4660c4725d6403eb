package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * This class injects the members in fragment.
 **/
public final class BillingFragment_MembersInjector implements MembersInjector<BillingFragment> {
  
  /**
   * Provider of the DataManager.
   */
  private final Provider<DataManager> dataManagerProvider;
  
  /**
   * Provider of the CrashReporter.
   */
  private final Provider<CrashReporter> crashReporterProvider;
  
  /**
   * Constructor for MembersInjector.
   * @param dataManagerProvider Automatically provided by the injector
   * @param crashReporterProvider Automatically provided by the injector
   **/
  public BillingFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    // Providers are kept and queried on every injectMembers call, so each injection gets whatever
    // they supply at that time.
    this.dataManagerProvider = dataManagerProvider;
    this.crashReporterProvider = crashReporterProvider;
  }
  
  /**
   * Creates the MembersInjector.
   * @param dataManagerProvider Automatically provided by the injector
   * @param crashReporterProvider Automatically provided by the injector
   * @return The new members injector.
   **/
  public static MembersInjector<BillingFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new BillingFragment_MembersInjector(dataManagerProvider, crashReporterProvider);
  }
  
  /**
   * Injects the dataManager into field of given fragment.
   * @param instance The fragment into which the dataManager is injected.
   * @param dataManager The dataManager which will replace the @Inject dataManager.
   **/
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.BillingFragment.dataManager")
  public static void injectDataManager(BillingFragment instance, DataManager dataManager) {
    // Static so the field can be set on its own, without a full injectMembers call.
    instance.dataManager = dataManager;
  }
  
  /**
   * Injects the crashReporter into field of given fragment.
   * @param instance The fragment into which the crashReporter is injected.
   * @param crashReporter The crashReporter which will replace the @Inject crashReporter.
   **/
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.BillingFragment.crashReporter")
  public static void injectCrashReporter(BillingFragment instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }
  
  /**
   * Injects respective injections in given fragment.
   * @param instance The fragment into which the members are injected.
   **/
  @Override
  public void injectMembers(BillingFragment instance) {
    // dataManager is injected before crashReporter; both must be set before onAttach, because the
    // verifier and purchase listener use them.
    injectDataManager(instance, dataManagerProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
  }
}
