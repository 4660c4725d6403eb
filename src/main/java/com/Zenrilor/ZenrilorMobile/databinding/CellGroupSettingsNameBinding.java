/*
 * Wraps the group-settings name cell layout and gives typed references to its five named child
 * views. Both inflate overloads end in bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each child by id and builds the instance only once all of them are
 * found. The root must be a LinearLayout, because bind casts it.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class CellGroupSettingsNameBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns the same view that bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView editIcon;

  @NonNull
  public final SWDraweeView groupAvatar;

  @NonNull
  public final MaterialTextView groupName;

  @NonNull
  public final MaterialTextView groupType;

  @NonNull
  public final LinearLayout nameAndType;

  private CellGroupSettingsNameBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView editIcon, @NonNull SWDraweeView groupAvatar,
      @NonNull MaterialTextView groupName, @NonNull MaterialTextView groupType,
      @NonNull LinearLayout nameAndType) {
    this.rootView = rootView;
    this.editIcon = editIcon;
    this.groupAvatar = groupAvatar;
    this.groupName = groupName;
    this.groupType = groupType;
    this.nameAndType = nameAndType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroupSettingsNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroupSettingsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params. Attaching
    // happens on the next line, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cell_group_settings_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroupSettingsNameBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // id always holds the lookup in progress. If groupAvatar is absent, editIcon passes, id stays
    // R.id.groupAvatar, and only that name is reported, even if later views are also missing.
    missingId: {
      id = R.id.editIcon;
      IconicsImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.groupAvatar;
      SWDraweeView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.groupName;
      MaterialTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupType;
      MaterialTextView groupType = ViewBindings.findChildViewById(rootView, id);
      if (groupType == null) {
        break missingId;
      }

      id = R.id.nameAndType;
      LinearLayout nameAndType = ViewBindings.findChildViewById(rootView, id);
      if (nameAndType == null) {
        break missingId;
      }

      return new CellGroupSettingsNameBinding((LinearLayout) rootView, editIcon, groupAvatar,
          groupName, groupType, nameAndType);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
