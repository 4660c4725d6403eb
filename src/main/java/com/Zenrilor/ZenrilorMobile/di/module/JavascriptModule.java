/*
 * Registers two JsEvaluatorWrapper bindings, each pairing a raw resource with a name string. The
 * @Named qualifiers "description" and "receipt" keep the two same-typed bindings apart. With no
 * scope, each injection constructs a new wrapper.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper;

import dagger.Provides;

import javax.inject.Named;

/**
 * Module that provides a JS evaluator for categories.
 */
@dagger.Module
public class JavascriptModule {

    @Provides
    @Named("description")
    JsEvaluatorWrapper descriptionCategoryGuesser(Context context) {
        return new JsEvaluatorWrapper(context, R.raw.guess_category, "guess_category");
    }

    @Provides
    @Named("receipt")
    JsEvaluatorWrapper receiptTextCategoryGuesser(Context context) {
        return new JsEvaluatorWrapper(context, R.raw.guess_receipt_category,
                "guess_receipt_category");
    }

}
