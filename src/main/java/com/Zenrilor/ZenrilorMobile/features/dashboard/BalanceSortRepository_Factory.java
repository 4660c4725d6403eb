/*
 * Supplies BalanceSortRepository objects through a no-argument factory whose own single instance
 * lives in a holder class that is loaded on first use.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BalanceSortRepository_Factory implements Factory<BalanceSortRepository> {
  /**
   * Builds a new repository on every call; this method does not itself apply the Singleton scope
   * named in the annotation.
   */
  @Override
  public BalanceSortRepository get() {
    return newInstance();
  }

  public static BalanceSortRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BalanceSortRepository newInstance() {
    return new BalanceSortRepository();
  }

  private static final class InstanceHolder {
    static final BalanceSortRepository_Factory INSTANCE = new BalanceSortRepository_Factory();
  }
}
