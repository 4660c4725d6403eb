/*
 * Binds the permission primer overlay layout to typed references for its continue button, image
 * view and text view. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up each required child and either builds the binding or throws naming the first missing
 * view.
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
import com.Zenrilor.ZenrilorMobile.customviews.SWButton;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;

public final class PermissionPrimerOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWButton permissionContinueButton;

  @NonNull
  public final SWDraweeView permissionImageview;

  @NonNull
  public final SWTextView permissionPrimerTextview;

  private PermissionPrimerOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull SWButton permissionContinueButton, @NonNull SWDraweeView permissionImageview,
      @NonNull SWTextView permissionPrimerTextview) {
    this.rootView = rootView;
    this.permissionContinueButton = permissionContinueButton;
    this.permissionImageview = permissionImageview;
    this.permissionPrimerTextview = permissionPrimerTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionPrimerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionPrimerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.permission_primer_overlay, parent, false);
    // True requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionPrimerOverlayBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that view's id, so the message after the
    // block names it; only the first missing view in lookup order is reported.
    missingId: {
      id = R.id.permission_continue_button;
      SWButton permissionContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionContinueButton == null) {
        break missingId;
      }

      id = R.id.permission_imageview;
      SWDraweeView permissionImageview = ViewBindings.findChildViewById(rootView, id);
      if (permissionImageview == null) {
        break missingId;
      }

      id = R.id.permission_primer_textview;
      SWTextView permissionPrimerTextview = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimerTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PermissionPrimerOverlayBinding((LinearLayout) rootView, permissionContinueButton,
          permissionImageview, permissionPrimerTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
