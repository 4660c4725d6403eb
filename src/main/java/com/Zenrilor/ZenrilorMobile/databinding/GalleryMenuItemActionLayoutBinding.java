/*
 * Wraps the gallery menu item action layout in a typed holder. inflate builds the tree from
 * R.layout.gallery_menu_item_action_layout, optionally adds it to a parent, then calls bind. bind
 * reuses the root as one field, looks up the title and its wrapper in turn, and throws if either
 * is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class GalleryMenuItemActionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by searching for it.
   */
  @NonNull
  public final LinearLayout menuItemLayout;

  @NonNull
  public final MaterialTextView menuItemTitle;

  /**
   * Layout found by R.id.titleWrapper below the root; it is looked up only after menuItemTitle has
   * been found.
   */
  @NonNull
  public final LinearLayout titleWrapper;

  private GalleryMenuItemActionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menuItemLayout, @NonNull MaterialTextView menuItemTitle,
      @NonNull LinearLayout titleWrapper) {
    this.rootView = rootView;
    this.menuItemLayout = menuItemLayout;
    this.menuItemTitle = menuItemTitle;
    this.titleWrapper = titleWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryMenuItemActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryMenuItemActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.gallery_menu_item_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryMenuItemActionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child lookup
      // runs.
      LinearLayout menuItemLayout = (LinearLayout) rootView;

      // Order matters for the error: if both the title and the wrapper are absent, only
      // menuItemTitle is reported, because the first null breaks out of the block.
      id = R.id.menuItemTitle;
      MaterialTextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      id = R.id.titleWrapper;
      LinearLayout titleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (titleWrapper == null) {
        break missingId;
      }

      return new GalleryMenuItemActionLayoutBinding((LinearLayout) rootView, menuItemLayout,
          menuItemTitle, titleWrapper);
    }
    // id holds whichever lookup failed, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
