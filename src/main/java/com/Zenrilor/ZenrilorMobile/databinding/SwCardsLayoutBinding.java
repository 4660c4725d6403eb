/*
 * Binds the sw_cards_layout view tree to typed fields. inflate builds the tree and passes it to
 * bind, which looks up each required child by id, wraps the included toolbar with
 * ToolbarCustomTitleLayoutBinding, and hands everything to the private constructor. The
 * constructor only stores references, so every field points into the same tree that getRoot
 * returns. A binding object is built only when all lookups succeed; otherwise bind throws before
 * construction.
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
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SwCardsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView cardTransactionsLabel;

  @NonNull
  public final EmptyRecyclerView cardTransactionsList;

  /**
   * Holds the same object as rootView, because bind fills it from the cast root instead of from an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout coreLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final MaterialTextView emptyView;

  @NonNull
  public final MaterialButton emptyViewButton;

  @NonNull
  public final MaterialTextView emptyViewText;

  @NonNull
  public final MaterialTextView fundingSourceError;

  @NonNull
  public final ImageView fundingSourceErrorImage;

  @NonNull
  public final FrameLayout fundingSourceErrorLayout;

  @NonNull
  public final MaterialButton reAddBankButton;

  /**
   * Holds the toolbar's own binding object, built by bind from the raw toolbar view, rather than
   * the view itself.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final EmptyRecyclerView yourCardsList;

  private SwCardsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView cardTransactionsLabel,
      @NonNull EmptyRecyclerView cardTransactionsList, @NonNull ConstraintLayout coreLayout,
      @NonNull LinearLayout emptyLayout, @NonNull MaterialTextView emptyView,
      @NonNull MaterialButton emptyViewButton, @NonNull MaterialTextView emptyViewText,
      @NonNull MaterialTextView fundingSourceError, @NonNull ImageView fundingSourceErrorImage,
      @NonNull FrameLayout fundingSourceErrorLayout, @NonNull MaterialButton reAddBankButton,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull EmptyRecyclerView yourCardsList) {
    this.rootView = rootView;
    this.cardTransactionsLabel = cardTransactionsLabel;
    this.cardTransactionsList = cardTransactionsList;
    this.coreLayout = coreLayout;
    this.emptyLayout = emptyLayout;
    this.emptyView = emptyView;
    this.emptyViewButton = emptyViewButton;
    this.emptyViewText = emptyViewText;
    this.fundingSourceError = fundingSourceError;
    this.fundingSourceErrorImage = fundingSourceErrorImage;
    this.fundingSourceErrorLayout = fundingSourceErrorLayout;
    this.reAddBankButton = reAddBankButton;
    this.toolbar = toolbar;
    this.yourCardsList = yourCardsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the result detached, so the root's layout attributes that
   * need a parent's LayoutParams are not applied.
   */
  @NonNull
  public static SwCardsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets LayoutParams from it. Attaching is done
   * separately with addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static SwCardsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sw_cards_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order, so when several children are missing the exception names the
   * earliest one. For example, with both emptyView and yourCardsList absent, id still holds
   * R.id.emptyView at the break.
   */
  @NonNull
  public static SwCardsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.cardTransactionsLabel;
      MaterialTextView cardTransactionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardTransactionsLabel == null) {
        break missingId;
      }

      id = R.id.cardTransactionsList;
      EmptyRecyclerView cardTransactionsList = ViewBindings.findChildViewById(rootView, id);
      if (cardTransactionsList == null) {
        break missingId;
      }

      // The root itself serves as coreLayout. This cast throws ClassCastException if the root is
      // not a ConstraintLayout, but only after the first two lookups have passed.
      ConstraintLayout coreLayout = (ConstraintLayout) rootView;

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      MaterialTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.emptyViewButton;
      MaterialButton emptyViewButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewButton == null) {
        break missingId;
      }

      id = R.id.emptyViewText;
      MaterialTextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewText == null) {
        break missingId;
      }

      id = R.id.fundingSourceError;
      MaterialTextView fundingSourceError = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceError == null) {
        break missingId;
      }

      id = R.id.fundingSourceErrorImage;
      ImageView fundingSourceErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceErrorImage == null) {
        break missingId;
      }

      id = R.id.fundingSourceErrorLayout;
      FrameLayout fundingSourceErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceErrorLayout == null) {
        break missingId;
      }

      id = R.id.reAddBankButton;
      MaterialButton reAddBankButton = ViewBindings.findChildViewById(rootView, id);
      if (reAddBankButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and handed to its binding's bind. That call runs
      // before yourCardsList is checked, so a failure inside it comes first.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.yourCardsList;
      EmptyRecyclerView yourCardsList = ViewBindings.findChildViewById(rootView, id);
      if (yourCardsList == null) {
        break missingId;
      }

      return new SwCardsLayoutBinding((ConstraintLayout) rootView, cardTransactionsLabel,
          cardTransactionsList, coreLayout, emptyLayout, emptyView, emptyViewButton, emptyViewText,
          fundingSourceError, fundingSourceErrorImage, fundingSourceErrorLayout, reAddBankButton,
          binding_toolbar, yourCardsList);
    }
    // Reached only through a break. It turns the last id tried into a resource name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
