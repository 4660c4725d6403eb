/*
 * Binds the fragment_onboarding_full_ssn layout: a ConstraintLayout root holding a nested buttons
 * binding, a ScrollView named contentFrame and an SWEditText named ssnFull. The inflate overloads
 * build the tree and delegate to bind. bind checks the three ids in that order and throws
 * NullPointerException naming the first one absent. No field aliases the root, so getRoot is the
 * only way to reach it.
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
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;

public final class FragmentOnboardingFullSsnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KycServerControlledButtonsLayoutBinding buttons;

  @NonNull
  public final ScrollView contentFrame;

  /**
   * bind's generic lookup returns this type without an explicit cast. A view with this id but
   * another type fails with ClassCastException at the assignment.
   */
  @NonNull
  public final SWEditText ssnFull;

  private FragmentOnboardingFullSsnBinding(@NonNull ConstraintLayout rootView,
      @NonNull KycServerControlledButtonsLayoutBinding buttons, @NonNull ScrollView contentFrame,
      @NonNull SWEditText ssnFull) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.contentFrame = contentFrame;
    this.ssnFull = ssnFull;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingFullSsnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the addView branch in the overload cannot
    // run.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingFullSsnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_full_ssn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingFullSsnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // The nested binding is built from the view found under buttons before contentFrame and
      // ssnFull are checked.
      KycServerControlledButtonsLayoutBinding binding_buttons = KycServerControlledButtonsLayoutBinding.bind(buttons);

      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.ssnFull;
      SWEditText ssnFull = ViewBindings.findChildViewById(rootView, id);
      if (ssnFull == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root is cast here, after the lookups
      // rather than before them.
      return new FragmentOnboardingFullSsnBinding((ConstraintLayout) rootView, binding_buttons,
          contentFrame, ssnFull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
