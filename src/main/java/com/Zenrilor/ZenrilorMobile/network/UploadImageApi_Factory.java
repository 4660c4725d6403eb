/*
 * Builds UploadImageApi objects for Dagger from a single ModernCoreApi. The modernCoreAPIProvider
 * field is read on each get() and the result is passed to the constructor through newInstance.
 */
package com.Zenrilor.ZenrilorMobile.network;

import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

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
public final class UploadImageApi_Factory implements Factory<UploadImageApi> {
  private final Provider<ModernCoreApi> modernCoreAPIProvider;

  // Private, so creation goes through create. Storing the provider defers resolving ModernCoreApi
  // until get runs.
  private UploadImageApi_Factory(Provider<ModernCoreApi> modernCoreAPIProvider) {
    this.modernCoreAPIProvider = modernCoreAPIProvider;
  }

  @Override
  public UploadImageApi get() {
    // Each call builds a separate UploadImageApi.
    return newInstance(modernCoreAPIProvider.get());
  }

  public static UploadImageApi_Factory create(Provider<ModernCoreApi> modernCoreAPIProvider) {
    return new UploadImageApi_Factory(modernCoreAPIProvider);
  }

  public static UploadImageApi newInstance(ModernCoreApi modernCoreAPI) {
    return new UploadImageApi(modernCoreAPI);
  }
}
