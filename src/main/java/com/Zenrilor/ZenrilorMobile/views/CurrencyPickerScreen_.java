/*
 * Subclass of CurrencyPickerScreen that carries out its annotations at runtime: it sets the
 * layout, binds the recycler view, runs setupActionBar and setupListView, routes the home menu
 * item to home() and offers IntentBuilder_ for starting the screen. onCreate registers this
 * activity with its own OnViewChangedNotifier, runs the parent onCreate so injection completes,
 * then sets the content view. Setting the content view fires notifyViewChanged, which calls
 * onViewChanged, so view binding and list setup always follow injection.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrencyPickerScreen_
    extends CurrencyPickerScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView overload notifies through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is made current only while init_ and the parent onCreate run, so the
        // registration lands on this activity's notifier; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.currency_picker_layout);
    }

    /**
     * Lookup used by onViewChanged through the HasViews interface to find views in this activity.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies after setting the view, so views are bound whichever overload sets
     * the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CurrencyPickerScreen_.IntentBuilder_ intent(Context context) {
        return new CurrencyPickerScreen_.IntentBuilder_(context);
    }

    public static CurrencyPickerScreen_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CurrencyPickerScreen_.IntentBuilder_(fragment);
    }

    public static CurrencyPickerScreen_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new CurrencyPickerScreen_.IntentBuilder_(fragment);
    }

    /**
     * The recycler view is bound first because setupListView sets the layout manager and adapter
     * on it.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        currencyPickerRecyclerView = ((EmptyRecyclerView) hasViews.internalFindViewById(R.id.currency_picker_recycler_view));
        setupActionBar();
        setupListView();
    }

    /**
     * The home item is consumed here by calling home(); every other item goes to the parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                home();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * No request codes are handled here; every result goes only to the parent implementation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;
        }
    }

    /**
     * Builds an intent that targets this subclass, from a context, a platform fragment or a
     * support fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CurrencyPickerScreen_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, CurrencyPickerScreen_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CurrencyPickerScreen_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CurrencyPickerScreen_.class);
            this.fragmentSupport = fragment;
        }

        /**
         * Launch order: support fragment first, then platform fragment, then an activity context;
         * any other context uses startActivity, so no result comes back. The support-fragment call
         * passes no options bundle.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
