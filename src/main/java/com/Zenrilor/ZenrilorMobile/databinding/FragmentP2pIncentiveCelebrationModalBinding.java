/*
 * Binds fragment_p2p_incentive_celebration_modal. A LottieAnimationView, two text views and a
 * button are looked up by id, while incentiveCelebrationLayout is simply the LinearLayout root
 * itself. inflate builds the layout and hands its root to bind. bind fills the fields in a fixed
 * order and throws a NullPointerException naming the first id it cannot find.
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
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentP2pIncentiveCelebrationModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView celebrationAnimationView;

  @NonNull
  public final MaterialTextView celebrationText;

  @NonNull
  public final MaterialTextView celebrationTitle;

  /**
   * Holds the same object as rootView, so this field and getRoot() return one view, and changes
   * made through either affect both.
   */
  @NonNull
  public final LinearLayout incentiveCelebrationLayout;

  @NonNull
  public final MaterialButton walletAction;

  private FragmentP2pIncentiveCelebrationModalBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView celebrationAnimationView,
      @NonNull MaterialTextView celebrationText, @NonNull MaterialTextView celebrationTitle,
      @NonNull LinearLayout incentiveCelebrationLayout, @NonNull MaterialButton walletAction) {
    this.rootView = rootView;
    this.celebrationAnimationView = celebrationAnimationView;
    this.celebrationText = celebrationText;
    this.celebrationTitle = celebrationTitle;
    this.incentiveCelebrationLayout = incentiveCelebrationLayout;
    this.walletAction = walletAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2pIncentiveCelebrationModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pIncentiveCelebrationModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind gets the inflated root; addView then
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_p2p_incentive_celebration_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentP2pIncentiveCelebrationModalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.celebrationAnimationView;
      LottieAnimationView celebrationAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (celebrationAnimationView == null) {
        break missingId;
      }

      id = R.id.celebrationText;
      MaterialTextView celebrationText = ViewBindings.findChildViewById(rootView, id);
      if (celebrationText == null) {
        break missingId;
      }

      id = R.id.celebrationTitle;
      MaterialTextView celebrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (celebrationTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id still holds celebrationTitle's id at this
      // point. Because the cast runs before the walletAction check, a root that is not a
      // LinearLayout throws ClassCastException even when walletAction is also missing.
      LinearLayout incentiveCelebrationLayout = (LinearLayout) rootView;

      id = R.id.walletAction;
      MaterialButton walletAction = ViewBindings.findChildViewById(rootView, id);
      if (walletAction == null) {
        break missingId;
      }

      return new FragmentP2pIncentiveCelebrationModalBinding((LinearLayout) rootView,
          celebrationAnimationView, celebrationText, celebrationTitle, incentiveCelebrationLayout,
          walletAction);
    }
    // The root step never breaks, so id here is always one of the four looked-up ids. For example,
    // a missing walletAction yields walletAction's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
