/*
 * Binds the create-new-group screen, whose ConstraintLayout root carries an avatar, a group-name
 * field and label, the group-type selectors, an error text, a toolbar and type-specific content,
 * into typed final fields. Three of those fields are nested bindings rather than views: the grid
 * selector, the square selector and the toolbar. bind wraps each of them as soon as its container
 * view is found. Both inflate overloads end in bind. bind checks thirteen ids in a fixed order and
 * stops at the first one missing, throwing a NullPointerException that carries its resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentCreateNewGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarButton;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final EditText groupNameInputField;

  @NonNull
  public final MaterialTextView groupNameInputLabel;

  @NonNull
  public final LinearLayout groupTypeButtonSelectorContainer;

  /**
   * This is a nested binding built from the view found under groupTypeButtonSelectorGrid, so its
   * own children are reached through it rather than through this class.
   */
  @NonNull
  public final LayoutGroupTypeGridBinding groupTypeButtonSelectorGrid;

  /**
   * This is a nested binding wrapping the view found under groupTypeButtonSelectorSquare, separate
   * from the HorizontalScrollView holder field below.
   */
  @NonNull
  public final LayoutGroupTypeButtonBinding groupTypeButtonSelectorSquare;

  @NonNull
  public final HorizontalScrollView groupTypeButtonSelectorSquareHolder;

  @NonNull
  public final MaterialTextView groupTypeSelectorLabel;

  /**
   * This holds the same object as rootView. It has no id of its own and is set from the root, so
   * getRoot and mainLayout always return one instance.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView requiredGroupTypeErrorMessage;

  /**
   * This is a nested binding over the view with id toolbar, giving typed access to the
   * custom-title toolbar's children.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * This is kept as a plain View, so only generic View operations are available on it without a
   * cast.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final LinearLayout typeSpecificFeaturesLayout;

  private FragmentCreateNewGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarButton, @NonNull NestedScrollView contentScrollView,
      @NonNull EditText groupNameInputField, @NonNull MaterialTextView groupNameInputLabel,
      @NonNull LinearLayout groupTypeButtonSelectorContainer,
      @NonNull LayoutGroupTypeGridBinding groupTypeButtonSelectorGrid,
      @NonNull LayoutGroupTypeButtonBinding groupTypeButtonSelectorSquare,
      @NonNull HorizontalScrollView groupTypeButtonSelectorSquareHolder,
      @NonNull MaterialTextView groupTypeSelectorLabel, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView requiredGroupTypeErrorMessage,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull View toolbarShadow,
      @NonNull LinearLayout typeSpecificFeaturesLayout) {
    this.rootView = rootView;
    this.avatarButton = avatarButton;
    this.contentScrollView = contentScrollView;
    this.groupNameInputField = groupNameInputField;
    this.groupNameInputLabel = groupNameInputLabel;
    this.groupTypeButtonSelectorContainer = groupTypeButtonSelectorContainer;
    this.groupTypeButtonSelectorGrid = groupTypeButtonSelectorGrid;
    this.groupTypeButtonSelectorSquare = groupTypeButtonSelectorSquare;
    this.groupTypeButtonSelectorSquareHolder = groupTypeButtonSelectorSquareHolder;
    this.groupTypeSelectorLabel = groupTypeSelectorLabel;
    this.mainLayout = mainLayout;
    this.requiredGroupTypeErrorMessage = requiredGroupTypeErrorMessage;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.typeSpecificFeaturesLayout = typeSpecificFeaturesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateNewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateNewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind sees the inflated root itself. The parent only
    // supplies layout params here, and it must be non-null whenever attachToParent is true, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_create_new_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateNewGroupBinding bind(@NonNull View rootView) {
    // On a missing child view, `id` holds the one that was not found.
    int id;
    // Every lookup assigns id first, so a break from any check leaves id naming exactly the view
    // that failed. Later ids in the sequence are never checked once one is missing.
    missingId: {
      id = R.id.avatarButton;
      // The declared variable type fixes the result type. A view found under this id but of
      // another class throws ClassCastException here, not the missing-view exception.
      SimpleDraweeView avatarButton = ViewBindings.findChildViewById(rootView, id);
      if (avatarButton == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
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

      id = R.id.groupTypeButtonSelectorContainer;
      LinearLayout groupTypeButtonSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeButtonSelectorContainer == null) {
        break missingId;
      }

      id = R.id.groupTypeButtonSelectorGrid;
      View groupTypeButtonSelectorGrid = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeButtonSelectorGrid == null) {
        break missingId;
      }
      // The grid container is wrapped right away, so a grid whose own required children are absent
      // fails inside that nested bind before the remaining ids of this layout are checked.
      LayoutGroupTypeGridBinding binding_groupTypeButtonSelectorGrid = LayoutGroupTypeGridBinding.bind(groupTypeButtonSelectorGrid);

      id = R.id.groupTypeButtonSelectorSquare;
      View groupTypeButtonSelectorSquare = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeButtonSelectorSquare == null) {
        break missingId;
      }
      // The square selector view is wrapped in its own button binding before the lookup moves on
      // to the scroll holder.
      LayoutGroupTypeButtonBinding binding_groupTypeButtonSelectorSquare = LayoutGroupTypeButtonBinding.bind(groupTypeButtonSelectorSquare);

      id = R.id.groupTypeButtonSelectorSquareHolder;
      HorizontalScrollView groupTypeButtonSelectorSquareHolder = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeButtonSelectorSquareHolder == null) {
        break missingId;
      }

      id = R.id.groupTypeSelectorLabel;
      MaterialTextView groupTypeSelectorLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeSelectorLabel == null) {
        break missingId;
      }

      // mainLayout is not searched for. It is the root cast to ConstraintLayout, so this step
      // never breaks out of the block and does not change id.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.requiredGroupTypeErrorMessage;
      TextView requiredGroupTypeErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (requiredGroupTypeErrorMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped like the selector views; the field keeps the binding, not the
      // raw view.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.toolbarShadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.typeSpecificFeaturesLayout;
      LinearLayout typeSpecificFeaturesLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeSpecificFeaturesLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root is cast a second time here and
      // passed alongside mainLayout, which is the same object.
      return new FragmentCreateNewGroupBinding((ConstraintLayout) rootView, avatarButton,
          contentScrollView, groupNameInputField, groupNameInputLabel,
          groupTypeButtonSelectorContainer, binding_groupTypeButtonSelectorGrid,
          binding_groupTypeButtonSelectorSquare, groupTypeButtonSelectorSquareHolder,
          groupTypeSelectorLabel, mainLayout, requiredGroupTypeErrorMessage, binding_toolbar,
          toolbarShadow, typeSpecificFeaturesLayout);
    }
    // The int id left by the failed check is turned into its resource name, so the message names
    // the missing view, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
