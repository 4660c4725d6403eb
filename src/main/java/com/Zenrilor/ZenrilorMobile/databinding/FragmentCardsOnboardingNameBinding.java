/*
 * Binds a layout holding two EditText fields, a ScrollView and a nested buttons binding to the
 * typed fields of one immutable object. inflate inflates the layout and defers to bind. bind looks
 * the children up in declaration order and stops at the first missing one with a
 * NullPointerException that names it. The root view is stored twice, as rootView for getRoot and
 * as mainLayout, because mainLayout is the root itself rather than a child.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class FragmentCardsOnboardingNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KycServerControlledButtonsLayoutBinding buttons;

  @NonNull
  public final ScrollView contentFrame;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  /**
   * Same ConstraintLayout object that getRoot returns, so changes made through either reference
   * affect the one view.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  private FragmentCardsOnboardingNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull KycServerControlledButtonsLayoutBinding buttons,
      @NonNull ScrollView contentFrame, @NonNull EditText firstName,
      @NonNull EditText lastName, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.contentFrame = contentFrame;
    this.firstName = firstName;
    this.lastName = lastName;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_name, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise addView is invoked on a
      // null reference and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingNameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      View buttons;
      id = R.id.buttons;
      buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // Only the raw buttons view was null-checked above. The nested binding built from it, not
      // the view, is what the buttons field keeps.
      KycServerControlledButtonsLayoutBinding binding_buttons = KycServerControlledButtonsLayoutBinding.bind(buttons);

      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.firstName;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // mainLayout needs no lookup and no null check because it is the root itself. id is not
      // reassigned here, so a failure can never name it.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new FragmentCardsOnboardingNameBinding((ConstraintLayout) rootView, binding_buttons,
          contentFrame, firstName, lastName, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
