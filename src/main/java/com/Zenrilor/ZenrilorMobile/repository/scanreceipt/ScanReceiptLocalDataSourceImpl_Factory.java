/*
 * Supplies ScanReceiptLocalDataSourceImpl objects through a no-argument factory: create() returns
 * one shared factory, and each get() constructs a new data source via newInstance.
 */
package com.Zenrilor.ZenrilorMobile.repository.scanreceipt;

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
public final class ScanReceiptLocalDataSourceImpl_Factory implements Factory<ScanReceiptLocalDataSourceImpl> {
  @Override
  public ScanReceiptLocalDataSourceImpl get() {
    return newInstance();
  }

  public static ScanReceiptLocalDataSourceImpl_Factory create() {
    // The holder class is initialized on first access, so the shared factory is built lazily and
    // exactly once, relying on the JVM's thread-safe class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static ScanReceiptLocalDataSourceImpl newInstance() {
    return new ScanReceiptLocalDataSourceImpl();
  }

  private static final class InstanceHolder {
    static final ScanReceiptLocalDataSourceImpl_Factory INSTANCE = new ScanReceiptLocalDataSourceImpl_Factory();
  }
}
