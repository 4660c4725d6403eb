/*
 * Turns the intro screen's layout into a typed holder of its views. inflate builds the view tree
 * from the layout resource and hands it to bind. bind looks up each required child by id, wraps
 * the nested buttons block in its own binding, and returns the holder; if a view is missing it
 * throws, naming the first id it could not find. The instance keeps the root plus one final field
 * per required view, so callers read views through the fields instead of searching by id again.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class ActivityP2pOnboardingIntroLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KycServerControlledButtonsLayoutBinding buttons;

  @NonNull
  public final ScrollView contentFrame;

  private ActivityP2pOnboardingIntroLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull KycServerControlledButtonsLayoutBinding buttons,
      @NonNull ScrollView contentFrame) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root's XML layout params are not built until some
   * container adds the view.
   */
  @NonNull
  public static ActivityP2pOnboardingIntroLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP2pOnboardingIntroLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below. attachToParent true therefore needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.activity_p2p_onboarding_intro_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP2pOnboardingIntroLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found when the block is left early.
    int id;
    // Each missing view breaks out with id still set to that view's id, so the code after the
    // block can name it; success returns from inside the block.
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      KycServerControlledButtonsLayoutBinding binding_buttons = KycServerControlledButtonsLayoutBinding.bind(buttons);

      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type makes
      // bind throw ClassCastException.
      return new ActivityP2pOnboardingIntroLayoutBinding((ConstraintLayout) rootView, binding_buttons,
          contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
