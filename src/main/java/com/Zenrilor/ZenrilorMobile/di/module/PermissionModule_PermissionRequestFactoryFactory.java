/*
 * Dagger Factory for PermissionModule.permissionRequestFactory. That method needs no dependencies,
 * so the factory holds only the module instance.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped: every get() call asks the module for a PermissionRequest.Factory again rather than
 * reusing an earlier one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PermissionModule_PermissionRequestFactoryFactory
    implements Factory<PermissionRequest.Factory> {
  private final PermissionModule module;

  private PermissionModule_PermissionRequestFactoryFactory(PermissionModule module) {
    this.module = module;
  }

  @Override
  public PermissionRequest.Factory get() {
    return permissionRequestFactory(module);
  }

  public static PermissionModule_PermissionRequestFactoryFactory create(PermissionModule module) {
    return new PermissionModule_PermissionRequestFactoryFactory(module);
  }

  public static PermissionRequest.Factory permissionRequestFactory(PermissionModule module) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException at
    // injection time.
    return Preconditions.checkNotNullFromProvides(module.permissionRequestFactory());
  }
}
