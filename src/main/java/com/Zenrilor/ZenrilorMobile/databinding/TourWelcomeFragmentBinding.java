/*
 * Turns the view tree of R.layout.tour_welcome_fragment into a binding: a LinearLayout root
 * holding an SWDraweeView, topImage, and a MaterialTextView, tourWelcomeText. Both inflate
 * overloads end in bind, which finds the two children by ID in that order. It builds the binding
 * only when both exist, so the public fields are never null. Otherwise it throws a
 * NullPointerException that names the first view not found.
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

public final class TourWelcomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWDraweeView topImage;

  @NonNull
  public final MaterialTextView tourWelcomeText;

  private TourWelcomeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SWDraweeView topImage, @NonNull MaterialTextView tourWelcomeText) {
    this.rootView = rootView;
    this.topImage = topImage;
    this.tourWelcomeText = tourWelcomeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the new root rather than parent, which would be
    // returned when attaching. Attaching is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.tour_welcome_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourWelcomeFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If topImage is absent, id stays R.id.topImage and tourWelcomeText is never searched. If
    // topImage is found but the text is not, id is R.id.tourWelcomeText.
    missingId: {
      id = R.id.topImage;
      SWDraweeView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tourWelcomeText;
      MaterialTextView tourWelcomeText = ViewBindings.findChildViewById(rootView, id);
      if (tourWelcomeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, after both lookups
      // have passed.
      return new TourWelcomeFragmentBinding((LinearLayout) rootView, topImage, tourWelcomeText);
    }
    // id holds the ID of the failed lookup, so the message shows that view's full name, e.g.
    // package:id/topImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
