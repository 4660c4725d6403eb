/*
 * Dagger Factory for WebModule.notificationRemoteDataSource. get() resolves a CoreApi and a
 * CrashReporter from two providers and passes both, with the module, to the static helper that
 * calls the module method.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so the component does not cache the result, and every get() call builds a
 * new data source.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebModule_NotificationRemoteDataSourceFactory
    implements Factory<NotificationRemoteDataSource> {
  private final WebModule module;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private WebModule_NotificationRemoteDataSourceFactory(
      WebModule module,
      Provider<CoreApi> coreApiProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.module = module;
    this.coreApiProvider = coreApiProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public NotificationRemoteDataSource get() {
    // Arguments are evaluated left to right, so the CoreApi provider runs before the CrashReporter
    // provider.
    return notificationRemoteDataSource(module, coreApiProvider.get(), crashReporterProvider.get());
  }

  public static WebModule_NotificationRemoteDataSourceFactory create(
      WebModule module,
      Provider<CoreApi> coreApiProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new WebModule_NotificationRemoteDataSourceFactory(
        module, coreApiProvider, crashReporterProvider);
  }

  public static NotificationRemoteDataSource notificationRemoteDataSource(WebModule module, CoreApi api,
      CrashReporter reporter) {
    // The static helper lets the component call the module directly without a factory instance. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.notificationRemoteDataSource(api, reporter));
  }
}
