/*
 * Binds the card_tour_page_fragment layout to the bottomText and middleText fields, with a
 * LinearLayout as the root. inflate hands the inflated root to bind. bind looks up both text views
 * by ID and throws, naming the first one absent, so a built binding always holds both.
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
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;

public final class CardTourPageFragmentBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWTextView bottomText;

  @NonNull
  public final SWTextView middleText;

  private CardTourPageFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SWTextView bottomText, @NonNull SWTextView middleText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.middleText = middleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTourPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTourPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching happens separately below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.card_tour_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTourPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // bottomText is checked first. If both views are absent, the exception names bottomText and
    // middleText is never searched.
    missingId: {
      id = R.id.bottomText;
      SWTextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.middleText;
      SWTextView middleText = ViewBindings.findChildViewById(rootView, id);
      if (middleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new CardTourPageFragmentBinding((LinearLayout) rootView, bottomText, middleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
