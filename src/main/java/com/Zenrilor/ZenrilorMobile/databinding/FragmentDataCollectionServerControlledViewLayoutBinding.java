/*
 * Binds a data-collection screen whose ConstraintLayout root holds a ScrollView content frame and
 * a buttons area exposed as a nested KycServerControlledButtonsLayoutBinding. Inflation and
 * binding follow the same path as the other bindings here. bind looks up buttons and then
 * contentFrame, and throws a NullPointerException naming the first id that is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class FragmentDataCollectionServerControlledViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a View; the buttons' own children are reached through it.
   */
  @NonNull
  public final KycServerControlledButtonsLayoutBinding buttons;

  @NonNull
  public final ScrollView contentFrame;

  /**
   * This holds the same object as rootView, so getRoot and mainLayout return one instance.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  private FragmentDataCollectionServerControlledViewLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull KycServerControlledButtonsLayoutBinding buttons,
      @NonNull ScrollView contentFrame, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.contentFrame = contentFrame;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataCollectionServerControlledViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataCollectionServerControlledViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the root is added by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_data_collection_server_controlled_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataCollectionServerControlledViewLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, `id` holds the one that was not found.
    int id;
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // The buttons view is wrapped before contentFrame is checked, so a failure inside that
      // nested binding surfaces first.
      KycServerControlledButtonsLayoutBinding binding_buttons = KycServerControlledButtonsLayoutBinding.bind(buttons);

      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, with no lookup; a root of another type throws
      // ClassCastException here.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new FragmentDataCollectionServerControlledViewLayoutBinding((ConstraintLayout) rootView,
          binding_buttons, contentFrame, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
