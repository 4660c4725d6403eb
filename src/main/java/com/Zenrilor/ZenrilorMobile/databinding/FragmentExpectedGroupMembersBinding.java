/*
 * Holds typed references to every view of the fragment_expected_group_members layout. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child by id,
 * wraps the two included layouts (gridCount and toolbar) in their own bindings, and hands
 * everything to the private constructor. If any lookup returns null, bind throws a
 * NullPointerException that names the missing id, so a returned binding never has a null field.
 * getRoot gives the top ConstraintLayout, which the caller puts on screen.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unused")
public final class FragmentExpectedGroupMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView avatarView;

  @NonNull
  public final MaterialTextView bodyText;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * A nested binding rather than a view: bind wraps the included layout's root, and that layout's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final LayoutGroupGridCountBinding gridCount;

  @NonNull
  public final HorizontalScrollView gridHolder;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final SWEditText otherCount;

  /**
   * Filled from the same cast of rootView as the private field, so root and getRoot() return one
   * object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentExpectedGroupMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView avatarView, @NonNull MaterialTextView bodyText,
      @NonNull LinearLayout buttonLayout, @NonNull LayoutGroupGridCountBinding gridCount,
      @NonNull HorizontalScrollView gridHolder, @NonNull MaterialTextView headerText,
      @NonNull MaterialButton nextButton, @NonNull SWEditText otherCount,
      @NonNull ConstraintLayout root, @NonNull NestedScrollView scrollView,
      @NonNull MaterialButton skipButton, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.bodyText = bodyText;
    this.buttonLayout = buttonLayout;
    this.gridCount = gridCount;
    this.gridHolder = gridHolder;
    this.headerText = headerText;
    this.nextButton = nextButton;
    this.otherCount = otherCount;
    this.root = root;
    this.scrollView = scrollView;
    this.skipButton = skipButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpectedGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so layout_ attributes on the layout's root element have no parent
    // to resolve against, and the view is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpectedGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the inflater returns the
    // layout's own root rather than parent, and parent only supplies layout params; attaching is
    // done separately below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_expected_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpectedGroupMembersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id that failed;
    // only the return at the end of the block skips the throw below.
    missingId: {
      id = R.id.avatarView;
      // findChildViewById searches rootView's descendants and casts to the declared type, so a
      // view of another class at this id fails with a ClassCastException instead of taking the
      // missing-id path.
      SWDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.bodyText;
      MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.gridCount;
      View gridCount = ViewBindings.findChildViewById(rootView, id);
      if (gridCount == null) {
        break missingId;
      }
      // The included layout's bind checks its own children and throws with its own missing id if
      // one is absent, before the lookups that follow here.
      LayoutGroupGridCountBinding binding_gridCount = LayoutGroupGridCountBinding.bind(gridCount);

      id = R.id.gridHolder;
      HorizontalScrollView gridHolder = ViewBindings.findChildViewById(rootView, id);
      if (gridHolder == null) {
        break missingId;
      }

      id = R.id.headerText;
      MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.otherCount;
      SWEditText otherCount = ViewBindings.findChildViewById(rootView, id);
      if (otherCount == null) {
        break missingId;
      }

      // The root is not looked up by id: it is the view passed in, cast directly, so a root of
      // another class fails with a ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // Arguments are positional and must follow the constructor's parameter order; two fields of
      // the same type, such as headerText and bodyText, would swap silently if reordered.
      return new FragmentExpectedGroupMembersBinding((ConstraintLayout) rootView, avatarView,
          bodyText, buttonLayout, binding_gridCount, gridHolder, headerText, nextButton, otherCount,
          root, scrollView, skipButton, binding_toolbar);
    }
    // Turns the int id of the failed lookup into its resource name in package:type/entry form, so
    // the message shows a readable name such as id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
