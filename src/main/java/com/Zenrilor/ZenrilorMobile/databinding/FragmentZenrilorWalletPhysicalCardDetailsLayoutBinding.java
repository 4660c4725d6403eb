/*
 * Gives typed access to the views of the physical-card details screen: activation label, card
 * image, card label, report-issue row and toolbar. Both inflate paths hand the new root to bind.
 * bind finds each child by id, binds the included toolbar, and reuses the root as the layout
 * field. The instance is created only when all children exist; the first missing one ends bind
 * with a NullPointerException naming its id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentZenrilorWalletPhysicalCardDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView activatedAtLabel;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final MaterialTextView physicalCardLabel;

  /**
   * Typed as a LinearLayout rather than a button, so any click handling has to be attached to this
   * layout.
   */
  @NonNull
  public final LinearLayout reportIssueButton;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * The root view itself, cast by bind; it equals getRoot() rather than being a nested child.
   */
  @NonNull
  public final ConstraintLayout walletCardsLearnMoreLayout;

  private FragmentZenrilorWalletPhysicalCardDetailsLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialTextView activatedAtLabel,
      @NonNull ImageView cardImage, @NonNull MaterialTextView physicalCardLabel,
      @NonNull LinearLayout reportIssueButton, @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull ConstraintLayout walletCardsLearnMoreLayout) {
    this.rootView = rootView;
    this.activatedAtLabel = activatedAtLabel;
    this.cardImage = cardImage;
    this.physicalCardLabel = physicalCardLabel;
    this.reportIssueButton = reportIssueButton;
    this.toolbar = toolbar;
    this.walletCardsLearnMoreLayout = walletCardsLearnMoreLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletPhysicalCardDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params, which the caller adds wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletPhysicalCardDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind searches. Adding it
    // to parent happens below, only on request.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_physical_card_details_layout, parent, false);
    // A null parent with attachToParent true fails here, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletPhysicalCardDetailsLayoutBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before every search leaves it naming the failed view at a break. For example, if
    // activatedAtLabel and cardImage are found but physicalCardLabel is not, the error reports
    // R.id.physicalCardLabel.
    missingId: {
      id = R.id.activatedAtLabel;
      MaterialTextView activatedAtLabel = ViewBindings.findChildViewById(rootView, id);
      if (activatedAtLabel == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.physicalCardLabel;
      MaterialTextView physicalCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (physicalCardLabel == null) {
        break missingId;
      }

      id = R.id.reportIssueButton;
      LinearLayout reportIssueButton = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar's root is found as a View, and its own binding then resolves the
      // views inside it.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The cast runs after all lookups; a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-id error.
      ConstraintLayout walletCardsLearnMoreLayout = (ConstraintLayout) rootView;

      return new FragmentZenrilorWalletPhysicalCardDetailsLayoutBinding((ConstraintLayout) rootView,
          activatedAtLabel, cardImage, physicalCardLabel, reportIssueButton, binding_toolbar,
          walletCardsLearnMoreLayout);
    }
    // Only a break reaches here, with id still holding the unresolved view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
