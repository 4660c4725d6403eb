/*
 * Inflates or wraps the zenrilor_tour_pro_screen_benefit_item_layout layout and exposes its icon,
 * its description text and its ConstraintLayout root. bind finds the two children by ID and throws
 * on the first one that is missing. It then reuses the root as itemLayout, so a built instance
 * always holds all three views.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class ZenrilorTourProScreenBenefitItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView benefitIcon;

  @NonNull
  public final MaterialTextView description;

  /**
   * An alias of rootView, the same ConstraintLayout that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  private ZenrilorTourProScreenBenefitItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView benefitIcon, @NonNull MaterialTextView description,
      @NonNull ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.benefitIcon = benefitIcon;
    this.description = description;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorTourProScreenBenefitItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root LayoutParams suited to that parent
   * but leaves it unattached. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static ZenrilorTourProScreenBenefitItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenrilor_tour_pro_screen_benefit_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorTourProScreenBenefitItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.benefitIcon;
      ImageView benefitIcon = ViewBindings.findChildViewById(rootView, id);
      if (benefitIcon == null) {
        break missingId;
      }

      // Declared as MaterialTextView, so a view with this ID but of another class throws
      // ClassCastException on assignment rather than the missing-view exception.
      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Cast without a lookup, so it cannot lead to the missing-view path; a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      return new ZenrilorTourProScreenBenefitItemLayoutBinding((ConstraintLayout) rootView, benefitIcon,
          description, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
