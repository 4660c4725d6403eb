/*
 * Fills the four dependency fields of a PaymentRequestDetailsScreen after the object has been
 * constructed. A caller gets an injector through create, which stores one Provider per dependency.
 * injectMembers then asks each provider for a value and hands it to the matching static setter,
 * which writes straight into the screen's field. The setters are public and static, so one field
 * can be set without the others.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PaymentRequestDetailsScreen_MembersInjector implements MembersInjector<PaymentRequestDetailsScreen> {
  /**
   * One provider per injected field; all four are final and set only in the constructor, so a
   * given injector always draws from the same sources.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<CancelPaymentRequestCommand> cancelPaymentRequestCommandProvider;

  private PaymentRequestDetailsScreen_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<CancelPaymentRequestCommand> cancelPaymentRequestCommandProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.cancelPaymentRequestCommandProvider = cancelPaymentRequestCommandProvider;
  }

  /**
   * Sole way to build the injector, since the constructor is private; the providers are stored as
   * passed, with no null check here.
   */
  public static MembersInjector<PaymentRequestDetailsScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<CancelPaymentRequestCommand> cancelPaymentRequestCommandProvider) {
    return new PaymentRequestDetailsScreen_MembersInjector(eventTrackingProvider, dataManagerProvider, modernCoreApiProvider, cancelPaymentRequestCommandProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so injecting the same screen twice overwrites
   * all four fields with whatever the providers return then. If a provider throws, the fields
   * written before it keep their new values and the later ones keep their old ones. A null
   * instance fails with a NullPointerException at the first assignment, after the first provider
   * has already been asked.
   */
  @Override
  public void injectMembers(PaymentRequestDetailsScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectCancelPaymentRequestCommand(instance, cancelPaymentRequestCommandProvider.get());
  }

  /**
   * The annotation names the exact field written below; that field has to stay reachable from this
   * package for the direct assignment to compile.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen.eventTracking")
  public static void injectEventTracking(PaymentRequestDetailsScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen.dataManager")
  public static void injectDataManager(PaymentRequestDetailsScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen.modernCoreApi")
  public static void injectModernCoreApi(PaymentRequestDetailsScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen.cancelPaymentRequestCommand")
  public static void injectCancelPaymentRequestCommand(PaymentRequestDetailsScreen instance,
      CancelPaymentRequestCommand cancelPaymentRequestCommand) {
    instance.cancelPaymentRequestCommand = cancelPaymentRequestCommand;
  }
}
