/*
 * Fills the five injected fields of TabbedHomeScreen from providers held by this injector. The
 * constructor or create stores one provider per field, and injectMembers then takes a value from
 * each provider and passes it to a static setter that assigns the field directly. Values are
 * fetched on each injectMembers call, not when the injector is built.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holding providers instead of values lets each injection receive whatever instance the provider
 * supplies at that time.
 */
public final class TabbedHomeScreen_MembersInjector implements MembersInjector<TabbedHomeScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<StyleUtils> styleProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<Prefs_> cacheProvider;

  public TabbedHomeScreen_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<StyleUtils> styleProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<Prefs_> cacheProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.styleProvider = styleProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Builds the same injector as the constructor. The five provider types all differ, so swapped
   * arguments fail to compile.
   */
  public static MembersInjector<TabbedHomeScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<StyleUtils> styleProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<Prefs_> cacheProvider) {
    return new TabbedHomeScreen_MembersInjector(
        dataManagerProvider, styleProvider, featureAvailabilityProvider, eventTrackingProvider, cacheProvider);
  }

  /**
   * If a provider's get() throws, the fields assigned after it stay unset on the instance.
   */
  @Override
  public void injectMembers(TabbedHomeScreen instance) {
    // Each provider's get() is called once per injection, and fields are set in declaration order.
    injectDataManager(instance, dataManagerProvider.get());
    injectStyle(instance, styleProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCache(instance, cacheProvider.get());
  }

  /**
   * These static setters let one field be set on its own, without the providers.
   */
  public static void injectDataManager(TabbedHomeScreen instance, DataManager dataManager) {
    // A plain assignment works because the field has package access and this class is in the same
    // package as the activity.
    instance.dataManager = dataManager;
  }

  public static void injectStyle(TabbedHomeScreen instance, StyleUtils style) {
    instance.style = style;
  }

  public static void injectFeatureAvailability(
      TabbedHomeScreen instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  public static void injectEventTracking(TabbedHomeScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  public static void injectCache(TabbedHomeScreen instance, Prefs_ cache) {
    instance.cache = cache;
  }
}
