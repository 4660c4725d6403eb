/*
 * Builds ScreenshotEventTrackingListener instances for Dagger from two providers, one for
 * EventTracking and one for Context. get() asks each provider for a value and passes both to
 * newInstance. create() only wraps the providers, and newInstance() lets callers build a listener
 * from values they already hold.
 */
package com.Zenrilor.ZenrilorMobile.features.screenshotdetector;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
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
    // Both providers are read on every call, so each get() returns a new listener built from
    // whatever the providers yield at that moment.
    return newInstance(eventTrackingProvider.get(), contextProvider.get());
  }

  public static ScreenshotEventTrackingListener_Factory create(
      Provider<EventTracking> eventTrackingProvider, Provider<Context> contextProvider) {
    return new ScreenshotEventTrackingListener_Factory(eventTrackingProvider, contextProvider);
  }

  public static ScreenshotEventTrackingListener newInstance(EventTracking eventTracking,
      Context context) {
    return new ScreenshotEventTrackingListener(eventTracking, context);
  }
}
