/*
 * Supplies a StringLoader from ApplicationModule. Both get and the static stringLoader method
 * follow one path, and the static method lets a caller obtain the value without a factory object.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_StringLoaderFactory implements Factory<StringLoader> {
  private final ApplicationModule module;

  private ApplicationModule_StringLoaderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public StringLoader get() {
    return stringLoader(module);
  }

  public static ApplicationModule_StringLoaderFactory create(ApplicationModule module) {
    return new ApplicationModule_StringLoaderFactory(module);
  }

  public static StringLoader stringLoader(ApplicationModule instance) {
    // Nothing is cached, and a null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.stringLoader());
  }
}
