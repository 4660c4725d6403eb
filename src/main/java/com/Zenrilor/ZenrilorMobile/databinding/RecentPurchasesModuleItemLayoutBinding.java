/*
 * Inflates the recent purchases item layout and holds typed references to its ten named views, so
 * item code can fill them without id lookups. bind resolves nine of them by searching under the
 * root in the order they are declared, and takes transactionItemLayout from the root itself, so
 * that field and getRoot return one object. The first lookup that comes back null stops
 * construction with an exception naming that view's id.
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

public final class RecentPurchasesModuleItemLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated item, returned by getRoot and shared with transactionItemLayout.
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

  /**
   * Not looked up by id: bind fills it by casting the root view, so it is the same object as
   * rootView.
   */
  @NonNull
  public final SWConstraintLayout transactionItemLayout;

  @NonNull
  public final MaterialTextView transactionSubtitle;

  @NonNull
  public final MaterialTextView transactionTitle;

  private RecentPurchasesModuleItemLayoutBinding(@NonNull SWConstraintLayout rootView,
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
  public static RecentPurchasesModuleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes get no parent layout params at inflation
    // time, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentPurchasesModuleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets its layout params apply to the root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.recent_purchases_module_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentPurchasesModuleItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup so a break out of the label leaves the failing id in place; if
    // transactionAvatar is missing, the first three lookups succeed, the fourth breaks out and the
    // exception names transactionAvatar.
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

      // findChildViewById searches only the root's descendants, never the root, so the root is
      // taken by cast; an inflated root of another type throws ClassCastException here.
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

      // Lookups succeeded for all nine ids, so every argument is non-null as the constructor's
      // annotations require.
      return new RecentPurchasesModuleItemLayoutBinding((SWConstraintLayout) rootView,
          splitTransactionAmount, splitTransactionBox, topUpIndicator, transactionAvatar,
          transactionAvatarLayout, transactionCategoryAvatar, transactionCategoryIndicator,
          transactionItemLayout, transactionSubtitle, transactionTitle);
    }
    // getResourceName turns the stored integer back into its resource name, so the message reads
    // as the id rather than a number; only the first missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
