/*
 * Builds PermissionRequestRegister objects for Dagger: create stores a provider of
 * PermissionRequest.Factory, and each get call pulls a factory from that provider and passes it to
 * newInstance, which runs the constructor.
 */
package com.Zenrilor.ZenrilorMobile.features.permissions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PermissionRequestRegister_Factory implements Factory<PermissionRequestRegister> {
  private final Provider<PermissionRequest.Factory> permissionRequestFactoryProvider;

  private PermissionRequestRegister_Factory(
      Provider<PermissionRequest.Factory> permissionRequestFactoryProvider) {
    this.permissionRequestFactoryProvider = permissionRequestFactoryProvider;
  }

  @Override
  public PermissionRequestRegister get() {
    return newInstance(permissionRequestFactoryProvider.get());
  }

  public static PermissionRequestRegister_Factory create(
      Provider<PermissionRequest.Factory> permissionRequestFactoryProvider) {
    return new PermissionRequestRegister_Factory(permissionRequestFactoryProvider);
  }

  /**
   * Takes the dependency itself rather than a provider, so code that already holds a factory can
   * build a register without going through get.
   */
  public static PermissionRequestRegister newInstance(
      PermissionRequest.Factory permissionRequestFactory) {
    return new PermissionRequestRegister(permissionRequestFactory);
  }
}
