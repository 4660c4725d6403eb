/*
 * Extends the confirmation screen fragment so that its layout is inflated, its seven view fields
 * are looked up by id and then setUp runs once the view exists. onCreate makes this instance's
 * notifier the current one while init_ registers the fragment as its listener, then puts the
 * previous notifier back. onViewCreated fires that notifier, and onViewChanged reads views through
 * internalFindViewById over contentView_. onDestroyView clears the view references, and the nested
 * builder creates instances carrying the builder's arguments.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.AmountView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemizationWizardConfirmationScreen_ extends ItemizationWizardConfirmationScreen
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it holds only this fragment as listener and tells it when the view
     * hierarchy is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped in only for the duration of init_ and the parent's
        // onCreate, so the registration lands on this fragment's own notifier; restoring the old
        // one keeps other components' registrations where they were.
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
        // Inflates the confirmation layout only when the parent produced no view; attachToRoot is
        // false because the fragment manager adds the returned view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.itemization_wizard_confirmation_screen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the root and every bound field are dropped here
        // and are rebound on the next onViewCreated.
        contentView_ = null;
        doneButton = null;
        editItemizationButton = null;
        grandTotalValue = null;
        subTotalValue = null;
        tipInput = null;
        taxInput = null;
        peopleInvolvedInBillList = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored contentView_, so every lookup in onViewChanged
        // searches the inflated hierarchy rather than getting null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ItemizationWizardConfirmationScreen_.FragmentBuilder_ builder() {
        return new ItemizationWizardConfirmationScreen_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no hierarchy, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked; a view of another type surfaces as a ClassCastException where the
        // result is assigned.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        // Beans are keyed by class, so a second put for the same class replaces the first.
        beans_.put(key, value);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        doneButton = ((TextView) hasViews.internalFindViewById(R.id.itemizationReviewDoneButton));
        editItemizationButton = ((TextView) hasViews.internalFindViewById(R.id.editItemizationButton));
        grandTotalValue = ((TextView) hasViews.internalFindViewById(R.id.grandtotal_value));
        subTotalValue = ((TextView) hasViews.internalFindViewById(R.id.subtotal_value));
        tipInput = ((AmountView) hasViews.internalFindViewById(R.id.tip_input));
        taxInput = ((AmountView) hasViews.internalFindViewById(R.id.tax_input));
        peopleInvolvedInBillList = ((RecyclerView) hasViews.internalFindViewById(R.id.bill_people_list));
        // Called only after all seven fields are assigned, so setUp may use any of them; a field
        // whose id is missing from the layout is null here.
        setUp();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ItemizationWizardConfirmationScreen_.FragmentBuilder_, ItemizationWizardConfirmationScreen>
    {


        @Override
        public ItemizationWizardConfirmationScreen build() {
            // Returns the subclass so the view binding above takes place; args holds whatever was
            // set on the builder.
            ItemizationWizardConfirmationScreen_ fragment_ = new ItemizationWizardConfirmationScreen_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
