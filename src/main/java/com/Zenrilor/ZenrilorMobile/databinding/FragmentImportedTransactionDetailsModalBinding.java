/*
 * Holds typed references to the views of the imported transaction details modal layout, so callers
 * can use them without repeated lookups. Callers get an instance only through inflate or bind.
 * inflate builds the view tree from the layout resource and hands its root to bind, which finds
 * each required child by id, checks that it is present and passes them all to the private
 * constructor. The root LinearLayout is kept as rootView, returned by getRoot and also exposed as
 * the public root field. If any required view is absent, bind throws a NullPointerException naming
 * that view's resource, and no instance is created.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentImportedTransactionDetailsModalBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is the same object as the public root field, because bind casts
   * the one rootView for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWDraweeView categoryIcon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final MaterialButton deleteExpenseButton;

  @NonNull
  public final MaterialTextView editedAmountWarningDetailsText;

  @NonNull
  public final MaterialTextView editedAmountWarningText;

  @NonNull
  public final MaterialTextView editedNameText;

  @NonNull
  public final ConstraintLayout expenseDetailsLayout;

  @NonNull
  public final MaterialTextView expenseDetailsText;

  @NonNull
  public final LinearLayout expenseLayout;

  @NonNull
  public final Flow flow;

  @NonNull
  public final MaterialTextView importedFromLabel;

  @NonNull
  public final MaterialTextView merchantLabel;

  @NonNull
  public final MaterialTextView merchantName;

  @NonNull
  public final MaterialCardView relatedExpenseLayout;

  /**
   * Same object as rootView. bind fills it by casting the root rather than by an id lookup, so it
   * cannot be missing once an instance exists.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton splitTransactionButton;

  @NonNull
  public final LinearLayout splitTransactionButtonLayout;

  @NonNull
  public final MaterialTextView statusDetailsText;

  @NonNull
  public final IconicsImageView statusIcon;

  @NonNull
  public final ConstraintLayout statusSection;

  @NonNull
  public final MaterialTextView statusText;

  @NonNull
  public final ImageView topUpIcon;

  @NonNull
  public final MaterialTextView topUpLabel;

  @NonNull
  public final LinearLayout topUpLayout;

  @NonNull
  public final MaterialTextView transactionCost;

  @NonNull
  public final LinearLayout transactionCostView;

  @NonNull
  public final MaterialTextView transactionDate;

  @NonNull
  public final MaterialTextView transactionId;

  @NonNull
  public final MaterialTextView transactionIdLabel;

  @NonNull
  public final MaterialTextView transactionName;

  @NonNull
  public final LinearLayout transactionSourceLayout;

  @NonNull
  public final MaterialTextView transactionSourceNameLastFour;

  @NonNull
  public final IconicsImageView viewExpenseDetailsCarat;

  @NonNull
  public final IconicsImageView viewTransactionSourceCarat;

  /**
   * Only bind calls this, and only after every argument has passed its null check, so each public
   * field is set once and is never null. Many parameters share a type, so the argument order in
   * bind must match this order exactly; a swap would still compile.
   */
  private FragmentImportedTransactionDetailsModalBinding(@NonNull LinearLayout rootView,
      @NonNull SWDraweeView categoryIcon, @NonNull RelativeLayout container,
      @NonNull MaterialButton deleteExpenseButton,
      @NonNull MaterialTextView editedAmountWarningDetailsText,
      @NonNull MaterialTextView editedAmountWarningText, @NonNull MaterialTextView editedNameText,
      @NonNull ConstraintLayout expenseDetailsLayout, @NonNull MaterialTextView expenseDetailsText,
      @NonNull LinearLayout expenseLayout, @NonNull Flow flow,
      @NonNull MaterialTextView importedFromLabel, @NonNull MaterialTextView merchantLabel,
      @NonNull MaterialTextView merchantName, @NonNull MaterialCardView relatedExpenseLayout,
      @NonNull LinearLayout root, @NonNull MaterialButton splitTransactionButton,
      @NonNull LinearLayout splitTransactionButtonLayout,
      @NonNull MaterialTextView statusDetailsText, @NonNull IconicsImageView statusIcon,
      @NonNull ConstraintLayout statusSection, @NonNull MaterialTextView statusText,
      @NonNull ImageView topUpIcon, @NonNull MaterialTextView topUpLabel,
      @NonNull LinearLayout topUpLayout, @NonNull MaterialTextView transactionCost,
      @NonNull LinearLayout transactionCostView, @NonNull MaterialTextView transactionDate,
      @NonNull MaterialTextView transactionId, @NonNull MaterialTextView transactionIdLabel,
      @NonNull MaterialTextView transactionName, @NonNull LinearLayout transactionSourceLayout,
      @NonNull MaterialTextView transactionSourceNameLastFour,
      @NonNull IconicsImageView viewExpenseDetailsCarat,
      @NonNull IconicsImageView viewTransactionSourceCarat) {
    // Only stores references; nothing here changes the views, so they keep what the layout gave
    // them until a caller changes them.
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.container = container;
    this.deleteExpenseButton = deleteExpenseButton;
    this.editedAmountWarningDetailsText = editedAmountWarningDetailsText;
    this.editedAmountWarningText = editedAmountWarningText;
    this.editedNameText = editedNameText;
    this.expenseDetailsLayout = expenseDetailsLayout;
    this.expenseDetailsText = expenseDetailsText;
    this.expenseLayout = expenseLayout;
    this.flow = flow;
    this.importedFromLabel = importedFromLabel;
    this.merchantLabel = merchantLabel;
    this.merchantName = merchantName;
    this.relatedExpenseLayout = relatedExpenseLayout;
    this.root = root;
    this.splitTransactionButton = splitTransactionButton;
    this.splitTransactionButtonLayout = splitTransactionButtonLayout;
    this.statusDetailsText = statusDetailsText;
    this.statusIcon = statusIcon;
    this.statusSection = statusSection;
    this.statusText = statusText;
    this.topUpIcon = topUpIcon;
    this.topUpLabel = topUpLabel;
    this.topUpLayout = topUpLayout;
    this.transactionCost = transactionCost;
    this.transactionCostView = transactionCostView;
    this.transactionDate = transactionDate;
    this.transactionId = transactionId;
    this.transactionIdLabel = transactionIdLabel;
    this.transactionName = transactionName;
    this.transactionSourceLayout = transactionSourceLayout;
    this.transactionSourceNameLastFour = transactionSourceNameLastFour;
    this.viewExpenseDetailsCarat = viewExpenseDetailsCarat;
    this.viewTransactionSourceCarat = viewTransactionSourceCarat;
  }

  /**
   * Returns the LinearLayout that was passed to bind, the outermost view this binding covers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentImportedTransactionDetailsModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout parameters, and the root is added to it only when
   * attachToParent is true. Passing true with a null parent throws a NullPointerException at
   * addView.
   */
  @NonNull
  public static FragmentImportedTransactionDetailsModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that inflate returns the layout's own root instead of the parent.
    // bind needs that root to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_imported_transaction_details_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView by id in a fixed order and stops at the first one
   * missing. findChildViewById takes its return type from the assignment, so a view with a
   * matching id but another class fails with ClassCastException instead of being reported as
   * missing.
   */
  @NonNull
  public static FragmentImportedTransactionDetailsModalBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; its id is then reported in the exception.
    int id;
    // id is set before each lookup, never after, so at any break it still holds the id that
    // failed. For example, if statusIcon is absent, the break leaves id equal to R.id.statusIcon,
    // and the message names that resource.
    missingId: {
      // When several views are missing, only the first in this order is reported, because the
      // first break ends the block.
      id = R.id.categoryIcon;
      SWDraweeView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.deleteExpenseButton;
      MaterialButton deleteExpenseButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteExpenseButton == null) {
        break missingId;
      }

      id = R.id.editedAmountWarningDetailsText;
      MaterialTextView editedAmountWarningDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (editedAmountWarningDetailsText == null) {
        break missingId;
      }

      id = R.id.editedAmountWarningText;
      MaterialTextView editedAmountWarningText = ViewBindings.findChildViewById(rootView, id);
      if (editedAmountWarningText == null) {
        break missingId;
      }

      id = R.id.editedNameText;
      MaterialTextView editedNameText = ViewBindings.findChildViewById(rootView, id);
      if (editedNameText == null) {
        break missingId;
      }

      id = R.id.expenseDetailsLayout;
      ConstraintLayout expenseDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (expenseDetailsLayout == null) {
        break missingId;
      }

      id = R.id.expenseDetailsText;
      MaterialTextView expenseDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (expenseDetailsText == null) {
        break missingId;
      }

      id = R.id.expenseLayout;
      LinearLayout expenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (expenseLayout == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.importedFromLabel;
      MaterialTextView importedFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (importedFromLabel == null) {
        break missingId;
      }

      id = R.id.merchantLabel;
      MaterialTextView merchantLabel = ViewBindings.findChildViewById(rootView, id);
      if (merchantLabel == null) {
        break missingId;
      }

      id = R.id.merchantName;
      MaterialTextView merchantName = ViewBindings.findChildViewById(rootView, id);
      if (merchantName == null) {
        break missingId;
      }

      id = R.id.relatedExpenseLayout;
      MaterialCardView relatedExpenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedExpenseLayout == null) {
        break missingId;
      }

      // The root is not searched for by id. It is the view passed in, cast directly, so no id is
      // recorded for it, and a root that is not a LinearLayout throws ClassCastException here
      // rather than reaching the missing-view report.
      LinearLayout root = (LinearLayout) rootView;

      // Lookups go on in the same order as the constructor parameters. The order matters only for
      // which view is reported first when several are absent.
      id = R.id.splitTransactionButton;
      MaterialButton splitTransactionButton = ViewBindings.findChildViewById(rootView, id);
      if (splitTransactionButton == null) {
        break missingId;
      }

      id = R.id.splitTransactionButtonLayout;
      LinearLayout splitTransactionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitTransactionButtonLayout == null) {
        break missingId;
      }

      id = R.id.statusDetailsText;
      MaterialTextView statusDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (statusDetailsText == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      IconicsImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusSection;
      ConstraintLayout statusSection = ViewBindings.findChildViewById(rootView, id);
      if (statusSection == null) {
        break missingId;
      }

      id = R.id.statusText;
      MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.topUpIcon;
      ImageView topUpIcon = ViewBindings.findChildViewById(rootView, id);
      if (topUpIcon == null) {
        break missingId;
      }

      id = R.id.topUpLabel;
      MaterialTextView topUpLabel = ViewBindings.findChildViewById(rootView, id);
      if (topUpLabel == null) {
        break missingId;
      }

      id = R.id.topUpLayout;
      LinearLayout topUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (topUpLayout == null) {
        break missingId;
      }

      id = R.id.transactionCost;
      MaterialTextView transactionCost = ViewBindings.findChildViewById(rootView, id);
      if (transactionCost == null) {
        break missingId;
      }

      id = R.id.transactionCostView;
      LinearLayout transactionCostView = ViewBindings.findChildViewById(rootView, id);
      if (transactionCostView == null) {
        break missingId;
      }

      id = R.id.transactionDate;
      MaterialTextView transactionDate = ViewBindings.findChildViewById(rootView, id);
      if (transactionDate == null) {
        break missingId;
      }

      id = R.id.transactionId;
      MaterialTextView transactionId = ViewBindings.findChildViewById(rootView, id);
      if (transactionId == null) {
        break missingId;
      }

      id = R.id.transactionIdLabel;
      MaterialTextView transactionIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdLabel == null) {
        break missingId;
      }

      id = R.id.transactionName;
      MaterialTextView transactionName = ViewBindings.findChildViewById(rootView, id);
      if (transactionName == null) {
        break missingId;
      }

      id = R.id.transactionSourceLayout;
      LinearLayout transactionSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionSourceLayout == null) {
        break missingId;
      }

      id = R.id.transactionSourceNameLastFour;
      MaterialTextView transactionSourceNameLastFour = ViewBindings.findChildViewById(rootView, id);
      if (transactionSourceNameLastFour == null) {
        break missingId;
      }

      id = R.id.viewExpenseDetailsCarat;
      IconicsImageView viewExpenseDetailsCarat = ViewBindings.findChildViewById(rootView, id);
      if (viewExpenseDetailsCarat == null) {
        break missingId;
      }

      id = R.id.viewTransactionSourceCarat;
      IconicsImageView viewTransactionSourceCarat = ViewBindings.findChildViewById(rootView, id);
      if (viewTransactionSourceCarat == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the private field, so
      // rootView and root refer to one object.
      return new FragmentImportedTransactionDetailsModalBinding((LinearLayout) rootView,
          categoryIcon, container, deleteExpenseButton, editedAmountWarningDetailsText,
          editedAmountWarningText, editedNameText, expenseDetailsLayout, expenseDetailsText,
          expenseLayout, flow, importedFromLabel, merchantLabel, merchantName, relatedExpenseLayout,
          root, splitTransactionButton, splitTransactionButtonLayout, statusDetailsText,
          statusIcon, statusSection, statusText, topUpIcon, topUpLabel, topUpLayout,
          transactionCost, transactionCostView, transactionDate, transactionId, transactionIdLabel,
          transactionName, transactionSourceLayout, transactionSourceNameLastFour,
          viewExpenseDetailsCarat, viewTransactionSourceCarat);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception goes out to the caller of bind or inflate. No binding exists with an absent
    // view, so a caller never sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
