/*
 * Creates a new StyleUtils on each call, passing the context to its constructor. rebind only swaps
 * the stored context, because init_ injects nothing.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import android.content.Context;

public final class StyleUtils_
    extends StyleUtils
{

    private Context context_;

    private StyleUtils_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static StyleUtils_ getInstance_(Context context) {
        return new StyleUtils_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
