/*
 * Wraps an inflated repayment-row layout whose root is a RelativeLayout, exposing its description
 * text, four buttons and user icon as public final fields so callers skip their own id lookups.
 * Both inflate variants end in bind, which looks up every child by id before calling the private
 * constructor. If any child is absent, bind builds nothing and throws a NullPointerException that
 * names the first absent id. The binding holds only references to views that already exist; it
 * keeps no other state.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class GroupRepaymentsCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialButton moreOptions;

  @NonNull
  public final MaterialButton remind;

  @NonNull
  public final MaterialButton request;

  @NonNull
  public final MaterialButton settle;

  @NonNull
  public final SWDraweeView userIcon;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private GroupRepaymentsCellBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView description, @NonNull MaterialButton moreOptions,
      @NonNull MaterialButton remind, @NonNull MaterialButton request, @NonNull MaterialButton settle,
      @NonNull SWDraweeView userIcon) {
    this.rootView = rootView;
    this.description = description;
    this.moreOptions = moreOptions;
    this.remind = remind;
    this.request = request;
    this.settle = settle;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root's layout_ attributes against, and
   * the caller must add the returned root to a container.
   */
  @NonNull
  public static GroupRepaymentsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRepaymentsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the right type; the
    // view is attached in the next step instead. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.group_repayments_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRepaymentsCellBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when both remind and settle are absent the message names
    // remind, the earlier of the two.
    missingId: {
      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.moreOptions;
      MaterialButton moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.remind;
      MaterialButton remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.request;
      MaterialButton request = ViewBindings.findChildViewById(rootView, id);
      if (request == null) {
        break missingId;
      }

      id = R.id.settle;
      MaterialButton settle = ViewBindings.findChildViewById(rootView, id);
      if (settle == null) {
        break missingId;
      }

      id = R.id.userIcon;
      SWDraweeView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new GroupRepaymentsCellBinding((RelativeLayout) rootView, description, moreOptions,
          remind, request, settle, userIcon);
    }
    // getResourceName turns the int id into its readable package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
