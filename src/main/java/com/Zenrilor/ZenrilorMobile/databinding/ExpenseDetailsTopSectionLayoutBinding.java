/*
 * Gives typed, non-null access to the views of the expense details top section layout, so callers
 * avoid repeated id lookups. Either inflate method builds the view tree from
 * R.layout.expense_details_top_section_layout and hands its root to bind. bind finds 27 child
 * views by id and stops at the first one that is absent; otherwise it passes them all, with the
 * root, to the private constructor. The resulting object only holds final references and does no
 * further lookups, so it stays tied to the one view tree it was bound to.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

public final class ExpenseDetailsTopSectionLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once by the constructor from a lookup in bind that was checked
   * against null, so none can be null on a built instance.
   */
  @NonNull
  public final ConstraintLayout addedBySWCardLayout;

  @NonNull
  public final MaterialTextView addedByText;

  @NonNull
  public final SWDraweeView addedByTransactionIcon;

  @NonNull
  public final ConstraintLayout addedByTransactionLayout;

  @NonNull
  public final MaterialTextView addedByTransactionText;

  @NonNull
  public final SWDraweeView addedByWalletCardIcon;

  @NonNull
  public final MaterialTextView addedByWalletCardText;

  @NonNull
  public final ImageView caratTransactionDetails;

  @NonNull
  public final ImageView caretAddedByTransaction;

  @NonNull
  public final ImageView caretAddedByWalletCard;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView expensePrice;

  @NonNull
  public final Chip friendButton;

  @NonNull
  public final Chip groupButton;

  @NonNull
  public final SWDraweeView payerAvatar;

  @NonNull
  public final MaterialTextView payerDetailText;

  @NonNull
  public final ImageView pendingIcon;

  @NonNull
  public final SWDraweeView receiptThumbnail;

  @NonNull
  public final FrameLayout relationshipLayout;

  @NonNull
  public final LinearLayout shareDetails;

  @NonNull
  public final View shareDetailsOffset;

  @NonNull
  public final MaterialTextView transactionDetailsText;

  @NonNull
  public final SWDraweeView transactionIcon;

  @NonNull
  public final MaterialCardView transactionInfo;

  @NonNull
  public final MaterialTextView transactionVisibilityText;

  @NonNull
  public final MaterialTextView updatedByText;

  @NonNull
  public final ConstraintLayout viewTransactionDetailsLayout;

  /**
   * Private, so the only way to get an instance is through bind or the inflate methods that call
   * it. The argument order must match the order in which bind passes its locals: several
   * parameters share a type, such as the many MaterialTextView ones, so a swap would still
   * compile.
   */
  private ExpenseDetailsTopSectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addedBySWCardLayout, @NonNull MaterialTextView addedByText,
      @NonNull SWDraweeView addedByTransactionIcon,
      @NonNull ConstraintLayout addedByTransactionLayout,
      @NonNull MaterialTextView addedByTransactionText,
      @NonNull SWDraweeView addedByWalletCardIcon, @NonNull MaterialTextView addedByWalletCardText,
      @NonNull ImageView caratTransactionDetails, @NonNull ImageView caretAddedByTransaction,
      @NonNull ImageView caretAddedByWalletCard, @NonNull MaterialTextView description,
      @NonNull MaterialTextView expensePrice, @NonNull Chip friendButton, @NonNull Chip groupButton,
      @NonNull SWDraweeView payerAvatar, @NonNull MaterialTextView payerDetailText,
      @NonNull ImageView pendingIcon, @NonNull SWDraweeView receiptThumbnail,
      @NonNull FrameLayout relationshipLayout, @NonNull LinearLayout shareDetails,
      @NonNull View shareDetailsOffset, @NonNull MaterialTextView transactionDetailsText,
      @NonNull SWDraweeView transactionIcon, @NonNull MaterialCardView transactionInfo,
      @NonNull MaterialTextView transactionVisibilityText,
      @NonNull MaterialTextView updatedByText,
      @NonNull ConstraintLayout viewTransactionDetailsLayout) {
    this.rootView = rootView;
    this.addedBySWCardLayout = addedBySWCardLayout;
    this.addedByText = addedByText;
    this.addedByTransactionIcon = addedByTransactionIcon;
    this.addedByTransactionLayout = addedByTransactionLayout;
    this.addedByTransactionText = addedByTransactionText;
    this.addedByWalletCardIcon = addedByWalletCardIcon;
    this.addedByWalletCardText = addedByWalletCardText;
    this.caratTransactionDetails = caratTransactionDetails;
    this.caretAddedByTransaction = caretAddedByTransaction;
    this.caretAddedByWalletCard = caretAddedByWalletCard;
    this.description = description;
    this.expensePrice = expensePrice;
    this.friendButton = friendButton;
    this.groupButton = groupButton;
    this.payerAvatar = payerAvatar;
    this.payerDetailText = payerDetailText;
    this.pendingIcon = pendingIcon;
    this.receiptThumbnail = receiptThumbnail;
    this.relationshipLayout = relationshipLayout;
    this.shareDetails = shareDetails;
    this.shareDetailsOffset = shareDetailsOffset;
    this.transactionDetailsText = transactionDetailsText;
    this.transactionIcon = transactionIcon;
    this.transactionInfo = transactionInfo;
    this.transactionVisibilityText = transactionVisibilityText;
    this.updatedByText = updatedByText;
    this.viewTransactionDetailsLayout = viewTransactionDetailsLayout;
  }

  /**
   * Satisfies ViewBinding by returning the same object that bind received, already cast to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to resolve against
   * and the view is attached nowhere; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ExpenseDetailsTopSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root from parent's type, while
   * the false flag keeps it detached; attachment, when asked for, happens through addView instead.
   */
  @NonNull
  public static ExpenseDetailsTopSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expense_details_top_section_layout, parent, false);
    // parent may be null only when attachToParent is false; with true and a null parent this line
    // throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so if a required view is missing the exception is thrown
    // with root already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in field order and either returns a binding holding
   * all of them or throws, never a partly filled object. rootView must be a ConstraintLayout, or
   * the cast in the return throws ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static ExpenseDetailsTopSectionLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // whose lookup failed.
    int id;
    // Breaking out of this block skips the return and falls through to the error path below; the
    // block is left without error only by returning.
    missingId: {
      id = R.id.addedBySWCardLayout;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // here with ClassCastException rather than producing null, and is not reported through the
      // missing-id message.
      ConstraintLayout addedBySWCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (addedBySWCardLayout == null) {
        break missingId;
      }

      id = R.id.addedByText;
      MaterialTextView addedByText = ViewBindings.findChildViewById(rootView, id);
      if (addedByText == null) {
        break missingId;
      }

      id = R.id.addedByTransactionIcon;
      SWDraweeView addedByTransactionIcon = ViewBindings.findChildViewById(rootView, id);
      if (addedByTransactionIcon == null) {
        break missingId;
      }

      id = R.id.addedByTransactionLayout;
      ConstraintLayout addedByTransactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (addedByTransactionLayout == null) {
        break missingId;
      }

      id = R.id.addedByTransactionText;
      MaterialTextView addedByTransactionText = ViewBindings.findChildViewById(rootView, id);
      if (addedByTransactionText == null) {
        break missingId;
      }

      id = R.id.addedByWalletCardIcon;
      SWDraweeView addedByWalletCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (addedByWalletCardIcon == null) {
        break missingId;
      }

      id = R.id.addedByWalletCardText;
      MaterialTextView addedByWalletCardText = ViewBindings.findChildViewById(rootView, id);
      if (addedByWalletCardText == null) {
        break missingId;
      }

      id = R.id.caratTransactionDetails;
      ImageView caratTransactionDetails = ViewBindings.findChildViewById(rootView, id);
      if (caratTransactionDetails == null) {
        break missingId;
      }

      id = R.id.caretAddedByTransaction;
      ImageView caretAddedByTransaction = ViewBindings.findChildViewById(rootView, id);
      if (caretAddedByTransaction == null) {
        break missingId;
      }

      id = R.id.caretAddedByWalletCard;
      ImageView caretAddedByWalletCard = ViewBindings.findChildViewById(rootView, id);
      if (caretAddedByWalletCard == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.expensePrice;
      MaterialTextView expensePrice = ViewBindings.findChildViewById(rootView, id);
      if (expensePrice == null) {
        break missingId;
      }

      id = R.id.friendButton;
      Chip friendButton = ViewBindings.findChildViewById(rootView, id);
      if (friendButton == null) {
        break missingId;
      }

      id = R.id.groupButton;
      Chip groupButton = ViewBindings.findChildViewById(rootView, id);
      if (groupButton == null) {
        break missingId;
      }

      id = R.id.payerAvatar;
      SWDraweeView payerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (payerAvatar == null) {
        break missingId;
      }

      id = R.id.payerDetailText;
      MaterialTextView payerDetailText = ViewBindings.findChildViewById(rootView, id);
      if (payerDetailText == null) {
        break missingId;
      }

      id = R.id.pendingIcon;
      ImageView pendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingIcon == null) {
        break missingId;
      }

      id = R.id.receiptThumbnail;
      SWDraweeView receiptThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (receiptThumbnail == null) {
        break missingId;
      }

      id = R.id.relationshipLayout;
      FrameLayout relationshipLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationshipLayout == null) {
        break missingId;
      }

      id = R.id.shareDetails;
      LinearLayout shareDetails = ViewBindings.findChildViewById(rootView, id);
      if (shareDetails == null) {
        break missingId;
      }

      id = R.id.shareDetailsOffset;
      View shareDetailsOffset = ViewBindings.findChildViewById(rootView, id);
      if (shareDetailsOffset == null) {
        break missingId;
      }

      id = R.id.transactionDetailsText;
      MaterialTextView transactionDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailsText == null) {
        break missingId;
      }

      id = R.id.transactionIcon;
      SWDraweeView transactionIcon = ViewBindings.findChildViewById(rootView, id);
      if (transactionIcon == null) {
        break missingId;
      }

      id = R.id.transactionInfo;
      MaterialCardView transactionInfo = ViewBindings.findChildViewById(rootView, id);
      if (transactionInfo == null) {
        break missingId;
      }

      id = R.id.transactionVisibilityText;
      MaterialTextView transactionVisibilityText = ViewBindings.findChildViewById(rootView, id);
      if (transactionVisibilityText == null) {
        break missingId;
      }

      id = R.id.updatedByText;
      MaterialTextView updatedByText = ViewBindings.findChildViewById(rootView, id);
      if (updatedByText == null) {
        break missingId;
      }

      // Last required view; once it is found every local is non-null, so the constructor below
      // never receives a null.
      id = R.id.viewTransactionDetailsLayout;
      ConstraintLayout viewTransactionDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewTransactionDetailsLayout == null) {
        break missingId;
      }

      return new ExpenseDetailsTopSectionLayoutBinding((ConstraintLayout) rootView, addedBySWCardLayout, addedByText, addedByTransactionIcon, addedByTransactionLayout, addedByTransactionText, addedByWalletCardIcon, addedByWalletCardText, caratTransactionDetails, caretAddedByTransaction, caretAddedByWalletCard, description, expensePrice, friendButton, groupButton, payerAvatar, payerDetailText, pendingIcon, receiptThumbnail, relationshipLayout, shareDetails, shareDetailsOffset, transactionDetailsText, transactionIcon, transactionInfo, transactionVisibilityText, updatedByText, viewTransactionDetailsLayout);
    }
    // Turns the numeric id into its full resource name. For example, if description were the first
    // view absent, id would equal R.id.description here and the message would read "Missing
    // required view with ID: <package>:id/description".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException marks a required view that came back null; the message carries only the
    // first missing id in lookup order, even if later ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
