/*
 * Binds the fragment_cards_onboarding_entity_selection layout to a scroll view, a recycler view
 * and a material button, with a ConstraintLayout as the root. inflate builds the tree from the
 * layout and gives the root to bind. bind checks the three children in order and throws, naming
 * the first one absent, so every field is non-null in any instance. getRoot returns the
 * ConstraintLayout that bind cast.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentCardsOnboardingEntitySelectionBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView contentFrame;

  @NonNull
  public final RecyclerView recentEntities;

  @NonNull
  public final MaterialButton secondaryActionButton;

  private FragmentCardsOnboardingEntitySelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView contentFrame, @NonNull RecyclerView recentEntities,
      @NonNull MaterialButton secondaryActionButton) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.recentEntities = recentEntities;
    this.secondaryActionButton = secondaryActionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingEntitySelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingEntitySelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout parameters without attaching.
    // Attaching happens below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_entity_selection, parent, false);
    // The view is added by hand so that root stays this layout's ConstraintLayout; inflating with
    // attach set to true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingEntitySelectionBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if recentEntities is absent, contentFrame is found, id becomes
    // R.id.recentEntities, and the break skips the button lookup. The exception then names
    // recentEntities.
    missingId: {
      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.recentEntities;
      RecyclerView recentEntities = ViewBindings.findChildViewById(rootView, id);
      if (recentEntities == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise, even
      // after all three children were found.
      return new FragmentCardsOnboardingEntitySelectionBinding((ConstraintLayout) rootView,
          contentFrame, recentEntities, secondaryActionButton);
    }
    // The name comes back in package:type/entry form, so the message shows which layout ID was
    // expected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
