/*
 * Dagger factory for SwpRepository, which takes no dependencies. Because the factory holds no
 * state, create() returns one shared instance kept in InstanceHolder, but get() still calls the
 * no-argument constructor on each call.
 */
package com.Zenrilor.ZenrilorMobile.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SwpRepository_Factory implements Factory<SwpRepository> {
  @Override
  public SwpRepository get() {
    return newInstance();
  }

  public static SwpRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SwpRepository newInstance() {
    return new SwpRepository();
  }

  // The nested holder class is not initialized until create() first reads INSTANCE. The JVM
  // initializes a class only once, so every create() call returns the same factory object.
  private static final class InstanceHolder {
    static final SwpRepository_Factory INSTANCE = new SwpRepository_Factory();
  }
}
