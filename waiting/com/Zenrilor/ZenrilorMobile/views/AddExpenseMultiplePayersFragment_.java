/*
 * Concrete form of AddExpenseMultiplePayersFragment, a platform Fragment. It keeps the view
 * returned by onCreateView so internalFindViewById can search it, and fires its notifier once
 * onViewCreated has run. FragmentBuilder_ creates it with the collected arguments. onViewChanged
 * binds nothing in this class.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddExpenseMultiplePayersFragment_
  extends AddExpenseMultiplePayersFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in around init_ so the registration there attaches to this fragment,
    // and the previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // There is no content view before onCreateView and after onDestroyView, so lookups in those
    // windows return null.
    if (contentView_ == null) {
      return null;
    }
    return ((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared once the view hierarchy is destroyed, so lookups return null until the next
    // onCreateView.
    contentView_ = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifies only after the superclass has handled the new view, and contentView_ is already set
    // by then.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static AddExpenseMultiplePayersFragment_.FragmentBuilder_ builder() {
    return new AddExpenseMultiplePayersFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<AddExpenseMultiplePayersFragment_.FragmentBuilder_, AddExpenseMultiplePayersFragment>
  {

    @Override
    public AddExpenseMultiplePayersFragment build() {
      // build always creates the underscored subclass, so the notifier wiring above is present,
      // and it passes on the args bundle gathered by the builder.
      AddExpenseMultiplePayersFragment_ fragment_ = new AddExpenseMultiplePayersFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
