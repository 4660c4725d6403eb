/*
 * Fills ten dependency fields of an existing AddExpenseRootFragment. Among them are event
 * tracking, data access, three repositories for currencies and categories, a permission register,
 * a ScanReceiptViewModel.Factory, a JsEvaluatorWrapper used as categoryGuesser, feature flags and
 * network status. create takes one provider per field and keeps them unread. injectMembers reads
 * each provider once, in a fixed order, and passes the value to a static inject method that
 * assigns the fragment field directly. The class-level QualifierMetadata lists javax.inject.Named
 * because the categoryGuesser dependency is qualified by name.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AddExpenseRootFragment_MembersInjector implements MembersInjector<AddExpenseRootFragment> {
  // Each field holds a provider, so a value is fetched only inside injectMembers and fetched again
  // for every fragment injected.
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  // Recent currencies and the full currency list come from two separate repository types, each
  // with its own provider.
  private final Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  // Supplies ScanReceiptViewModel.Factory, so the fragment gets the factory, not a ready model.
  private final Provider<ScanReceiptViewModel.Factory> scanReceiptViewModelProvider;

  // Named categoryGuesserProvider but typed JsEvaluatorWrapper. It must be wired to the binding
  // qualified with Named("description"), as the annotation on injectCategoryGuesser records.
  private final Provider<JsEvaluatorWrapper> categoryGuesserProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<NetworkStatusProvider> networkStatusProvider;

  // Parameter order matches field and injection order. All ten provider types differ, so a swapped
  // argument fails to compile instead of wiring the wrong value.
  private AddExpenseRootFragment_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<ScanReceiptViewModel.Factory> scanReceiptViewModelProvider,
      Provider<JsEvaluatorWrapper> categoryGuesserProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<NetworkStatusProvider> networkStatusProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.recentCurrenciesRepositoryProvider = recentCurrenciesRepositoryProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
    this.scanReceiptViewModelProvider = scanReceiptViewModelProvider;
    this.categoryGuesserProvider = categoryGuesserProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  public static MembersInjector<AddExpenseRootFragment> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<ScanReceiptViewModel.Factory> scanReceiptViewModelProvider,
      Provider<JsEvaluatorWrapper> categoryGuesserProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<NetworkStatusProvider> networkStatusProvider) {
    // Makes a new injector on each call; no provider is read here.
    return new AddExpenseRootFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, recentCurrenciesRepositoryProvider, currencyRepositoryProvider, categoryRepositoryProvider, permissionRequestRegisterProvider, scanReceiptViewModelProvider, categoryGuesserProvider, featureAvailabilityProvider, networkStatusProvider);
  }

  @Override
  public void injectMembers(AddExpenseRootFragment instance) {
    // Steps run in field order. If one provider throws, the fields before it are already set and
    // those after it keep their previous values.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectRecentCurrenciesRepository(instance, recentCurrenciesRepositoryProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
    // Hands over the factory only; no scan model is created during injection.
    injectScanReceiptViewModel(instance, scanReceiptViewModelProvider.get());
    injectCategoryGuesser(instance, categoryGuesserProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  // Every static inject method assigns the one field named in its InjectedFieldSignature and
  // overwrites what is there. The fields must be visible to this package, and these methods also
  // work alone with values already in hand.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment.eventTracking")
  public static void injectEventTracking(AddExpenseRootFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment.dataManager")
  public static void injectDataManager(AddExpenseRootFragment instance, DataManager dataManager) {
    // The DataManager is assigned as given, with no null check.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment.recentCurrenciesRepository")
  public static void injectRecentCurrenciesRepository(AddExpenseRootFragment instance,
      RecentCurrenciesRepository recentCurrenciesRepository) {
    instance.recentCurrenciesRepository = recentCurrenciesRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment.currencyRepository")
  public static void injectCurrencyRepository(AddExpenseRootFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment.categoryRepository")
  public static void injectCategoryRepository(AddExpenseRootFragment instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment.permissionRequestRegister")
  public static void injectPermissionRequestRegister(AddExpenseRootFragment instance,
      PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment.scanReceiptViewModel")
  public static void injectScanReceiptViewModel(AddExpenseRootFragment instance,
      ScanReceiptViewModel.Factory scanReceiptViewModel) {
    instance.scanReceiptViewModel = scanReceiptViewModel;
  }

  // Named here mirrors the qualifier on the categoryGuesser field, so the value passed in must be
  // the description-qualified JsEvaluatorWrapper and not an unqualified one.
  @Named("description")
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment.categoryGuesser")
  public static void injectCategoryGuesser(AddExpenseRootFragment instance,
      JsEvaluatorWrapper categoryGuesser) {
    instance.categoryGuesser = categoryGuesser;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment.featureAvailability")
  public static void injectFeatureAvailability(AddExpenseRootFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment.networkStatus")
  public static void injectNetworkStatus(AddExpenseRootFragment instance,
      NetworkStatusProvider networkStatus) {
    // Final step: the other nine fields have all been set by the time networkStatus is written
    // during injectMembers.
    instance.networkStatus = networkStatus;
  }
}
