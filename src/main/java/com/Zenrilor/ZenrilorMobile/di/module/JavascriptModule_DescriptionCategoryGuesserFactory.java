/*
 * Provides the JsEvaluatorWrapper qualified as @Named("description") by calling
 * JavascriptModule.descriptionCategoryGuesser with a Context from contextProvider. get() resolves
 * the Context and delegates to the static method, which the component can also call directly.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * QualifierMetadata records that the binding carries a javax.inject.Named qualifier, and the empty
 * ScopeMetadata marks it unscoped.
 */
@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class JavascriptModule_DescriptionCategoryGuesserFactory implements Factory<JsEvaluatorWrapper> {
  private final JavascriptModule module;

  private final Provider<Context> contextProvider;

  private JavascriptModule_DescriptionCategoryGuesserFactory(JavascriptModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JsEvaluatorWrapper get() {
    // The module method constructs a new wrapper on each call, so every get() returns a distinct
    // JsEvaluatorWrapper instance.
    return descriptionCategoryGuesser(module, contextProvider.get());
  }

  public static JavascriptModule_DescriptionCategoryGuesserFactory create(JavascriptModule module,
      Provider<Context> contextProvider) {
    return new JavascriptModule_DescriptionCategoryGuesserFactory(module, contextProvider);
  }

  public static JsEvaluatorWrapper descriptionCategoryGuesser(JavascriptModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.descriptionCategoryGuesser(context));
  }
}
