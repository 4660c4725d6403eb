/*
 * Dagger factory that builds an AnimationImageProvider from a Context. create stores the Context
 * provider once. Each get call fetches a Context and passes it to newInstance. newInstance calls
 * the constructor directly, so every get yields a new object.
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
public final class AnimationImageProvider_Factory implements Factory<AnimationImageProvider> {
  private final Provider<Context> contextProvider;

  private AnimationImageProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnimationImageProvider get() {
    // The Context is looked up on each call, not captured when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static AnimationImageProvider_Factory create(Provider<Context> contextProvider) {
    return new AnimationImageProvider_Factory(contextProvider);
  }

  public static AnimationImageProvider newInstance(Context context) {
    return new AnimationImageProvider(context);
  }
}
