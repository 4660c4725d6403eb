/*
 * Builds `ScreenshotEventTrackingListener` objects for Dagger from an event tracking provider and
 * a `Context` provider. `get()` resolves both providers on every call and passes the values to
 * `newInstance`, which calls the listener's constructor. `create` only wraps the providers.
 */
package com.Zenrilor.ZenrilorMobile.screenshotdetector;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenshotEventTrackingListener_Factory implements Factory<ScreenshotEventTrackingListener> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<Context> contextProvider;

  public ScreenshotEventTrackingListener_Factory(Provider<EventTracking> eventTrackingProvider,
      Provider<Context> contextProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenshotEventTrackingListener get() {
    // No caching here: each call resolves event tracking, then the context, and returns a new
    // listener.
    return newInstance(eventTrackingProvider.get(), contextProvider.get());
  }

  public static ScreenshotEventTrackingListener_Factory create(
      Provider<EventTracking> eventTrackingProvider, Provider<Context> contextProvider) {
    return new ScreenshotEventTrackingListener_Factory(eventTrackingProvider, contextProvider);
  }

  /**
   * Lets callers build a listener from values they already hold, without going through providers.
   */
  public static ScreenshotEventTrackingListener newInstance(EventTracking eventTracking,
      Context context) {
    return new ScreenshotEventTrackingListener(eventTracking, context);
  }
}
