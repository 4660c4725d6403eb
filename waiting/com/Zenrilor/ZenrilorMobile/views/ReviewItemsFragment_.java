/*
 * Extends the review fragment with the view wiring its annotations ask for. During onCreate it
 * swaps in its own OnViewChangedNotifier so that init_ registers this instance with it, then
 * restores the previous notifier. onCreateView inflates the review layout when the superclass
 * returns no view, onViewCreated then fires the notifier, and onViewChanged looks up each
 * annotated view by id before calling setUpReviewItemsView. onDestroyView clears the stored root
 * and every view field.
 */
package com.Zenrilor.ZenrilorMobile.views;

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

public final class ReviewItemsFragment_
    extends ReviewItemsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    private View contentView_;

    /**
     * Returns a builder whose build() creates this subclass with the arguments collected by the
     * builder.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterHidesVisibleType"
    })
    public<T >T getBean(Class<T> beanClass) {
        // Returns the bean stored for the class, or null if none was put; the unchecked cast
        // relies on putBean storing a value of the matching type.
        return((T) beans_ .get(beanClass));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings({
        "TypeParameterHidesVisibleType",
        "unchecked"
    })
    public<T extends View >T internalFindViewById(int id) {
        // Searches under the stored root view, so it returns null before onCreateView and after
        // onDestroyView.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return((T) view.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap both init_ and super.onCreate, so that the registration lands on this
        // fragment's notifier and the previous notifier is back in place afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.itemization_review_items, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields drops references to the old view tree; onViewChanged fills them
        // again when a new view is created.
        contentView_ = null;
        cancelItemization = null;
        continueButton = null;
        screenTitle = null;
        itemsLabel = null;
        totalLabel = null;
        subtotal = null;
        total = null;
        addItem = null;
        reviewItemsList = null;
        reviewLayout = null;
        tax = null;
        tip = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cancelItemization = hasViews.internalFindViewById(R.id.cancelButton);
        continueButton = hasViews.internalFindViewById(R.id.continueButton);
        screenTitle = hasViews.internalFindViewById(R.id.reviewItemsScreenTitle);
        itemsLabel = hasViews.internalFindViewById(R.id.banner_items_label);
        totalLabel = hasViews.internalFindViewById(R.id.banner_total_label);
        subtotal = hasViews.internalFindViewById(R.id.subtotal_value_review);
        total = hasViews.internalFindViewById(R.id.total_value);
        addItem = hasViews.internalFindViewById(R.id.add_item_button);
        reviewItemsList = hasViews.internalFindViewById(R.id.review_items_list);
        reviewLayout = hasViews.internalFindViewById(R.id.review_items_layout);
        tax = hasViews.internalFindViewById(R.id.tax_input_review);
        tip = hasViews.internalFindViewById(R.id.tip_input_review);
        // All view fields are assigned before the setup method runs, because it uses them
        // directly.
        setUpReviewItemsView();
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing here, after the view exists, is what makes internalFindViewById find the views
        // during onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("TypeParameterHidesVisibleType")
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReviewItemsFragment_.FragmentBuilder_, ReviewItemsFragment>
    {


        @Override
        public ReviewItemsFragment build() {
            ReviewItemsFragment_ fragment_ = new ReviewItemsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
