/*
 * Binds the cell_payer_chooser layout, whose root is a LinearLayout holding an avatar, a check
 * mark icon view and a name text. inflate creates the row and bind finds each child by ID, so
 * callers update the row through these three fields.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class CellPayerChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWDraweeView avatarImage;

  /**
   * An IconicsImageView from the Iconics library. It is required like the other fields, so bind
   * fails if the layout lacks this ID.
   */
  @NonNull
  public final IconicsImageView checkMark;

  @NonNull
  public final MaterialTextView nameText;

  private CellPayerChooserBinding(@NonNull LinearLayout rootView, @NonNull SWDraweeView avatarImage,
      @NonNull IconicsImageView checkMark, @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.checkMark = checkMark;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPayerChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPayerChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching waits for the explicit
    // addView, so bind gets the row root.
    View root = inflater.inflate(R.layout.cell_payer_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPayerChooserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The order avatarImage, checkMark, nameText fixes which ID the message names. A layout
    // missing only nameText passes the first two checks and reports nameText.
    missingId: {
      id = R.id.avatarImage;
      SWDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.checkMark;
      IconicsImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new CellPayerChooserBinding((LinearLayout) rootView, avatarImage, checkMark, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
