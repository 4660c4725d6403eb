/*
 * Holds typed references to the views of the activity_create_new_group layout, whose root is a
 * CoordinatorLayout. inflate builds the view tree with the given inflater and passes its root to
 * bind; bind looks up each required child by id and either returns a binding holding all of them
 * or throws as soon as one is missing. The fields are final and set only in the private
 * constructor, so a binding exists only with every view present. The root is held twice, as
 * rootView behind getRoot and as the public mainLayout field.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ActivityCreateNewGroupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final IconicsImageView addBackgroundImage;

  @NonNull
  public final SWDraweeView backgroundImage;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final Chip coupleChip;

  @NonNull
  public final IconicsImageView deleteBackgroundImage;

  @NonNull
  public final IconicsImageView editBackgroundImage;

  @NonNull
  public final View groupAvatarOverlay;

  @NonNull
  public final EditText groupNameInputField;

  @NonNull
  public final MaterialTextView groupNameInputLabel;

  @NonNull
  public final ChipGroup groupTypeSelector;

  @NonNull
  public final HorizontalScrollView groupTypeSelectorContainer;

  @NonNull
  public final MaterialTextView groupTypeSelectorLabel;

  @NonNull
  public final Chip homeChip;

  /**
   * Not looked up by id: bind fills it by casting the root view itself.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final Chip otherChip;

  @NonNull
  public final MaterialTextView simplifyDebtsExplanationText;

  @NonNull
  public final MaterialTextView simplifyDebtsLabel;

  @NonNull
  public final SwitchMaterial simplifyDebtsSwitch;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Chip tripChip;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityCreateNewGroupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IconicsImageView addBackgroundImage, @NonNull SWDraweeView backgroundImage,
      @NonNull NestedScrollView contentScrollView, @NonNull Chip coupleChip,
      @NonNull IconicsImageView deleteBackgroundImage,
      @NonNull IconicsImageView editBackgroundImage, @NonNull View groupAvatarOverlay,
      @NonNull EditText groupNameInputField, @NonNull MaterialTextView groupNameInputLabel,
      @NonNull ChipGroup groupTypeSelector,
      @NonNull HorizontalScrollView groupTypeSelectorContainer,
      @NonNull MaterialTextView groupTypeSelectorLabel, @NonNull Chip homeChip,
      @NonNull CoordinatorLayout mainLayout, @NonNull Chip otherChip,
      @NonNull MaterialTextView simplifyDebtsExplanationText,
      @NonNull MaterialTextView simplifyDebtsLabel, @NonNull SwitchMaterial simplifyDebtsSwitch,
      @NonNull RelativeLayout switchLayout, @NonNull MaterialTextView titleLabel,
      @NonNull MaterialToolbar toolbar, @NonNull Chip tripChip) {
    this.rootView = rootView;
    this.addBackgroundImage = addBackgroundImage;
    this.backgroundImage = backgroundImage;
    this.contentScrollView = contentScrollView;
    this.coupleChip = coupleChip;
    this.deleteBackgroundImage = deleteBackgroundImage;
    this.editBackgroundImage = editBackgroundImage;
    this.groupAvatarOverlay = groupAvatarOverlay;
    this.groupNameInputField = groupNameInputField;
    this.groupNameInputLabel = groupNameInputLabel;
    this.groupTypeSelector = groupTypeSelector;
    this.groupTypeSelectorContainer = groupTypeSelectorContainer;
    this.groupTypeSelectorLabel = groupTypeSelectorLabel;
    this.homeChip = homeChip;
    this.mainLayout = mainLayout;
    this.otherChip = otherChip;
    this.simplifyDebtsExplanationText = simplifyDebtsExplanationText;
    this.simplifyDebtsLabel = simplifyDebtsLabel;
    this.simplifyDebtsSwitch = simplifyDebtsSwitch;
    this.switchLayout = switchLayout;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
    this.tripChip = tripChip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true, so the inflater returns the
    // layout root rather than the parent; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_create_new_group, parent, false);
    // When attachToParent is true, parent must not be null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view still throws even though the layout has
    // already been attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNewGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addBackgroundImage;
      IconicsImageView addBackgroundImage = rootView.findViewById(id);
      if (addBackgroundImage == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      SWDraweeView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = rootView.findViewById(id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.coupleChip;
      Chip coupleChip = rootView.findViewById(id);
      if (coupleChip == null) {
        break missingId;
      }

      id = R.id.deleteBackgroundImage;
      IconicsImageView deleteBackgroundImage = rootView.findViewById(id);
      if (deleteBackgroundImage == null) {
        break missingId;
      }

      id = R.id.editBackgroundImage;
      IconicsImageView editBackgroundImage = rootView.findViewById(id);
      if (editBackgroundImage == null) {
        break missingId;
      }

      id = R.id.groupAvatarOverlay;
      View groupAvatarOverlay = rootView.findViewById(id);
      if (groupAvatarOverlay == null) {
        break missingId;
      }

      id = R.id.groupNameInputField;
      EditText groupNameInputField = rootView.findViewById(id);
      if (groupNameInputField == null) {
        break missingId;
      }

      id = R.id.groupNameInputLabel;
      MaterialTextView groupNameInputLabel = rootView.findViewById(id);
      if (groupNameInputLabel == null) {
        break missingId;
      }

      id = R.id.groupTypeSelector;
      ChipGroup groupTypeSelector = rootView.findViewById(id);
      if (groupTypeSelector == null) {
        break missingId;
      }

      id = R.id.groupTypeSelectorContainer;
      HorizontalScrollView groupTypeSelectorContainer = rootView.findViewById(id);
      if (groupTypeSelectorContainer == null) {
        break missingId;
      }

      id = R.id.groupTypeSelectorLabel;
      MaterialTextView groupTypeSelectorLabel = rootView.findViewById(id);
      if (groupTypeSelectorLabel == null) {
        break missingId;
      }

      id = R.id.homeChip;
      Chip homeChip = rootView.findViewById(id);
      if (homeChip == null) {
        break missingId;
      }

      // The root itself serves as mainLayout, so no null check applies; a root that is not a
      // CoordinatorLayout throws ClassCastException here instead of the missing-view error.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.otherChip;
      Chip otherChip = rootView.findViewById(id);
      if (otherChip == null) {
        break missingId;
      }

      id = R.id.simplifyDebtsExplanationText;
      MaterialTextView simplifyDebtsExplanationText = rootView.findViewById(id);
      if (simplifyDebtsExplanationText == null) {
        break missingId;
      }

      id = R.id.simplifyDebtsLabel;
      MaterialTextView simplifyDebtsLabel = rootView.findViewById(id);
      if (simplifyDebtsLabel == null) {
        break missingId;
      }

      id = R.id.simplifyDebtsSwitch;
      SwitchMaterial simplifyDebtsSwitch = rootView.findViewById(id);
      if (simplifyDebtsSwitch == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      RelativeLayout switchLayout = rootView.findViewById(id);
      if (switchLayout == null) {
        break missingId;
      }

      // The resource id is title_label, unlike the camel-case ids around it, so renaming it in the
      // layout means changing this line to match.
      id = R.id.title_label;
      MaterialTextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tripChip;
      Chip tripChip = rootView.findViewById(id);
      if (tripChip == null) {
        break missingId;
      }

      // Every local is non-null by now; the root is cast again for rootView.
      return new ActivityCreateNewGroupBinding((CoordinatorLayout) rootView, addBackgroundImage,
          backgroundImage, contentScrollView, coupleChip, deleteBackgroundImage,
          editBackgroundImage, groupAvatarOverlay, groupNameInputField, groupNameInputLabel,
          groupTypeSelector, groupTypeSelectorContainer, groupTypeSelectorLabel, homeChip,
          mainLayout, otherChip, simplifyDebtsExplanationText, simplifyDebtsLabel,
          simplifyDebtsSwitch, switchLayout, titleLabel, toolbar, tripChip);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message, and throws Resources.NotFoundException if the id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
