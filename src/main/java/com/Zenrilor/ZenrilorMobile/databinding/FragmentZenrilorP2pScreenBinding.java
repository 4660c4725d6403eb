/*
 * Binds the P2P screen layout: a ConstraintLayout root holding bank-account details and error
 * views, a KYC button and text, a transactions label and list with an empty view, and an included
 * toolbar. inflate inflates the layout without attaching it, optionally adds the root to the
 * parent, and hands it to bind. bind finds the sixteen children in a fixed order, stops at the
 * first one that is absent, and only then constructs the binding. Here mainLayout is a
 * NestedScrollView found by id, not the root.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentZenrilorP2pScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bankAccountDetails;

  @NonNull
  public final MaterialTextView bankAccountError;

  @NonNull
  public final ImageView bankAccountErrorImage;

  @NonNull
  public final FrameLayout bankAccountErrorLayout;

  @NonNull
  public final SWDraweeView bankAccountImage;

  @NonNull
  public final MaterialTextView bankAccountLastFour;

  @NonNull
  public final RelativeLayout bankAccountLayout;

  @NonNull
  public final MaterialTextView bankAccountName;

  @NonNull
  public final LinearLayout bankInfoLayout;

  @NonNull
  public final MaterialTextView emptyView;

  @NonNull
  public final MaterialButton kycButton;

  @NonNull
  public final MaterialTextView kycIncompleteText;

  /**
   * This is a descendant found by id, distinct from rootView, which is the ConstraintLayout root
   * returned by getRoot().
   */
  @NonNull
  public final NestedScrollView mainLayout;

  @NonNull
  public final MaterialTextView p2pTransactionsLabel;

  @NonNull
  public final EmptyRecyclerView p2pTransactionsList;

  /**
   * Holds the binding built from the included toolbar view rather than the view itself.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentZenrilorP2pScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bankAccountDetails, @NonNull MaterialTextView bankAccountError,
      @NonNull ImageView bankAccountErrorImage, @NonNull FrameLayout bankAccountErrorLayout,
      @NonNull SWDraweeView bankAccountImage, @NonNull MaterialTextView bankAccountLastFour,
      @NonNull RelativeLayout bankAccountLayout, @NonNull MaterialTextView bankAccountName,
      @NonNull LinearLayout bankInfoLayout, @NonNull MaterialTextView emptyView,
      @NonNull MaterialButton kycButton, @NonNull MaterialTextView kycIncompleteText,
      @NonNull NestedScrollView mainLayout, @NonNull MaterialTextView p2pTransactionsLabel,
      @NonNull EmptyRecyclerView p2pTransactionsList,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.bankAccountDetails = bankAccountDetails;
    this.bankAccountError = bankAccountError;
    this.bankAccountErrorImage = bankAccountErrorImage;
    this.bankAccountErrorLayout = bankAccountErrorLayout;
    this.bankAccountImage = bankAccountImage;
    this.bankAccountLastFour = bankAccountLastFour;
    this.bankAccountLayout = bankAccountLayout;
    this.bankAccountName = bankAccountName;
    this.bankInfoLayout = bankInfoLayout;
    this.emptyView = emptyView;
    this.kycButton = kycButton;
    this.kycIncompleteText = kycIncompleteText;
    this.mainLayout = mainLayout;
    this.p2pTransactionsLabel = p2pTransactionsLabel;
    this.p2pTransactionsList = p2pTransactionsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorP2pScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorP2pScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view. The explicit addView below then attaches it, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_zenrilor_p2p_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorP2pScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in declaration order, and id is reassigned before each lookup. For
    // example, if every bank-account view exists but emptyView does not, the break leaves id equal
    // to R.id.emptyView, and the KYC, transaction and toolbar views are never searched.
    missingId: {
      id = R.id.bankAccountDetails;
      LinearLayout bankAccountDetails = rootView.findViewById(id);
      if (bankAccountDetails == null) {
        break missingId;
      }

      id = R.id.bankAccountError;
      MaterialTextView bankAccountError = rootView.findViewById(id);
      if (bankAccountError == null) {
        break missingId;
      }

      id = R.id.bankAccountErrorImage;
      ImageView bankAccountErrorImage = rootView.findViewById(id);
      if (bankAccountErrorImage == null) {
        break missingId;
      }

      id = R.id.bankAccountErrorLayout;
      FrameLayout bankAccountErrorLayout = rootView.findViewById(id);
      if (bankAccountErrorLayout == null) {
        break missingId;
      }

      id = R.id.bankAccountImage;
      SWDraweeView bankAccountImage = rootView.findViewById(id);
      if (bankAccountImage == null) {
        break missingId;
      }

      id = R.id.bankAccountLastFour;
      MaterialTextView bankAccountLastFour = rootView.findViewById(id);
      if (bankAccountLastFour == null) {
        break missingId;
      }

      id = R.id.bankAccountLayout;
      RelativeLayout bankAccountLayout = rootView.findViewById(id);
      if (bankAccountLayout == null) {
        break missingId;
      }

      id = R.id.bankAccountName;
      MaterialTextView bankAccountName = rootView.findViewById(id);
      if (bankAccountName == null) {
        break missingId;
      }

      id = R.id.bankInfoLayout;
      LinearLayout bankInfoLayout = rootView.findViewById(id);
      if (bankInfoLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      MaterialTextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.kycButton;
      MaterialButton kycButton = rootView.findViewById(id);
      if (kycButton == null) {
        break missingId;
      }

      id = R.id.kycIncompleteText;
      MaterialTextView kycIncompleteText = rootView.findViewById(id);
      if (kycIncompleteText == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      // mainLayout is looked up by id rather than cast from the root, so the layout must declare a
      // NestedScrollView with this id. A view of another type with this id fails with a
      // ClassCastException on this assignment rather than with the missing-view message.
      NestedScrollView mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.p2pTransactionsLabel;
      MaterialTextView p2pTransactionsLabel = rootView.findViewById(id);
      if (p2pTransactionsLabel == null) {
        break missingId;
      }

      id = R.id.p2pTransactionsList;
      EmptyRecyclerView p2pTransactionsList = rootView.findViewById(id);
      if (p2pTransactionsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because it is passed on to
      // ToolbarCustomTitleLayoutBinding.bind below rather than stored directly.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives a non-null view. Any
      // exception it throws propagates out of this method unchanged instead of going through the
      // missingId path.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // Reached only when all sixteen lookups succeeded. The root cast requires the inflated
      // layout's top view to be a ConstraintLayout.
      return new FragmentZenrilorP2pScreenBinding((ConstraintLayout) rootView, bankAccountDetails,
          bankAccountError, bankAccountErrorImage, bankAccountErrorLayout, bankAccountImage,
          bankAccountLastFour, bankAccountLayout, bankAccountName, bankInfoLayout, emptyView,
          kycButton, kycIncompleteText, mainLayout, p2pTransactionsLabel, p2pTransactionsList,
          binding_toolbar);
    }
    // id holds the id of the first view not found, and getResourceName turns it into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
