/*
 * Holds typed references to the views of the group_balances_section_layout layout, so callers can
 * reach them without their own findViewById calls. Either inflate overload builds the view tree
 * without attaching it, then passes the root to bind. bind looks up each required child by id in a
 * fixed order and packs the views into one instance; it can also wrap a view that was inflated
 * elsewhere. The root must be a LinearLayout, and the same object serves as both the root and
 * balancesLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

public final class GroupBalancesSectionLayoutBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, and it is the same object as balancesLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final MaterialTextView balanceSummary;

  @NonNull
  public final LinearLayout balanceSummaryLayout;

  /**
   * Never looked up by id: bind assigns the root view itself here, so this is the root and not a
   * child of it.
   */
  @NonNull
  public final LinearLayout balancesLayout;

  @NonNull
  public final View dividerBalances;

  @NonNull
  public final ImageView expandCollapseArrow;

  @NonNull
  public final MaterialTextView headerName;

  @NonNull
  public final LinearLayout sectionSubBalances;

  /**
   * The subBalance1, subBalance2 and subBalance3 groups follow one pattern: a text view, a
   * FlexboxLayout and a Requested text view each. bind requires all nine views.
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
   * Private, so every instance comes from bind, which checks each view before this call.
   */
  private GroupBalancesSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull MaterialTextView balanceSummary,
      @NonNull LinearLayout balanceSummaryLayout, @NonNull LinearLayout balancesLayout,
      @NonNull View dividerBalances, @NonNull ImageView expandCollapseArrow,
      @NonNull MaterialTextView headerName, @NonNull LinearLayout sectionSubBalances,
      @NonNull MaterialTextView subBalance1, @NonNull FlexboxLayout subBalance1Layout,
      @NonNull MaterialTextView subBalance1Requested, @NonNull MaterialTextView subBalance2,
      @NonNull FlexboxLayout subBalance2Layout, @NonNull MaterialTextView subBalance2Requested,
      @NonNull MaterialTextView subBalance3, @NonNull FlexboxLayout subBalance3Layout,
      @NonNull MaterialTextView subBalance3Requested) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.balanceSummary = balanceSummary;
    this.balanceSummaryLayout = balanceSummaryLayout;
    this.balancesLayout = balancesLayout;
    this.dividerBalances = dividerBalances;
    this.expandCollapseArrow = expandCollapseArrow;
    this.headerName = headerName;
    this.sectionSubBalances = sectionSubBalances;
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

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static GroupBalancesSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupBalancesSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
    // rather than the parent. The parent only supplies layout params. Attaching is done by hand
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.group_balances_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast with a NullPointerException that names the first required view not found. A top
   * view that is not a LinearLayout fails with a ClassCastException at its cast instead.
   */
  @NonNull
  public static GroupBalancesSectionLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path can read it. It is set before each
    // lookup, so after a break it holds the id that failed.
    int id;
    // Any failed lookup breaks out to the error code after the block, and only a complete set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.avatarLayout;
      // findChildViewById searches the views under rootView and returns null, not an exception,
      // when none has this id.
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.balanceSummary;
      MaterialTextView balanceSummary = ViewBindings.findChildViewById(rootView, id);
      if (balanceSummary == null) {
        break missingId;
      }

      id = R.id.balanceSummaryLayout;
      LinearLayout balanceSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceSummaryLayout == null) {
        break missingId;
      }

      // No lookup and no change to id here. If the root is not a LinearLayout, this cast throws
      // before any later lookup runs.
      LinearLayout balancesLayout = (LinearLayout) rootView;

      id = R.id.dividerBalances;
      View dividerBalances = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalances == null) {
        break missingId;
      }

      id = R.id.expandCollapseArrow;
      ImageView expandCollapseArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseArrow == null) {
        break missingId;
      }

      id = R.id.headerName;
      MaterialTextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.sectionSubBalances;
      LinearLayout sectionSubBalances = ViewBindings.findChildViewById(rootView, id);
      if (sectionSubBalances == null) {
        break missingId;
      }

      // The rows are checked in the order 1, 2, 3, each as text, then layout, then Requested. If
      // subBalance2Layout and subBalance3 are both absent, only subBalance2Layout is named in the
      // error.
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

      // rootView is passed twice, once as the root and once as balancesLayout, matching the
      // constructor's parameter order.
      return new GroupBalancesSectionLayoutBinding((LinearLayout) rootView, avatarLayout,
          balanceSummary, balanceSummaryLayout, balancesLayout, dividerBalances,
          expandCollapseArrow, headerName, sectionSubBalances, subBalance1, subBalance1Layout,
          subBalance1Requested, subBalance2, subBalance2Layout, subBalance2Requested, subBalance3,
          subBalance3Layout, subBalance3Requested);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
