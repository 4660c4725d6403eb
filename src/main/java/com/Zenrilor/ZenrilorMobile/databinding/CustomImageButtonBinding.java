/*
 * Wraps the custom_image_button layout so callers reach its icon and label views as typed fields
 * instead of looking them up by id. Either inflate overload creates the layout and passes it to
 * bind. bind resolves each required child and throws if one is missing. The finished object only
 * holds the references and does no further lookup.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;

public final class CustomImageButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appButtonLayout;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final SWTextView buttonLabel;

  private CustomImageButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appButtonLayout, @NonNull ImageView buttonIcon,
      @NonNull SWTextView buttonLabel) {
    this.rootView = rootView;
    this.appButtonLayout = appButtonLayout;
    this.buttonIcon = buttonIcon;
    this.buttonLabel = buttonLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomImageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for layout params without attaching
    // the view. Attachment happens below only when requested, and with attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.custom_image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomImageButtonBinding bind(@NonNull View rootView) {
    // The root itself serves as appButtonLayout, so getRoot and appButtonLayout return the same
    // LinearLayout. A root of any other type fails here with ClassCastException.
    LinearLayout appButtonLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_label;
      SWTextView buttonLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabel == null) {
        break missingId;
      }

      return new CustomImageButtonBinding((LinearLayout) rootView, appButtonLayout, buttonIcon,
          buttonLabel);
    }
    // id still holds the lookup that failed. If button_label is absent, the message names its
    // resource name, such as com.Zenrilor.ZenrilorMobile:id/button_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
