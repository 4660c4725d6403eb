/*
 * Fills the four dependency fields of a LoggedOutHomeScreen from Dagger providers. The injector
 * keeps one Provider per field. injectMembers asks each provider for a value, in a fixed order,
 * and passes it to a static setter that writes the matching field on the screen directly. The
 * static setters can also be called on their own to set a single field. create only wraps the
 * constructor.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggedOutHomeScreen_MembersInjector implements MembersInjector<LoggedOutHomeScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<StyleUtils> styleProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  public LoggedOutHomeScreen_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<StyleUtils> styleProvider,
      Provider<PhoneUtil> phoneUtilProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.styleProvider = styleProvider;
    this.phoneUtilProvider = phoneUtilProvider;
  }

  public static MembersInjector<LoggedOutHomeScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<StyleUtils> styleProvider,
      Provider<PhoneUtil> phoneUtilProvider) {
    return new LoggedOutHomeScreen_MembersInjector(
        dataManagerProvider, eventTrackingProvider, styleProvider, phoneUtilProvider);
  }

  @Override
  public void injectMembers(LoggedOutHomeScreen instance) {
    // get() is called once on each provider per injection, so a provider that makes new objects
    // gives each screen its own instance.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectStyle(instance, styleProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
  }

  /**
   * Assigns the field directly rather than through a setter, so the screen's fields must stay
   * visible to this class.
   */
  public static void injectDataManager(LoggedOutHomeScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectEventTracking(
      LoggedOutHomeScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  public static void injectStyle(LoggedOutHomeScreen instance, StyleUtils style) {
    instance.style = style;
  }

  public static void injectPhoneUtil(LoggedOutHomeScreen instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }
}
