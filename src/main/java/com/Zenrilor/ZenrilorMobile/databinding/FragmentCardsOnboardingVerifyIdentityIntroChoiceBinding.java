/*
 * Holds typed references to the views of the identity-choice layout: an icon and carat, plus
 * passport and stateId groups, each with its own layout and divider, and the passport group also
 * with its own icon and carat. inflate inflates the layout without attaching it, optionally adds
 * it to the parent, and then defers to bind. bind looks up each child in a fixed order and builds
 * the binding only when all of them are present. The root LinearLayout is reused as mainLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView carat;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final IconicsImageView passportCarat;

  @NonNull
  public final View passportDivider;

  @NonNull
  public final ImageView passportIcon;

  @NonNull
  public final RelativeLayout passportLayout;

  @NonNull
  public final View stateIdDivider;

  @NonNull
  public final RelativeLayout stateIdLayout;

  private FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView carat, @NonNull ImageView icon, @NonNull LinearLayout mainLayout,
      @NonNull IconicsImageView passportCarat, @NonNull View passportDivider,
      @NonNull ImageView passportIcon, @NonNull RelativeLayout passportLayout,
      @NonNull View stateIdDivider, @NonNull RelativeLayout stateIdLayout) {
    this.rootView = rootView;
    this.carat = carat;
    this.icon = icon;
    this.mainLayout = mainLayout;
    this.passportCarat = passportCarat;
    this.passportDivider = passportDivider;
    this.passportIcon = passportIcon;
    this.passportLayout = passportLayout;
    this.stateIdDivider = stateIdDivider;
    this.stateIdLayout = stateIdLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; any attaching is done explicitly below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_verify_identity_intro_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before calling findViewById, so breaking out at any check
    // leaves id naming exactly that view. For example, if carat is found but icon is not, the
    // exception names icon, and the passport and stateId views are never searched.
    missingId: {
      id = R.id.carat;
      IconicsImageView carat = rootView.findViewById(id);
      if (carat == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast and used as mainLayout, so it has no missing-view
      // check of its own. A root of another type throws a ClassCastException instead of reaching
      // the missing-view message.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.passportCarat;
      IconicsImageView passportCarat = rootView.findViewById(id);
      if (passportCarat == null) {
        break missingId;
      }

      id = R.id.passportDivider;
      View passportDivider = rootView.findViewById(id);
      if (passportDivider == null) {
        break missingId;
      }

      id = R.id.passportIcon;
      ImageView passportIcon = rootView.findViewById(id);
      if (passportIcon == null) {
        break missingId;
      }

      id = R.id.passportLayout;
      RelativeLayout passportLayout = rootView.findViewById(id);
      if (passportLayout == null) {
        break missingId;
      }

      id = R.id.stateIdDivider;
      View stateIdDivider = rootView.findViewById(id);
      if (stateIdDivider == null) {
        break missingId;
      }

      id = R.id.stateIdLayout;
      RelativeLayout stateIdLayout = rootView.findViewById(id);
      if (stateIdLayout == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so the binding holds the same
      // object in both rootView and mainLayout.
      return new FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding((LinearLayout) rootView, carat,
          icon, mainLayout, passportCarat, passportDivider, passportIcon, passportLayout,
          stateIdDivider, stateIdLayout);
    }
    // Turns the numeric id left over from the failed check into its full resource name, so the
    // thrown message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
