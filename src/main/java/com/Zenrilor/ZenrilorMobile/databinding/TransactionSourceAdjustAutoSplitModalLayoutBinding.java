/*
 * Binds the views of the transaction_source_adjust_auto_split_modal_layout layout, whose root is a
 * LinearLayout, to typed final fields so callers can reach each child without their own lookups. A
 * caller gets an instance from inflate, which builds the view tree and hands it to bind, or from
 * bind directly on a tree inflated elsewhere. bind looks up every child by ID in a fixed order. It
 * reaches the private constructor only once all eleven ID lookups succeed, so every public field
 * is non-null on any instance that exists.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class TransactionSourceAdjustAutoSplitModalLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same view both here and to the public root field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout changeDefaultSplitLayout;

  @NonNull
  public final ConstraintLayout changeSplitRelationship;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView defaultSplitIcon;

  @NonNull
  public final MaterialTextView defaultSplitLabel;

  @NonNull
  public final MaterialTextView defaultSplitText;

  /**
   * Not looked up by ID: bind fills it by casting the root view itself, so it is the same
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SimpleDraweeView splitRelationshipAvatar;

  @NonNull
  public final MaterialTextView splitRelationshipName;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final ImageView turnOffAutoSplitIcon;

  @NonNull
  public final ConstraintLayout turnOffAutoSplitLayout;

  private TransactionSourceAdjustAutoSplitModalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout changeDefaultSplitLayout,
      @NonNull ConstraintLayout changeSplitRelationship, @NonNull ConstraintLayout container,
      @NonNull ImageView defaultSplitIcon, @NonNull MaterialTextView defaultSplitLabel,
      @NonNull MaterialTextView defaultSplitText, @NonNull LinearLayout root,
      @NonNull SimpleDraweeView splitRelationshipAvatar,
      @NonNull MaterialTextView splitRelationshipName, @NonNull MaterialTextView title,
      @NonNull ImageView turnOffAutoSplitIcon,
      @NonNull ConstraintLayout turnOffAutoSplitLayout) {
    this.rootView = rootView;
    this.changeDefaultSplitLayout = changeDefaultSplitLayout;
    this.changeSplitRelationship = changeSplitRelationship;
    this.container = container;
    this.defaultSplitIcon = defaultSplitIcon;
    this.defaultSplitLabel = defaultSplitLabel;
    this.defaultSplitText = defaultSplitText;
    this.root = root;
    this.splitRelationshipAvatar = splitRelationshipAvatar;
    this.splitRelationshipName = splitRelationshipName;
    this.title = title;
    this.turnOffAutoSplitIcon = turnOffAutoSplitIcon;
    this.turnOffAutoSplitLayout = turnOffAutoSplitLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionSourceAdjustAutoSplitModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller has to add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionSourceAdjustAutoSplitModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it. The
    // attach is done by addView below instead, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.transaction_source_adjust_auto_split_modal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the tree goes through the same checks in bind, so a layout missing any
    // required ID fails here with the exception from bind.
    return bind(root);
  }

  @NonNull
  public static TransactionSourceAdjustAutoSplitModalLayoutBinding bind(@NonNull View rootView) {
    // Each step stores the ID before its lookup. When a lookup returns null and the break leaves
    // the labelled block, id names the view that was missing, and the first absent view in this
    // order is the one reported.
    int id;
    missingId: {
      id = R.id.changeDefaultSplitLayout;
      // findChildViewById is generic, so the result is cast to the declared type at assignment. A
      // view with the right ID but another class fails with ClassCastException, not with the
      // missing-ID message.
      ConstraintLayout changeDefaultSplitLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeDefaultSplitLayout == null) {
        break missingId;
      }

      id = R.id.changeSplitRelationship;
      ConstraintLayout changeSplitRelationship = ViewBindings.findChildViewById(rootView, id);
      if (changeSplitRelationship == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.defaultSplitIcon;
      ImageView defaultSplitIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultSplitIcon == null) {
        break missingId;
      }

      id = R.id.defaultSplitLabel;
      MaterialTextView defaultSplitLabel = ViewBindings.findChildViewById(rootView, id);
      if (defaultSplitLabel == null) {
        break missingId;
      }

      id = R.id.defaultSplitText;
      MaterialTextView defaultSplitText = ViewBindings.findChildViewById(rootView, id);
      if (defaultSplitText == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups run.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.splitRelationshipAvatar;
      SimpleDraweeView splitRelationshipAvatar = ViewBindings.findChildViewById(rootView, id);
      if (splitRelationshipAvatar == null) {
        break missingId;
      }

      id = R.id.splitRelationshipName;
      MaterialTextView splitRelationshipName = ViewBindings.findChildViewById(rootView, id);
      if (splitRelationshipName == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.turnOffAutoSplitIcon;
      ImageView turnOffAutoSplitIcon = ViewBindings.findChildViewById(rootView, id);
      if (turnOffAutoSplitIcon == null) {
        break missingId;
      }

      id = R.id.turnOffAutoSplitLayout;
      ConstraintLayout turnOffAutoSplitLayout = ViewBindings.findChildViewById(rootView, id);
      if (turnOffAutoSplitLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view, which is what lets every field be
      // declared @NonNull.
      return new TransactionSourceAdjustAutoSplitModalLayoutBinding((LinearLayout) rootView,
          changeDefaultSplitLayout, changeSplitRelationship, container, defaultSplitIcon,
          defaultSplitLabel, defaultSplitText, root, splitRelationshipAvatar, splitRelationshipName,
          title, turnOffAutoSplitIcon, turnOffAutoSplitLayout);
    }
    // Only reached through a break. getResourceName turns the stored int ID into its
    // package:type/entry name for the message; for example, a missing title view is reported by
    // its id/title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
