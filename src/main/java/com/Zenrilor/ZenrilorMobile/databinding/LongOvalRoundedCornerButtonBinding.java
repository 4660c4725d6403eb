/*
 * Wraps a view tree inflated from long_oval_rounded_corner_button, rooted at a LinearLayout, and
 * exposes the image asset, the card that serves as the button, its content ConstraintLayout and
 * the text label. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the four children by id in order and throws a NullPointerException naming the first one
 * that is not found.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class LongOvalRoundedCornerButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView asset;

  @NonNull
  public final MaterialCardView button;

  @NonNull
  public final ConstraintLayout buttonContent;

  @NonNull
  public final MaterialTextView text;

  /**
   * Reached only from bind, once all four lookups have succeeded.
   */
  private LongOvalRoundedCornerButtonBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView asset, @NonNull MaterialCardView button,
      @NonNull ConstraintLayout buttonContent, @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.asset = asset;
    this.button = button;
    this.buttonContent = buttonContent;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongOvalRoundedCornerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongOvalRoundedCornerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true the root is added
    // to parent explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.long_oval_rounded_corner_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongOvalRoundedCornerButtonBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block and leaves id at the missing view's id; a missing
    // text view leaves id equal to R.id.text for the message below.
    missingId: {
      id = R.id.asset;
      SimpleDraweeView asset = ViewBindings.findChildViewById(rootView, id);
      if (asset == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialCardView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonContent;
      ConstraintLayout buttonContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContent == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is given a view of
      // another type.
      return new LongOvalRoundedCornerButtonBinding((LinearLayout) rootView, asset, button,
          buttonContent, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
