/*
 * Turns the view tree of R.layout.tour_get_started_fragment into a binding: a LinearLayout root
 * holding one MaterialTextView, tourGetStartedText. Both inflate overloads end in bind, which
 * finds that text by ID among the root's descendants and builds the binding only if it exists. So
 * a binding never holds a null text field.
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
import com.google.android.material.textview.MaterialTextView;

public final class TourGetStartedFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView tourGetStartedText;

  private TourGetStartedFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView tourGetStartedText) {
    this.rootView = rootView;
    this.tourGetStartedText = tourGetStartedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourGetStartedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment; the caller adds the root
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourGetStartedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that inflate returns this layout's root rather than parent.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tour_get_started_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourGetStartedFragmentBinding bind(@NonNull View rootView) {
    // Reports the resource name of the child view if it is missing.
    int id;
    // With a single lookup, id can only be R.id.tourGetStartedText when the break is taken.
    missingId: {
      id = R.id.tourGetStartedText;
      MaterialTextView tourGetStartedText = ViewBindings.findChildViewById(rootView, id);
      if (tourGetStartedText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when the text
      // view was found.
      return new TourGetStartedFragmentBinding((LinearLayout) rootView, tourGetStartedText);
    }
    // The name comes back in the form package:id/tourGetStartedText and is added to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
