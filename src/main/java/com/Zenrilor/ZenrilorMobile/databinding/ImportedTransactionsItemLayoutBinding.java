/*
 * Wraps the imported_transactions_item_layout resource, whose top view is an SWConstraintLayout.
 * inflate builds the tree and passes it to bind. bind resolves nine children by id and the top
 * view by cast, then keeps every one in final fields. Callers then work only with those fields and
 * getRoot. An absent id stops binding at that point and throws a NullPointerException carrying the
 * id's resource name, so a returned instance has every field set.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWConstraintLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class ImportedTransactionsItemLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as transactionItemLayout, since bind passes the one cast rootView for
   * both.
   */
  @NonNull
  private final SWConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout splitTransactionAmount;

  @NonNull
  public final ImageView splitTransactionBox;

  @NonNull
  public final ImageView topUpIndicator;

  @NonNull
  public final SimpleDraweeView transactionAvatar;

  @NonNull
  public final FrameLayout transactionAvatarLayout;

  @NonNull
  public final SimpleDraweeView transactionCategoryAvatar;

  @NonNull
  public final SimpleDraweeView transactionCategoryIndicator;

  @NonNull
  public final SWConstraintLayout transactionItemLayout;

  @NonNull
  public final MaterialTextView transactionSubtitle;

  @NonNull
  public final MaterialTextView transactionTitle;

  /**
   * Only bind calls this private constructor, and only after all nine lookups returned non-null
   * views.
   */
  private ImportedTransactionsItemLayoutBinding(@NonNull SWConstraintLayout rootView,
      @NonNull ConstraintLayout splitTransactionAmount, @NonNull ImageView splitTransactionBox,
      @NonNull ImageView topUpIndicator, @NonNull SimpleDraweeView transactionAvatar,
      @NonNull FrameLayout transactionAvatarLayout,
      @NonNull SimpleDraweeView transactionCategoryAvatar,
      @NonNull SimpleDraweeView transactionCategoryIndicator,
      @NonNull SWConstraintLayout transactionItemLayout,
      @NonNull MaterialTextView transactionSubtitle, @NonNull MaterialTextView transactionTitle) {
    this.rootView = rootView;
    this.splitTransactionAmount = splitTransactionAmount;
    this.splitTransactionBox = splitTransactionBox;
    this.topUpIndicator = topUpIndicator;
    this.transactionAvatar = transactionAvatar;
    this.transactionAvatarLayout = transactionAvatarLayout;
    this.transactionCategoryAvatar = transactionCategoryAvatar;
    this.transactionCategoryIndicator = transactionCategoryIndicator;
    this.transactionItemLayout = transactionItemLayout;
    this.transactionSubtitle = transactionSubtitle;
    this.transactionTitle = transactionTitle;
  }

  @Override
  @NonNull
  public SWConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportedTransactionsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the top view's XML layout params are dropped, so callers that need them
    // should use the three-argument form with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportedTransactionsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the new item tree rather than
    // parent, which is what bind must search; parent is still used to build matching layout
    // params.
    View root = inflater.inflate(R.layout.imported_transactions_item_layout, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportedTransactionsItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each check breaks to the exception code on null. For example, if transactionAvatar is
    // absent, three lookups succeed, the fourth sets id to R.id.transactionAvatar and breaks, and
    // the remaining lookups and the cast never run.
    missingId: {
      id = R.id.splitTransactionAmount;
      ConstraintLayout splitTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (splitTransactionAmount == null) {
        break missingId;
      }

      id = R.id.splitTransactionBox;
      ImageView splitTransactionBox = ViewBindings.findChildViewById(rootView, id);
      if (splitTransactionBox == null) {
        break missingId;
      }

      id = R.id.topUpIndicator;
      ImageView topUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (topUpIndicator == null) {
        break missingId;
      }

      id = R.id.transactionAvatar;
      SimpleDraweeView transactionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (transactionAvatar == null) {
        break missingId;
      }

      id = R.id.transactionAvatarLayout;
      FrameLayout transactionAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionAvatarLayout == null) {
        break missingId;
      }

      id = R.id.transactionCategoryAvatar;
      SimpleDraweeView transactionCategoryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (transactionCategoryAvatar == null) {
        break missingId;
      }

      id = R.id.transactionCategoryIndicator;
      SimpleDraweeView transactionCategoryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (transactionCategoryIndicator == null) {
        break missingId;
      }

      // The top view itself is this field, so it is cast rather than looked up; a rootView of
      // another type throws ClassCastException here once the seven earlier lookups have passed.
      SWConstraintLayout transactionItemLayout = (SWConstraintLayout) rootView;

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

      return new ImportedTransactionsItemLayoutBinding((SWConstraintLayout) rootView,
          splitTransactionAmount, splitTransactionBox, topUpIndicator, transactionAvatar,
          transactionAvatarLayout, transactionCategoryAvatar, transactionCategoryIndicator,
          transactionItemLayout, transactionSubtitle, transactionTitle);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
