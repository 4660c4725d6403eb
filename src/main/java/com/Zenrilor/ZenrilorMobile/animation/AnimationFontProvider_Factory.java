/*
 * Dagger factory that builds an AnimationFontProvider from a Context. create stores the Context
 * provider once. Each get call asks that provider for a Context and hands it to newInstance.
 * newInstance calls the constructor, so every get returns a new provider object.
 */
package com.Zenrilor.ZenrilorMobile.animation;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AnimationFontProvider_Factory implements Factory<AnimationFontProvider> {
  private final Provider<Context> contextProvider;

  private AnimationFontProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnimationFontProvider get() {
    // A fresh Context is pulled from the provider on every call rather than being held by the
    // factory.
    return newInstance(contextProvider.get());
  }

  public static AnimationFontProvider_Factory create(Provider<Context> contextProvider) {
    return new AnimationFontProvider_Factory(contextProvider);
  }

  public static AnimationFontProvider newInstance(Context context) {
    return new AnimationFontProvider(context);
  }
}
