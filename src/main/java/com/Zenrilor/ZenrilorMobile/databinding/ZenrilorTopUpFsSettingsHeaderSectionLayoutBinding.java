/*
 * Binds the header section of the top-up settings: two text views and a switch inside a root
 * ConstraintLayout. bind checks each child in field order, casts the root partway through, and
 * builds an instance only if all three lookups succeed; otherwise it throws, naming the first
 * absent id.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for zenrilor_top_up_fs_settings_header_section_layout. content, title and topUpToggle
 * are required, and headerLayout is the root.
 */
public final class ZenrilorTopUpFsSettingsHeaderSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final SwitchMaterial topUpToggle;

  private ZenrilorTopUpFsSettingsHeaderSectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView content, @NonNull ConstraintLayout headerLayout,
      @NonNull MaterialTextView title, @NonNull SwitchMaterial topUpToggle) {
    this.rootView = rootView;
    this.content = content;
    this.headerLayout = headerLayout;
    this.title = title;
    this.topUpToggle = topUpToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorTopUpFsSettingsHeaderSectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and the root's own layout params
    // from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorTopUpFsSettingsHeaderSectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached because attaching through the inflater would return the parent rather than
    // this root. A non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.zenrilor_top_up_fs_settings_header_section_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorTopUpFsSettingsHeaderSectionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If content is present but title is absent, the break leaves id equal to R.id.title, and the
    // message names title.
    missingId: {
      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root of the wrong class fails with
      // ClassCastException after content is found and before title and topUpToggle are checked.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topUpToggle;
      // A view under this id of another class throws ClassCastException at this assignment.
      SwitchMaterial topUpToggle = ViewBindings.findChildViewById(rootView, id);
      if (topUpToggle == null) {
        break missingId;
      }

      return new ZenrilorTopUpFsSettingsHeaderSectionLayoutBinding((ConstraintLayout) rootView,
          content, headerLayout, title, topUpToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
