/*
 * Binds the itemization_wizard_confirmation_screen layout. Its RelativeLayout root holds a
 * RecyclerView of bill participants, subtotal and grand-total text views, tax and tip EditTexts
 * with labels and plus-sign images, an info text and an included toolbar. inflate creates the tree
 * and passes its root to bind, which walks the ids in a fixed order and takes mainContent from the
 * root by cast. It wraps the toolbar subtree in its own ToolbarCustomTitleLayoutBinding. Binding
 * is all or nothing: the first child not found ends it with a NullPointerException naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemizationWizardConfirmationScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same cast root here and in mainContent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView billPeopleList;

  @NonNull
  public final MaterialTextView grandTotalValue;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final LinearLayout reviewTotalsLayout;

  @NonNull
  public final MaterialTextView subtotalLabel;

  @NonNull
  public final MaterialTextView subtotalValue;

  /**
   * Looked up by R.id.tax_input, unlike the review screen's tax_input_review, while the
   * neighbouring label and plus-sign ids match that screen's.
   */
  @NonNull
  public final EditText taxInput;

  @NonNull
  public final MaterialTextView taxLabelReview;

  @NonNull
  public final ImageView taxPlusSign;

  /**
   * Likewise found by R.id.tip_input rather than the review screen's tip_input_review.
   */
  @NonNull
  public final EditText tipInput;

  @NonNull
  public final MaterialTextView tipLabelReview;

  @NonNull
  public final ImageView tipPlusSign;

  /**
   * Nested binding for the included toolbar layout; its getRoot gives the toolbar view found under
   * R.id.toolbar.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final MaterialTextView totalLabel;

  @NonNull
  public final MaterialTextView totalsInfoText;

  private ItemizationWizardConfirmationScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView billPeopleList, @NonNull MaterialTextView grandTotalValue,
      @NonNull RelativeLayout mainContent, @NonNull LinearLayout reviewTotalsLayout,
      @NonNull MaterialTextView subtotalLabel, @NonNull MaterialTextView subtotalValue,
      @NonNull EditText taxInput, @NonNull MaterialTextView taxLabelReview,
      @NonNull ImageView taxPlusSign, @NonNull EditText tipInput,
      @NonNull MaterialTextView tipLabelReview, @NonNull ImageView tipPlusSign,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull MaterialTextView totalLabel,
      @NonNull MaterialTextView totalsInfoText) {
    this.rootView = rootView;
    this.billPeopleList = billPeopleList;
    this.grandTotalValue = grandTotalValue;
    this.mainContent = mainContent;
    this.reviewTotalsLayout = reviewTotalsLayout;
    this.subtotalLabel = subtotalLabel;
    this.subtotalValue = subtotalValue;
    this.taxInput = taxInput;
    this.taxLabelReview = taxLabelReview;
    this.taxPlusSign = taxPlusSign;
    this.tipInput = tipInput;
    this.tipLabelReview = tipLabelReview;
    this.tipPlusSign = tipPlusSign;
    this.toolbar = toolbar;
    this.totalLabel = totalLabel;
    this.totalsInfoText = totalsInfoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemizationWizardConfirmationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller must add the returned root to a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemizationWizardConfirmationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the explicit addView below; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.itemization_wizard_confirmation_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemizationWizardConfirmationScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each lookup overwrites id before it searches, so after a break id names exactly the first
    // view, in this order, that the layout lacks.
    missingId: {
      id = R.id.bill_people_list;
      RecyclerView billPeopleList = ViewBindings.findChildViewById(rootView, id);
      if (billPeopleList == null) {
        break missingId;
      }

      id = R.id.grand_total_value;
      MaterialTextView grandTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (grandTotalValue == null) {
        break missingId;
      }

      // The root serves as mainContent without a search, so id is untouched. A root that is not a
      // RelativeLayout throws ClassCastException here, before the tax, tip and toolbar lookups.
      RelativeLayout mainContent = (RelativeLayout) rootView;

      id = R.id.review_totals_layout;
      LinearLayout reviewTotalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewTotalsLayout == null) {
        break missingId;
      }

      id = R.id.subtotal_label;
      MaterialTextView subtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.subtotal_value;
      MaterialTextView subtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (subtotalValue == null) {
        break missingId;
      }

      id = R.id.tax_input;
      EditText taxInput = ViewBindings.findChildViewById(rootView, id);
      if (taxInput == null) {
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

      id = R.id.tip_input;
      EditText tipInput = ViewBindings.findChildViewById(rootView, id);
      if (tipInput == null) {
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
      // Only the included layout's root is found here; its inner views are resolved by the nested
      // bind that follows.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Not wrapped in any try, so a failure inside ToolbarCustomTitleLayoutBinding.bind leaves
      // this method at once, and total_label and totals_info_text are never looked up.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.total_label;
      MaterialTextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.totals_info_text;
      MaterialTextView totalsInfoText = ViewBindings.findChildViewById(rootView, id);
      if (totalsInfoText == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the root is cast again for the root field, and the
      // same object is also passed as mainContent.
      return new ItemizationWizardConfirmationScreenBinding((RelativeLayout) rootView, billPeopleList,
          grandTotalValue, mainContent, reviewTotalsLayout, subtotalLabel, subtotalValue, taxInput,
          taxLabelReview, taxPlusSign, tipInput, tipLabelReview, tipPlusSign, binding_toolbar,
          totalLabel, totalsInfoText);
    }
    // Resolves the saved id to its resource name, so the exception reports which view of this
    // screen was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
