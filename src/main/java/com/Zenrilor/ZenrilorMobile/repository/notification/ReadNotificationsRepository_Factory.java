/*
 * Supplies ReadNotificationsRepository objects through a factory that needs no inputs: create()
 * returns one shared factory, and each get() constructs a fresh repository.
 */
package com.Zenrilor.ZenrilorMobile.repository.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReadNotificationsRepository_Factory implements Factory<ReadNotificationsRepository> {
  @Override
  public ReadNotificationsRepository get() {
    return newInstance();
  }

  public static ReadNotificationsRepository_Factory create() {
    // The shared factory is created the first time this line runs, once and thread-safely, because
    // the JVM initializes the holder class only on first use.
    return InstanceHolder.INSTANCE;
  }

  public static ReadNotificationsRepository newInstance() {
    return new ReadNotificationsRepository();
  }

  private static final class InstanceHolder {
    static final ReadNotificationsRepository_Factory INSTANCE = new ReadNotificationsRepository_Factory();
  }
}
