/*
 * Fills ExpenseDetailsScreen's eventTracking, dataManager, style, fileManager and
 * featureAvailability fields from Dagger providers. create and the constructor take the providers
 * in that same order, and injectMembers takes one value from each on every call and assigns them
 * in that order. Each static helper sets one field directly, so a single field can also be
 * injected with a value the caller supplies.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpenseDetailsScreen_MembersInjector implements MembersInjector<ExpenseDetailsScreen> {
  private final Provider<EventTracking> eventTrackingProvider;
  private final Provider<DataManager> dataManagerProvider;
  /**
   * Supplies the StyleUtils value stored in the screen's field named style, not a field named
   * after the type.
   */
  private final Provider<StyleUtils> styleProvider;
  private final Provider<ZenrilorFileManager> fileManagerProvider;
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  public ExpenseDetailsScreen_MembersInjector(Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider, Provider<StyleUtils> styleProvider, Provider<ZenrilorFileManager> fileManagerProvider, Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.styleProvider = styleProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<ExpenseDetailsScreen> create(Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider, Provider<StyleUtils> styleProvider, Provider<ZenrilorFileManager> fileManagerProvider, Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ExpenseDetailsScreen_MembersInjector(eventTrackingProvider, dataManagerProvider, styleProvider, fileManagerProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(ExpenseDetailsScreen instance) {
    // The five assignments run in the same order as the constructor's parameters; a value is taken
    // from each provider per call, so scoping decides whether the screen shares instances.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectStyle(instance, styleProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  public static void injectEventTracking(ExpenseDetailsScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  public static void injectDataManager(ExpenseDetailsScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The parameter and the target field are both named style, though the value is a StyleUtils
   * instance.
   */
  public static void injectStyle(ExpenseDetailsScreen instance, StyleUtils style) {
    instance.style = style;
  }

  public static void injectFileManager(ExpenseDetailsScreen instance, ZenrilorFileManager fileManager) {
    instance.fileManager = fileManager;
  }

  public static void injectFeatureAvailability(ExpenseDetailsScreen instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
