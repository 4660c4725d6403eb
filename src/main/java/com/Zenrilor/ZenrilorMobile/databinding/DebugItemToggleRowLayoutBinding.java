/*
 * Binds one debug toggle row, a description text and a switch, to typed fields. inflate creates
 * the debug_item_toggle_row_layout layout, attaches it to parent only on request, and hands the
 * root to bind. bind needs both children present and a LinearLayout root.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class DebugItemToggleRowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView debugItemDescription;

  @NonNull
  public final SwitchMaterial debugItemToggleSwitch;

  private DebugItemToggleRowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView debugItemDescription,
      @NonNull SwitchMaterial debugItemToggleSwitch) {
    this.rootView = rootView;
    this.debugItemDescription = debugItemDescription;
    this.debugItemToggleSwitch = debugItemToggleSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugItemToggleRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's XML
    // layout attributes are not applied. The root stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugItemToggleRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_item_toggle_row_layout, parent, false);
    // Attaching after inflation still returns the binding for the new root. A null parent with
    // attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugItemToggleRowLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The description is checked before the switch; the first one findChildViewById cannot
      // locate under the root is the id reported below.
      id = R.id.debug_item_description;
      MaterialTextView debugItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (debugItemDescription == null) {
        break missingId;
      }

      id = R.id.debug_item_toggle_switch;
      SwitchMaterial debugItemToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugItemToggleSwitch == null) {
        break missingId;
      }

      return new DebugItemToggleRowLayoutBinding((LinearLayout) rootView, debugItemDescription,
          debugItemToggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
