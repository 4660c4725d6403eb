/*
 * Binds layout_recent_activity_view_all_item, whose ConstraintLayout root holds an icon, a text
 * label and a card. inflate builds the view tree and hands it to bind, which fetches the three
 * children by id and throws, naming the first absent one. The root is exposed twice, as getRoot()
 * and as viewAllLayout.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class LayoutRecentActivityViewAllItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView carat;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final MaterialCardView viewAllButton;

  /**
   * Same object as rootView, obtained by a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout viewAllLayout;

  private LayoutRecentActivityViewAllItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView carat, @NonNull MaterialTextView label,
      @NonNull MaterialCardView viewAllButton, @NonNull ConstraintLayout viewAllLayout) {
    this.rootView = rootView;
    this.carat = carat;
    this.label = label;
    this.viewAllButton = viewAllButton;
    this.viewAllLayout = viewAllLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecentActivityViewAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies only layout params, and the root is added to parent by hand, so bind always
   * gets the inflated view. parent must not be null when attachToParent is true.
   */
  @NonNull
  public static LayoutRecentActivityViewAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recent_activity_view_all_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecentActivityViewAllItemBinding bind(@NonNull View rootView) {
    // id tracks the last lookup, so the message after a break names the missing view. Lookups run
    // carat, label, viewAllButton, so with label and viewAllButton both gone, label is reported.
    int id;
    missingId: {
      id = R.id.carat;
      IconicsImageView carat = ViewBindings.findChildViewById(rootView, id);
      if (carat == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.viewAllButton;
      MaterialCardView viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      // The root is not a child of itself, so it is cast instead of looked up. A
      // non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout viewAllLayout = (ConstraintLayout) rootView;

      return new LayoutRecentActivityViewAllItemBinding((ConstraintLayout) rootView, carat, label,
          viewAllButton, viewAllLayout);
    }
    // Resolves the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
