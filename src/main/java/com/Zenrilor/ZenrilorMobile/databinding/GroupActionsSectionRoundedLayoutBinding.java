/*
 * Wraps the rounded group actions section layout in a typed holder. inflate builds the tree from
 * R.layout.group_actions_section_rounded_layout, optionally adds it to a parent, then calls bind.
 * bind finds the LinearLayout carousel below the HorizontalScrollView root, reuses the root as the
 * container field, and throws if the carousel is missing.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class GroupActionsSectionRoundedLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * LinearLayout found by R.id.buttonCarousel; it is the only view bind searches for.
   */
  @NonNull
  public final LinearLayout buttonCarousel;

  /**
   * Same object as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final HorizontalScrollView buttonContainer;

  private GroupActionsSectionRoundedLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout buttonCarousel, @NonNull HorizontalScrollView buttonContainer) {
    this.rootView = rootView;
    this.buttonCarousel = buttonCarousel;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupActionsSectionRoundedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupActionsSectionRoundedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only gives layout params at this step; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.group_actions_section_rounded_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupActionsSectionRoundedLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Only this one lookup can fail, so the missing-view exception can name nothing but
      // R.id.buttonCarousel.
      id = R.id.buttonCarousel;
      LinearLayout buttonCarousel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCarousel == null) {
        break missingId;
      }

      // Runs after the carousel is found, so a root that is not a HorizontalScrollView surfaces as
      // ClassCastException, not the missing-view message.
      HorizontalScrollView buttonContainer = (HorizontalScrollView) rootView;

      return new GroupActionsSectionRoundedLayoutBinding((HorizontalScrollView) rootView,
          buttonCarousel, buttonContainer);
    }
    // Resolves the resource name of the id that failed, here always the carousel's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
