/*
 * Builds a fresh InviteReferrerHandler on each call, filling its data manager from the injector
 * and its event tracking from the shared EventTracking_ singleton. rebind replaces the context and
 * repeats that injection.
 */
package com.Zenrilor.ZenrilorMobile.services;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking_;

public final class InviteReferrerHandler_
    extends InviteReferrerHandler
{

    private Context context_;

    private InviteReferrerHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static InviteReferrerHandler_ getInstance_(Context context) {
        return new InviteReferrerHandler_(context);
    }

    private void init_() {
        dataManager = Injector.get().dataManager();
        // The context only matters when EventTracking_ is first created; after that the existing
        // instance is returned.
        eventTracking = EventTracking_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
