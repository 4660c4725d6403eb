/*
 * Extends ScanFragment by supplying its view, view callbacks and bean storage. onCreate registers
 * the fragment with its own notifier. onCreateView keeps the view returned by the superclass or,
 * failing that, inflates fragment_scan_code_layout. onViewCreated then fires the notifier, so
 * setupViews runs once the view exists. New instances come from FragmentBuilder_, which passes in
 * the arguments collected by the builder.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Zenrilor.ZenrilorMobile.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("ShowToast")
public final class ScanFragment_ extends ScanFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    /**
     * Root used by internalFindViewById; it is null before onCreateView and again after
     * onDestroyView.
     */
    private View contentView_;

    public static ScanFragment_.FragmentBuilder_ builder() {
        return new ScanFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates only when the superclass supplies no view. attachToRoot is false because the
        // fragment manager attaches the view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_scan_code_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes later view lookups return null instead of finding views of a
        // destroyed layout.
        contentView_ = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ScanFragment_.FragmentBuilder_, ScanFragment>
    {


        @Override
        public ScanFragment build() {
            // Returns this subclass so the callbacks above take effect, while the declared type
            // stays ScanFragment.
            ScanFragment_ fragment_ = new ScanFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
