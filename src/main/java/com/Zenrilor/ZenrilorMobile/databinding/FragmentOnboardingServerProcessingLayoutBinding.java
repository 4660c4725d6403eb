/*
 * Binds fragment_onboarding_server_processing_layout, a ConstraintLayout root holding a
 * MaterialTextView animationText and a LottieAnimationView animationView. bind needs just these
 * two lookups, since mainLayout is the root itself. The inflate overloads only build the tree and
 * pass its root to bind, so all field setup happens in one place.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentOnboardingServerProcessingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView animationText;

  /**
   * This binding only stores the reference; nothing here sets or plays an animation.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout mainLayout;

  private FragmentOnboardingServerProcessingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView animationText, @NonNull LottieAnimationView animationView,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.animationText = animationText;
    this.animationView = animationView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingServerProcessingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout_ attributes from XML are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingServerProcessingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_server_processing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingServerProcessingLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Only two ids can fail here. If animationText is absent, animationView is not looked up and
    // the message names animationText.
    missingId: {
      id = R.id.animationText;
      MaterialTextView animationText = ViewBindings.findChildViewById(rootView, id);
      if (animationText == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // No lookup takes place, because the root is cast, so this step never breaks out of the
      // block.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new FragmentOnboardingServerProcessingLayoutBinding((ConstraintLayout) rootView,
          animationText, animationView, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
