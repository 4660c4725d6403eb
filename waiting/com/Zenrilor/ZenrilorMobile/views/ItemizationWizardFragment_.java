/*
 * Extends the itemization wizard fragment so that its layout is inflated, its eight view fields
 * are bound by id and setUpItemizationWizardView is called once the view exists. During onCreate
 * this instance's notifier becomes the current one so init_ can register the fragment as its
 * listener, and the previous notifier is restored afterwards. onViewCreated fires the notifier,
 * and onViewChanged finds each view through internalFindViewById over the stored contentView_.
 * onDestroyView releases the references, and the nested builder creates instances carrying the
 * builder's arguments.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemizationWizardFragment_ extends ItemizationWizardFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds only this fragment as listener and signals it when the view is ready to be bound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers init_ and the parent's onCreate, where injection runs; restoring the
        // previous notifier leaves any outer registration untouched.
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
        if (contentView_ == null) {
            // Inflates the wizard layout only when the parent returned no view; attachToRoot is
            // false because the fragment manager attaches the view.
            contentView_ = inflater.inflate(R.layout.itemization_wizard_screen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound field lets the old hierarchy be released; they are
        // rebound on the next onViewCreated.
        contentView_ = null;
        cancelItemization = null;
        nextButton = null;
        screenTitle = null;
        displayImage = null;
        promptMessage = null;
        selectAllButton = null;
        itemsList = null;
        itemizationWizardLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after contentView_ was stored, so the lookups in onViewChanged find the inflated
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ItemizationWizardFragment_.FragmentBuilder_ builder() {
        return new ItemizationWizardFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No hierarchy before onCreateView or after onDestroyView, so lookups yield null.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked; a mismatched view type fails where the result is assigned.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        // Keyed by class, so storing a second bean of the same class replaces the first.
        beans_.put(key, value);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cancelItemization = ((TextView) hasViews.internalFindViewById(R.id.cancelButton));
        nextButton = ((TextView) hasViews.internalFindViewById(R.id.skip));
        screenTitle = ((TextView) hasViews.internalFindViewById(R.id.screenTitle));
        displayImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.item_person_display_image));
        promptMessage = ((TextView) hasViews.internalFindViewById(R.id.header_prompt_text));
        selectAllButton = ((Button) hasViews.internalFindViewById(R.id.select_all_button));
        itemsList = ((RecyclerView) hasViews.internalFindViewById(R.id.bill_items_list));
        itemizationWizardLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.itemizationWizardLayout));
        // Runs only after all eight fields are assigned, because setUpItemizationWizardView sets
        // listeners on the buttons and configures the list and avatar immediately.
        setUpItemizationWizardView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ItemizationWizardFragment_.FragmentBuilder_, ItemizationWizardFragment>
    {


        @Override
        public ItemizationWizardFragment build() {
            // The subclass is returned so view binding and the setup callback take place; args
            // comes from the builder.
            ItemizationWizardFragment_ fragment_ = new ItemizationWizardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
