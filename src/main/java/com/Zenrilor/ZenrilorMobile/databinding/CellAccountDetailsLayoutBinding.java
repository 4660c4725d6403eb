/*
 * Binds an account-details header under a ConstraintLayout root: a settings icon, an add-avatar
 * image, an edit-settings label, a screen title, a constraint Barrier, an avatar, and user email
 * and name text views. inflate creates the header, attaches it to parent only on request, and
 * passes it to bind. bind fetches the eight children by id in a fixed order. The first absent one
 * aborts with its resource name; otherwise the root is cast and the binding built.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class CellAccountDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView accountSettings;

  @NonNull
  public final ImageView addAvatarImage;

  @NonNull
  public final MaterialTextView editAccountSettings;

  @NonNull
  public final MaterialTextView screenTitle;

  /**
   * The Barrier is a ConstraintLayout helper, but it is looked up and required like the visible
   * views, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier settingsBarrier;

  @NonNull
  public final SimpleDraweeView userAvatar;

  @NonNull
  public final MaterialTextView userEmail;

  @NonNull
  public final MaterialTextView userName;

  private CellAccountDetailsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView accountSettings, @NonNull ImageView addAvatarImage,
      @NonNull MaterialTextView editAccountSettings, @NonNull MaterialTextView screenTitle,
      @NonNull Barrier settingsBarrier, @NonNull SimpleDraweeView userAvatar,
      @NonNull MaterialTextView userEmail, @NonNull MaterialTextView userName) {
    this.rootView = rootView;
    this.accountSettings = accountSettings;
    this.addAvatarImage = addAvatarImage;
    this.editAccountSettings = editAccountSettings;
    this.screenTitle = screenTitle;
    this.settingsBarrier = settingsBarrier;
    this.userAvatar = userAvatar;
    this.userEmail = userEmail;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAccountDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAccountDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout parameters from it without attaching; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_account_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAccountDetailsLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups follow field order; each overwrites id first, so the throw below always names the
    // lookup that failed.
    missingId: {
      id = R.id.accountSettings;
      IconicsImageView accountSettings = ViewBindings.findChildViewById(rootView, id);
      if (accountSettings == null) {
        break missingId;
      }

      id = R.id.addAvatarImage;
      ImageView addAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (addAvatarImage == null) {
        break missingId;
      }

      // This id is spelled edit_account_settings while the field is editAccountSettings; renaming
      // the id in the layout requires changing this line, not the field.
      id = R.id.edit_account_settings;
      MaterialTextView editAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (editAccountSettings == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      MaterialTextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // Likewise the id settings_barrier backs the field settingsBarrier.
      id = R.id.settings_barrier;
      Barrier settingsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (settingsBarrier == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      SimpleDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userEmail;
      MaterialTextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.userName;
      MaterialTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight lookups succeed, so any missing child
      // is reported before a wrong root type.
      return new CellAccountDetailsLayoutBinding((ConstraintLayout) rootView, accountSettings,
          addAvatarImage, editAccountSettings, screenTitle, settingsBarrier, userAvatar, userEmail,
          userName);
    }
    // Example: if userEmail is absent, id holds R.id.userEmail, userName is never searched for,
    // and the message names userEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
