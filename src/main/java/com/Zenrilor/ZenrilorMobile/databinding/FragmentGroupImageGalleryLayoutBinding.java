/*
 * Binds the group image gallery layout by looking up its required child views by id and holding
 * them as final fields on one holder. Both inflate overloads end in bind. bind checks the views in
 * a fixed order and throws a NullPointerException naming the first id it cannot find, so a holder
 * exists only when every view was present. The root ConstraintLayout is kept twice: as the private
 * root that getRoot returns, and as the public mainLayout. The toolbar is held as a nested binding
 * rather than as a raw view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.LongOvalRoundedCornerButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

/**
 * Only bind creates instances, through the private constructor. Every field is final and set once,
 * so a holder stays tied to the one view tree it was bound from.
 */
public final class FragmentGroupImageGalleryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LongOvalRoundedCornerButton addOwnImage;

  @NonNull
  public final Chip coupleChip;

  @NonNull
  public final Chip featuredChip;

  @NonNull
  public final ChipGroup groupImageFilterSelector;

  @NonNull
  public final HorizontalScrollView groupImageFilterSelectorContainer;

  @NonNull
  public final RecyclerView groupImages;

  @NonNull
  public final Chip homeChip;

  /**
   * This is the root itself, not a child view, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialTextView noResultsView;

  @NonNull
  public final Chip otherChip;

  /**
   * Nested binding built from the child whose id is toolbar; that layout's own views are reached
   * through this object.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final Chip tripChip;

  private FragmentGroupImageGalleryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LongOvalRoundedCornerButton addOwnImage, @NonNull Chip coupleChip,
      @NonNull Chip featuredChip, @NonNull ChipGroup groupImageFilterSelector,
      @NonNull HorizontalScrollView groupImageFilterSelectorContainer,
      @NonNull RecyclerView groupImages, @NonNull Chip homeChip, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialTextView noResultsView, @NonNull Chip otherChip,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull Chip tripChip) {
    this.rootView = rootView;
    this.addOwnImage = addOwnImage;
    this.coupleChip = coupleChip;
    this.featuredChip = featuredChip;
    this.groupImageFilterSelector = groupImageFilterSelector;
    this.groupImageFilterSelectorContainer = groupImageFilterSelectorContainer;
    this.groupImages = groupImages;
    this.homeChip = homeChip;
    this.mainLayout = mainLayout;
    this.noResultsView = noResultsView;
    this.otherChip = otherChip;
    this.toolbar = toolbar;
    this.tripChip = tripChip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupImageGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupImageGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply. Attaching happens separately
    // because inflate with attachToRoot true would return the parent, and bind needs the inflated
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_group_image_gallery_layout, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupImageGalleryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.addOwnImage;
      LongOvalRoundedCornerButton addOwnImage = ViewBindings.findChildViewById(rootView, id);
      if (addOwnImage == null) {
        break missingId;
      }

      id = R.id.coupleChip;
      Chip coupleChip = ViewBindings.findChildViewById(rootView, id);
      if (coupleChip == null) {
        break missingId;
      }

      id = R.id.featuredChip;
      Chip featuredChip = ViewBindings.findChildViewById(rootView, id);
      if (featuredChip == null) {
        break missingId;
      }

      id = R.id.groupImageFilterSelector;
      ChipGroup groupImageFilterSelector = ViewBindings.findChildViewById(rootView, id);
      if (groupImageFilterSelector == null) {
        break missingId;
      }

      id = R.id.groupImageFilterSelectorContainer;
      HorizontalScrollView groupImageFilterSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupImageFilterSelectorContainer == null) {
        break missingId;
      }

      id = R.id.groupImages;
      RecyclerView groupImages = ViewBindings.findChildViewById(rootView, id);
      if (groupImages == null) {
        break missingId;
      }

      id = R.id.homeChip;
      Chip homeChip = ViewBindings.findChildViewById(rootView, id);
      if (homeChip == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a ConstraintLayout throws
      // ClassCastException before the remaining lookups run.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.noResultsView;
      MaterialTextView noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.otherChip;
      Chip otherChip = ViewBindings.findChildViewById(rootView, id);
      if (otherChip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound only after the null check, so the nested bind always receives the view that was
      // found.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.tripChip;
      Chip tripChip = ViewBindings.findChildViewById(rootView, id);
      if (tripChip == null) {
        break missingId;
      }

      return new FragmentGroupImageGalleryLayoutBinding((ConstraintLayout) rootView, addOwnImage,
          coupleChip, featuredChip, groupImageFilterSelector, groupImageFilterSelectorContainer,
          groupImages, homeChip, mainLayout, noResultsView, otherChip, binding_toolbar, tripChip);
    }
    // Reached only through a break, when id holds the first missing view in lookup order. For
    // example, if homeChip is absent, the six views before it were found and the message ends with
    // the package:id/homeChip resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
