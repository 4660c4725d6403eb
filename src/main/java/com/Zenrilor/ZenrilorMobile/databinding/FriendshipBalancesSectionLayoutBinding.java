/*
 * Gives typed access to the friendship balances section. It is a LinearLayout root holding a
 * header name, a balance summary, an invite placeholder button, and three repeated sub-balance
 * groups. Each group is a text view, a FlexboxLayout and a requested text view. inflate turns the
 * layout resource into a view tree and hands it to bind. bind builds the binding only if all
 * twelve looked-up children are present. balancesLayout is never looked up: it is the root itself,
 * so it and getRoot return the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FriendshipBalancesSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView balanceSummary;

  /**
   * Same object as rootView; bind casts the root into this field rather than finding a child.
   */
  @NonNull
  public final LinearLayout balancesLayout;

  @NonNull
  public final MaterialTextView headerName;

  @NonNull
  public final MaterialButton invitePlaceholder;

  /**
   * The three sub-balance groups repeat one pattern, numbered 1 to 3: a text view, a FlexboxLayout
   * and a requested text view. Code handling one group usually needs the matching fields of the
   * other two.
   */
  @NonNull
  public final MaterialTextView subBalance1;

  @NonNull
  public final FlexboxLayout subBalance1Layout;

  @NonNull
  public final MaterialTextView subBalance1Requested;

  @NonNull
  public final MaterialTextView subBalance2;

  @NonNull
  public final FlexboxLayout subBalance2Layout;

  @NonNull
  public final MaterialTextView subBalance2Requested;

  @NonNull
  public final MaterialTextView subBalance3;

  @NonNull
  public final FlexboxLayout subBalance3Layout;

  @NonNull
  public final MaterialTextView subBalance3Requested;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FriendshipBalancesSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView balanceSummary, @NonNull LinearLayout balancesLayout,
      @NonNull MaterialTextView headerName, @NonNull MaterialButton invitePlaceholder,
      @NonNull MaterialTextView subBalance1, @NonNull FlexboxLayout subBalance1Layout,
      @NonNull MaterialTextView subBalance1Requested, @NonNull MaterialTextView subBalance2,
      @NonNull FlexboxLayout subBalance2Layout, @NonNull MaterialTextView subBalance2Requested,
      @NonNull MaterialTextView subBalance3, @NonNull FlexboxLayout subBalance3Layout,
      @NonNull MaterialTextView subBalance3Requested) {
    this.rootView = rootView;
    this.balanceSummary = balanceSummary;
    this.balancesLayout = balancesLayout;
    this.headerName = headerName;
    this.invitePlaceholder = invitePlaceholder;
    this.subBalance1 = subBalance1;
    this.subBalance1Layout = subBalance1Layout;
    this.subBalance1Requested = subBalance1Requested;
    this.subBalance2 = subBalance2;
    this.subBalance2Layout = subBalance2Layout;
    this.subBalance2Requested = subBalance2Requested;
    this.subBalance3 = subBalance3;
    this.subBalance3Layout = subBalance3Layout;
    this.subBalance3Requested = subBalance3Requested;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendshipBalancesSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Never attaches, and inflates without parent layout params, so the caller must attach the
    // root and set its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendshipBalancesSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false applies parent's layout params without adding the view.
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.friendship_balances_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendshipBalancesSectionLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // balanceSummary is checked first, so a layout missing several children reports this one
      // before any other.
      id = R.id.balanceSummary;
      MaterialTextView balanceSummary = ViewBindings.findChildViewById(rootView, id);
      if (balanceSummary == null) {
        break missingId;
      }

      // Cast, not looked up, so it can never trigger the missing-view path. A root that is not a
      // LinearLayout throws ClassCastException here, after balanceSummary has already been found.
      LinearLayout balancesLayout = (LinearLayout) rootView;

      id = R.id.headerName;
      MaterialTextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.invitePlaceholder;
      MaterialButton invitePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (invitePlaceholder == null) {
        break missingId;
      }

      // The nine sub-balance lookups go group by group: text view, then layout, then requested.
      // For example, if subBalance2Layout is missing, group 1 and subBalance2 have passed and the
      // exception names subBalance2Layout.
      id = R.id.subBalance1;
      MaterialTextView subBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (subBalance1 == null) {
        break missingId;
      }

      id = R.id.subBalance1Layout;
      FlexboxLayout subBalance1Layout = ViewBindings.findChildViewById(rootView, id);
      if (subBalance1Layout == null) {
        break missingId;
      }

      id = R.id.subBalance1Requested;
      MaterialTextView subBalance1Requested = ViewBindings.findChildViewById(rootView, id);
      if (subBalance1Requested == null) {
        break missingId;
      }

      id = R.id.subBalance2;
      MaterialTextView subBalance2 = ViewBindings.findChildViewById(rootView, id);
      if (subBalance2 == null) {
        break missingId;
      }

      id = R.id.subBalance2Layout;
      FlexboxLayout subBalance2Layout = ViewBindings.findChildViewById(rootView, id);
      if (subBalance2Layout == null) {
        break missingId;
      }

      id = R.id.subBalance2Requested;
      MaterialTextView subBalance2Requested = ViewBindings.findChildViewById(rootView, id);
      if (subBalance2Requested == null) {
        break missingId;
      }

      id = R.id.subBalance3;
      MaterialTextView subBalance3 = ViewBindings.findChildViewById(rootView, id);
      if (subBalance3 == null) {
        break missingId;
      }

      id = R.id.subBalance3Layout;
      FlexboxLayout subBalance3Layout = ViewBindings.findChildViewById(rootView, id);
      if (subBalance3Layout == null) {
        break missingId;
      }

      id = R.id.subBalance3Requested;
      MaterialTextView subBalance3Requested = ViewBindings.findChildViewById(rootView, id);
      if (subBalance3Requested == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already stored as balancesLayout, so
      // both fields point at one view.
      return new FriendshipBalancesSectionLayoutBinding((LinearLayout) rootView, balanceSummary,
          balancesLayout, headerName, invitePlaceholder, subBalance1, subBalance1Layout,
          subBalance1Requested, subBalance2, subBalance2Layout, subBalance2Requested, subBalance3,
          subBalance3Layout, subBalance3Requested);
    }
    // Only reachable through a break, so id is the first missing child in lookup order. The
    // message appends its resource name, so an absent invitePlaceholder reports that id even if
    // later children are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
