/*
 * Binds the views of one row layout that shows a user's avatar, name, selection checkbox, share
 * count, share detail and split amount. The result is typed fields instead of repeated lookups.
 * Either inflate method creates the layout and hands it to bind, or a caller can bind an already
 * inflated root. bind looks up each required child by id and fails fast, naming the first one that
 * is absent. All fields are final, are set once in the private constructor, and never change
 * afterwards.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.AmountView_;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;

public final class BasicOwesCellBinding implements ViewBinding {
  /**
   * This is the inflated root itself. bind casts the passed view to LinearLayout, so a root of any
   * other type fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWTextView postfix;

  @NonNull
  public final SWTextView prefix;

  @NonNull
  public final SWDraweeView userAvatar;

  @NonNull
  public final SWTextView userName;

  @NonNull
  public final CheckBox userSelectedChecked;

  @NonNull
  public final RelativeLayout userSelectedLayout;

  @NonNull
  public final SWEditText userShareCount;

  @NonNull
  public final SWTextView userShareDetail;

  @NonNull
  public final AmountView_ userSplitAmount;

  /**
   * Private, so instances come only from bind, after every child has passed its null check.
   */
  private BasicOwesCellBinding(@NonNull LinearLayout rootView, @NonNull SWTextView postfix,
      @NonNull SWTextView prefix, @NonNull SWDraweeView userAvatar, @NonNull SWTextView userName,
      @NonNull CheckBox userSelectedChecked, @NonNull RelativeLayout userSelectedLayout,
      @NonNull SWEditText userShareCount, @NonNull SWTextView userShareDetail,
      @NonNull AmountView_ userSplitAmount) {
    this.rootView = rootView;
    this.postfix = postfix;
    this.prefix = prefix;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userSelectedChecked = userSelectedChecked;
    this.userSelectedLayout = userSelectedLayout;
    this.userShareCount = userShareCount;
    this.userShareDetail = userShareDetail;
    this.userSplitAmount = userSplitAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicOwesCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicOwesCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout parameters
    // and attaching is done explicitly below. With attachToParent true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.basic_owes_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicOwesCellBinding bind(@NonNull View rootView) {
    // Holds the id looked up most recently, so that after a break it still names the view that was
    // missing.
    int id;
    // Each check breaks out of this labeled block on the first null, and reaching the return means
    // all nine views were found. Order only decides which id is reported: if both userName and
    // userShareCount are absent, userName is named.
    missingId: {
      id = R.id.postfix;
      // findViewById searches the root and its descendants. The cast throws ClassCastException if
      // the view with this id has a different type.
      SWTextView postfix = (SWTextView) rootView.findViewById(id);
      if (postfix == null) {
        break missingId;
      }

      id = R.id.prefix;
      SWTextView prefix = (SWTextView) rootView.findViewById(id);
      if (prefix == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      SWDraweeView userAvatar = (SWDraweeView) rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userName;
      SWTextView userName = (SWTextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userSelectedChecked;
      CheckBox userSelectedChecked = (CheckBox) rootView.findViewById(id);
      if (userSelectedChecked == null) {
        break missingId;
      }

      id = R.id.userSelectedLayout;
      RelativeLayout userSelectedLayout = (RelativeLayout) rootView.findViewById(id);
      if (userSelectedLayout == null) {
        break missingId;
      }

      id = R.id.userShareCount;
      SWEditText userShareCount = (SWEditText) rootView.findViewById(id);
      if (userShareCount == null) {
        break missingId;
      }

      id = R.id.userShareDetail;
      SWTextView userShareDetail = (SWTextView) rootView.findViewById(id);
      if (userShareDetail == null) {
        break missingId;
      }

      id = R.id.userSplitAmount;
      AmountView_ userSplitAmount = (AmountView_) rootView.findViewById(id);
      if (userSplitAmount == null) {
        break missingId;
      }

      return new BasicOwesCellBinding((LinearLayout) rootView, postfix, prefix, userAvatar,
          userName, userSelectedChecked, userSelectedLayout, userShareCount, userShareDetail,
          userSplitAmount);
    }
    // Turns the numeric id into its resource name for the message. This line is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
