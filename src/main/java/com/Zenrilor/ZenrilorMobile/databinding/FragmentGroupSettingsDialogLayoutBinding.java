/*
 * Wraps the group settings dialog layout and gives typed references to a drag handle, a
 * leave-group row and a settings row, each row with its icon and text views. Both inflate
 * overloads end in bind, which can also wrap a root inflated elsewhere. bind resolves eight
 * children by id and builds the instance only if every one is found. The root itself serves as
 * both rootView and mainLayout, so the root must be a ConstraintLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentGroupSettingsDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final LinearLayout leaveGroupAction;

  @NonNull
  public final MaterialTextView leaveGroupActionDetail;

  @NonNull
  public final IconicsImageView leaveGroupActionIcon;

  @NonNull
  public final MaterialTextView leaveGroupActionText;

  /**
   * Refers to the same object as rootView and getRoot. bind takes it from the root itself, not
   * from an id lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout settingsAction;

  @NonNull
  public final IconicsImageView settingsActionIcon;

  @NonNull
  public final MaterialTextView settingsActionText;

  private FragmentGroupSettingsDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dragIcon, @NonNull LinearLayout leaveGroupAction,
      @NonNull MaterialTextView leaveGroupActionDetail,
      @NonNull IconicsImageView leaveGroupActionIcon, @NonNull MaterialTextView leaveGroupActionText,
      @NonNull ConstraintLayout mainLayout, @NonNull LinearLayout settingsAction,
      @NonNull IconicsImageView settingsActionIcon, @NonNull MaterialTextView settingsActionText) {
    this.rootView = rootView;
    this.dragIcon = dragIcon;
    this.leaveGroupAction = leaveGroupAction;
    this.leaveGroupActionDetail = leaveGroupActionDetail;
    this.leaveGroupActionIcon = leaveGroupActionIcon;
    this.leaveGroupActionText = leaveGroupActionText;
    this.mainLayout = mainLayout;
    this.settingsAction = settingsAction;
    this.settingsActionIcon = settingsActionIcon;
    this.settingsActionText = settingsActionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupSettingsDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupSettingsDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is a separate step, and
    // it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_group_settings_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupSettingsDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Eight lookups run in field order. If leaveGroupActionIcon and settingsActionText are both
    // missing, the first four lookups pass, id stays R.id.leaveGroupActionIcon at the break, and
    // only that view is reported.
    missingId: {
      id = R.id.dragIcon;
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.leaveGroupAction;
      LinearLayout leaveGroupAction = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupAction == null) {
        break missingId;
      }

      id = R.id.leaveGroupActionDetail;
      MaterialTextView leaveGroupActionDetail = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupActionDetail == null) {
        break missingId;
      }

      id = R.id.leaveGroupActionIcon;
      IconicsImageView leaveGroupActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupActionIcon == null) {
        break missingId;
      }

      id = R.id.leaveGroupActionText;
      MaterialTextView leaveGroupActionText = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupActionText == null) {
        break missingId;
      }

      // This step cannot fail and leaves id unchanged. The next lookup sets id before checking, so
      // a missing settingsAction is still reported under its own id.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.settingsAction;
      LinearLayout settingsAction = ViewBindings.findChildViewById(rootView, id);
      if (settingsAction == null) {
        break missingId;
      }

      id = R.id.settingsActionIcon;
      IconicsImageView settingsActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsActionIcon == null) {
        break missingId;
      }

      id = R.id.settingsActionText;
      MaterialTextView settingsActionText = ViewBindings.findChildViewById(rootView, id);
      if (settingsActionText == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null. rootView and mainLayout are passed
      // the same object.
      return new FragmentGroupSettingsDialogLayoutBinding((ConstraintLayout) rootView, dragIcon,
          leaveGroupAction, leaveGroupActionDetail, leaveGroupActionIcon, leaveGroupActionText,
          mainLayout, settingsAction, settingsActionIcon, settingsActionText);
    }
    // Resolves the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
