/*
 * Keeps typed references to the views of one layout. inflate builds the tree from
 * R.layout.fragment_cards_onboarding_ssn and passes its root to bind. bind looks up the buttons
 * include, the scroll container and the SWEditText by ID, in field order. The first lookup that
 * finds nothing aborts with a NullPointerException, so an instance is only ever built with every
 * field filled.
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

public final class FragmentCardsOnboardingSsnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.buttons wrapped in its own binding type, not the raw included
   * view.
   */
  @NonNull
  public final KycServerControlledButtonsLayoutBinding buttons;

  @NonNull
  public final ScrollView contentFrame;

  @NonNull
  public final SWEditText ssnLastFour;

  private FragmentCardsOnboardingSsnBinding(@NonNull ConstraintLayout rootView,
      @NonNull KycServerControlledButtonsLayoutBinding buttons,
      @NonNull ScrollView contentFrame, @NonNull SWEditText ssnLastFour) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.contentFrame = contentFrame;
    this.ssnLastFour = ssnLastFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingSsnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingSsnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent's type supply the layout params
    // while the inflater still returns the layout root; with true it would return the parent, and
    // bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_ssn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingSsnBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw below with id still holding the ID just tried, so
    // the message names the first absent view.
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      KycServerControlledButtonsLayoutBinding binding_buttons =
          KycServerControlledButtonsLayoutBinding.bind(buttons);

      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.ssnLastFour;
      SWEditText ssnLastFour = ViewBindings.findChildViewById(rootView, id);
      if (ssnLastFour == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root fails here
      // with a ClassCastException.
      return new FragmentCardsOnboardingSsnBinding((ConstraintLayout) rootView, binding_buttons,
          contentFrame, ssnLastFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
