/*
 * Dagger-generated factory for KeyCredentials, which needs no dependencies, so create hands back
 * one shared factory held in a lazily initialized holder class.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KeyCredentials_Factory implements Factory<KeyCredentials> {
  private static final class InstanceHolder {
    private static final KeyCredentials_Factory INSTANCE = new KeyCredentials_Factory();
  }

  @Override
  public KeyCredentials get() {
    // Each get still returns a new KeyCredentials object.
    return newInstance();
  }

  public static KeyCredentials_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyCredentials newInstance() {
    return new KeyCredentials();
  }
}
