/*
 * Subclass that supplies the preferences dependency: each getInstance_ builds a new object, and
 * both construction and rebind create Prefs_ from the given Context and assign it to cache.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.content.Context;

public final class KillSwitch_
    extends KillSwitch
{

    private Context context_;

    private KillSwitch_(Context context) {
        context_ = context;
        init_();
    }

    public static KillSwitch_ getInstance_(Context context) {
        return new KillSwitch_(context);
    }

    private void init_() {
        cache = new Prefs_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
