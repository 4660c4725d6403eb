/*
 * Builds ZenrilorFileManager objects from an Activity, the DataManager and a WebRequestHandler.
 * create() captures one provider per argument, and get() resolves all three at call time and
 * forwards them to newInstance, which passes them to the constructor unchanged. Each get()
 * constructs a new manager and no scope is recorded, so nothing here keeps a built manager.
 */
package com.Zenrilor.ZenrilorMobile.services;

import android.app.Activity;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ZenrilorFileManager_Factory implements Factory<ZenrilorFileManager> {
  private final Provider<Activity> activityProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<WebRequestHandler> webRequestHandlerProvider;

  private ZenrilorFileManager_Factory(Provider<Activity> activityProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<WebRequestHandler> webRequestHandlerProvider) {
    this.activityProvider = activityProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.webRequestHandlerProvider = webRequestHandlerProvider;
  }

  @Override
  public ZenrilorFileManager get() {
    // The order matches the constructor: activity, data manager, request handler. Since the
    // Activity comes from a provider, the factory itself holds no Activity reference between
    // calls.
    return newInstance(activityProvider.get(), dataManagerProvider.get(), webRequestHandlerProvider.get());
  }

  public static ZenrilorFileManager_Factory create(Provider<Activity> activityProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<WebRequestHandler> webRequestHandlerProvider) {
    return new ZenrilorFileManager_Factory(activityProvider, dataManagerProvider, webRequestHandlerProvider);
  }

  public static ZenrilorFileManager newInstance(Activity activity, DataManager dataManager,
      WebRequestHandler webRequestHandler) {
    return new ZenrilorFileManager(activity, dataManager, webRequestHandler);
  }
}
