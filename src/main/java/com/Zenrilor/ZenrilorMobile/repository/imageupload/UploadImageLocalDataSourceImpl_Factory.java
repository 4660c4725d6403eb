/*
 * Supplies UploadImageLocalDataSourceImpl objects through a factory that takes no inputs: create()
 * hands out one shared factory, and each get() builds a new instance through newInstance.
 */
package com.Zenrilor.ZenrilorMobile.repository.imageupload;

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
public final class UploadImageLocalDataSourceImpl_Factory implements Factory<UploadImageLocalDataSourceImpl> {
  @Override
  public UploadImageLocalDataSourceImpl get() {
    return newInstance();
  }

  public static UploadImageLocalDataSourceImpl_Factory create() {
    // The holder class is loaded only on the first call here, so the JVM's thread-safe class
    // initialization builds the shared factory lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static UploadImageLocalDataSourceImpl newInstance() {
    return new UploadImageLocalDataSourceImpl();
  }

  private static final class InstanceHolder {
    static final UploadImageLocalDataSourceImpl_Factory INSTANCE = new UploadImageLocalDataSourceImpl_Factory();
  }
}
