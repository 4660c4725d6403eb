/*
 * Holds typed references to the views of the create-group screen so callers can reach them without
 * searching by id. The views are a scroll view, a name field with its label, a chip selector of
 * group types (couple, home, trip and other) inside a horizontal scroller with its label, an
 * avatar image, a toolbar with a shadow view, and a linear layout. Callers get an instance from
 * inflate, which builds the view tree and passes its root to bind. bind resolves each view by id
 * in a fixed order and either returns a fully populated binding or throws at the first view that
 * is absent. The toolbar is wrapped in its own nested binding, so bind also depends on
 * ToolbarCustomTitleLayoutBinding.bind succeeding on that subtree.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityCreateNewGroupSmallAvaterBinding implements ViewBinding {
  /**
   * The view returned by getRoot. bind casts the same root view for both this field and
   * mainLayout, so the two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final Chip coupleChip;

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
   * Not found by id: bind assigns the cast root view here, so this is identical to getRoot()
   * rather than a separate child layout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Chip otherChip;

  @NonNull
  public final SimpleDraweeView smallAvatarButton;

  /**
   * Holds the binding built from the view with id toolbar, not the view itself; reach the
   * toolbar's inner views through this object.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final Chip tripChip;

  @NonNull
  public final LinearLayout typeSpecificFeaturesLayout;

  /**
   * Private, so bind is the only caller; it passes a value for every field only after all lookups
   * succeed, which keeps every field non-null.
   */
  private ActivityCreateNewGroupSmallAvaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView contentScrollView, @NonNull Chip coupleChip,
      @NonNull EditText groupNameInputField, @NonNull MaterialTextView groupNameInputLabel,
      @NonNull ChipGroup groupTypeSelector,
      @NonNull HorizontalScrollView groupTypeSelectorContainer,
      @NonNull MaterialTextView groupTypeSelectorLabel, @NonNull Chip homeChip,
      @NonNull ConstraintLayout mainLayout, @NonNull Chip otherChip,
      @NonNull SimpleDraweeView smallAvatarButton, @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull View toolbarShadow, @NonNull Chip tripChip,
      @NonNull LinearLayout typeSpecificFeaturesLayout) {
    this.rootView = rootView;
    this.contentScrollView = contentScrollView;
    this.coupleChip = coupleChip;
    this.groupNameInputField = groupNameInputField;
    this.groupNameInputLabel = groupNameInputLabel;
    this.groupTypeSelector = groupTypeSelector;
    this.groupTypeSelectorContainer = groupTypeSelectorContainer;
    this.groupTypeSelectorLabel = groupTypeSelectorLabel;
    this.homeChip = homeChip;
    this.mainLayout = mainLayout;
    this.otherChip = otherChip;
    this.smallAvatarButton = smallAvatarButton;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.tripChip = tripChip;
    this.typeSpecificFeaturesLayout = typeSpecificFeaturesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNewGroupSmallAvaterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the layout's root parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNewGroupSmallAvaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the inflated root rather than
    // the parent, while parent still supplies layout parameters. Adding the root by hand
    // afterwards keeps that root as the view handed to bind.
    View root = inflater.inflate(R.layout.activity_create_new_group_small_avater, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since addView is then called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNewGroupSmallAvaterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before searching, so after a break id names the failing view. For
    // example, if homeChip is absent, the first seven lookups succeed, the break leaves id equal
    // to R.id.homeChip, and none of the later views are searched.
    missingId: {
      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.coupleChip;
      Chip coupleChip = ViewBindings.findChildViewById(rootView, id);
      if (coupleChip == null) {
        break missingId;
      }

      id = R.id.groupNameInputField;
      EditText groupNameInputField = ViewBindings.findChildViewById(rootView, id);
      if (groupNameInputField == null) {
        break missingId;
      }

      id = R.id.groupNameInputLabel;
      MaterialTextView groupNameInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupNameInputLabel == null) {
        break missingId;
      }

      id = R.id.groupTypeSelector;
      ChipGroup groupTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeSelector == null) {
        break missingId;
      }

      id = R.id.groupTypeSelectorContainer;
      HorizontalScrollView groupTypeSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeSelectorContainer == null) {
        break missingId;
      }

      id = R.id.groupTypeSelectorLabel;
      MaterialTextView groupTypeSelectorLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeSelectorLabel == null) {
        break missingId;
      }

      id = R.id.homeChip;
      Chip homeChip = ViewBindings.findChildViewById(rootView, id);
      if (homeChip == null) {
        break missingId;
      }

      // Uses the root itself with a cast instead of a lookup; a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than through missingId.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.otherChip;
      Chip otherChip = ViewBindings.findChildViewById(rootView, id);
      if (otherChip == null) {
        break missingId;
      }

      id = R.id.smallAvatarButton;
      SimpleDraweeView smallAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (smallAvatarButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is found. If that subtree lacks its own required views,
      // the nested bind throws its own exception straight out of this method.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.toolbarShadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.tripChip;
      Chip tripChip = ViewBindings.findChildViewById(rootView, id);
      if (tripChip == null) {
        break missingId;
      }

      id = R.id.typeSpecificFeaturesLayout;
      LinearLayout typeSpecificFeaturesLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeSpecificFeaturesLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and mainLayout are the same
      // object.
      return new ActivityCreateNewGroupSmallAvaterBinding((ConstraintLayout) rootView,
          contentScrollView, coupleChip, groupNameInputField, groupNameInputLabel, groupTypeSelector,
          groupTypeSelectorContainer, groupTypeSelectorLabel, homeChip, mainLayout, otherChip,
          smallAvatarButton, binding_toolbar, toolbarShadow, tripChip, typeSpecificFeaturesLayout);
    }
    // getResourceName gives the package:type/entry form, so a missing tripChip yields a message
    // ending in id/tripChip. The exception type is NullPointerException, not a resources or state
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
