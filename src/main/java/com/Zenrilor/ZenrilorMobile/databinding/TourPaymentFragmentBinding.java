/*
 * Turns the view tree of R.layout.tour_payment_fragment into a binding: a LinearLayout root
 * holding one MaterialTextView, tourPaymentText. Both inflate overloads end in bind, which finds
 * that text among the root's descendants and creates the binding only when it is present.
 * Otherwise bind throws a NullPointerException that names the view.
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

public final class TourPaymentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView tourPaymentText;

  private TourPaymentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView tourPaymentText) {
    this.rootView = rootView;
    this.tourPaymentText = tourPaymentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and left detached, so any layout params must be set when
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the return value as the new root, which bind needs; addView is then
    // called by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tour_payment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourPaymentFragmentBinding bind(@NonNull View rootView) {
    // Reports the resource name of the child view if it is missing.
    int id;
    // id is set before the only lookup, so the failure path always reports R.id.tourPaymentText.
    missingId: {
      id = R.id.tourPaymentText;
      MaterialTextView tourPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (tourPaymentText == null) {
        break missingId;
      }

      // Reached only when the text view exists; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new TourPaymentFragmentBinding((LinearLayout) rootView, tourPaymentText);
    }
    // Resolves the ID to a name in the form package:id/tourPaymentText for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
