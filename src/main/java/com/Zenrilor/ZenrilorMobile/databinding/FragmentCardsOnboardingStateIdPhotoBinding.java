/*
 * Wraps the fragment_cards_onboarding_state_id_photo layout: its LinearLayout root, returned by
 * both getRoot and mainLayout, and one text view found by id. bind throws a NullPointerException
 * naming photoText's id when that view is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentCardsOnboardingStateIdPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialTextView photoText;

  private FragmentCardsOnboardingStateIdPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull MaterialTextView photoText) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.photoText = photoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingStateIdPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingStateIdPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added to parent
    // afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_state_id_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingStateIdPhotoBinding bind(@NonNull View rootView) {
    // Assigned only before the photoText lookup, which is also the only break, so it is always set
    // when the throw reads it.
    int id;
    missingId: {
      // No lookup for mainLayout: it is the root cast, so a non-LinearLayout root throws
      // ClassCastException before any id is checked.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.photoText;
      MaterialTextView photoText = rootView.findViewById(id);
      if (photoText == null) {
        break missingId;
      }

      // Both the root argument and mainLayout refer to the same view.
      return new FragmentCardsOnboardingStateIdPhotoBinding((LinearLayout) rootView, mainLayout,
          photoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
