/*
 * Fills six dependency fields of a RequestPaymentScreen once the object exists: the data manager,
 * currency repository, event tracking, the command that creates payment requests, a background job
 * manager and an A/B test cohort resolver. create stores one provider per dependency.
 * injectMembers pulls a value from each and passes it to a static setter that writes the screen's
 * field directly. The setters are public and static, so a single field can be set without the
 * others.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Holds no state besides the six providers, so one injector can fill any number of screens. Each
 * screen gets whatever the providers return at the moment it is injected.
 */
@DaggerGenerated
@QualifierMetadata
public final class RequestPaymentScreen_MembersInjector implements MembersInjector<RequestPaymentScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Named after the target field createPaymentRequest rather than its type
   * CreatePaymentRequestCommand; the setter injectCreatePaymentRequest follows the same field
   * name.
   */
  private final Provider<CreatePaymentRequestCommand> createPaymentRequestProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<ABTestCohortResolver> abTestCohortResolverProvider;

  private RequestPaymentScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CreatePaymentRequestCommand> createPaymentRequestProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<ABTestCohortResolver> abTestCohortResolverProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.createPaymentRequestProvider = createPaymentRequestProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.abTestCohortResolverProvider = abTestCohortResolverProvider;
  }

  /**
   * Argument order must match the constructor. All six provider types are distinct, so swapping
   * two of them fails to compile instead of passing silently.
   */
  public static MembersInjector<RequestPaymentScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CreatePaymentRequestCommand> createPaymentRequestProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<ABTestCohortResolver> abTestCohortResolverProvider) {
    return new RequestPaymentScreen_MembersInjector(dataManagerProvider, currencyRepositoryProvider, eventTrackingProvider, createPaymentRequestProvider, jobManagerProvider, abTestCohortResolverProvider);
  }

  /**
   * Runs the six setters in a fixed order, calling each provider's get() just before its own
   * assignment. If a provider throws, the fields set earlier keep their new values and the later
   * ones keep their old ones.
   */
  @Override
  public void injectMembers(RequestPaymentScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCreatePaymentRequest(instance, createPaymentRequestProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectAbTestCohortResolver(instance, abTestCohortResolverProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen.dataManager")
  public static void injectDataManager(RequestPaymentScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen.currencyRepository")
  public static void injectCurrencyRepository(RequestPaymentScreen instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen.eventTracking")
  public static void injectEventTracking(RequestPaymentScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen.createPaymentRequest")
  public static void injectCreatePaymentRequest(RequestPaymentScreen instance,
      CreatePaymentRequestCommand createPaymentRequest) {
    instance.createPaymentRequest = createPaymentRequest;
  }

  /**
   * The field is named jobManager though its type is BackgroundJobManager; the signature string in
   * the annotation names the field, not the type.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen.jobManager")
  public static void injectJobManager(RequestPaymentScreen instance, BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  /**
   * This is the last field injectMembers writes, so it is set only once all five earlier providers
   * have returned without throwing.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen.abTestCohortResolver")
  public static void injectAbTestCohortResolver(RequestPaymentScreen instance,
      ABTestCohortResolver abTestCohortResolver) {
    instance.abTestCohortResolver = abTestCohortResolver;
  }
}
