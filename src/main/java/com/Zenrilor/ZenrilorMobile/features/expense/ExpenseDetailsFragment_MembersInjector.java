/*
 * Populates the eleven injected fields of an ExpenseDetailsFragment: tracking, data access,
 * currency, category and funding-source repositories, feature flags, three API clients, a
 * permission register and an API host source. create takes one provider per field and keeps them
 * all. injectMembers walks the providers in a fixed order, calling get on each and passing the
 * value to a static setter that assigns the matching field. Every setter can also be used alone to
 * replace one dependency. The only state shared between calls is the set of provider references.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ExpenseDetailsFragment_MembersInjector implements MembersInjector<ExpenseDetailsFragment> {
  /**
   * All eleven provider references are final and never reassigned. get is called on them only
   * inside injectMembers, so constructing the injector is cheap and triggers no dependency
   * creation.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  private final Provider<ApiHostProvider> apiHostProvider;

  /**
   * The constructor is private and reached only through create. Every parameter has a distinct
   * type argument, so swapping two arguments is a compile error rather than a silent miswiring.
   */
  private ExpenseDetailsFragment_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
    this.apiHostProvider = apiHostProvider;
  }

  /**
   * create simply forwards its arguments in declaration order. Adding a new dependency means
   * adding a parameter here, a field, a constructor assignment, a line in injectMembers and a
   * setter, all in step.
   */
  public static MembersInjector<ExpenseDetailsFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    return new ExpenseDetailsFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, currencyRepositoryProvider, categoryRepositoryProvider, fundingSourceRepositoryProvider, featureAvailabilityProvider, coreApiProvider, modernCoreApiProvider, enrollmentApiProvider, permissionRequestRegisterProvider, apiHostProvider);
  }

  /**
   * Fields are filled one after another in a fixed order. If any get throws partway, for example
   * at the seventh provider, coreApi, the first six fields are already updated and the last five
   * keep their earlier values.
   */
  @Override
  public void injectMembers(ExpenseDetailsFragment instance) {
    // eventTracking is set first. A failure in any later provider still leaves this field updated.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    // coreApi and modernCoreApi come from separate providers and are assigned separately. Neither
    // setter reads the other field, so their values are independent.
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
    // The last assignment. Only after this line returns are all eleven fields populated.
    injectApiHostProvider(instance, apiHostProvider.get());
  }

  /**
   * The annotation records the target field's full name. The field must keep that name and remain
   * accessible from this package for the assignment to compile.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment.eventTracking")
  public static void injectEventTracking(ExpenseDetailsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment.dataManager")
  public static void injectDataManager(ExpenseDetailsFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment.currencyRepository")
  public static void injectCurrencyRepository(ExpenseDetailsFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment.categoryRepository")
  public static void injectCategoryRepository(ExpenseDetailsFragment instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment.fundingSourceRepository")
  public static void injectFundingSourceRepository(ExpenseDetailsFragment instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment.featureAvailability")
  public static void injectFeatureAvailability(ExpenseDetailsFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  /**
   * Writes the coreApi field directly. Passing null clears it, since no check is made.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment.coreApi")
  public static void injectCoreApi(ExpenseDetailsFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment.modernCoreApi")
  public static void injectModernCoreApi(ExpenseDetailsFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment.enrollmentApi")
  public static void injectEnrollmentApi(ExpenseDetailsFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment.permissionRequestRegister")
  public static void injectPermissionRequestRegister(ExpenseDetailsFragment instance,
      PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }

  /**
   * Here apiHostProvider is the injected value itself, an ApiHostProvider, not the Provider
   * wrapper held in this class's field of the same name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment.apiHostProvider")
  public static void injectApiHostProvider(ExpenseDetailsFragment instance,
      ApiHostProvider apiHostProvider) {
    // The left side is the fragment's field and the right side is the method parameter. Neither is
    // the injector's own provider field of that name.
    instance.apiHostProvider = apiHostProvider;
  }
}
