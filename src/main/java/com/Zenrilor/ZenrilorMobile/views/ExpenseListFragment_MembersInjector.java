/*
 * Injects four dependencies into an ExpenseListFragment: a data manager, a category repository,
 * event tracking and feature availability. create keeps the four providers. Each injectMembers
 * call fetches one value from each provider in declaration order and writes it through a static
 * setter to the fragment's matching field. Each setter touches only one field, so any of them can
 * also be used on its own.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ExpenseListFragment_MembersInjector implements MembersInjector<ExpenseListFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Private, so it is reached only through create, which passes its four arguments in the same
   * order.
   */
  private ExpenseListFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * All four parameters have distinct Provider types, so a call with the arguments in the wrong
   * order fails to compile.
   */
  public static MembersInjector<ExpenseListFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ExpenseListFragment_MembersInjector(dataManagerProvider, categoryRepositoryProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(ExpenseListFragment instance) {
    // Four sequential steps. If the third provider, event tracking, throws, dataManager and
    // categoryRepository are already set while eventTracking and featureAvailability are not.
    injectDataManager(instance, dataManagerProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ExpenseListFragment.dataManager")
  public static void injectDataManager(ExpenseListFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ExpenseListFragment.categoryRepository")
  public static void injectCategoryRepository(ExpenseListFragment instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ExpenseListFragment.eventTracking")
  public static void injectEventTracking(ExpenseListFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ExpenseListFragment.featureAvailability")
  public static void injectFeatureAvailability(ExpenseListFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
