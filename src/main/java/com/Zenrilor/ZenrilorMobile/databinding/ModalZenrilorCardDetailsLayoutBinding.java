/*
 * Binds the card details modal, which holds a full card view, wallet controls, a default split
 * area, a split chip and a transaction list with its empty-state text. The inflate overloads load
 * the layout and pass the new root to bind, which resolves thirteen references. One of these is a
 * nested binding built from an included sub-view, and one is the root itself. bind stops at the
 * first missing child and throws an error with that child's resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

public final class ModalZenrilorCardDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds a nested binding rather than a view, built by passing the view found under
   * R.id.addToWallet to that class's bind; its inner views are reached through it.
   */
  @NonNull
  public final AddToGooglepayButtonBinding addToWallet;

  @NonNull
  public final LinearLayout addedToWallet;

  @NonNull
  public final LinearLayout cardDetailLayout;

  @NonNull
  public final FullDetailCardView cardDetailView;

  @NonNull
  public final MaterialTextView defaultSplitLabel;

  @NonNull
  public final RelativeLayout defaultSplitLayout;

  @NonNull
  public final MaterialTextView defaultSplitText;

  /**
   * This is the same object as the one getRoot returns, and it is set without a lookup.
   */
  @NonNull
  public final LinearLayout modalLayout;

  @NonNull
  public final MaterialTextView noTransactionsText;

  @NonNull
  public final Chip splitWith;

  @NonNull
  public final LinearLayout splitsWithLayout;

  @NonNull
  public final MaterialTextView transactionsLabel;

  /**
   * The view under R.id.transactionsList must be an EmptyRecyclerView, or the typed lookup fails
   * with ClassCastException.
   */
  @NonNull
  public final EmptyRecyclerView transactionsList;

  private ModalZenrilorCardDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AddToGooglepayButtonBinding addToWallet, @NonNull LinearLayout addedToWallet,
      @NonNull LinearLayout cardDetailLayout, @NonNull FullDetailCardView cardDetailView,
      @NonNull MaterialTextView defaultSplitLabel, @NonNull RelativeLayout defaultSplitLayout,
      @NonNull MaterialTextView defaultSplitText, @NonNull LinearLayout modalLayout,
      @NonNull MaterialTextView noTransactionsText, @NonNull Chip splitWith,
      @NonNull LinearLayout splitsWithLayout, @NonNull MaterialTextView transactionsLabel,
      @NonNull EmptyRecyclerView transactionsList) {
    this.rootView = rootView;
    this.addToWallet = addToWallet;
    this.addedToWallet = addedToWallet;
    this.cardDetailLayout = cardDetailLayout;
    this.cardDetailView = cardDetailView;
    this.defaultSplitLabel = defaultSplitLabel;
    this.defaultSplitLayout = defaultSplitLayout;
    this.defaultSplitText = defaultSplitText;
    this.modalLayout = modalLayout;
    this.noTransactionsText = noTransactionsText;
    this.splitWith = splitWith;
    this.splitsWithLayout = splitsWithLayout;
    this.transactionsLabel = transactionsLabel;
    this.transactionsList = transactionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalZenrilorCardDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalZenrilorCardDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only the layout params; attaching happens below when requested, and a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.modal_zenrilor_card_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalZenrilorCardDetailsLayoutBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id set to that view's ID.
    int id;
    // For example, if the nested binding is built but defaultSplitLayout is absent, id still holds
    // R.id.defaultSplitLayout at the break and the error names it.
    missingId: {
      id = R.id.addToWallet;
      // The view is fetched as a plain View so it can be handed to the nested binding's bind
      // instead of being typed here.
      View addToWallet = ViewBindings.findChildViewById(rootView, id);
      if (addToWallet == null) {
        break missingId;
      }
      // Any failure inside the nested bind comes from that class and happens before the remaining
      // lookups run.
      AddToGooglepayButtonBinding binding_addToWallet = AddToGooglepayButtonBinding.bind(addToWallet);

      id = R.id.addedToWallet;
      LinearLayout addedToWallet = ViewBindings.findChildViewById(rootView, id);
      if (addedToWallet == null) {
        break missingId;
      }

      // The resource ID here is card_detail_layout, so an error message shows a name that differs
      // from the field name cardDetailLayout.
      id = R.id.card_detail_layout;
      LinearLayout cardDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailLayout == null) {
        break missingId;
      }

      id = R.id.cardDetailView;
      FullDetailCardView cardDetailView = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailView == null) {
        break missingId;
      }

      id = R.id.defaultSplitLabel;
      MaterialTextView defaultSplitLabel = ViewBindings.findChildViewById(rootView, id);
      if (defaultSplitLabel == null) {
        break missingId;
      }

      id = R.id.defaultSplitLayout;
      RelativeLayout defaultSplitLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultSplitLayout == null) {
        break missingId;
      }

      id = R.id.defaultSplitText;
      MaterialTextView defaultSplitText = ViewBindings.findChildViewById(rootView, id);
      if (defaultSplitText == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own reference is taken by
      // casting; id is left unchanged by this step.
      LinearLayout modalLayout = (LinearLayout) rootView;

      id = R.id.noTransactionsText;
      MaterialTextView noTransactionsText = ViewBindings.findChildViewById(rootView, id);
      if (noTransactionsText == null) {
        break missingId;
      }

      id = R.id.splitWith;
      Chip splitWith = ViewBindings.findChildViewById(rootView, id);
      if (splitWith == null) {
        break missingId;
      }

      id = R.id.splitsWithLayout;
      LinearLayout splitsWithLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitsWithLayout == null) {
        break missingId;
      }

      id = R.id.transactionsLabel;
      MaterialTextView transactionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionsLabel == null) {
        break missingId;
      }

      id = R.id.transactionsList;
      EmptyRecyclerView transactionsList = ViewBindings.findChildViewById(rootView, id);
      if (transactionsList == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, and both casts succeed or fail
      // together.
      return new ModalZenrilorCardDetailsLayoutBinding((LinearLayout) rootView, binding_addToWallet,
          addedToWallet, cardDetailLayout, cardDetailView, defaultSplitLabel, defaultSplitLayout,
          defaultSplitText, modalLayout, noTransactionsText, splitWith, splitsWithLayout,
          transactionsLabel, transactionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
