/*
 * Dagger factory for PhoneUtil, whose only dependency is an Android Context. Each get() reads the
 * Context from the provider and builds a new PhoneUtil through newInstance; create is the only way
 * in, since the constructor is private.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PhoneUtil_Factory implements Factory<PhoneUtil> {
  private final Provider<Context> contextProvider;

  private PhoneUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PhoneUtil get() {
    return newInstance(contextProvider.get());
  }

  public static PhoneUtil_Factory create(Provider<Context> contextProvider) {
    return new PhoneUtil_Factory(contextProvider);
  }

  public static PhoneUtil newInstance(Context context) {
    return new PhoneUtil(context);
  }
}
