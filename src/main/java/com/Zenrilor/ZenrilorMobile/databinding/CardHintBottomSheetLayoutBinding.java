/*
 * Binds the card hint bottom sheet layout: a LinearLayout root that must contain a dismissHint
 * button. bind finds the button by id and throws a NullPointerException with its resource name if
 * it is missing.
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
import com.google.android.material.button.MaterialButton;

public final class CardHintBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dismissHint;

  /**
   * Same object as the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout hintLayout;

  private CardHintBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton dismissHint, @NonNull LinearLayout hintLayout) {
    this.rootView = rootView;
    this.dismissHint = dismissHint;
    this.hintLayout = hintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHintBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHintBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_hint_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHintBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The button is the only lookup, so it is the only id the error can name.
      id = R.id.dismissHint;
      MaterialButton dismissHint = ViewBindings.findChildViewById(rootView, id);
      if (dismissHint == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById only searches descendants; a root of
      // another type throws ClassCastException.
      LinearLayout hintLayout = (LinearLayout) rootView;

      return new CardHintBottomSheetLayoutBinding((LinearLayout) rootView, dismissHint, hintLayout);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
