/*
 * Adapts JavascriptModule.receiptTextCategoryGuesser into a Dagger Factory. get() takes a Context
 * from the injected provider and passes it, with the module, to the static helper, which returns
 * the JsEvaluatorWrapper the module builds.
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
 * The empty scope metadata marks the binding unscoped, so each get() call runs the module method
 * again. The qualifier metadata records a javax.inject.Named qualifier on the binding.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class JavascriptModule_ReceiptTextCategoryGuesserFactory implements Factory<JsEvaluatorWrapper> {
  private final JavascriptModule module;

  private final Provider<Context> contextProvider;

  private JavascriptModule_ReceiptTextCategoryGuesserFactory(JavascriptModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JsEvaluatorWrapper get() {
    return receiptTextCategoryGuesser(module, contextProvider.get());
  }

  public static JavascriptModule_ReceiptTextCategoryGuesserFactory create(JavascriptModule module,
      Provider<Context> contextProvider) {
    return new JavascriptModule_ReceiptTextCategoryGuesserFactory(module, contextProvider);
  }

  public static JsEvaluatorWrapper receiptTextCategoryGuesser(JavascriptModule module, Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // null is never passed on to callers.
    return Preconditions.checkNotNullFromProvides(module.receiptTextCategoryGuesser(context));
  }
}
