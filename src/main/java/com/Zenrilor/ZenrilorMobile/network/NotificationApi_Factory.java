/*
 * Builds NotificationApi objects from two injected inputs, a CoreApi and a CrashReporter. get()
 * reads both providers at call time, and newInstance passes them to the constructor in that order.
 */
package com.Zenrilor.ZenrilorMobile.network;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationApi_Factory implements Factory<NotificationApi> {
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private NotificationApi_Factory(Provider<CoreApi> coreApiProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.coreApiProvider = coreApiProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public NotificationApi get() {
    // Each call produces a new NotificationApi. Neither provider is read before this point.
    return newInstance(coreApiProvider.get(), crashReporterProvider.get());
  }

  public static NotificationApi_Factory create(Provider<CoreApi> coreApiProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new NotificationApi_Factory(coreApiProvider, crashReporterProvider);
  }

  // Parameter order matches the NotificationApi constructor: the core API first, the crash
  // reporter second.
  public static NotificationApi newInstance(CoreApi coreApi, CrashReporter crashReporter) {
    return new NotificationApi(coreApi, crashReporter);
  }
}
