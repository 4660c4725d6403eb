/*
 * Extends ItemizationWizardActivity with the AndroidAnnotations wiring. It sets the
 * itemization_wizard_activity layout after the base onCreate, and each setContentView call
 * notifies the registered listener, which is this activity, so loadFirstFragment runs once the
 * views exist. It also keeps a class-keyed bean map and offers an intent builder that starts the
 * activity from a Context or a Fragment.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemizationWizardActivity_
    extends ItemizationWizardActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static ItemizationWizardActivity_.IntentBuilder_ intent(Context context) {
        return new ItemizationWizardActivity_.IntentBuilder_(context);
    }

    public static ItemizationWizardActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ItemizationWizardActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current only while init_ and the base onCreate run, so
        // the listener registered in init_ lands on it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the base onCreate, so activityRecreated and itemizationData are already set
        // when loadFirstFragment is reached through the notifier.
        setContentView(R.layout.itemization_wizard_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Runs on every content-view change, so each setContentView call re-enters loadFirstFragment.
     */
    public void onViewChanged(HasViews hasViews) {
        loadFirstFragment();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put.
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ItemizationWizardActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ItemizationWizardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its activity becomes the builder's
            // context.
            super(fragment.getActivity(), ItemizationWizardActivity_.class);
            this.fragment = fragment;
        }

        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start sends the result to that fragment, and an Activity context starts
            // for result with any stored options. Any other context only starts the activity, and
            // no result is delivered.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
