/*
 * Wraps one inflated fragment_zenrilor_onboarding_update_required tree in typed view references.
 * Both inflate overloads end in bind, which checks each of the five IDs in order and throws on the
 * first one missing, so a binding object exists only when all five were found.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Typed handles to the views of fragment_zenrilor_onboarding_update_required. Instances are
 * created only through bind, so all five view fields are non-null. The root must be a
 * ConstraintLayout, or the cast in bind throws ClassCastException.
 */
public final class FragmentZenrilorOnboardingUpdateRequiredBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; unlike the group totals binding, the root has no public field
   * of its own.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView contentFrame;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ImageView productLogo;

  @NonNull
  public final MaterialTextView promptText;

  @NonNull
  public final MaterialTextView promptTitle;

  /**
   * Private and called only from bind, after every lookup has succeeded.
   */
  private FragmentZenrilorOnboardingUpdateRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView contentFrame, @NonNull MaterialButton nextButton,
      @NonNull ImageView productLogo, @NonNull MaterialTextView promptText,
      @NonNull MaterialTextView promptTitle) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.nextButton = nextButton;
    this.productLogo = productLogo;
    this.promptText = promptText;
    this.promptTitle = promptTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorOnboardingUpdateRequiredBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorOnboardingUpdateRequiredBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; a true attachToParent needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_zenrilor_onboarding_update_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorOnboardingUpdateRequiredBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks out with id still holding the ID that was missing.
    missingId: {
      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.productLogo;
      ImageView productLogo = ViewBindings.findChildViewById(rootView, id);
      if (productLogo == null) {
        break missingId;
      }

      id = R.id.promptText;
      MaterialTextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.promptTitle;
      MaterialTextView promptTitle = ViewBindings.findChildViewById(rootView, id);
      if (promptTitle == null) {
        break missingId;
      }

      // The root cast comes only after all five lookups, so a missing view is reported before a
      // ClassCastException from a root that is not a ConstraintLayout.
      return new FragmentZenrilorOnboardingUpdateRequiredBinding((ConstraintLayout) rootView,
          contentFrame, nextButton, productLogo, promptText, promptTitle);
    }
    // Resolves the ID to its resource name, for example one ending in id/nextButton, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
