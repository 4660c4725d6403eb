/*
 * Wraps the views of the imported_transaction_source_details_layout. It is a ConstraintLayout
 * holding a source icon and name, a split setting frame with its text, a down caret, split and
 * unsplit controls, a split description and a relationship avatar. inflate creates the tree and
 * passes the root to bind, and bind is also the entry point for a root inflated elsewhere. bind
 * checks nine children in a fixed order and stops at the first absent one, so a returned binding
 * carries every field non-null. On failure it throws a NullPointerException naming that child's
 * id.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The constructor is private, so instances exist only through bind and every public field is set
 * exactly once from the lookups there.
 */
public final class ImportedTransactionSourceDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView downCarat;

  /**
   * This field is not looked up: bind assigns the cast root itself, so this field and getRoot()
   * return the same view.
   */
  @NonNull
  public final ConstraintLayout importedTransactionSourceDetailsLayout;

  @NonNull
  public final SimpleDraweeView importedTransactionSourceIcon;

  @NonNull
  public final MaterialTextView importedTransactionSourceName;

  @NonNull
  public final FrameLayout importedTransactionSourceSplitSetting;

  @NonNull
  public final MaterialTextView importedTransactionSourceSplitSettingText;

  /**
   * The field is typed as MaterialCardView, so the view with id splitButton must be a card;
   * another type fails with ClassCastException at the assignment in bind rather than returning
   * null.
   */
  @NonNull
  public final MaterialCardView splitButton;

  @NonNull
  public final MaterialTextView splitDescription;

  @NonNull
  public final SimpleDraweeView splitRelationshipAvatar;

  @NonNull
  public final LinearLayout unsplitButton;

  private ImportedTransactionSourceDetailsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downCarat,
      @NonNull ConstraintLayout importedTransactionSourceDetailsLayout,
      @NonNull SimpleDraweeView importedTransactionSourceIcon,
      @NonNull MaterialTextView importedTransactionSourceName,
      @NonNull FrameLayout importedTransactionSourceSplitSetting,
      @NonNull MaterialTextView importedTransactionSourceSplitSettingText,
      @NonNull MaterialCardView splitButton, @NonNull MaterialTextView splitDescription,
      @NonNull SimpleDraweeView splitRelationshipAvatar, @NonNull LinearLayout unsplitButton) {
    this.rootView = rootView;
    this.downCarat = downCarat;
    this.importedTransactionSourceDetailsLayout = importedTransactionSourceDetailsLayout;
    this.importedTransactionSourceIcon = importedTransactionSourceIcon;
    this.importedTransactionSourceName = importedTransactionSourceName;
    this.importedTransactionSourceSplitSetting = importedTransactionSourceSplitSetting;
    this.importedTransactionSourceSplitSettingText = importedTransactionSourceSplitSettingText;
    this.splitButton = splitButton;
    this.splitDescription = splitDescription;
    this.splitRelationshipAvatar = splitRelationshipAvatar;
    this.unsplitButton = unsplitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportedTransactionSourceDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportedTransactionSourceDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only to build the root's layout params; attaching is left to the check
    // below, which dereferences parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.imported_transaction_source_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportedTransactionSourceDetailsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // downCarat is checked first; if it and the source icon are both absent, the message names
      // downCarat, since the first failed lookup breaks out and later ids are never assigned.
      id = R.id.downCarat;
      ImageView downCarat = ViewBindings.findChildViewById(rootView, id);
      if (downCarat == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a ConstraintLayout but has a downCarat
      // child throws ClassCastException here; without downCarat, the missing-view error wins.
      ConstraintLayout importedTransactionSourceDetailsLayout = (ConstraintLayout) rootView;

      id = R.id.importedTransactionSourceIcon;
      SimpleDraweeView importedTransactionSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (importedTransactionSourceIcon == null) {
        break missingId;
      }

      id = R.id.importedTransactionSourceName;
      MaterialTextView importedTransactionSourceName = ViewBindings.findChildViewById(rootView, id);
      if (importedTransactionSourceName == null) {
        break missingId;
      }

      id = R.id.importedTransactionSourceSplitSetting;
      FrameLayout importedTransactionSourceSplitSetting = ViewBindings.findChildViewById(rootView, id);
      if (importedTransactionSourceSplitSetting == null) {
        break missingId;
      }

      id = R.id.importedTransactionSourceSplitSettingText;
      MaterialTextView importedTransactionSourceSplitSettingText = ViewBindings.findChildViewById(rootView, id);
      if (importedTransactionSourceSplitSettingText == null) {
        break missingId;
      }

      id = R.id.splitButton;
      MaterialCardView splitButton = ViewBindings.findChildViewById(rootView, id);
      if (splitButton == null) {
        break missingId;
      }

      id = R.id.splitDescription;
      MaterialTextView splitDescription = ViewBindings.findChildViewById(rootView, id);
      if (splitDescription == null) {
        break missingId;
      }

      id = R.id.splitRelationshipAvatar;
      SimpleDraweeView splitRelationshipAvatar = ViewBindings.findChildViewById(rootView, id);
      if (splitRelationshipAvatar == null) {
        break missingId;
      }

      id = R.id.unsplitButton;
      LinearLayout unsplitButton = ViewBindings.findChildViewById(rootView, id);
      if (unsplitButton == null) {
        break missingId;
      }

      return new ImportedTransactionSourceDetailsLayoutBinding((ConstraintLayout) rootView,
          downCarat, importedTransactionSourceDetailsLayout, importedTransactionSourceIcon,
          importedTransactionSourceName, importedTransactionSourceSplitSetting,
          importedTransactionSourceSplitSettingText, splitButton, splitDescription,
          splitRelationshipAvatar, unsplitButton);
    }
    // id holds whichever lookup failed, for example R.id.unsplitButton when the other eight were
    // found, and getResourceName turns it into the qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
