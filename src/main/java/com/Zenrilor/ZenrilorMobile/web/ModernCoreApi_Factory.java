/*
 * Builds ModernCoreApi objects for Dagger. create stores three providers, and each get call pulls
 * a Context, a ModernWebRequestHandler and a DeviceCheckUtils from them, then passes all three to
 * newInstance, which calls the constructor. The factory keeps no built object, so every get call
 * constructs a new ModernCoreApi.
 */
package com.Zenrilor.ZenrilorMobile.web;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.utils.DeviceCheckUtils;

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
public final class ModernCoreApi_Factory implements Factory<ModernCoreApi> {
  private final Provider<Context> contextProvider;

  private final Provider<ModernWebRequestHandler> requestHandlerProvider;

  private final Provider<DeviceCheckUtils> deviceCheckUtilsProvider;

  // Private, so callers can obtain a factory only through create.
  private ModernCoreApi_Factory(Provider<Context> contextProvider,
      Provider<ModernWebRequestHandler> requestHandlerProvider,
      Provider<DeviceCheckUtils> deviceCheckUtilsProvider) {
    this.contextProvider = contextProvider;
    this.requestHandlerProvider = requestHandlerProvider;
    this.deviceCheckUtilsProvider = deviceCheckUtilsProvider;
  }

  @Override
  public ModernCoreApi get() {
    // The providers are called in the same order as the constructor's parameters. If any of them
    // throws, no ModernCoreApi is built.
    return newInstance(contextProvider.get(), requestHandlerProvider.get(), deviceCheckUtilsProvider.get());
  }

  public static ModernCoreApi_Factory create(Provider<Context> contextProvider,
      Provider<ModernWebRequestHandler> requestHandlerProvider,
      Provider<DeviceCheckUtils> deviceCheckUtilsProvider) {
    return new ModernCoreApi_Factory(contextProvider, requestHandlerProvider, deviceCheckUtilsProvider);
  }

  // Lets a caller that already holds the three dependencies build a ModernCoreApi without wrapping
  // them in providers.
  public static ModernCoreApi newInstance(Context context, ModernWebRequestHandler requestHandler, DeviceCheckUtils deviceCheckUtils) {
    return new ModernCoreApi(context, requestHandler, deviceCheckUtils);
  }
}
