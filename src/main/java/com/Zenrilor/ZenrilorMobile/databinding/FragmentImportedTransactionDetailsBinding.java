/*
 * Binds the fragment_imported_transaction_details layout to nineteen public final fields. Eighteen
 * of them are found by ID under the ConstraintLayout root, and mainLayout is the root itself.
 * inflate builds the tree and hands it to bind. bind checks each ID in a fixed order and stops at
 * the first view it cannot find, throwing with that view's resource name. A returned binding
 * therefore has every field non-null, and mainLayout and getRoot() return the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentImportedTransactionDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each lookup casts to its field's type, so a view with the right ID but an unrelated class
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView caretLinkedExpense;

  @NonNull
  public final SWDraweeView categoryIcon;

  @NonNull
  public final MaterialTextView detailsStatus;

  @NonNull
  public final IconicsImageView detailsStatusIcon;

  @NonNull
  public final MaterialTextView editedDisclaimer;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final ConstraintLayout linkedExpenseRow;

  @NonNull
  public final MaterialTextView linkedLabel;

  /**
   * Holds the same object as rootView. bind assigns it from the root rather than finding it by ID.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialTextView pendingDetailsText;

  @NonNull
  public final ConstraintLayout pendingSection;

  /**
   * Typed as plain View, so any view class with ID separator satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final MaterialButton splitTransactionButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView transactionCost;

  @NonNull
  public final RecyclerView transactionDetails;

  @NonNull
  public final MaterialTextView transactionName;

  @NonNull
  public final MaterialTextView transactionSubtitle;

  @NonNull
  public final MaterialTextView transactionTitle;

  /**
   * Private, so instances are created only by bind, after it has found every view.
   */
  private FragmentImportedTransactionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView caretLinkedExpense, @NonNull SWDraweeView categoryIcon,
      @NonNull MaterialTextView detailsStatus, @NonNull IconicsImageView detailsStatusIcon,
      @NonNull MaterialTextView editedDisclaimer, @NonNull LinearLayout frame,
      @NonNull ConstraintLayout linkedExpenseRow, @NonNull MaterialTextView linkedLabel,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialTextView pendingDetailsText,
      @NonNull ConstraintLayout pendingSection, @NonNull View separator,
      @NonNull MaterialButton splitTransactionButton, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView transactionCost, @NonNull RecyclerView transactionDetails,
      @NonNull MaterialTextView transactionName, @NonNull MaterialTextView transactionSubtitle,
      @NonNull MaterialTextView transactionTitle) {
    this.rootView = rootView;
    this.caretLinkedExpense = caretLinkedExpense;
    this.categoryIcon = categoryIcon;
    this.detailsStatus = detailsStatus;
    this.detailsStatusIcon = detailsStatusIcon;
    this.editedDisclaimer = editedDisclaimer;
    this.frame = frame;
    this.linkedExpenseRow = linkedExpenseRow;
    this.linkedLabel = linkedLabel;
    this.mainLayout = mainLayout;
    this.pendingDetailsText = pendingDetailsText;
    this.pendingSection = pendingSection;
    this.separator = separator;
    this.splitTransactionButton = splitTransactionButton;
    this.toolbar = toolbar;
    this.transactionCost = transactionCost;
    this.transactionDetails = transactionDetails;
    this.transactionName = transactionName;
    this.transactionSubtitle = transactionSubtitle;
    this.transactionTitle = transactionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is built without parent layout params
   * and left detached.
   */
  @NonNull
  public static FragmentImportedTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportedTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent, if given, only provides layout params.
    // Attachment is done by addView below, which fails if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_imported_transaction_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportedTransactionDetailsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails and breaks out, id still names that
    // view for the error message.
    int id;
    missingId: {
      // The lookups below run in the same order as the fields. When several views are missing, the
      // first one in this order is the one reported.
      id = R.id.caretLinkedExpense;
      ImageView caretLinkedExpense = ViewBindings.findChildViewById(rootView, id);
      if (caretLinkedExpense == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      SWDraweeView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.detailsStatus;
      MaterialTextView detailsStatus = ViewBindings.findChildViewById(rootView, id);
      if (detailsStatus == null) {
        break missingId;
      }

      id = R.id.detailsStatusIcon;
      IconicsImageView detailsStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsStatusIcon == null) {
        break missingId;
      }

      id = R.id.editedDisclaimer;
      MaterialTextView editedDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (editedDisclaimer == null) {
        break missingId;
      }

      id = R.id.frame;
      LinearLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.linkedExpenseRow;
      ConstraintLayout linkedExpenseRow = ViewBindings.findChildViewById(rootView, id);
      if (linkedExpenseRow == null) {
        break missingId;
      }

      id = R.id.linkedLabel;
      MaterialTextView linkedLabel = ViewBindings.findChildViewById(rootView, id);
      if (linkedLabel == null) {
        break missingId;
      }

      // findChildViewById searches only below the root and could never match it. mainLayout
      // therefore takes the root directly. This step uses no ID and cannot break out.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.pendingDetailsText;
      MaterialTextView pendingDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (pendingDetailsText == null) {
        break missingId;
      }

      id = R.id.pendingSection;
      ConstraintLayout pendingSection = ViewBindings.findChildViewById(rootView, id);
      if (pendingSection == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.splitTransactionButton;
      MaterialButton splitTransactionButton = ViewBindings.findChildViewById(rootView, id);
      if (splitTransactionButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transactionCost;
      MaterialTextView transactionCost = ViewBindings.findChildViewById(rootView, id);
      if (transactionCost == null) {
        break missingId;
      }

      id = R.id.transactionDetails;
      // Found only as a RecyclerView; this method gives it no adapter or layout manager.
      RecyclerView transactionDetails = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetails == null) {
        break missingId;
      }

      id = R.id.transactionName;
      MaterialTextView transactionName = ViewBindings.findChildViewById(rootView, id);
      if (transactionName == null) {
        break missingId;
      }

      id = R.id.transactionSubtitle;
      MaterialTextView transactionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (transactionSubtitle == null) {
        break missingId;
      }

      id = R.id.transactionTitle;
      MaterialTextView transactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (transactionTitle == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside mainLayout, so both fields end up holding the
      // root. Either cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentImportedTransactionDetailsBinding((ConstraintLayout) rootView,
          caretLinkedExpense, categoryIcon, detailsStatus, detailsStatusIcon, editedDisclaimer,
          frame, linkedExpenseRow, linkedLabel, mainLayout, pendingDetailsText, pendingSection,
          separator, splitTransactionButton, toolbar, transactionCost, transactionDetails,
          transactionName, transactionSubtitle, transactionTitle);
    }
    // Reached only through a break. For example, if transactionCost is missing, every earlier
    // lookup has passed, and the message names transactionCost.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, not a checked exception, so callers are not forced to handle
    // a mismatched layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
