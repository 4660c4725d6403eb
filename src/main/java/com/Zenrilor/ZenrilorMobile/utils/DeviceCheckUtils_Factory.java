/*
 * Dagger-generated factory for DeviceCheckUtils: create stores providers for the Context and the
 * current user's metadata, and get fetches a value from each and passes them to newInstance, which
 * invokes the constructor.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is only recorded as metadata; get itself creates a fresh DeviceCheckUtils on
 * every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceCheckUtils_Factory implements Factory<DeviceCheckUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private DeviceCheckUtils_Factory(Provider<Context> contextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.contextProvider = contextProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  @Override
  public DeviceCheckUtils get() {
    return newInstance(contextProvider.get(), currentUserMetadataProvider.get());
  }

  public static DeviceCheckUtils_Factory create(Provider<Context> contextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new DeviceCheckUtils_Factory(contextProvider, currentUserMetadataProvider);
  }

  public static DeviceCheckUtils newInstance(Context context,
      CurrentUserMetadata currentUserMetadata) {
    // Argument order must follow the DeviceCheckUtils constructor: context first, then user
    // metadata.
    return new DeviceCheckUtils(context, currentUserMetadata);
  }
}
