/*
 * Binds the itemization_review_items screen. Its CoordinatorLayout root holds an add-item button,
 * header and banner labels, a RecyclerView of items, tax and tip EditTexts with their labels and
 * plus-sign images, total text views and an included toolbar. bind resolves each child by id in a
 * fixed order and reuses the root itself as mainContent. It hands the toolbar subtree to
 * ToolbarCustomTitleLayoutBinding.bind and stores the nested result in the toolbar field. The
 * first absent id ends binding with a NullPointerException carrying its resource name, so a caller
 * either gets a fully populated holder or none.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public final class ItemizationReviewItemsBinding implements ViewBinding {
  /**
   * Same object as mainContent; getRoot returns this field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addItemButton;

  @NonNull
  public final MaterialTextView bannerItemsLabel;

  @NonNull
  public final MaterialTextView bannerTotalLabel;

  @NonNull
  public final LinearLayout header;

  /**
   * Not found by id: bind fills it by casting the root, so it always refers to the same
   * CoordinatorLayout as rootView.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final LinearLayout reviewItemsBottomLayout;

  @NonNull
  public final RelativeLayout reviewItemsLayout;

  @NonNull
  public final RecyclerView reviewItemsList;

  @NonNull
  public final EditText taxInputReview;

  @NonNull
  public final MaterialTextView taxLabelReview;

  @NonNull
  public final ImageView taxPlusSign;

  @NonNull
  public final EditText tipInputReview;

  @NonNull
  public final MaterialTextView tipLabelReview;

  @NonNull
  public final ImageView tipPlusSign;

  /**
   * A nested binding over the included toolbar layout, not a View itself; call getRoot on it to
   * reach the toolbar view.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final MaterialTextView totalLabel;

  @NonNull
  public final MaterialTextView totalValue;

  private ItemizationReviewItemsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addItemButton, @NonNull MaterialTextView bannerItemsLabel,
      @NonNull MaterialTextView bannerTotalLabel, @NonNull LinearLayout header,
      @NonNull CoordinatorLayout mainContent, @NonNull LinearLayout reviewItemsBottomLayout,
      @NonNull RelativeLayout reviewItemsLayout, @NonNull RecyclerView reviewItemsList,
      @NonNull EditText taxInputReview, @NonNull MaterialTextView taxLabelReview,
      @NonNull ImageView taxPlusSign, @NonNull EditText tipInputReview,
      @NonNull MaterialTextView tipLabelReview, @NonNull ImageView tipPlusSign,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull MaterialTextView totalLabel,
      @NonNull MaterialTextView totalValue) {
    this.rootView = rootView;
    this.addItemButton = addItemButton;
    this.bannerItemsLabel = bannerItemsLabel;
    this.bannerTotalLabel = bannerTotalLabel;
    this.header = header;
    this.mainContent = mainContent;
    this.reviewItemsBottomLayout = reviewItemsBottomLayout;
    this.reviewItemsLayout = reviewItemsLayout;
    this.reviewItemsList = reviewItemsList;
    this.taxInputReview = taxInputReview;
    this.taxLabelReview = taxLabelReview;
    this.taxPlusSign = taxPlusSign;
    this.tipInputReview = tipInputReview;
    this.tipLabelReview = tipLabelReview;
    this.tipPlusSign = tipPlusSign;
    this.toolbar = toolbar;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemizationReviewItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the caller to place the root, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemizationReviewItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, and addView does the
    // attaching afterwards. A true flag with a null parent therefore fails with an exception.
    View root = inflater.inflate(R.layout.itemization_review_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemizationReviewItemsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error lines, so
    // no partly built binding can escape.
    missingId: {
      id = R.id.addItemButton;
      FloatingActionButton addItemButton = ViewBindings.findChildViewById(rootView, id);
      if (addItemButton == null) {
        break missingId;
      }

      id = R.id.banner_items_label;
      MaterialTextView bannerItemsLabel = ViewBindings.findChildViewById(rootView, id);
      if (bannerItemsLabel == null) {
        break missingId;
      }

      id = R.id.banner_total_label;
      MaterialTextView bannerTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (bannerTotalLabel == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // No id is set here because the root is cast rather than searched for; id still holds
      // R.id.header, which does no harm since nothing can be missing at this step. A root that is
      // not a CoordinatorLayout throws ClassCastException here, before the remaining lookups run.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.review_items_bottom_layout;
      LinearLayout reviewItemsBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewItemsBottomLayout == null) {
        break missingId;
      }

      id = R.id.review_items_layout;
      RelativeLayout reviewItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewItemsLayout == null) {
        break missingId;
      }

      id = R.id.review_items_list;
      RecyclerView reviewItemsList = ViewBindings.findChildViewById(rootView, id);
      if (reviewItemsList == null) {
        break missingId;
      }

      id = R.id.tax_input_review;
      EditText taxInputReview = ViewBindings.findChildViewById(rootView, id);
      if (taxInputReview == null) {
        break missingId;
      }

      id = R.id.tax_label_review;
      MaterialTextView taxLabelReview = ViewBindings.findChildViewById(rootView, id);
      if (taxLabelReview == null) {
        break missingId;
      }

      id = R.id.taxPlusSign;
      ImageView taxPlusSign = ViewBindings.findChildViewById(rootView, id);
      if (taxPlusSign == null) {
        break missingId;
      }

      id = R.id.tip_input_review;
      EditText tipInputReview = ViewBindings.findChildViewById(rootView, id);
      if (tipInputReview == null) {
        break missingId;
      }

      id = R.id.tip_label_review;
      MaterialTextView tipLabelReview = ViewBindings.findChildViewById(rootView, id);
      if (tipLabelReview == null) {
        break missingId;
      }

      id = R.id.tipPlusSign;
      ImageView tipPlusSign = ViewBindings.findChildViewById(rootView, id);
      if (tipPlusSign == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Taken as a plain View because it is the root of an included layout; the nested bind below
      // resolves that layout's own children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs outside any try, so whatever ToolbarCustomTitleLayoutBinding.bind throws propagates
      // unchanged out of this method. The later lookups for total_label and total_value are then
      // never reached.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.total_label;
      MaterialTextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_value;
      MaterialTextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, and the earlier cast is passed as
      // mainContent, so both hold one object.
      return new ItemizationReviewItemsBinding((CoordinatorLayout) rootView, addItemButton,
          bannerItemsLabel, bannerTotalLabel, header, mainContent, reviewItemsBottomLayout,
          reviewItemsLayout, reviewItemsList, taxInputReview, taxLabelReview, taxPlusSign,
          tipInputReview, tipLabelReview, tipPlusSign, binding_toolbar, totalLabel, totalValue);
    }
    // Turns the saved numeric id into its resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
